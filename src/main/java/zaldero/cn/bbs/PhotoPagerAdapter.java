/*
 * Shows a list of image sources in a ViewPager, one page each. Every page inflates a preview
 * layout and asks PhotoPreview to load its image with that page's own spinner. The adapter
 * registers itself as the pager's page listener so it can update the preview's position indicator.
 * A destroyed page cancels its pending image load before it is removed.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

import zaldero.cn.R;

public class PhotoPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    final PhotoPreview preview;
    private List images;
    private Context context;
    private ViewPager pager;

    public PhotoPagerAdapter(PhotoPreview preview, Context ctx, ViewPager pager, List images) {
        this.preview = preview;
        this.images = images;
        this.context = ctx;
        this.pager = pager;
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set on
        // the pager earlier.
        this.pager.setOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = null;
        // A null container gives a null page object.
        if (container != null) {
            imageLayout = LayoutInflater.from(context).inflate(R.layout.photo_preview_item, null);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.photo);
            ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            switch (preview.type) {
                case 0:
                    preview.loadImage((String) images.get(position), imageView, spinner);
                    break;
                case 1:
                case 2:
                    preview.loadImage("file://" + (String) images.get(position), imageView, spinner);
                    break;
            }
            // The inflated page is both added to the container and returned as the page's key
            // object, which isViewFromObject compares by identity.
            container.addView(imageLayout);
        }
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is one-based; e.g. the first of 5 images reads "1 / 5".
        preview.pageIndicator.setText((position + 1) + " / " + images.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            View view = (View) object;
            ImageView imageView = (ImageView) view.findViewById(R.id.photo);
            // Cancelling before removal stops a late load from filling a view that is no longer
            // shown.
            preview.imageLoader.cancelDisplayTask(imageView);
            container.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
