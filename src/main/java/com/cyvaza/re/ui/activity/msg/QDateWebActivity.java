/*
 * Hosts a web page in a WebView and bridges it to native payment. onCreate reads params_url before
 * super.onCreate, and the lines after super.onCreate use webView, so the WebView must have been
 * built by then. isAdvertShadeTransition configures the WebView and loads url, sending the jy-p
 * header, only when url is non-empty. The wxpay bridge stores callbackUrl, and onPayResult later
 * loads that URL with the payment status appended.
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

/**约会商城 
 * 
 *
 */
public class QDateWebActivity extends CommTitleActivity implements PayCallback{
    private WebView  webView = null;
    private String  url = "";
    private WebChromeClient chromeClient = null;
    /**
     * Package-private so the wxpay bridge can write it; read by onPayResult.
     */
    String callbackUrl;
    
    @Override
    protected String getTitleString()
    {
        return "约会商城";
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
    protected void isAdvertShadeTransition()
    {
        webView = (WebView) findViewById(R.id.browse_content_wv);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    	webView.getSettings().setAllowFileAccess(true);
        // JavaScript must be on for the alipay and wxpay interfaces to be callable.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        ProfileNavigator.applyWebSettings(webView);
        webView.getSettings().setLoadWithOverviewMode(true);
        
        chromeClient = new QDateChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new QDateWebViewClient(this));
        
        // With an empty or missing URL the WebView is configured but nothing is loaded.
        if (!StringUtil.isEmpty(url)) {
        	HashMap<String, String> header = new HashMap<String, String>();
        	 
        	header.put("jy-p", ProfileNavigator.getClientHeader());
        	
        	webView.loadUrl(url, header);
		}
    }
    
    @Override
    public void onBackPressed()
    {
        // Back walks the page's own history first and leaves the screen only when there is none.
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
        webView.addJavascriptInterface(new QDateWebActivity$Alipay(this), "alipay");
        webView.addJavascriptInterface(new QDateWebActivity$Wxpay(this), "wxpay");
    }
    
 
    @Override
    protected void onStop()
    {
        super.onStop();

        StatisticsUtil.trackPage(R.string.pn_qdate_web, 221000, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticsUtil.trackPage(R.string.pn_qdate_web, 221000, false);
    }

	@Override
	public void onPayResult(int status) {
		// With status 1, the page loads callbackUrl followed by "&result=1", so callbackUrl is
		// expected to already carry a query string.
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
