/*
 * Shows a grid of the image paths passed in the "path" extra and returns a selection to the
 * caller. onCreate binds the views, sets up the image loader, then reads the paths and builds the
 * adapter, creating selectedPaths and selectedStates alongside it. Confirm returns selectedPaths
 * under "path" with RESULT_OK, preview opens PhotoPreview on the selection, and the top-right
 * button closes the screen without a result.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.LogUtil;

/**
 * 照片选择的结果显示
 */
public class SelectGalleryShowActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener
{
	
	private List<String> imagePaths=null;
	@SuppressWarnings("unused")
	int columnWidth;
	
	private Button backButton=null;
	private Button confirmButton=null;
	private Button previewButton=null;
	private GridView imageGrid=null;
	private SelectGalleryShowAdapter imageAdapter=null;
	private boolean isFirstLoad=true;
	
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions ;
	
	private void initImageLoader()
	{
		try
		{
			imageLoader=ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			displayOptions=new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_gallery_list_img_default).showImageOnFail(R.drawable.icon_gallery_list_img_default)
			.showImageOnLoading(R.drawable.icon_gallery_list_img_default).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
			
		}
		catch(Exception e)
		{
			LogUtil.error("---select--gallery--activity---", e.toString());
		}
	}
	
	public void initViews()
	{
		// The top-right button serves as the cancel button here; the left button is hidden.
		this.backButton=(Button)findViewById(R.id.rightBtn);
		this.confirmButton=(Button)findViewById(R.id.GA_Confirm);
		this.previewButton=(Button)findViewById(R.id.GA_Preview);
		this.imageGrid=(GridView)findViewById(R.id.GA_ImageList);
		
		this.backButton.setVisibility(View.VISIBLE);
		backButton.setText(getString(R.string.gallery_cancel_btn_text));
		findViewById(R.id.leftBtn).setVisibility(View.GONE);
		((TextView)findViewById(R.id.MdmcClassName)).setText(getString(R.string.gallery_show_title_text));
		
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		this.previewButton.setOnClickListener(this);
		
		this.imageGrid.setOnScrollListener(this);
	}
	int maxCount=3;
	int selectedCount=0;
	/**
	 * Created only when paths are present, so it stays null without the extra. Confirm and preview
	 * both check for that.
	 */
	ArrayList<String> selectedPaths=null;
	SparseBooleanArray selectedStates=null;
	public void loadImagePaths()
	{
		try
		{
			// Missing extras leave the list null and maxCount at 3.
			this.imagePaths=this.getIntent().getStringArrayListExtra("path");
			maxCount=this.getIntent().getIntExtra("maxCount", 3);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(this.imagePaths!=null)
		{
			selectedPaths=new ArrayList<String>();
			selectedStates=new SparseBooleanArray();
			imageAdapter=new SelectGalleryShowAdapter(this, this, this.imagePaths);
			this.imageGrid.setAdapter(imageAdapter);
			// Sizes four columns: screen width minus 25, divided by 4, minus 3. A 1080-pixel
			// screen gives 1055 / 4 = 263, then 260.
			columnWidth=(EmojiUtils.getScreenWidth(this)-25)/4-3;
			this.imageGrid.setColumnWidth(columnWidth);
			imageAdapter.notifyDataSetChanged();
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results from the preview, started with request code 1, get no handling beyond the base
		// class.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.rightBtn:
			{
				this.finish();
				break;
			}
			case R.id.GA_Confirm:
			{
				//--返回选择结果--
				Intent intent=new Intent();
				// An empty selection still returns RESULT_OK, but the Intent then has no "path"
				// extra.
				if(selectedPaths!=null && selectedPaths.size()>0)
				{
					intent.putStringArrayListExtra("path", selectedPaths);
				}
				this.setResult(RESULT_OK,intent);
				finish();
				break;
			}
			case R.id.GA_Preview:
			{
				//--打开预览界面--
				if(selectedPaths!=null && selectedPaths.size()>0)
				{
					// Opens PhotoPreview at the first selected image, with type 2 and request code
					// 1.
					Intent intent=new Intent(this,PhotoPreview.class);
					intent.putStringArrayListExtra("pathList",selectedPaths);
					intent.putExtra("pos", 0);
					intent.putExtra("type", 2);
					this.startActivityForResult(intent, 1);
				}
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_gallery_select);
		// initViews must come before loadImagePaths, because loadImagePaths sets the adapter on
		// imageGrid.
		initViews();
		initImageLoader();
		loadImagePaths();
	} 
	
	@Override
	protected void onDestroy()
	{
		if(imageLoader!=null)
		{
			// Clears the shared in-memory image cache before the base class teardown.
			imageLoader.clearMemoryCache();
		}
		super.onDestroy();
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}

}
