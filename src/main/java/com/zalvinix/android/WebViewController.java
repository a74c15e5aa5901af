/*
 * Drives one WebView inside an activity. It sets the view's settings, clients and the "Android"
 * JavaScript bridge, then handles pull-to-refresh, the retry button, back presses, and the URL,
 * image and error events that reach it as a listener on the shared event hub. URL and image events
 * are posted through runOnUiThread to LoadUrlTask and ShowImageTask, which reach the activity,
 * imageView and errorLayout through package-visible fields. Every load turns the refresh spinner
 * on, and PageWebViewClient.onPageFinished turns it off. The constructor needs the activity's
 * layout to already contain the image, error panel, message text and retry button views.
 */
package com.zalvinix.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvinix.android.util.Logger;
import com.zalvinix.android.util.ToastUtils;
import com.zalvinix.aryasamajmatrimony.JsBridge;
import com.zalvinix.aryasamajmatrimony.R;
import com.zalvinix.aryasamajmatrimony.WebViewListener;
import com.zalvinix.aryasamajmatrimony.NavigationListener;

public class WebViewController implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NavigationListener, WebViewListener 
{
    static final String logTag = WebViewController.class.getName();
    /**
     * Package-visible so that ShowImageTask can look up views through it.
     */
    final Activity activity;
    ImageView imageView;
    /**
     * Shown by showError and hidden again by onRefresh and LoadUrlTask.
     */
    RelativeLayout errorLayout;
    private TextView errorMessage;
    private Button refreshButton;
    private final SwipeRefreshLayout refreshLayout;
    private final WebView webView;

	
    public WebViewController(Activity activity, WebView webView, SwipeRefreshLayout refreshLayout)
    {
        this.activity = activity;
        this.webView = webView;
        this.refreshLayout = refreshLayout;
        this.imageView = ((ImageView) activity.findViewById(R.id.webImageView));
        this.errorLayout = ((RelativeLayout) activity.findViewById(R.id.errorDisplay));
        this.errorMessage = ((TextView) activity.findViewById(R.id.txtErrorMessage));
        this.refreshButton = ((Button) activity.findViewById(R.id.btnErrorRefresh));
        // The retry button goes through onClick to onRefresh, which reloads the current page.
        this.refreshButton.setOnClickListener(this);
    	
        setupWebView();
        // Registered with static dispatcher lists until MainWebFragment removes it when its view
        // is destroyed.
        ApplicationRoot.events.addWebListener(this);
        ApplicationRoot.events.addNavigationListener(this);
    }
    
    private void showError(CharSequence msg)
    {
    	// The panel stays visible over the page until a refresh or a posted URL load hides it.
    	errorLayout.setVisibility(View.VISIBLE);
    	errorMessage.setText(msg);
    }

    private void configureSettings()
    {
        WebSettings settings = this.webView.getSettings();
        // Script is required because pages call back into the app through the bridge added in
        // setupWebView.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setGeolocationEnabled(false);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Every request sends the default agent string followed by " ProfileViewer/1.0".
        settings.setUserAgentString(settings.getUserAgentString() + " ProfileViewer/1.0");
        Logger.debug(logTag, "UserAgent:" + settings.getUserAgentString());
    }

    private void setupWebView()
    {
        configureSettings();
        // The bridge gets the activity, so its calls can act on this screen.
        JsBridge bridge = new JsBridge(this.activity);
        LoggingWebChromeClient chromeClient = new LoggingWebChromeClient(this.refreshLayout);
        PageWebViewClient viewClient = new PageWebViewClient(this.webView, this.refreshLayout);
        this.webView.setWebViewClient(viewClient);
        this.webView.setWebChromeClient(chromeClient);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(true);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.requestFocus(View.FOCUS_DOWN);
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Pages reach the bridge as window.Android; PageWebViewClient keeps the view on the site's
        // host and the app's own pages.
        this.webView.addJavascriptInterface(bridge, "Android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
	public void onRefresh()
    {
        Logger.debug(logTag, "onRefresh:" + this.webView.getUrl());
        // Hides the overlays so that the reloaded page is visible.
        if(this.imageView.getVisibility() != View.GONE){
        	this.imageView.setVisibility(View.GONE);
    	}
        if(this.errorLayout.getVisibility() != View.GONE){
        	this.errorLayout.setVisibility(View.GONE);
    	}
        refreshLayout.setRefreshing(true);
        webView.reload();
    }

    void loadPath(String path)
    {
    	try {
    		refreshLayout.setRefreshing(true);
    		String url = String.format("https://%s/%s", "www.profiles.example", path);
    		webView.loadUrl(url);
    		
		} catch (Exception e) {
			Logger.error(logTag, e);
			// Any failure during the load shows the generic 1001 code and message from resources.
			this.showError(String.format("Error code: %s\nError message: %s", this.activity.getString(R.string.Error_1001Code), this.activity.getString(R.string.Error_1001Message)));
		}
    }

    @Override
	public void onError(String errorType, int code, String message, String url)
    {
        Logger.debug(logTag, "OnError:" + message);
        // The raw message is shown as a toast in both cases; only the panel text changes.
        ToastUtils.show(this.activity, message);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, so the panel reads "Error code: -2" with the
        // no-internet text instead of the view's description.
        if(code == -2){
        	this.showError(String.format("Error code: %s\nError message: %s", code, this.activity.getString(R.string.Error_NoInternet)));
        }
        else{
        	this.showError(String.format("Error code: %s\nError message: %s", code, message));
        }
        
    }
    
    public boolean loadHomeUrl()
    {
    	// Returns false only if getHomeUrl or loadUrl throws, for example when loginState is still
    	// null.
    	boolean status = true;
    	try {
    		refreshLayout.setRefreshing(true);
    		String url = ApplicationRoot.getHomeUrl();
    		webView.loadUrl(url);
    		
		} catch (Exception e) {
			Logger.error(logTag, e);
			status = false;
			this.showError(String.format("Error code: %s\nError message: %s", this.activity.getString(R.string.Error_1001Code), this.activity.getString(R.string.Error_1001Message)));
		}
		return status;
    }

    public void showNoInternet()
    {
    	ToastUtils.show(this.activity, this.activity.getString(R.string.Error_NoInternet));
    	// The panel shows only the message text, with no error code.
    	this.showError(this.activity.getString(R.string.Error_NoInternet));
    }

    @Override
	public void onLoadUrl(String url)
    {
        Logger.debug(logTag, "OnLoadUrl:" + url);
        // Posting the task keeps the view changes on the UI thread, whichever thread fires the
        // event.
        this.activity.runOnUiThread(new LoadUrlTask(this, url));
    }

    @Override
	public void onBackPressed()
    {
        Logger.debug(logTag, "OnBack:" + this.webView.canGoBack());
        // Back first closes an open image overlay and only then steps back in the page history; at
        // the start of the history it does nothing.
        if(this.imageView.getVisibility() != View.GONE){
        	this.imageView.setVisibility(View.GONE);
    	}
        else if (this.webView.canGoBack()) {
        	this.webView.goBack();
        }
    }

    @Override
	public void onImageView(String url)
    {
        Logger.debug(logTag, "OnImageView:" + url);
        try {
            this.activity.runOnUiThread(new ShowImageTask(this, url));
        } catch (Exception ex) {
        	// Only the exception message is logged, not the stack trace.
        	Logger.error(logTag, "OnImageView:"+ex.getMessage());
        }
    }

	@Override
	public void onClick(View v) {
		// Retry reloads the page currently in the view rather than going to the home URL.
		onRefresh();
	}
}
