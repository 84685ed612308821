/*
 * Shows a full-screen popup of job categories grouped by parent sort. The chosen entries go either
 * back to the calling Activity or into a target TextView. show() reloads data through loadData()
 * on every call and builds the popup only when none is open. Taps are reported through
 * PositionPickerHandler, and the confirm and cancel controls through PositionPickerClickListener;
 * both read the package-private fields. The dismiss listener and dismiss() clear popup so the next
 * show() starts fresh.
 */
package zaldero.cn.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.common.model.ResumeItem;
import zaldero.cn.database.DictionaryDao;
import zaldero.cn.user.adapter.MultiSelectAdapter;

import org.apache.http.message.BasicNameValuePair;

/**
 * 职位选择器
 */
public class PositionPicker
{
	Activity activity;
	
	TextView targetView;
	
	PopupWindow popup;
	private TextView cancelView;
	private Button confirmButton;
	private TextView titleView;
	/**
	 * Passed to the adapter as its mode flag.
	 */
	private boolean returnResult;
	/**
	 * Set by the constructor; PositionPickerClickListener uses it to choose between returning an
	 * Activity result and writing to targetView, while the showAll parameters of show() and
	 * loadData() only shape the data.
	 */
	boolean showAll = false;
	
	MultiSelectAdapter adapter;
	
	/**
	 * (getName(), getTitle()) pairs per category; indices line up with childNames and childValues.
	 */
	List parentNames = new ArrayList();
	private List childNames = new ArrayList();
	/**
	 * Reversed (getTitle(), getName()) pairs, read by PositionPickerHandler for text and tag.
	 */
	List childValues = new ArrayList();
	
	private ArrayList regions;
	
	public PositionPicker() {
		
	}
	
	public PositionPicker(Activity activity,TextView  view, boolean returnResult, boolean showAll) {
		this();
		this.activity = activity;
		targetView = view;
		this.returnResult = returnResult;
		this.showAll = showAll;
	}
	
	/**
	 * 关闭window窗口
	 */
	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			popup = null;
		}
	}
	
	/**
	 * visiable is a View visibility constant applied to the confirm button; the popup is shown 50
	 * pixels in from the left edge.
	 */
	public void show(View view, int layoutId, String title, int visiable, boolean showAll) {
		loadData(showAll);
		
		if (popup == null) {
			View picker = LayoutInflater.from(activity).inflate(layoutId, null);
			cancelView = (TextView) picker.findViewById(R.id.cancel_header);
			confirmButton = (Button) picker.findViewById(R.id.confirm_button);
			confirmButton.setVisibility(visiable);
			confirmButton.setText("确定");
			cancelView.setOnClickListener(clickListener);
			confirmButton.setOnClickListener(clickListener);
			
			titleView = (TextView) picker.findViewById(R.id.dialog_title);
			titleView.setText(title);
			
			adapter = new MultiSelectAdapter(activity, parentNames, childNames, returnResult);
			adapter.setHandler(handler);
			ExpandableListView listView = (ExpandableListView) picker.findViewById(R.id.area_list_view);
			listView.setAdapter(adapter);
			listView.setGroupIndicator(null);
			
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			popup = new PopupWindow(picker, metrics.widthPixels, metrics.heightPixels);
			
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setFocusable(true);
			popup.setOnDismissListener(new PositionPickerDismissListener(this));
			popup.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 50, 0);
		}
	}
	
	private View.OnClickListener clickListener = new PositionPickerClickListener(this);
	
	private Handler handler = new PositionPickerHandler(this);
	
	/**
	 * 加载数据
	 */
	public void loadData(boolean showAll) {
		// Clearing first keeps repeated show() calls from duplicating groups.
		parentNames.clear();
		this.childNames.clear();
		this.childValues.clear();
		DictionaryDao dao = new DictionaryDao(activity);
		regions = dao.getJobSorts();
		dao.close("wuerba.db");

		// The null check covers a DAO that returns no list, which leaves all three lists empty.
		for (int i = 0; regions != null && i < regions.size(); i++) {
			parentNames.add(new BasicNameValuePair(((ResumeItem) regions.get(i)).getName(), ((ResumeItem) regions.get(i)).getTitle()));
			dao = new DictionaryDao(activity);
			ArrayList subRegions = dao.getJobSortsBySupCode(((ResumeItem) regions.get(i)).getName());
			dao.close("wuerba.db");
			
			List childNames = new ArrayList();
			List childValues = new ArrayList();
			
			// With showAll, each group's first child is the parent category itself.
			if (showAll) {
				childNames.add(new BasicNameValuePair(((ResumeItem) regions.get(i)).getName(), ((ResumeItem) regions.get(i)).getTitle()));
				childValues.add(new BasicNameValuePair(((ResumeItem) regions.get(i)).getTitle(), ((ResumeItem) regions.get(i)).getName()));
			}
			
			if (subRegions != null) {
				for (int j = 0; j < subRegions.size(); j++) {
					childNames.add(new BasicNameValuePair(((ResumeItem) subRegions.get(j)).getName(), ((ResumeItem) subRegions.get(j)).getTitle()));
					childValues.add(new BasicNameValuePair(((ResumeItem) subRegions.get(j)).getTitle(), ((ResumeItem) subRegions.get(j)).getName()));
				}
			}
			this.childNames.add(childNames);
			this.childValues.add(childValues);
		}
		
		// After the loop, the "不限" entry is inserted at index 0 of each list, shifting every other
		// group by one; for example, 12 categories give 13 groups, and group 0 has no children.
		if (regions != null & showAll) {
			ResumeItem item = new ResumeItem("", "0", "不限", 1);
			// regions gets the entry too, so it stays aligned with parentNames.
			regions.add(0, item);
			parentNames.add(0, new BasicNameValuePair(item.getName(), item.getTitle()));
			this.childNames.add(0, new ArrayList());
			this.childValues.add(0, new ArrayList());
		}
	}
}
