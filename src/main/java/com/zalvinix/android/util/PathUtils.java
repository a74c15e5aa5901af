package com.zalvinix.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns document, content and file URIs into filesystem paths, with null when no path can be
 * found.
 */
public class PathUtils {

  /**
   * Convert a URI to a File Path in a sub project with full access to Android System APIs
   *
   * @param context  a context
   * @param uri uri used to generate a valid path
   * @return a path or null if path could not be determined
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static String getPath(final Context context, final Uri uri) {
    String filePath = null;
    // The document check needs API 19, so on older releases document URIs fall through to the
    // content branch.
    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    // DocumentProvider
    if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
      filePath = getDocumentPath(context, uri);
    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
      // Query the content resolver for the file path
      filePath = getDataColumn(context, uri);
    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
      filePath = uri.getPath();
    }
    // Any other scheme leaves null.
    return filePath;
  }

  private static String getDataColumn(Context context, Uri uri) {
    Cursor cursor = null;
    final String column = MediaStore.Images.Media.DATA;
    String path = null;
    try {
      cursor = context.getContentResolver().query(uri, null, null, null, null);
      // Throws when the provider has no _data column; the catch below turns that into a null path.
      int column_index = cursor.getColumnIndexOrThrow(column);
      // Only the first row is read, and an empty cursor leaves null.
      if (cursor.moveToFirst()) {
        path = cursor.getString(column_index);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return path;
  }

  @TargetApi(19)
  private static String getDocumentPath(Context context, Uri uri) {
    String filePath = null;
    String document_id = DocumentsContract.getDocumentId(uri);
    // Split at colon: only "image:<id>" documents are found in the images table by that id
    String[] parts = document_id.split(":");
    // "image:42" splits into ["image", "42"]; "video:7" or an id without a colon returns null.
    if (parts.length < 2 || !parts[0].equals("image")) {
      return null;
    }
    String id = parts[1];
    String[] column = {MediaStore.Images.Media.DATA};
    // where id is equal to
    String selection = MediaStore.Images.Media._ID + "=?";
    Cursor cursor = null;
    // There is no catch here, so a failing query reaches the caller instead of returning null.
    try{
      cursor =
          context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
              selection, new String[]{id}, null);

      int columnIndex = cursor.getColumnIndex(column[0]);

      if (cursor.moveToFirst()) {
        filePath = cursor.getString(columnIndex);
      }
    }finally {
      if (cursor != null)
        cursor.close();
    }

    return filePath;
  }

}
