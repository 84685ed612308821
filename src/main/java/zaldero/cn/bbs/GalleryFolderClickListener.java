/*
 * Opens SelectGalleryShowActivity for the tapped folder. It passes the selection limit and, only
 * when folderImages has an entry for this folder name, that folder's image paths as the "path"
 * extra. The screen is started for a result with request code 1, so its result comes back to the
 * gallery activity.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class GalleryFolderClickListener implements View.OnClickListener{
	final GalleryFolderAdapter adapter;
	private final String folderName;
	
	GalleryFolderClickListener(GalleryFolderAdapter adapter, String folderName){
		this.adapter = adapter;
		this.folderName = folderName;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SelectGalleryShowActivity.class);
		intent.putExtra("maxCount", adapter.activity.maxCount);
		if(adapter.activity.folderImages != null && adapter.activity.folderImages.get(folderName) != null){
			intent.putStringArrayListExtra("path", (ArrayList) adapter.activity.folderImages.get(folderName));
		}
		
		adapter.activity.startActivityForResult(intent, 1);
	}
}
