/*
 * Shows the splash layout with an animation and chooses the next screen. onCreate deletes
 * "wuerba.db" once while setting 6 is "0", and starts the splash_screen animation with a
 * SplashAnimationListener. On a first launch recorded in the "528NRapp" store, it also broadcasts
 * a shortcut request and sets up the database. checkFirstGuide opens ZalderoGuideActivity once,
 * tracked by "first_guide" in the "zaldero_cn" preferences, and otherwise defers to
 * routeToNextScreen; both paths finish this activity.
 */
package zaldero.cn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import zaldero.cn.common.LoginActivity;
import zaldero.cn.database.DatabaseInitializer;
import zaldero.cn.database.DictionaryDao;
import zaldero.cn.hunter.HeadHunterFragmentActivity;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.welcome.ZalderoGuideActivity;

public class SplashActivity extends BaseActivity {

	private PrefsHelper preferenceStore;
	private DictionaryDao configManager;
	private Context context = this; 
	private SharedPreferences preferences;
	private boolean isFirstGuide;


	private void initServices() {
		DatabaseInitializer databaseInitializer = new DatabaseInitializer(this);
		databaseInitializer.initDatabase();
		databaseInitializer.close();
	}

	private void routeToNextScreen() {
		// Only the exact string "0" for setting 3 skips login; any other value, null included,
		// leads to LoginActivity. Setting 7 then chooses HomeActivity for "0" and
		// HeadHunterFragmentActivity for anything else.
		String id = PrefsHelper.getSettingValue(context, 3);
		if ("0".equals(id)) {
			String category = PrefsHelper.getSettingValue(context, 7);
			if(category.equals("0"))
				startActivity(new Intent(context,HomeActivity.class));
			else
				startActivity(new Intent(context,HeadHunterFragmentActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
	final void checkFirstGuide() {
		preferences = getSharedPreferences("zaldero_cn", 0);
		// Mode 0 is MODE_PRIVATE, and the default true makes a missing key count as the first run.
		isFirstGuide = preferences.getBoolean("first_guide", true);
		if (isFirstGuide) {
			Intent intent = new Intent();
			intent.putExtra("flag", true);
			intent.setClass(this, ZalderoGuideActivity.class);
			// The flag is cleared and committed synchronously before the guide starts, so the
			// guide appears only once even if the user leaves it early.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("first_guide", false);
			editor.commit();
			startActivity(intent);
			finish();
		} else {
			routeToNextScreen();
		}
	}

	private void createShortcut() {
		Intent shortcutIntent = new Intent();
		shortcutIntent.setClass(SplashActivity.this, SplashActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent addShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// Setting "duplicate" to false asks the launcher not to add a second icon for the same
		// intent.
		addShortcut.putExtra("duplicate", false);
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
		Intent.ShortcutIconResource.fromContext(SplashActivity.this, R.drawable.ic_launcher));
		addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		sendBroadcast(addShortcut);
		preferenceStore.setFirstLaunch(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);
		
		//标志为0时删除旧数据库，然后置为1。
		if("0".equals(PrefsHelper.getSettingValue(this, 6))){
			deleteDatabase("wuerba.db");
			PrefsHelper.setSettingValue(this, 6, "1");
		}

		Animation animation = AnimationUtils.loadAnimation(this,R.anim.splash_screen);
		view.startAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));

		preferenceStore = new PrefsHelper(this, "528NRapp");
		if (preferenceStore.isFirstLaunch()) {
			createShortcut();
			initServices();
			preferenceStore.setFirstLaunch(false);
		}

		configManager= new DictionaryDao(context);

	}


}
