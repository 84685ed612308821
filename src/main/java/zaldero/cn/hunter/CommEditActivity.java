/*
 * Edits one field at a time for a calling screen and hands the value back as an activity result.
 * The integer extra "type" (default 1) picks the layout in onCreate. initViews then wires the
 * header and that type's widgets and prefills them from extras. onClick validates the input and
 * returns it through setResult with code 100 plus the type (101 to 110), then finishes. Types 1 to
 * 8 submit through the header confirm button; types 9 and 10 hide it and submit through
 * save_button. Helper listeners built with this activity reach its non-private fields, such as
 * contentEdit, salaryCheck, timeFlag and the radio buttons.
 */
package zaldero.cn.hunter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.ui.RecognizerDialog;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.util.DateUtils;
import zaldero.cn.widget.CustomButton;

public class CommEditActivity extends BaseActivity  implements View.OnClickListener{
    private TextView backView;
    private Button confirmButton;
    private TextView titleView;

    private EditText areaCodeEdit;
    private EditText phoneEdit;
    private EditText extensionEdit;
    /**
     * Telephone parts as received from the caller (number, area code, extension); they only
     * prefill the three edit boxes for type 1.
     */
    private String contactTel, contactTelZ, contactTelE;
    /**
     * Shared text box for types 2 to 7 and 9; it is package-visible, so listeners in this package
     * can reach it.
     */
    EditText contentEdit;
    private CustomButton voiceButton;
    private CustomButton clearButton;

