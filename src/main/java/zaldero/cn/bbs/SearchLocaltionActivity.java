/*
 * Lets the user type an address and lists location suggestions for it. The search button clears
 * the shared results list and asks a LocationSearcher for suggestions, passing this activity as
 * the callback. onItems appends whatever comes back and refreshes the adapter. The searcher is
 * released in onDestroy, and searches do nothing after that.
 */
package zaldero.cn.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.bean.LocalBean;
import zaldero.cn.bbs.emoticon.ListResultCallback;
import zaldero.cn.util.LocationSearcher;

public class SearchLocaltionActivity extends BaseActivity implements View.OnClickListener,ListResultCallback
{

	private TextView backButton;
	private EditText addressInput;
	private TextView searchButton;
	private ListView resultList;
	
	private LocationSearcher locator;
	private LocalSearchAdapter adapter;
	private List<LocalBean> results=new ArrayList<LocalBean>();
	
	private void initViews()
	{
		backButton=(TextView)findViewById(R.id.localSearch_backButton);
		backButton.setOnClickListener(this);
		addressInput=(EditText)findViewById(R.id.localSearch_addressInput);
		searchButton=(TextView)findViewById(R.id.localSearch_searchButton);
		searchButton.setOnClickListener(this);
		resultList=(ListView)findViewById(R.id.localSearch_resultList);
		adapter=new LocalSearchAdapter(this,results,this);
		resultList.setAdapter(adapter);
		locator=LocationSearcher.create(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_local);
		initViews();
	}
	private void searchAddress(String localName)
	{
		// locator is null after onDestroy, so a late click skips the request.
		if(this.locator==null)
		{
			return;
		}
		this.locator.requestSuggestions(localName, this);
	}
	@Override
	public void onItems(List addrs)
	{
		// Non-null lists are appended rather than replacing the rows, so each reply adds to the
		// list that was emptied when the search started.
		if(addrs==null)
		{
			return;
		}
		this.results.addAll(addrs);
		adapter.notifyDataSetChanged();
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
			
			case R.id.localSearch_searchButton:
			{
				String address=this.addressInput.getText().toString().trim();
				// The input is trimmed first, so spaces-only input counts as empty: a message is
				// shown and the list is emptied.
				if(address.equals(""))
				{
					showMessage("请输入地址"); 
					results.clear();
					adapter.notifyDataSetChanged();
					break;
				}
				
				// The old rows are cleared here, but the adapter is notified only when onItems
				// runs.
				results.clear();
				searchAddress(address);
				break;
			}
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(this.locator!=null)
		{
			// Released and set to null so that searchAddress stops using it.
			this.locator.release();
			this.locator=null;
		}
	}

}
