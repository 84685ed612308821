/*
 * Toggles the selection of one grid image and keeps the check icon, the activity's selectedCount,
 * selectedStates and selectedPaths in step. The icon's visibility is the current state: GONE means
 * the image is not selected.
 */
package zaldero.cn.bbs;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import zaldero.cn.R;
import zaldero.cn.util.LogUtil;

class GalleryImageClickListener implements View.OnClickListener{
	
	final SelectGalleryShowAdapter adapter;
	
	private final ImageView checkIcon;
	private final int position;
	
	GalleryImageClickListener(SelectGalleryShowAdapter adapter, ImageView checkIcon, int position){
		
		this.adapter = adapter;
		
		this.checkIcon = checkIcon;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// At the limit, a tap on an unselected image only shows a toast, while a tap on a selected
		// image still deselects it. For example, with maxCount 9 and selectedCount 9, tapping an
		// unchecked image shows the limit message and changes nothing.
		if(adapter.activity.selectedCount >= adapter.activity.maxCount){
			if(checkIcon.getVisibility() == View.GONE){
				
				// The message is the first string resource, then the limit number, then the second
				// string resource.
				String info = adapter.activity.getString(R.string.maximum_allowed_choice);
				info += adapter.activity.maxCount;
				info += adapter.activity.getString(R.string.number_of_images);
				
				// A duration of 0 is Toast.LENGTH_SHORT. The toast is placed at the top, 55 pixels
				// down.
				@SuppressLint("ShowToast") Toast toast = Toast.makeText(adapter.context, info, 0);
				toast.setGravity(Gravity.TOP, 0, 55);
				toast.show();
			}else{
				checkIcon.setVisibility(View.GONE);
				
				adapter.activity.selectedCount--;
				adapter.activity.selectedStates.put(position, false);
				
				if(adapter.activity.selectedPaths != null && adapter.activity.selectedPaths.size() > 0){
					try{
						// The path is removed by value, using the string at this position in the
						// adapter's paths. The size check skips the removal when the list is
						// empty.
						adapter.activity.selectedPaths.remove(adapter.paths.get(position));
					}catch(Exception e){
						LogUtil.error("---select--gallery--activity---", e.toString());
					}
				}
			}
		}else if(checkIcon.getVisibility() == View.GONE){
			// This branch runs only while the count is below the limit, so each addition stays
			// within maxCount.
			checkIcon.setVisibility(View.VISIBLE);
			adapter.activity.selectedCount++;
			
			adapter.activity.selectedStates.put(position, true);
			
			adapter.activity.selectedPaths.add((String)adapter.paths.get(position));
		}else{
			checkIcon.setVisibility(View.GONE);
			adapter.activity.selectedCount--;
			
			adapter.activity.selectedStates.put(position, false);
			
			if(adapter.activity.selectedPaths != null && adapter.activity.selectedPaths.size() > 0){
				try{
					adapter.activity.selectedPaths.remove(adapter.paths.get(position));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
