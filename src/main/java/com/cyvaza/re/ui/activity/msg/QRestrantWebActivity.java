/*
 * Hosts a web page in a WebView with native payment and game bridges. onCreate reads params_url
 * before super.onCreate, and the lines after it attach the alipay, wxpay and conversation_game
 * interfaces to the WebView, which must exist by then. isAdvertShadeTransition loads url, with the
 * jy-p and BROWSER-TYPE headers, only when it is non-empty. onPayResult loads callbackUrl with the
 * result appended. onDestroy detaches and destroys the WebView.
 */
package com.cyvaza.re.ui.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.text.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.activity.pay.PayCallback;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.HashMap;

public class QRestrantWebActivity extends CommTitleActivity implements PayCallback{
    private WebView  webView = null;
    private String  url = "";
    private WebChromeClient chromeClient = null;
    String callbackUrl;
    
    @Override
    protected String getTitleString()
    {
        // An empty title, as the title views are hidden anyway.
        return "";
    }

    @Override
    protected void setupTitleButtons(TextView tvTitle, ImageView ivIcon)
    {
        tvTitle.setVisibility(View.GONE);
        ivIcon.setVisibility(View.GONE);
    }
    
    @Override
    protected View isLoginOrRegisterTransition()
    {
        View inflateView = View.inflate(this, R.layout.browse_back_only_title_layout, null);
        
        return inflateView;
    }
    @Override
    public void finish() {
    	 
    	super.finish();
    }
    
    @Override
    protected void isAdvertShadeTransition()
    {
        webView = (WebView) findViewById(R.id.browse_content_wv);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    	webView.getSettings().setAllowFileAccess(true);
        // JavaScript must be on for the three bridges to be callable.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        ProfileNavigator.applyWebSettings(webView);
        chromeClient = new RestrantChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new RestrantWebViewClient(this));
        
        // With an empty or missing URL nothing is loaded.
        if (!StringUtil.isEmpty(url)) {
        	HashMap<String, String> header = new HashMap<String, String>();
        	 
        	header.put("jy-p", ProfileNavigator.getClientHeader());
        	header.put("BROWSER-TYPE", "JYWEBVIEW");
        	webView.loadUrl(url, header);
		}
    }
    
    @Override
    public void onBackPressed()
    {
        // Back walks the page's history first and leaves only when there is none.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(Bundle arg0)
    {
    	// Read before super.onCreate so url is set when the WebView is loaded.
    	url = getIntent().getStringExtra("params_url");
        super.onCreate(arg0);
        webView.addJavascriptInterface(new RestrantAlipayBridge(this), "alipay");
        webView.addJavascriptInterface(new RestrantWxpayBridge(this), "wxpay");
        webView.addJavascriptInterface(new QRestrantWebActivity$ConversationGame(this), "conversation_game");
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // The WebView is detached from its parent before destroy(), as WebView expects to be out
        // of the view hierarchy when destroyed.
        contentContainer.removeView(webView);
        
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        // The field is cleared so the destroyed instance is no longer referenced.
        webView = null;
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        
        StatisticsUtil.trackPage(R.string.pn_qrestrant_web, 277000, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticsUtil.trackPage(R.string.pn_qrestrant_web, 277000, false);
    }

	@Override
	public void onPayResult(int status) {
		// With status 1, "&result=1" is appended, so callbackUrl is expected to already carry a
		// query string.
		webView.loadUrl(callbackUrl+"&result="+status);
	}

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's content set up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
