/*
 * A form to enter or change a company's name, real name, industry, nature, scale and introduction.
 * The "type" extra sets the mode: "modify" prefills the form from a serialized ResumeDetail, while
 * "add" or a failed read leaves it blank. Industry, nature and scale are picked through
 * PickerDialog, which is given the TextView to fill. The introduction is edited in
 * CommEditActivity as type 7 and read back in onActivityResult. Both the header confirm and
 * save_button start a validated save thread in add mode and an update thread without those checks
 * otherwise.
 */
package zaldero.cn.hunter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.common.model.ResumeDetail;
import zaldero.cn.util.PickerDialog;

public class CompanyEditActivity extends BaseActivity implements View.OnClickListener{
    private TextView backView;
    private Button saveButton;
    private TextView titleView;
    private View industryLayout,natureLayout,scaleLayout,introLayout;
    TextView industryText,natureText,scaleText, introText;
    EditText nameEdit,realNameEdit;
    private Button industryButton;
    Context context;
    /**
     * The record being modified; it stays null in add mode.
     */
    protected ResumeDetail company;
    /**
     * Either "add" or the caller's value; it decides which thread a submit starts.
     */
    private String type;
    private PickerDialog picker;
    protected Handler handler=new CompanyEditHandler(this);
    /**
     * Maps ResumeDetail getters onto the form as the code stands. Phone goes to the name and email
     * to the real name. Education, major and status fill the three picker labels, and address,
     * school and salary go into those labels' tags. Remark fills the introduction.
     */
    private void fillForm(ResumeDetail resumeDetail){
        nameEdit.setText(resumeDetail.getPhone());
        realNameEdit.setText(resumeDetail.getEmail());
        industryText.setText(resumeDetail.getEducation());
        natureText.setText(resumeDetail.getMajor());
        scaleText.setText(resumeDetail.getStatus());
        industryText.setTag(resumeDetail.getAddress());
        natureText.setTag(resumeDetail.getSchool());
        scaleText.setTag(resumeDetail.getSalary());
        introText.setText(resumeDetail.getRemark());
    }

    private void loadCompany(){
        // Any exception while reading the extras falls back to add mode; for example, a missing
        // "type" extra leaves type null and equals throws.
        try{
            type=getIntent().getStringExtra("type");
            // Modify mode without a "company" extra keeps the form empty but still submits as an
            // update.
            if(type.equals("modify")){
                company=(ResumeDetail)getIntent().getSerializableExtra("company");
                if(company!=null){
                    fillForm(company);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            type="add";
        }
    }
    private void initViews(){
        context=this;
        backView=(TextView)findViewById(R.id.header_btn_back);
        backView.setOnClickListener(this);
        titleView=(TextView)findViewById(R.id.header_text_title);
        titleView.setText(getResources().getString(R.string.company_edit_title));
        saveButton=(Button)findViewById(R.id.header_btn_confirm);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getResources().getString(R.string.confirm));
        saveButton.setOnClickListener(this);

        nameEdit=(EditText)findViewById(R.id.etName);
        realNameEdit=(EditText)findViewById(R.id.etRealName);
        industryLayout=findViewById(R.id.layIndustry);
        industryLayout.setOnClickListener(this);
        industryText=(TextView)findViewById(R.id.tvIndustry);
        natureLayout=findViewById(R.id.layNature);
        natureLayout.setOnClickListener(this);
        natureText=(TextView)findViewById(R.id.tvNature);
        scaleLayout=findViewById(R.id.layScale);
        scaleText=(TextView)findViewById(R.id.tvScale);
        scaleLayout.setOnClickListener(this);
        introLayout=findViewById(R.id.layIntro);
        introLayout.setOnClickListener(this);
        introText=(TextView)findViewById(R.id.tvIntro);
        industryButton=(Button)findViewById(R.id.save_button);
        industryButton.setOnClickListener(this);

    }

    /**
     * Checks the fields in order and shows only the first failure. Text fields are trimmed, but
     * the three picker labels are checked as they are. When all pass, CompanySaveThread is started
     * with this activity.
     */
    public void submitIfValid(){
        if(nameEdit.getText().toString().trim().equals("")){
            showMessage("请输入公司名称");
        }else if(realNameEdit.getText().toString().trim().equals("")){
            showMessage("请输入公司真实名称");
        }else if(industryText.getText().toString().equals("")){
            showMessage("请选择所属行业");
        }else if(natureText.getText().toString().equals("")){
            showMessage("请选择公司性质");
        }else if(scaleText.getText().toString().equals("")){
            showMessage("请选择公司规模");
        }else if(introText.getText().toString().trim().equals("")){
            showMessage("请输入公司描述");
        }else{
            Thread thread=new CompanySaveThread(this);
            thread.start();
        }
    }
    /**
     * Starts CompanyUpdateThread without the checks in submitIfValid.
     */
    public void submitCompany(){
        Thread thread=new CompanyUpdateThread(this);
        thread.start();
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the introduction editor opened from layIntro. Only its result code 107
        // with data changes the text, so backing out keeps the old introduction.
        if (requestCode == 1) {
            if (resultCode == 107 && data != null) {
                introText.setText(data.getStringExtra("company_intro"));
            }
        }
    }
    public void onClick(View view) {
        Intent intent;
        switch(view.getId()){
            case(R.id.layIndustry):{
                String[] industryLabels=context.getResources().getStringArray(R.array.industry_label);
                String[] industryValues=context.getResources().getStringArray(R.array.industry_value);

                // The dialog gets the label and value arrays and the TextView to fill. Industry
                // lists come from resources, while nature and scale use PickerDialog's static
                // arrays.
                picker=new PickerDialog(context,R.style.FullHeightInputDialog,industryLabels,industryValues,"选择行业类别",industryText);
                picker.showCentered();
                break;
            }
            case(R.id.layNature):{
                //公司性质
                picker=new PickerDialog(context,R.style.FullHeightInputDialog,PickerDialog.companyTypeLabels,PickerDialog.companyTypeValues,"选择企业性质",natureText);
                picker.showCentered();
                break;
            }
            case(R.id.layScale):{
                //公司规模
                picker=new PickerDialog(context,R.style.FullHeightInputDialog,PickerDialog.companySizeLabels,PickerDialog.companySizeValues,"选择企业规模",scaleText);
                picker.showCentered();
                break;
            }
            case(R.id.layIntro):{
                //公司介绍
                intent=new Intent(context,CommEditActivity.class);
                // Type 7 opens CommEditActivity in company-introduction mode, prefilled with the
                // current text.
                intent.putExtra("type",7);
                intent.putExtra("content",introText.getText().toString());
                startActivityForResult(intent, 1);
                break;
            }
            case(R.id.header_btn_back):{
                finish();
                break;
            }
            case(R.id.header_btn_confirm):{
                // Add mode validates before saving; any other mode updates directly.
                if(type.equals("add")){
                    submitIfValid();
                }else{
                    submitCompany();
                }

                break;
            }
            case(R.id.save_button):{
                // Same routing as the header confirm button.
                if(type.equals("add")){
                    submitIfValid();
                }else{
                    submitCompany();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_company_edit);
        // initViews must run first so that fillForm, called from loadCompany, finds the widgets.
        initViews();
        loadCompany();
    }
}
