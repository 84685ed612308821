/*
 * Builds picker dialogs anchored at the bottom, the top or the centre around a content view that a
 * constructor inflates once, and holds the label and value tables the pickers display. Each
 * constructor wires one kind of content: a bare layout, a single-choice list with cancel and reset
 * footer, a multi-choice list with confirm and cancel, or a plain list that fills a target text
 * view. The listener classes keep a reference to this object and close it through dismiss(). Every
 * show variant creates a new Dialog, and dismiss drops it again, so the same picker can be shown
 * repeatedly.
 */
package zaldero.cn.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class PickerDialog {
	/* 发布时间 */
	public static String[] publishTimeLabels = { "不限", "2周内", "1个月内" };
	/**
	 * Each Labels array pairs by index with the Values array of the same prefix, e.g.
	 * publishTimeLabels[1] is shown and publishTimeValues[1], "14", is what gets stored.
	 */
	public static String[] publishTimeValues = { "0", "14", "30" };
	/* 公司性质 */
	public static String[] companyTypeLabels = { "不限", "国企", "外商独资", "代表处",
			"合资", "民营", "股份制企业", "上市公司", "事业单位", "国家机关", "其他" };
	/**
	 * Here each value equals its label's index, "0" being the first, unrestricted entry.
	 */
	public static String[] companyTypeValues = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10" };

	/* 工资待遇 */
	public static String[] salaryLabels = { "不限", "10万元", "15万元", "20万元",
			"30万元", "50万元", "100万元" };
	/**
	 * Values are the numbers written in the labels, with "0" for the first, unrestricted entry.
	 */
	public static String[] salaryValues = { "0", "10", "15", "20", "30", "50",
			"100" };

	/* 薪水范围 */
	public static String[] salaryRangeLabels = { "不限", "10万元", "15万元",
			"20万元", "30万元", "50万元", "100万元" };
	public static String[] salaryRangeValues = { "0", "10", "15", "20", "30",
			"50", "100" };

	/* 性别要求 */
	public static String[] genderLabels = { "男", "女" };
	/**
	 * Gender and marital values start at "0" with no unrestricted entry, so every index is a real
	 * choice.
	 */
	public static String[] genderValues = { "0", "1" };
	/* 婚姻状况 */
	public static String[] maritalLabels = { "未婚", "已婚", "离异", "保密" };
	public static String[] maritalValues = { "0", "1", "2", "3" };
	/* 职务 */
	public static String[] jobTypeLabels = { "研究员/寻访员", "助理顾问", "顾问", "高级顾问",
			"经理/总监", "合伙人", "个人猎头", "其他" };
	/**
	 * Job type values start at "1", one above the array index.
	 */
	public static String[] jobTypeValues = { "1", "2", "3", "4", "5", "6", "7",
			"8" };

	/* 语言要求 */
	public static String[] languageLabels = { "不限", "普通话", "粤语", "英语", "法语",
			"日语", "其他" };
	public static String[] languageValues = { "0", "1", "2", "3", "4", "5", "6" };

	/* 公司规模 */
	public static String[] companySizeLabels = { "20人以下", "20-99人", "100-499人",
			"500-999人", "1000-9999人", "10000人以上" };
	/**
	 * Company size values start at "1", one above the array index.
	 */
	public static String[] companySizeValues = { "1", "2", "3", "4", "5", "6" };

	/* 工作年限 */
	public static String[] experienceLabels = { "不限", "1年", "2年", "3年", "4年",
			"5年", "6年", "7年", "8年", "9年", "10年", "10年以上" };
	/**
	 * The last value, "11", pairs with the above-ten-years label.
	 */
	public static String[] experienceValues = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10", "11" };
	/* 年龄要求 */
	public static String[] ageLabels = { "不限", "20岁", "25岁", "30岁", "35岁",
			"40岁", "45岁", "50岁", "55岁", "60岁" };
	public static String[] ageValues = { "0", "20", "25", "30", "35", "40",
			"45", "50", "55", "60" };
	/* 薪酬项 */
	public static String[] payItemLabels = { "基本工资", "奖金提成", "股票期权", "通讯补贴",
			"其他" };
	/* 保险项 */
	public static String[] insuranceLabels = { "国家标准", "商业保险", "其他" };
	/* 福利项 */
	public static String[] welfareLabels = { "公积金", "住房补贴", "公司安排", "其他" };

	/**
	 * Created anew by each show variant and set to null by dismiss.
	 */
	private Dialog dialog;
	/**
	 * Read only by show(): true anchors the window at the top, false at the bottom.
	 */
	private boolean gravityTop = false;
	/**
	 * Read only by show(); the centred variants always close on an outside touch.
	 */
	private boolean cancelable = true;
	/**
	 * Zero selects the platform's default dialog theme.
	 */
	private int themeResId;
	/**
	 * Package-visible so the adapters can inflate their rows with it.
	 */
	Context context;
	private View contentView;
	/**
	 * Window animation used by show(); zero skips setting one, and the centred variants use fixed
	 * animations instead.
	 */
	private int animationRes;

	/**
	 * Generic picker around any layout with a default animation; the caller fills in the content
	 * through getContentView before showing.
	 */
	public PickerDialog(Context context, int themeResId, int contentRes) {
		this.themeResId = themeResId;
		this.context = context;
		contentView = View.inflate(context, contentRes, null);
		animationRes = 2131492890;
	}

	// 单选列表，带重置按钮
	public PickerDialog(Context context, int themeResId,
			final ArrayList items, String title,
			final OnItemSelectListener positionBinder) {
		this.themeResId = themeResId;
		this.context = context;
		contentView = View.inflate(context, 2130903115, null);
		// 标题
		TextView titleText = (TextView) contentView
				.findViewById(2131165558);
		titleText.setText(title);
		TextView selectorCanel = (TextView) contentView
				.findViewById(2131165560);
		// The reset button sits in a list footer, so it scrolls with the rows and occupies
		// position items.size().
		View footer = LayoutInflater.from(context).inflate(
				2130903112, null);
		Button resetBtn = (Button) footer.findViewById(2131165555);
		ListView listView = (ListView) contentView.findViewById(2131165559);
		listView.addFooterView(footer);
		// Items must be PresentStatuItem objects, because the adapter casts each one.
		final SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, items);
		listView.setAdapter(adapter);

		// Row taps only move the check mark; they do not dismiss or call onItemSelected.
		listView.setOnItemClickListener(new ListItemSelectListener(this, items,
				footer, adapter, positionBinder));

		// Reset reports position 0 and then dismisses.
		resetBtn.setOnClickListener(new ResetClickListener(this, positionBinder));
		selectorCanel.setOnClickListener(new SelectorCancelListener(this));
	}

	/**
	 * 多选对话框
	 */
	public PickerDialog(Context context, int themeResId,
			final String[] items, String checked, String title,
			final TextView targetTextView) {
		this.themeResId = themeResId;
		this.context = context;
		contentView = View.inflate(context, 2130903116, null);

		// checked is text whose contained labels start checked; it must not be null, since the
		// adapter calls equals on it.
		MultiChoiceAdapter adapter = new MultiChoiceAdapter(this, items,
				checked);
		TextView titleV = (TextView) contentView.findViewById(2131165446);
		titleV.setText(title);
		ListView listView = (ListView) contentView.findViewById(2131165540);
		listView.setAdapter(adapter);

		// Taps only toggle check boxes; the target view changes only when confirm is pressed.
		listView.setOnItemClickListener(new CheckToggleListener(this));

		TextView cfm = (TextView) contentView.findViewById(2131165562);
		TextView cancel = (TextView) contentView.findViewById(2131165563);
		cfm.setOnClickListener(new ConfirmClickListener(this, targetTextView, adapter));
		cancel.setOnClickListener(new CancelListener(this));

		setAnimationRes(2131492892);
		setCancelable(true);
	}

	/**
	 * 单选对话框
	 */
	public PickerDialog(Context context, int themeResId,
			final String[] labels, final String[] values, String title,
			final TextView targetTextView) {
		this.themeResId = themeResId;
		this.context = context;
		contentView = View.inflate(context, 2130903114, null);

		// 标题
		TextView titleText = (TextView) contentView
				.findViewById(2131165558);
		titleText.setText(title);
		ListView listView = (ListView) contentView.findViewById(2131165559);
		// Rows show only the labels; values, which may be null, are applied when a row is tapped.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				2130903075, 2131165381, labels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OptionItemClickListener(this, targetTextView, labels, values));
	}

	public void show() {
		if (themeResId == 0)
			dialog = new Dialog(context);
		else
			dialog = new Dialog(context, themeResId);
		dialog.setCanceledOnTouchOutside(cancelable);
		// A view can have only one parent, so it is detached from the previous dialog's window
		// before being set again.
		if (contentView.getParent() != null)
			((ViewGroup) contentView.getParent()).removeView(contentView);
		// Window features must be requested before setContentView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = dialogWindow.getWindowManager();
		DisplayMetrics d = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(d);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Full screen width, e.g. 1080 pixels on a 1080-pixel-wide display.
		p.width = d.widthPixels;
		if (gravityTop)
			p.gravity = Gravity.TOP;
		else
			p.gravity = Gravity.BOTTOM;
		if (animationRes != 0)
			dialogWindow.setWindowAnimations(animationRes);
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	public void setAnimationRes(int animationRes) {
		this.animationRes = animationRes;
	}

	public void setGravityTop(boolean gravityTop) {
		this.gravityTop = gravityTop;
	}

	/**
	 * Centred variant that always closes on an outside touch and ignores gravityTop, cancelable
	 * and animationRes.
	 */
	public void showCentered() {
		if (themeResId == 0)
			dialog = new Dialog(context);
		else
			dialog = new Dialog(context, themeResId);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = dialogWindow.getWindowManager();
		DisplayMetrics d = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(d);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 60 pixels narrower than the screen, e.g. 1080 gives 1020.
		p.width = d.widthPixels - 60;
		p.gravity = Gravity.CENTER;
		dialogWindow
				.setWindowAnimations(2131492892);
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void showCenteredWide() {
		if (themeResId == 0)
			dialog = new Dialog(context);
		else
			dialog = new Dialog(context, themeResId);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = dialogWindow.getWindowManager();
		DisplayMetrics d = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(d);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Three quarters of the width with integer division, e.g. 1080 gives 810, and 1081 also
		// gives 810.
		p.width = d.widthPixels * 3 / 4;
		p.gravity = Gravity.CENTER;
		dialogWindow.setWindowAnimations(2131492893);
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * Calling this before any show, or a second time, does nothing, because dialog is null then.
	 */
	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
	}
}
