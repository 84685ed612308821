/*
 * Scans the device image store and groups every image path by the name of its parent folder. It
 * shows one row per folder with the folder's first image, its name and its image count. Scanning
 * and list building run once, in initViews, after the image loader is set up. A successful result
 * for request code 1 is passed straight back to this activity's caller. The top-right button
 * closes the screen without setting a result.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.util.LogUtil;

public class SelectGalleryActivity extends BaseActivity implements View.OnClickListener
{

	private Button confirmButton=null;
	
	/**
	 * Maps a folder name to its image paths. scanImages fills it and buildFolderList reads it.
	 */
	Map<String,List<String>> folderImages=null;
	
	private GalleryFolderAdapter folderAdapter=null;//--文件夹显示适配器--
	private ListView folderList=null;//--文件夹列表--
	private List<Map<Object, Object>> folderItems=null;//--文件夹项--
	
	//--排除空的和以"db."开头的文件夹--
	private boolean isInvalidFolder(String direName)
	{
		if(direName==null || "".equals(direName) || direName.startsWith("db.") )
		{
			return true;
		}
		return false;
	}
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions ;
	/**
	 * Defaults to 3 and is overwritten from the maxCount extra in initViews.
	 */
	int maxCount=3;
	private void initImageLoader()
	{
		try
		{
			imageLoader=ImageLoader.getInstance();
			// Uses the global instance with default settings. Images are cached in memory and on
			// disk, and the gallery default drawable is shown while loading, on failure and for an
			// empty URI. Setup errors are only logged.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			displayOptions=new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_gallery_list_img_default).showImageOnFail(R.drawable.icon_gallery_list_img_default)
			.showImageOnLoading(R.drawable.icon_gallery_list_img_default).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		catch(Exception e)
		{
			LogUtil.error("---select--gallery--activity---", e.toString());
		}
	}
	@SuppressWarnings("unchecked")
	public void initViews()
	{
		try
		{
			// If the extra is absent, the default of 3 is used.
			maxCount=this.getIntent().getIntExtra("maxCount", 3);
		}
		catch(Exception e)
		{
			
		}
		this.confirmButton=(Button)findViewById(R.id.rightBtn);
		this.folderList=(ListView)findViewById(R.id.BGF_FolderList);
		this.folderItems=new ArrayList<Map<Object,Object>>();
		this.folderAdapter=new GalleryFolderAdapter(this, this, this.folderItems);
		this.folderList.setAdapter(this.folderAdapter);
		
		this.confirmButton.setOnClickListener(this);
		
		this.confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(getString(R.string.gallery_cancel_btn_text));
		findViewById(R.id.leftBtn).setVisibility(View.GONE);
		((TextView)findViewById(R.id.MdmcClassName)).setText(getString(R.string.select_pic_title_text));
		
		// Created before scanImages, which fills it; buildFolderList then reads it.
		this.folderImages=new HashMap<String, List<String>>();
		scanImages();
		this.buildFolderList();
		
	}
	public void scanImages()
	{
		 // Requests only the DATA column (the file path) of external-storage images, with no
		 // filter and no sort order.
		 Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
				 new String[]{MediaStore.Images.Media.DATA}, null, null, null);  
		    if(mCursor != null)
		    {
		        while(mCursor.moveToNext())
		        {  
		            String path = mCursor.getString(0);
		            String folderName="";
		            if(path!=null && !path.equals(""))
		            {
		            	try
		            	{
		            		// Takes the path segment just before the file name:
		            		// "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera" and then
		            		// "Camera". A path with no "/" throws here; the name stays empty and
		            		// the fixed key below is used.
		            		String tempPath=path.substring(0, path.lastIndexOf("/"));
		            		folderName=tempPath.substring(tempPath.lastIndexOf("/")+1, tempPath.length());
		            	}
		            	catch(Exception e)
		            	{
		            		e.printStackTrace();
		            	}
		            	// A file at the root, such as "/a.jpg", also yields an empty name and is
		            	// grouped under this fixed key instead of being dropped.
		            	if(folderName.equals(""))
		            	{
		            		folderName="aaaaaa";
		            	}
		            }
		            // Only a null or empty path keeps the empty name and is skipped here, along
		            // with folders whose names start with "db.".
		            if(!isInvalidFolder(folderName))
		            {
			            // The first image of a folder creates its list, and later images are
			            // appended in cursor order, so index 0 is the first image returned.
			            if(!this.folderImages.containsKey(folderName))//--文件夹的创建--
			            {
			            	List<String> temp=new ArrayList<String>();
			            	temp.add(path);
			            	this.folderImages.put(folderName, temp);
			            }
			            else//--添加照片--
			            {
			            	List<String> temp=this.folderImages.get(folderName);
			            	if(temp==null)
			            	{
			            		temp=new ArrayList<String>();
			            	}
			            	temp.add(path);
			            	this.folderImages.put(folderName, temp);
			            }
		            }
		        }
		        mCursor.close();
		    }
	}
	public void buildFolderList()
	{
		// Follows HashMap key order, so the folder rows are not sorted.
		Set<String> folderSet=folderImages.keySet();
		for(String key:folderSet)
		{
			Map<Object, Object> map=new HashMap<Object, Object>();
			if(this.folderImages.get(key)!=null && this.folderImages.get(key).size()>0)
			{
				map.put("path", this.folderImages.get(key).get(0));
				map.put("name", key);
				// The count is stored as display text; for example, twelve images give "(12)".
				map.put("count", "("+this.folderImages.get(key).size()+")");
				this.folderItems.add(map);
			}
		}
		// folderItems is the list that was given to the adapter.
		this.folderAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 1 is handled. The "path" list, when present, is copied
		// into a new Intent under the same key and this screen finishes.
		if(requestCode==1 && resultCode==RESULT_OK)
		{
			Log.v("---select--gallery--activity---", "--onActivityResult---");
			Intent ret=new Intent();
			ArrayList<String> selectedPaths=null;
			try
			{
				selectedPaths=data.getStringArrayListExtra("path");
			}
			catch(Exception e)
			{
				LogUtil.error("---select--gallery--activity---", e.toString());
			}
			
			if(selectedPaths!=null)
			{
				ret.putStringArrayListExtra("path", selectedPaths);
			}
			
			// RESULT_OK is set even when no paths came back.
			this.setResult(RESULT_OK,ret);
			this.finish();
		}
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.rightBtn:
			{
				// Finishing without calling setResult gives the caller RESULT_CANCELED.
				this.finish();
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.simple_list_layout_gallery);
		// The loader is set up first, so imageLoader and displayOptions already exist when
		// initViews creates the adapter.
		initImageLoader();
		initViews();
	} 
	
	@Override
	protected void onDestroy()
	{
		if(this.imageLoader!=null)
		{
			// Clears the shared in-memory image cache before the base class teardown.
			imageLoader.clearMemoryCache();
		}
		
		super.onDestroy();
	}

}
