package zaldero.cn.user.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class DisplayedImageListener extends com.c.a.b.f.d
{
  static final List displayedUrls = Collections.synchronizedList(new LinkedList());

  @Override
  public void a(String imageUri, View view, Bitmap bitmap)
  {
    if (bitmap != null)
    {
      ImageView imageView = (ImageView)view;
      // fade in only the first time an image is displayed
      if (!displayedUrls.contains(imageUri))
      {
        com.c.a.b.c.b.a(imageView, 500);
        displayedUrls.add(imageUri);
      }
    }
  }
}
