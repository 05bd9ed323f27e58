/*
 * Shows a web page in a WebView, loading under_construction_url from the inherited interfaceBean,
 * and sets up and tears down the view through a WebViewController. Back simply closes the screen,
 * and releaseResources destroys the controller after the base class has released its own
 * resources.
 */
package com.callerix.gwypxtv.ui;

import android.webkit.WebView;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.WebViewController;

public class MaintenancePageActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    private WebViewController webController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_page;
    }

    @Override
    public void init() {

        webController = new WebViewController(this, webView);
        webController.init();
        webView.loadUrl(interfaceBean.under_construction_url);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void releaseResources() {

        super.releaseResources();

        webController.destroy();
        webController = null;

    }
}
