/*
 * Tracks the app's open activities in one shared list and checks connectivity. Each BaseActivity
 * adds itself in onCreate and removes itself in onDestroy, so the list holds the live screens in
 * creation order. finishActivity, openActivity and exit then act on that list. Only the
 * connectivity check is static and needs no instance.
 */
package zaldero.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态检查，以及打开的Activity的管理（退出程序时全部关闭）。
 */
public class NetworkUtil {

	private static NetworkUtil instance;

	/** 打开的Activity，最后加入的在末尾 */
	private final List<Activity> activities = new ArrayList<Activity>();

	private NetworkUtil() {
	}

	/**
	 * Lazy creation under the class lock, so two threads that call first still get the same
	 * instance.
	 */
	public static synchronized NetworkUtil getInstance() {
		if (instance == null) {
			instance = new NetworkUtil();
		}
		return instance;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that reads as
		// unavailable.
		return info != null && info.isConnected();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭该类的所有Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Loops over a copy, because removing from the list being iterated would throw
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
				activities.remove(activity);
			}
		}
	}

	/**
	 * 从最上面的Activity打开cls
	 */
	public void openActivity(Class<?> cls) {
		Activity top = activities.get(activities.size() - 1);
		top.startActivity(new Intent(top, cls));
	}

	/**
	 * 关闭所有Activity并退出程序
	 */
	public void exit(Context context) {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
