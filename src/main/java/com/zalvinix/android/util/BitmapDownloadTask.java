package com.zalvinix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Task that makes it so an ImageView can display a Bitmap loaded from the web.
 *
 */
public class BitmapDownloadTask extends AsyncTask {
  public static final String TAG = BitmapDownloadTask.class.getName();

  private ImageView imageView;

  /**
   * Create a new download task based on the {@code imageView} supplied
   *
   * @param imageView a viewport to display the bitmap
   */
  public BitmapDownloadTask(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return downloadBitmap((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    // Runs on the UI thread, so the ImageView may be touched here.
    showBitmap((Bitmap) result);
  }

  protected void showBitmap(Bitmap b) {
    imageView.setImageBitmap(b);
  }

  /**
   * Only the first URL is used, and an empty array throws before the try. Any failure to open or
   * decode is logged and yields null, which then reaches the ImageView.
   */
  protected Bitmap downloadBitmap(String... uri) {
    String url = uri[0];
    Bitmap b = null;

    // Try-with-resources closes the stream even when decoding throws.
    try (InputStream in = new URL(url).openStream()) {
      b = BitmapFactory.decodeStream(in);
    } catch (Exception e) {
      Logger.error("doInBackground", e);
    }
    return b;
  }

}
