/*
 * Edit form for the signed-in hunter's own profile. onCreateView binds the views with defaults and
 * starts ProfileLoadThread; ProfileHandler then either fills the form through fillForm or switches
 * mode to "add". Choice fields show a label as text and keep the chosen code in the tag, set by
 * picker dialogs or by fillForm, while the company phone is kept as three strings edited in
 * CommEditActivity. Submitting runs the checks in validateAndSubmit and then starts
 * SaveHunterThread.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.hunter.CommEditActivity;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.FormatUtil;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PositionPicker;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HunterProfileFragment extends LoadingFragment implements
		android.view.View.OnClickListener {

	private View phoneClick;
	private View contactClick;
	private View placeClick;
	private View rootView;
	private View industryClick;
	private View jobCategoryClick;
	private View introClick;
	private Button submitButton;
	/**
	 * Set in onAttach, which runs before onCreateView, so bindViews can read settings with it.
	 */
	private Context context;
	private View cardClick;
	private View sexClick;
	/**
	 * Holds whichever picker dialog was opened last; each click builds a new one.
	 */
	private PickerDialog picker;
	private TextView phoneText;
	/**
	 * For the choice fields the text is the shown label and the tag is the code, e.g. sexText
	 * shows "男" with tag "0".
	 */
	TextView currentJobText, placeText, industryText,
			jobCategoryText, introText, sexText, cardText;
	EditText emailEdit, nameEdit, idCardEdit, mobileEdit, companyEdit, qqEdit,
			jobBeginEdit;
	/**
	 * Zone, number and extension of the company phone; an empty zone fails validation.
	 */
	String phoneZone = "", phonePrefix = "", phoneExt = "";
	/**
	 * The server's verification state; 1 locks the identity fields in fillForm.
	 */
	int state = 0;
	/**
	 * "update" after a profile was loaded and "add" when the server has none; ProfileHandler sets
	 * it.
	 */
	String mode = "update";
	/**
	 * ProfileLoadThread posts its result to this handler.
	 */
	protected Handler handler = new ProfileHandler(this);


	private void bindViews(View rootView) {
		emailEdit = ((EditText) rootView.findViewById(R.id.mobile));
		nameEdit = ((EditText) rootView.findViewById(R.id.name));
		sexClick = rootView.findViewById(R.id.sex);
		sexClick.setOnClickListener(this);		
		sexText = ((TextView) rootView.findViewById(R.id.sex_text));
		// These defaults stay until fillForm replaces them with server values.
		sexText.setText("男");
		sexText.setTag("0");
		cardClick = rootView.findViewById(R.id.card);
		cardClick.setOnClickListener(this);
		cardText = (TextView) rootView.findViewById(R.id.card_text);
		// Uses the same label and code pair as the card picker in onClick.
		cardText.setText("身份证");
		cardText.setTag("card1");
		idCardEdit = ((EditText) rootView.findViewById(R.id.id_card));
		mobileEdit = ((EditText) rootView.findViewById(R.id.phone));
		// the stored login is either an e-mail address or a mobile number
		if(PrefsHelper.getSettingValue(context, 0).contains("@"))
		emailEdit.setText(PrefsHelper.getSettingValue(context, 0));
		else
		mobileEdit.setText(PrefsHelper.getSettingValue(context, 0));
		qqEdit = (EditText) rootView.findViewById(R.id.qq);
		companyEdit = ((EditText) rootView.findViewById(R.id.label));
		phoneClick = rootView.findViewById(R.id.phone_text_click);
		phoneClick.setOnClickListener(this);
		phoneText = (TextView) rootView.findViewById(R.id.phone_text);
		contactClick = rootView.findViewById(R.id.job_click);
		contactClick.setOnClickListener(this);
		currentJobText = (TextView) rootView.findViewById(R.id.job_text);
		placeClick = rootView.findViewById(R.id.hobby_1);
		placeClick.setOnClickListener(this);
		placeText = (TextView) rootView.findViewById(R.id.hobby_text_1);
		jobBeginEdit = (EditText) rootView.findViewById(R.id.job_begin);
		industryClick = rootView.findViewById(R.id.type);
		industryClick.setOnClickListener(this);
		industryText = (TextView) rootView.findViewById(R.id.type_text);
		jobCategoryClick = rootView.findViewById(R.id.category);
		jobCategoryClick.setOnClickListener(this);
		jobCategoryText = (TextView) rootView.findViewById(R.id.category_text);
		introClick = rootView.findViewById(R.id.intro_click);
		introClick.setOnClickListener(this);
		introText = (TextView) rootView.findViewById(R.id.intro_text);
		this.submitButton = (Button) rootView.findViewById(R.id.submit);
		this.submitButton.setOnClickListener(this);
		
	}

	/**
	 * The checks run in order and only the first failure is shown; submit starts only when all
	 * pass. Only the email gets a format check, and the ID number is not trimmed, so spaces alone
	 * pass.
	 */
	private void validateAndSubmit() {
		if (emailEdit.getText().toString().trim().equals("")) {
			showToast("邮箱不可以为空");
		} else if (!FormatUtil.isEmail(emailEdit.getText().toString())) {
			showToast("邮箱不合法");
		} else if (nameEdit.getText().toString().trim().equals("")) {
			showToast("姓名不可以为空");
		} else if (idCardEdit.getText().toString().equals("")) {
			showToast("请填写身份证或护照号码！");
		} else if (mobileEdit.getText().toString().trim().equals("")) {
			showToast("请填写手机号码！");
		} else if (companyEdit.getText().toString().trim().equals("")) {
			showToast("请填写公司名称！");
		} else if (phoneZone != null && phoneZone.equals("")) {
			showToast("请填写公司座机！");
		} else {
			submit();
		}
		
	}
	public void loadProfile() {
		// ProfileHandler dismisses this loading indicator for every result code.
		showLoading("载入中...");
		new ProfileLoadThread(this).start();
	}

	/**
	 * Copies the server's profile object into the form and caches some values in settings. Missing
	 * values arrive as the text "null" and are skipped where checked. Any exception ends the fill
	 * at that field and leaves earlier fields set.
	 */
	public void fillForm(JSONObject result) {
		try {
			if(!result.getString("email").equals("null")) 
			emailEdit.setText(result.getString("email"));
			nameEdit.setText(result.getString("nickName"));
			// The nickname is cached in setting 9; ProfileHandler writes the same key after a
			// save.
			PrefsHelper.setSettingValue(getActivity(),
					9, result.getString("nickName"));
			idCardEdit.setText(result.getString("identityCard"));
			if(!result.getString("mobile").equals("null"))
			mobileEdit.setText(result.getString("mobile"));
			// The field that holds the login name is made read-only.
			if(PrefsHelper.getSettingValue(context, 0).contains("@"))
				emailEdit.setEnabled(false);
				else
				mobileEdit.setEnabled(false);
			// Setting 36 is reset to "false" first and set to "true" only for state 1, so it
			// follows the latest load.
			PrefsHelper.setSettingValue(getActivity(),
					36, "false");
			state = result.getInt("state");
			// a verified profile locks its identity fields
			if (result.getInt("state") == 1) {
				PrefsHelper.setSettingValue(getActivity(),
						36, "true");
				nameEdit.setEnabled(false);
				sexClick.setClickable(false);
				cardClick.setClickable(false);
				idCardEdit.setEnabled(false);
				companyEdit.setEnabled(false);
				phoneClick.setClickable(false);
				contactClick.setClickable(false);
			}
			qqEdit.setText(result.getString("qq"));
			sexText.setText(result.getString("sexName"));
			// The sex tag takes the raw JSON value, not a string.
			sexText.setTag(result.get("sex"));
			cardText.setTag(result.getString("cardType"));
			// "card1" shows 身份证; any other card type shows 护照.
			cardText.setText(result.getString("cardType").equals("card1")?"身份证":"护照");
			companyEdit.setText(result.getString("companyName"));
			PrefsHelper.setSettingValue(getActivity(),
					11, result.getString("companyName"));
			jobBeginEdit.setText(result.getString("jobBegindate"));
			// Each phone part is kept only when present, so absent parts keep their earlier
			// values.
			if(!result.getString("phoneZ").equals("null")) 	
			phoneZone = result.getString("phoneZ");
			if(!result.getString("phoneP").equals("null")) 	
			phonePrefix = result.getString("phoneP");
			if(!result.getString("phoneE").equals("null")) 	
			phoneExt = result.getString("phoneE");			
			// Shown as zone-number-extension, e.g. "Z", "P" and "E" give "Z-P-E", or as
			// zone-number when the extension is "null".
			if(!result.getString("phoneZ").equals("null")){
			    if(!result.getString("phoneE").equals("null"))
			    	phoneText.setText(result.getString("phoneZ")+"-"+result.getString("phoneP")+"-"+result.getString("phoneE"));
			    else
			    	phoneText.setText(result.getString("phoneZ")+"-"+result.getString("phoneP"));
			}
			// The current job is applied only when nowJobid is not the literal "(null)".
			if(!result.getString("nowJobid").equals("(null)")){
			currentJobText.setText(result.getString("nowJobName"));
			PrefsHelper.setSettingValue(getActivity(),
					12, result.getString("nowJobName"));
			currentJobText.setTag(result.getString("nowJobid"));
			}
			placeText.setText(result.getString("nowPlaceName"));
			placeText.setTag(result.getString("nowPlaceid"));
			if(!result.getString("perfexProductName").equals("null")){
			industryText.setText(result.getString("perfexProductName"));
			industryText.setTag(result.getString("perfexProduct"));
			}
			if(!result.getString("perfexJobName").equals("null")){
			jobCategoryText.setText(result.getString("perfexJobName"));
			// The comma-separated job codes are stored space-separated in the tag, e.g. "a,b"
			// becomes "a b".
			jobCategoryText.setTag(result.getString("perfexJob").replace(',', ' '));
			}
			introText.setText(result.getString("selfDescription"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void submit() {
		new SaveHunterThread(this).start();
	}
	
	/**
	 * Request code 1 with result 101 comes from the phone editor, and 2 with 102 from the
	 * introduction editor; these must match the codes onClick starts with and the codes
	 * CommEditActivity returns.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode == 101){
			if (data != null) {
				phoneText.setText(data.getStringExtra("tel"));
				// The three stored phone parts are replaced together with the shown text.
				phoneZone  =data.getStringExtra("contactTelZ");
				phonePrefix =data.getStringExtra("contactTel");
				phoneExt = data.getStringExtra("contactTelE");
			}
		}else if(requestCode == 2 && resultCode == 102){
			if (data != null) {
				introText.setText(data.getStringExtra("introduction"));
			}
		}
	}
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}
	
	public void onClick(View v) {
		String[] cardLabels;
		String[] cardValues;
		String[] industryLabels;
		String[] industryValues;
		Intent localIntent;
		// Each picker dialog receives its target text view and writes the choice into it.
		switch (v.getId()) {
		case R.id.submit:
			validateAndSubmit();
			break;
		case R.id.sex:
			picker = new PickerDialog(context,
					R.style.MyFullScreenDialog,PickerDialog.genderLabels,
					PickerDialog.genderValues,
					"选择性别", sexText);
			picker.showCentered();
			break;
		case R.id.card:
			// Labels and codes pair by index; "card1" is also the value fillForm tests for.
			cardLabels = new String[] {"身份证", "护照"};
			cardValues = new String[] {"card1", "card2"};
			picker = new PickerDialog(context,
					R.style.MyFullScreenDialog,cardLabels,
					cardValues,
					"选择证件类型", cardText);
			picker.showCentered();
			break;
		case R.id.hobby_1:
			AreaPicker areaPicker = new AreaPicker(context, 2, true,  true);
			areaPicker.show(placeText, R.layout.place_picker);
			break;
		case R.id.phone_text_click:
			localIntent = new Intent(context, CommEditActivity.class);
			// Type 1 opens the phone editor prefilled with the current three parts; its result
			// arrives at request code 1.
			localIntent.putExtra("type", 1);
			localIntent.putExtra("contactTelZ", phoneZone);
			localIntent.putExtra("contactTel", phonePrefix);
			localIntent.putExtra("contactTelE", phoneExt);
			startActivityForResult(localIntent, 1);
			break;
		case R.id.job_click:
			picker = new PickerDialog(context,
					R.style.MyFullScreenDialog,PickerDialog.jobTypeLabels,
					PickerDialog.jobTypeValues,
					"选择目前职位", currentJobText);
			picker.showCentered();
			break;
		case R.id.type:
			industryLabels = getResources().getStringArray(
					R.array.industry_labels);
			industryValues = getResources().getStringArray(
					R.array.industry_values);
			picker = new PickerDialog(context,
					R.style.MyFullScreenDialog, industryLabels,
					industryValues,
					"选择行业类别", industryText);
			picker.showCentered();
			break;
		case R.id.category:
			PositionPicker jobPicker = new PositionPicker(getActivity(), jobCategoryText,
					true, true);
			jobPicker.show(jobCategoryText, R.layout.place_picker,
					"选择职位类别", 0,false);
			break;
		case R.id.intro_click:
			localIntent = new Intent(context, CommEditActivity.class);
			// Type 2 opens the introduction editor with the current text; its result arrives at
			// request code 2.
			localIntent.putExtra("type", 2);
			localIntent.putExtra("content", introText.getText().toString());
			startActivityForResult(localIntent, 2);
			break;
		}
	}
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	  {
	    this.rootView = paramLayoutInflater.inflate(2130903129, null);
	// Views must be bound before loading, since fillForm writes into them when the result arrives.
	bindViews(rootView);
	   loadProfile();
	    return this.rootView;
	  }

}
