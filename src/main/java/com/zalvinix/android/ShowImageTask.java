/*
 * Runnable that WebViewController.onImageView posts to the UI thread; it shows a progress drawable
 * in the image overlay, starts a background download of the image from the site, and makes the
 * overlay visible.
 */
package com.zalvinix.android;

import android.view.View;
import android.widget.ImageView;

import com.zalvinix.android.util.BitmapDownloadTask;
import com.zalvinix.android.util.Logger;
import com.zalvinix.aryasamajmatrimony.R;

class ShowImageTask
  implements Runnable
{

  final WebViewController controller;
  final String url;

  ShowImageTask(WebViewController controller, String url)
  {
    this.controller = controller;
    this.url = url;
  }

  @Override
  public void run()
  {
    ImageView img = (ImageView)this.controller.activity.findViewById(R.id.webImageView);
    // If the activity's layout has no such view, nothing is shown.
    if(img == null){
    	return;
    }
    img.setImageResource(R.drawable.aryamatritheme_progress_indeterminate_horizontal_holo_light);
    new BitmapDownloadTask(img).execute(new String[]{String.format("https://%s/%s", "www.profiles.example", this.url)});
    img.setVisibility(View.VISIBLE);
    Logger.debug(WebViewController.logTag, "OnImageView:"+img.getVisibility());
  }
}
