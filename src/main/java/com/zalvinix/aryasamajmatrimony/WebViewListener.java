package com.zalvinix.aryasamajmatrimony;

/**
 * {@link android.webkit.WebView} activity interface.
 *
 */

public interface WebViewListener {

  /**
   * When there is a request to opening the url from the activity.
   *
   * @param url the url you want to open.
   */
  public void onLoadUrl(String url);


  /**
   * When there is a request to view an image.
   *
   * @param imageURL the URL of the image that the user chose.
   */
  public void onImageView(String imageURL);
}
