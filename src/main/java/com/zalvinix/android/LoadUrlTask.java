/*
 * Runnable that WebViewController.onLoadUrl posts to the UI thread; it hides the image overlay and
 * the error panel, then has the controller load the path on the site's host.
 */
package com.zalvinix.android;

import android.view.View;

class LoadUrlTask
  implements Runnable
{
  final WebViewController controller;
  final String url;

  LoadUrlTask(WebViewController controller, String url)
  {
    this.controller = controller;
    this.url = url;
  }

  @Override
  public void run()
  {
    if(this.controller.imageView.getVisibility() != View.GONE){
    	this.controller.imageView.setVisibility(View.GONE);
	}
    if(this.controller.errorLayout.getVisibility() != View.GONE){
    	this.controller.errorLayout.setVisibility(View.GONE);
	}
    this.controller.loadPath(this.url);
  }
}
