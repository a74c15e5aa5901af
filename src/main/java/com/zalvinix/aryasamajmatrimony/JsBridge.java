/*
 * Native side of the pages' JavaScript: each annotated method is called from page scripts. Search
 * and profile lookups post JSON to web services, strip the {"d":"..."} wrapper from the reply and
 * fire a relative URL on the event hub, which the web listeners load before the drawers close.
 * UserInfo feeds the login state, and ViewLargeImage forwards to the image listeners.
 */
package com.zalvinix.aryasamajmatrimony;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalvinix.android.ApplicationRoot;
import com.zalvinix.android.UrlConstants;
import com.zalvinix.android.util.Logger;
import com.zalvinix.android.util.WebServiceClient;

public class JsBridge {

    private final Context context;
    private final String TAG = getClass().getName();
    /**
     * Create a JS extension passing the context of the {@code context}.
     * @param context a valid Android activity
     */
    public JsBridge(Context context) {
        this.context = context;
    }

    /**
     * Toast any message sent from the JavaScript with using the default short side pane.
     * @param msg a javascript object
     */
    @JavascriptInterface
    public void showToast(CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public  void QuickSearch(String args, String queryString){
        Logger.debug(TAG, "QuickSearch:");
        showToast(context.getString(R.string.Message_SearchingOnline));

        // The literal "android" in the page's arguments is replaced by the session key before
        // posting; an empty reply means no search and nothing is loaded.
        String searchId = WebServiceClient.post(UrlConstants.searchUrl, args.replace("android", ApplicationRoot.loginState.getSessionKey()));
        if(!searchId.isEmpty()){
            // A reply {"d":"42"} becomes 42, so queryString "age=30" gives the URL
            // Search?id=42&age=30.
            searchId = searchId.replace("{\"d\":\"","").replace("\"}", "");
            String url = String.format("Search?id=%s&%s",searchId, queryString);
            ApplicationRoot.events.fireLoadUrl(url);
        }
    }

    @JavascriptInterface
    public  void UserInfo(String loginKey, String name, String email, String phone){
        Logger.debug(TAG, "UserInfo:"+name+":"+phone);
        // A new session is only created, and its listeners notified, when none exists or the login
        // key differs ignoring case.
        ApplicationRoot.loginState.updateSession(loginKey,name,email,phone);
    }

    @JavascriptInterface
    public  void ShowRegister(){
        Logger.debug(TAG, "ShowRegister");
        showToast(context.getString(R.string.ConnectingToServer));
        ApplicationRoot.events.fireLoadUrl("Register");
    }

    @JavascriptInterface
    public  void ShowLogin(){
        Logger.debug(TAG, "ShowLogin");
        showToast(context.getString(R.string.ConnectingToServer));
        // Produces Login?ReturnUrl=/PreferredProfiles.
        String url = String.format("Login?ReturnUrl=/%s", "PreferredProfiles");
        ApplicationRoot.events.fireLoadUrl(url);
    }

    @JavascriptInterface
    public  void ShowProfile(String profileCode){
        Logger.debug(TAG, "QuickSearch:"+profileCode);
        showToast(context.getString(R.string.Message_SearchingOnline));
        String args = String.format("{\"DisplayCode\":\"%s\"}", profileCode);

        String profileId = WebServiceClient.post(UrlConstants.displayCodeUrl, args);
        // Both an empty reply and "0" mean no profile was found, so nothing is loaded.
        if(!profileId.isEmpty() && !profileId.equals("0")){
            profileId = profileId.replace("{\"d\":\"","").replace("\"}", "");
            // For code AB12 and id 7 the URL is Profile/AB12.aspx?id=7.
            String url = String.format("Profile/%s.aspx?id=%s",profileCode, profileId);
            ApplicationRoot.events.fireLoadUrl(url);
        }
    }

    @JavascriptInterface
    public  void AddToFavourite(String profileId){
        Logger.debug(TAG, "AddToFavourite:"+profileId);
        showToast(context.getString(R.string.AddingProfileToFavouriteList));
        String json = String.format("{\"ProfileCode\":\"%s\"}", profileId);
        String value = WebServiceClient.post(UrlConstants.addToFavouriteUrl,json);
        // The success toast only follows a non-empty reply other than "0"; the adding toast was
        // already shown.
        if(!value.isEmpty() && !value.equals("0")){
            showToast(context.getString(R.string.SuccessfullyAdded));
        }
    }

    @JavascriptInterface
    public  void ViewProfileVideo(String profileVideo){
        // Only logs; no video is shown.
        Logger.debug(TAG, "ViewProfileVideo:"+profileVideo);
      }

    @JavascriptInterface
    public  void ViewLargeImage(String imageUrl){
        Logger.debug(TAG, "ViewLargeImage:"+imageUrl);
        ApplicationRoot.events.fireImageView(imageUrl);
       }
}
