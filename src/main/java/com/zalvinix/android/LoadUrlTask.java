package com.zalvinix.android;

import android.view.View;

class LoadUrlTask
  implements Runnable
{
  final WebViewController outer;
  final String url;

  LoadUrlTask(WebViewController controller, String url)
  {
    this.outer = controller;
    this.url = url;
  }

  @Override
  public void run()
  {
    // Clears both overlays so the new page is not hidden behind a stale image or error.
    if(this.outer.imageView.getVisibility() != View.GONE){
    	this.outer.imageView.setVisibility(View.GONE);
	}
    if(this.outer.errorLayout.getVisibility() != View.GONE){
    	this.outer.errorLayout.setVisibility(View.GONE);
	}
    this.outer.loadPath(this.url);
  }
}
