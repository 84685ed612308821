/*
 * Shows a full-screen popup of regions grouped by parent and writes the picked item into a target
 * TextView. show() reloads the lists from the dictionary database through loadData(), then builds
 * the popup only when none is open. In tap mode a pick comes back as a message to
 * AreaPickerHandler; in confirm mode it comes back through AreaPickerClickListener. The helper
 * classes reach into the package-private fields, and both dismiss() and the dismiss listener clear
 * popup so the next show() builds a new one.
 */
package zaldero.cn.util;

import android.content.Context;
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
import zaldero.cn.common.model.ResumeSummary;
import zaldero.cn.database.DictionaryDao;
import zaldero.cn.user.adapter.MultiSelectAdapter;

import org.apache.http.message.BasicNameValuePair;

//地区选择器
public class AreaPicker {
	private Context context; 
	/**
	 * Only the value 2 gives the popup a list and adapter in show().
	 */
	private int level = 1;//表示用几级联动
	TextView targetView;
	PopupWindow popup;
	private TextView cancelView;
	private Button confirmButton;
	private TextView titleView;
	/**
	 * When true, a selection is committed with the confirm button rather than reported by a
	 * handler message on tap.
	 */
	private boolean confirmMode;
	/**
	 * When true, each group's first child repeats the parent itself, so the parent can be picked
	 * from inside its group.
	 */
	private boolean withAll;

	MultiSelectAdapter adapter;
	
	/**
	 * One (getName(), getCity()) pair per top-level region; index i here matches index i in
	 * childNames and childValues.
	 */
	List parentNames = new ArrayList();
	private List childNames = new ArrayList();
	/**
	 * Same shape as childNames but with each pair reversed to (getCity(), getName());
	 * AreaPickerHandler reads these for the target's text and tag.
	 */
	List childValues = new ArrayList();
	
	private ArrayList regions;

	public AreaPicker() {
		
	}

	public AreaPicker(Context context, int level, boolean confirmMode, boolean withAll) {
		this.context = context;
		this.level = level;
		this.confirmMode = confirmMode;
		this.withAll = withAll;
	}
	
	/**
	 * 加载数据
	 */
	public void loadData() {
		// Each query opens and closes its own DAO, so no connection stays open across the loop.
		DictionaryDao dao = new DictionaryDao(context);
		regions = dao.getCities();
		dao.close("wuerba.db");
		
		for (int i = 0; i < regions.size(); i++) {
			parentNames.add(new BasicNameValuePair(((ResumeSummary) regions.get(i)).getName(), 
					((ResumeSummary) regions.get(i)).getCity()));
			dao = new DictionaryDao(context);
			ArrayList subRegions = dao.getCitiesBySupId(((ResumeSummary) regions.get(i)).getName());
			dao.close("wuerba.db");
			
			// These locals shadow the fields; each iteration fills them for one parent and appends
			// them at the end, keeping the index match with parentNames.
			List childNames = new ArrayList();
			List childValues = new ArrayList();
			
			// Example: a parent with three sub-regions yields four children when withAll is set,
			// and child index 0 maps back to the parent.
			if (withAll) {
				childNames.add(new BasicNameValuePair(((ResumeSummary) regions.get(i)).getName(), 
						((ResumeSummary) regions.get(i)).getCity()));
				childValues.add(new BasicNameValuePair(((ResumeSummary) regions.get(i)).getCity(), 
						((ResumeSummary) regions.get(i)).getName()));
			}
			
			if (subRegions != null) {
				for (int j = 0; j < subRegions.size(); j++) {
					childNames.add(new BasicNameValuePair(((ResumeSummary) subRegions.get(j)).getName(), 
							((ResumeSummary) subRegions.get(j)).getCity()));
					childValues.add(new BasicNameValuePair(((ResumeSummary) subRegions.get(j)).getCity(), 
							((ResumeSummary) subRegions.get(j)).getName()));
				}
			}
			this.childNames.add(childNames);
			this.childValues.add(childValues);
		}
	}
	
	/**
	 * 页面显示
	 * @param view
	 * @param layoutId 資源布局
	 */
	public void show(TextView view, int layoutId) {
		// Clearing first keeps repeated show() calls from appending a second copy of every region.
		parentNames.clear();
		childNames.clear();
		childValues.clear();
		loadData();
		this.targetView = view;
		// While a popup is already open, only the data and target view are refreshed and no second
		// window is built.
		if (popup == null) {
			View picker = LayoutInflater.from(context).inflate(layoutId, null);
			cancelView = (TextView) picker.findViewById(R.id.cancel_header);
			confirmButton = (Button) picker.findViewById(R.id.confirm_button);
			titleView = (TextView) picker.findViewById(R.id.dialog_title);
			titleView.setText("地区选择");
			
			// In tap mode the adapter gets the handler, so a tap is reported as a message to
			// AreaPickerHandler.
			if (level == 2 && !confirmMode) {
				cancelView.setOnClickListener(new AreaPickerCloseListener(this));
				
				adapter = new MultiSelectAdapter(context, parentNames, childNames, confirmMode);
				adapter.setHandler(handler);
				ExpandableListView listView = (ExpandableListView) picker.findViewById(R.id.area_list_view);
				listView.setAdapter(adapter);
				listView.setGroupIndicator(null);

				
			} 
			else if (level == 2 && confirmMode) {
				
				// In confirm mode no handler is set on the adapter, and the choice is read from
				// the adapter's selection when confirm is clicked.
				confirmButton.setVisibility(View.VISIBLE);
				confirmButton.setText("确定");
				cancelView.setOnClickListener(clickListener);
				confirmButton.setOnClickListener(clickListener);
				
				adapter = new MultiSelectAdapter(context, parentNames, childNames, confirmMode);
				ExpandableListView listView = (ExpandableListView) picker.findViewById(R.id.area_list_view);
				listView.setAdapter(adapter);
				listView.setGroupIndicator(null);
			}
			
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			popup = new PopupWindow(picker, metrics.widthPixels, metrics.heightPixels);
			// The background drawable together with focusability lets the back key or an outside
			// touch close the window, which fires the dismiss listener.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setFocusable(true);
			popup.setOnDismissListener(new AreaPickerDismissListener(this));
			popup.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
		}
	}
	
	/**
	 * 关闭选择window窗口
	 */
	public void dismiss() {
		// isShowing() guards against a second dismiss; popup is nulled here and also in
		// AreaPickerDismissListener.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			popup = null;
		}
	}
	
	private View.OnClickListener clickListener = new AreaPickerClickListener(this);
	
	/**
	 * The no-argument Handler constructor binds to the current thread's Looper, so the picker must
	 * be created on a thread that has one, such as the UI thread.
	 */
	private Handler handler = new AreaPickerHandler(this);
}