    private EditText salaryEdit;
    private LinearLayout salaryLayout;
    ImageView salaryCheck;
    private Button saveButton;
    RadioButton timeAnytimeRadio;
    RadioButton timeCustomRadio;
    private EditText customTimeEdit;
    /**
     * Chooses the layout, widgets, validation, result key and result code; it is set once from the
     * "type" extra in onCreate.
     */
    protected int type=0;
    /**
     * salaryFlag is copied from the caller for type 8 and returned as "is_show". timeFlag is "0"
     * for the anytime choice and "1" for a custom time in type 10.
     */
    String salaryFlag="0",timeFlag="0";
    /**
     * Mirrors the selected state of salaryCheck and is set from salaryFlag when the screen opens.
     */
    Boolean salaryChecked=false;
    /**
     * Empties contentEdit only when DateUtils.isEmpty reports text present; an empty box is left
     * as is. The clear button in types 2 to 7 calls this.
     */
    private void clearInvalidText(){
        String oldContent=contentEdit.getText().toString();
        if(!DateUtils.isEmpty(oldContent)){
            contentEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 1, the telephone form.
        type=getIntent().getIntExtra("type",1);
        // Types 2 to 7 share one content layout and differ only in title, prefill extra, result
        // key and result code.
        if(type==1){
            setContentView(R.layout.activity_comm_edit_tel);
        }else if(type==2){
            setContentView(R.layout.activity_comm_edit_content);
        }else if(type==3){
            setContentView(R.layout.activity_comm_edit_content);
        }else if(type==4){
            setContentView(R.layout.activity_comm_edit_content);
        }else if(type==5){
            setContentView(R.layout.activity_comm_edit_content);
        }else if(type==6){
            setContentView(R.layout.activity_comm_edit_content);
        }else if(type==7){
            setContentView(R.layout.activity_comm_edit_content);
        }else if(type==8){
            setContentView(R.layout.activity_comm_edit_salary);
        }else if(type==9){
            setContentView(R.layout.activity_company_block);
        }else if(type==10){
            setContentView(R.layout.activity_comm_edit_time);
        }

        // Must run after setContentView, because every findViewById in initViews looks inside the
        // chosen layout.
        initViews();
    }

    public void initViews(){
        backView=(TextView)findViewById(R.id.header_btn_back);
        confirmButton=(Button)findViewById(R.id.header_btn_confirm);
        // Confirm is made visible for every type here; types 9 and 10 hide it again further down.
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        titleView=(TextView)findViewById(R.id.header_text_title);


        switch(type){
            case(1):{
                //公司座机
                titleView.setText("公司座机");

                areaCodeEdit=(EditText)findViewById(R.id.etTelZ);
                phoneEdit=(EditText)findViewById(R.id.etTel);
                extensionEdit=(EditText)findViewById(R.id.etTelE);
                // A missing part leaves its box empty.
                contactTel=getIntent().getStringExtra("contactTel");
                contactTelZ=getIntent().getStringExtra("contactTelZ");
                contactTelE=getIntent().getStringExtra("contactTelE");
                areaCodeEdit.setText(contactTelZ);
                phoneEdit.setText(contactTel);
                extensionEdit.setText(contactTelE);
                break;
            }
            case(2):{
                //个人介绍
                titleView.setText("个人介绍");
                // Types 2 to 7 all follow this pattern: prefill from a type-specific extra, then
                // send the voice and clear buttons to this activity's onClick.
                contentEdit=(EditText)findViewById(R.id.etContent);
                contentEdit.setText(getIntent().getStringExtra("content"));
                voiceButton =(CustomButton)findViewById(R.id.toggleButton);
                clearButton=(CustomButton)findViewById(R.id.clear);

                voiceButton.setVoiceStyle();
                voiceButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                clearButton.setClearStyle();
                break;
            }
            case(3):{
                //职责描述
                titleView.setText("职责描述");
                contentEdit=(EditText)findViewById(R.id.etContent);
                contentEdit.setText(getIntent().getStringExtra("workContent"));
                voiceButton =(CustomButton)findViewById(R.id.toggleButton);
                clearButton=(CustomButton)findViewById(R.id.clear);

                voiceButton.setVoiceStyle();
                voiceButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                clearButton.setClearStyle();
                break;
            }
            case(4):{
                //工作业绩
                titleView.setText("工作业绩");
                contentEdit=(EditText)findViewById(R.id.etContent);
                contentEdit.setText(getIntent().getStringExtra("work_perform"));
                voiceButton =(CustomButton)findViewById(R.id.toggleButton);
                clearButton=(CustomButton)findViewById(R.id.clear);

                voiceButton.setVoiceStyle();
                voiceButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                clearButton.setClearStyle();
                break;
            }
            case(5):{
                //项目描述
                titleView.setText("项目描述");
                contentEdit=(EditText)findViewById(R.id.etContent);
                contentEdit.setText(getIntent().getStringExtra("pro_des"));
                voiceButton =(CustomButton)findViewById(R.id.toggleButton);
                clearButton=(CustomButton)findViewById(R.id.clear);

                voiceButton.setVoiceStyle();
                voiceButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                clearButton.setClearStyle();
                break;
            }
            case(6):{
                //项目职责
                titleView.setText("项目职责");
                contentEdit=(EditText)findViewById(R.id.etContent);
                contentEdit.setText(getIntent().getStringExtra("pro_res"));
                voiceButton =(CustomButton)findViewById(R.id.toggleButton);
                clearButton=(CustomButton)findViewById(R.id.clear);

                voiceButton.setVoiceStyle();
                voiceButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                clearButton.setClearStyle();
                break;
            }
            case(7):{
                //公司介绍
                titleView.setText("公司介绍");
                contentEdit=(EditText)findViewById(R.id.etContent);
                contentEdit.setText(getIntent().getStringExtra("content"));
                voiceButton =(CustomButton)findViewById(R.id.toggleButton);
                clearButton=(CustomButton)findViewById(R.id.clear);

                voiceButton.setVoiceStyle();
                voiceButton.setOnClickListener(this);
                clearButton.setOnClickListener(this);
                clearButton.setClearStyle();
                break;
            }
            case(8):{
                //薪资
                titleView.setText("职位月薪");
                salaryEdit=(EditText)findViewById(R.id.etSalary);
                // A salary of "0" is shown as an empty box rather than as the digit.
                if(!getIntent().getStringExtra("salary").equals("0")){
                    salaryEdit.setText(getIntent().getStringExtra("salary"));
                }
                salaryLayout=(LinearLayout)findViewById(R.id.layCheck);
                salaryCheck=(ImageView)findViewById(R.id.ivCheck);
                salaryFlag=getIntent().getStringExtra("salaryFlag");
                salaryCheck.setSelected(false);
                // Any salaryFlag other than "0" starts with the checkmark selected and
                // salaryChecked true.
                if(salaryFlag.equals("0")){
                    salaryCheck.setSelected(false);
                    salaryChecked=false;
                }else{
                    salaryCheck.setSelected(true);
                    salaryChecked=true;
                }

                // Taps on the row go to CommEditToggleListener, which is given this activity.
                salaryLayout.setOnClickListener(new CommEditToggleListener(this));
                break;
            }
            case(9):{
                //屏蔽公司
                titleView.setText("屏蔽公司");
                contentEdit=(EditText)findViewById(R.id.etContent);
                contentEdit.setText(getIntent().getStringExtra("company_list"));
                saveButton=(Button)findViewById(R.id.save_button);
                saveButton.setOnClickListener(this);

                // Type 9 submits through save_button, so the header confirm is hidden.
                confirmButton.setVisibility(View.GONE);
                break;
            }
            case(10):{
                //联系时间
                titleView.setText("联系时间");
                saveButton=(Button)findViewById(R.id.save_button);
                saveButton.setOnClickListener(this);

                timeAnytimeRadio=(RadioButton)findViewById(R.id.timeAnytimeRadio);
                timeCustomRadio=(RadioButton)findViewById(R.id.timeCustomRadio);
                timeAnytimeRadio.setOnClickListener(this);
                timeCustomRadio.setOnClickListener(this);

                customTimeEdit=(EditText)findViewById(R.id.etCustomTime);

                confirmButton.setVisibility(View.GONE);
                // An empty date leaves the radios as laid out and timeFlag at "0". The exact
                // anytime phrase selects the anytime radio. Any other text counts as a custom time
                // and is copied into the edit box with timeFlag "1".
                if(!getIntent().getStringExtra("date").equals("")){

                    if(getIntent().getStringExtra("date").equals("可随时联系我")){
                        timeAnytimeRadio.setChecked(true);
                        timeCustomRadio.setChecked(false);
                        timeFlag="0";

                    }else{
                        timeAnytimeRadio.setChecked(false);
                        timeCustomRadio.setChecked(true);
                        timeFlag="1";
                        customTimeEdit.setText(getIntent().getStringExtra("date"));
                    }
                }

                // Touches on the custom time box go to RadioTouchListener, which is given this
                // activity.
                customTimeEdit.setOnTouchListener(new RadioTouchListener(this));
            }
        }
    }

    /**
     * Returns true only when all three parts pass; otherwise it shows the first failing part's
     * message and returns false. The area code must be non-blank with at least 3 characters, the
     * number non-blank with at least 7, and the extension blank or exactly 3 characters; lengths
     * are counted before trimming. Example: area "010", number "1234567" and extension "12" fail
     * only on the extension.
     */
    public boolean validateContact(){
        boolean valid=false;
        if(areaCodeEdit.getText().toString().trim().equals("")||areaCodeEdit.getText().toString().length()<3){
            showMessage("区号不正确");
        }else if(phoneEdit.getText().toString().trim().equals("")||phoneEdit.getText().toString().length()<7){
            showMessage("电话不正确");
        }else if(extensionEdit.getText().toString().trim().equals("")||extensionEdit.getText().toString().length()==3){
            valid=true;
        }else{
            showMessage("分机号不正确");
        }
        return valid;
    }


    public Dialog createVoiceDialog() {
        // 创建RecognizerDialog对象
        RecognizerDialog recognizerDialog = new RecognizerDialog(this, "appid=YOUR_APP_ID");
        // 设置听写Dialog的引擎
        recognizerDialog.setEngine("sms", "asr_ptt=0", null);
        // 设置听写Dialog的结果监听
        recognizerDialog.setListener(new SpeechResultListener(this));
        return recognizerDialog;

    }

    /**
     * Dispatches every click on the screen by view id. A submit branch finishes only after its
     * check passes; a failed check shows a message and keeps the screen open.
     */
    public void onClick(View view) {
        if(view.getId()==R.id.header_btn_confirm){
            Intent intent=new Intent();


            if(type==1){
                if(validateContact()){
                    // Joins the parts with hyphens and adds the extension only when its box is not
                    // empty. Area "010" with number "12345678" gives "010-12345678"; with
                    // extension "123" it gives "010-12345678-123".
                    StringBuilder contactTel=new StringBuilder();
                    if(extensionEdit.getText().toString().equals("")){
                        contactTel.append(areaCodeEdit.getText().toString()).append("-").append(phoneEdit.getText().toString());
                    }else{
                        contactTel.append(areaCodeEdit.getText().toString()).append("-").append(phoneEdit.getText().toString()).append("-").append(extensionEdit.getText().toString());
                    }

                    // The three raw parts are returned next to the joined string under "tel", all
                    // with result code 101.
                    intent.putExtra("contactTelZ",areaCodeEdit.getText().toString());
                    intent.putExtra("contactTel",phoneEdit.getText().toString());
                    intent.putExtra("contactTelE",extensionEdit.getText().toString());
                    intent.putExtra("tel",contactTel.toString());

                    setResult(101,intent);
                    finish();
                }
            }else if(type==2){
                //个人介绍
                if(!contentEdit.getText().toString().trim().equals("")){
                    // The text is returned trimmed; blank or whitespace-only text is refused with
                    // a message.
                    intent.putExtra("introduction",contentEdit.getText().toString().trim());

                    setResult(102,intent);
                    finish();
                }else{
                    showMessage("请输入个人介绍");
                }
            }else if(type==3){
                //职责描述
                if(!contentEdit.getText().toString().trim().equals("")){
                    // Types 3 and 5 both return under the key "post_des"; only the result codes
                    // 103 and 105 tell them apart.
                    intent.putExtra("post_des",contentEdit.getText().toString().trim());

                    setResult(103,intent);
                    finish();
                }else{
                    showMessage("请输入岗位职责");
                }
            }else if(type==4){
                //工作业绩
                if(!contentEdit.getText().toString().trim().equals("")){
                    intent.putExtra("work_perform",contentEdit.getText().toString().trim());

                    setResult(104,intent);
                    finish();
                }else{
                    showMessage("请输入工作业绩及成果");
                }
            }else if(type==5){
                //项目描述
                if(!contentEdit.getText().toString().trim().equals("")){
                    intent.putExtra("post_des",contentEdit.getText().toString().trim());

                    setResult(105,intent);
                    finish();
                }else{
                    showMessage("请输入项目描述");
                }
            }else if(type==6){
                //项目职责
                if(!contentEdit.getText().toString().trim().equals("")){
                    intent.putExtra("pro_respon",contentEdit.getText().toString().trim());

                    setResult(106,intent);
                    finish();
                }else{
                    showMessage("请输入项目职责");
                }
            }else if(type==7){
                //公司介绍
                if(!contentEdit.getText().toString().trim().equals("")){
                    // Type 7 returns "company_intro" with code 107, which CompanyEditActivity
                    // reads into its introduction field.
                    intent.putExtra("company_intro",contentEdit.getText().toString().trim());

                    setResult(107,intent);
                    finish();
                }else{
                    showMessage("请输入公司介绍");
                }
            }else if(type==8){
                //薪资
                if(!salaryEdit.getText().toString().trim().equals("")){
                    intent.putExtra("salary",salaryEdit.getText().toString().trim());
                    // salaryFlag, as last set, goes back under the key "is_show".
                    intent.putExtra("is_show",salaryFlag);

                    setResult(108,intent);
                    finish();
                }else{
                    showMessage("请输入职位月薪");
                }
            }
        }else if(view.getId()==R.id.header_btn_back){
            finish();
        }else if(view.getId()==R.id.toggleButton){
            // A fresh recognizer dialog is created and shown on each press.
            createVoiceDialog().show();
        }else if(view.getId()==R.id.clear){
            clearInvalidText();
        }else if(view.getId()==R.id.save_button){
            Intent intent;

            if(type==9){
                //屏蔽公司
                if(!contentEdit.getText().toString().trim().equals("")){
                    intent=new Intent();
                    intent.putExtra("pingbi",contentEdit.getText().toString().trim());

                    setResult(109,intent);
                    finish();
                }else{
                    showMessage("请输入屏蔽公司");
                }
            }else if(type==10){
                //联系时间
                if(timeFlag.equals("")){
                    showMessage("请选择联系时间");
                }else{
                    // The custom choice needs non-blank text in customTimeEdit; the anytime choice
                    // ignores that box.
                    if(timeFlag.equals("1")&&customTimeEdit.getText().toString().trim().equals("")){
                        showMessage("请输入自定义时间");
                    }else{
                        intent=new Intent();
                        if(timeFlag.equals("0")){
                            // For the anytime choice the radio's own label text is returned as the
                            // date.
                            intent.putExtra("date", timeAnytimeRadio.getText().toString());
                        }else{
                            intent.putExtra("date", customTimeEdit.getText().toString().trim());
                        }
                        // flag tells the caller which choice was made, returned with result code
                        // 110.
                        intent.putExtra("flag",timeFlag);

                        setResult(110,intent);
                        finish();
                    }
                }

            }
        }else if(view.getId()==R.id.timeAnytimeRadio){
            // The two radios are kept exclusive by hand here, and timeFlag records which one is
            // on.
            timeAnytimeRadio.setChecked(true);
            timeCustomRadio.setChecked(false);
            timeFlag="0";
        }else if(view.getId()==R.id.timeCustomRadio){
            timeAnytimeRadio.setChecked(false);
            timeCustomRadio.setChecked(true);
            timeFlag="1";
        }

    }

}
