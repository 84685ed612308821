/*
 * Shows a list of candidate locations with a "don't show location" row first, and marks one row as
 * selected. readExtras loads the location list and a selected position from the Intent. initViews
 * must run after it to build and order the rows. The title icon opens the location search screen
 * without waiting for a result.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.bean.LocalBean;

public class SelectLocalActivity extends BaseActivity implements View.OnClickListener
{

	private ListView locationList;
	private SelectLocalAdapter locationAdapter;
	

	private TextView backButton;
	private TextView titleView;
	private ImageView locationIcon;
	private List<LocalBean> locations;
	
	List<LocalBean> initialLocations;
	private Context context;
	
	/**
	 * A 1-based index into the passed locations; 0 or less means the "don't show location" row.
	 */
	private int selectedPos=0;
	private void readExtras()
	{
		try
		{
			// Unchecked cast. If the extra is missing, initialLocations stays null and only the
			// "don't show location" row is shown, with no row marked selected.
			initialLocations=(List<LocalBean>)this.getIntent().getSerializableExtra("addrs");
			selectedPos=this.getIntent().getIntExtra("pos", 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void initViews()
	{
		this.context=this;
		
		backButton=(TextView)findViewById(R.id.localSearch_backButton);
		backButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.SL_TitleView);
		titleView.setText("所在位置");
		locationIcon=(ImageView)findViewById(R.id.SL_TitleIcon);
		locationIcon.setVisibility(View.VISIBLE);
		locationIcon.setOnClickListener(this);
		locationIcon.setImageResource(R.drawable.icon_zhuiti_location);
		locationIcon.setPadding(0, 0, 10, 0);
		locationList=(ListView)findViewById(R.id.localSearch_resultList);
		this.locations=new ArrayList<LocalBean>();
		
		// This row always sits at index 0.
		LocalBean local=new LocalBean();
		local.setCity("不显示位置");
		local.setName("");
		local.setAddr("");
		local.setSelected(false);
		
		locations.add(local);
		if(initialLocations!=null)
		{
		int size=this.initialLocations.size();
		for(int i=0;i<size;i++)
		{
			// Moves the chosen location to index 1, right after the "don't show location" row.
			// With A, B, C and pos 2, the list becomes none, B, A, C.
			if(i+1==selectedPos)
			{
				locations.add(1, initialLocations.get(i));
			}
			else
			{
				locations.add(initialLocations.get(i));
			}
		}
		// When selectedPos is in range, index 1 holds the chosen entry.
		if(selectedPos<1)
		{
			locations.get(0).setSelected(true);
		}
		else
		{
			locations.get(1).setSelected(true);
		}
		}
		locationAdapter=new SelectLocalAdapter(this,locations,context);
		locationList.setAdapter(locationAdapter);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_location_select);
		this.readExtras();
		initViews();
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.localSearch_backButton:
			{
				this.finish();
				break;
			}
	
			case R.id.SL_TitleIcon:
			{
				// Started with startActivity, so no result comes back to this screen.
				Intent intent=new Intent(context,SearchLocaltionActivity.class);
				this.startActivity(intent);
				break;
			}
		}
	}
}
