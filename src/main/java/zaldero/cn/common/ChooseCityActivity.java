/*
 * Shows regions as a two-level expandable list. Groups are the Dic_City rows whose supId is
 * "0000", and each group's children are the rows whose supId equals that group's cityId, with the
 * group itself prepended. onCreate creates the children list and reads the displayLimit extra
 * before initViews, because loadCityData appends to children and checks displayLimit. Back, group
 * and child clicks go to listener classes built with this activity.
 */
package zaldero.cn.common;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.BaseActivity;
import zaldero.cn.MyApplication;
import zaldero.cn.R;
import zaldero.cn.common.model.ResumeSummary;
import zaldero.cn.database.DictionaryDao;
import zaldero.cn.user.adapter.GroupedChildAdapter;

public class ChooseCityActivity extends BaseActivity {	
	private TextView backButton;
	private TextView titleView;
	private ExpandableListView cityList;
	ArrayList groups;
	ArrayList children;
	MyApplication app;
	
	/**
	 * When true, loadCityData puts a placeholder entry at index 0 of both lists.
	 */
	private boolean displayLimit=false;
	
	
	
	public void readIntentExtras(){
		try{
			// A missing extra yields the default false, and any exception also falls back to
			// false.
			displayLimit=this.getIntent().getBooleanExtra("displayLimit", false);
		}catch(Exception e){
			e.printStackTrace();
			displayLimit=false;
		}
	}
	
	public void initViews(){			
		//init header
		backButton=(TextView)findViewById(R.id.headBtnBack);
		backButton.setOnClickListener(new CityClickListener(this));
		titleView=(TextView)findViewById(R.id.headTitle);
		titleView.setText("请选择地区");
		//init city list
	    cityList=(ExpandableListView)findViewById(R.id.ccListView);		
		cityList.setGroupIndicator(null);
		//binding data: group=province; children=city
		loadCityData();		
		// The adapter is built after loadCityData, so it receives the filled lists.
		cityList.setAdapter(new GroupedChildAdapter(this,groups,children));
		cityList.setOnGroupClickListener(new GroupClickListener(this));
		cityList.setOnChildClickListener(new ChildClickListener(this));
		
	}
	
	public void loadCityData(){
		DictionaryDao dao=new DictionaryDao(this);
		groups= dao.getCities();
		dao.close("wuerba.db");
		// Each group gets its own DAO, closed after its query, and exactly one entry is appended
		// to children per group. A group without cities adds null, so children index i always
		// belongs to groups index i.
		for(int i=0;i<groups.size();i++){
			DictionaryDao cdao=new DictionaryDao(this);
			ArrayList childCities=cdao.getCitiesBySupId(((ResumeSummary)groups.get(i)).getName());		
			if(childCities!=null){
				// Putting the province at child position 0 lets the whole province be chosen as
				// well as a single city.
				childCities.add(0,(ResumeSummary)groups.get(i));				
			}
			cdao.close("wuerba.db");	
			children.add(childCities);
		}
		
		// The placeholder has an empty name, the label 不限 and grade 1. It is inserted with a null
		// child list at index 0 of both lists, so the group and child indexes stay aligned.
		if(displayLimit){
			ResumeSummary rs=new ResumeSummary();			
			rs.setName("");	
			rs.setCity("不限");
			rs.setAge(1);
			groups.add(0,rs);
            children.add(0,null);
		    
		}
		
	}
	
	protected void onCreate(Bundle savedInstanceState){
		//init views
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		app=MyApplication.getInstance();
		children=new ArrayList();
		readIntentExtras();
		initViews();		
	}

}
