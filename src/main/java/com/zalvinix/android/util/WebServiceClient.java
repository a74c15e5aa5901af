package com.zalvinix.android.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the site's web services.
 */
public class WebServiceClient {

  public static final String TAG = WebServiceClient.class.getName();

  /**
   * Posts the JSON body to the url.
   *
   * @param url  the web service url
   * @param json the request body
   * @return the answer's body, or an empty string when the request fails
   */
  public static String post(String url, String json) {
    // An empty answer and a failure both give "". getInputStream throws for statuses of 400 and
    // above, so those also end here.
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        // The body goes out as UTF-8, to match the charset named in the Content-Type header.
        out.write(json.getBytes(StandardCharsets.UTF_8));
      }
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
          body.write(buffer, 0, read);
        }
        return body.toString("UTF-8");
      }
    } catch (Exception e) {
      Logger.error(TAG, e);
      return "";
    } finally {
      if (connection != null) {
        // This runs on success too, after the answer's text has been built.
        connection.disconnect();
      }
    }
  }
}
