/*
 * Builds a WebView from values left in the default MMKV store: the address to open and the flag
 * that turns off image loading. The optional title comes from the arguments. An H5JsBridge is
 * exposed to the page's JavaScript under the name the bridge returns. A WebViewClient passes each
 * page's address to the bridge as navigation starts it, so the bridge always knows which page is
 * calling.
 */
package com.sy277.app.core.view.browser;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;
import com.tencent.mmkv.MMKV;

/**
 * 内置浏览器：打开默认 MMKV 里的 BROWSER_URL（BROWSER_NO_PIC 为 true 时不加载图片），
 * 页面经 H5JsBridge 调用 App；返回键和页面的 h5Goback() 关闭本页
 */
public class BrowserFragment extends BaseFragment {
    public static final String KEY_URL = "BROWSER_URL";
    public static final String KEY_NO_PIC = "BROWSER_NO_PIC";
    /** Optional argument: the title bar text. Without it the title bar stays hidden. */
    public static final String ARG_TITLE = "title";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String title = getArguments() == null ? null : getArguments().getString(ARG_TITLE);
        if (title != null) {
            setTitleText(title);
        }
        MMKV mmkv = MMKV.defaultMMKV();
        // Null when no launch has stored an address.
        String url = mmkv.getString(KEY_URL, null);
        WebView webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Images load unless the stored flag is true; when no flag was stored they load.
        settings.setLoadsImagesAutomatically(!mmkv.getBoolean(KEY_NO_PIC, false));
        H5JsBridge bridge = new H5JsBridge(this, _mActivity, webView);
        // Set before the first page starts, so the bridge already has an address before
        // onPageStarted first fires.
        bridge.setPageUrl(url);
        // The bridge checks the address of the page that calls it, so it follows each page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                bridge.setPageUrl(pageUrl);
            }
        });
        // Registered before loadUrl so that the first page can already reach the interface.
        webView.addJavascriptInterface(bridge, bridge.getInterface());
        webView.loadUrl(url);
    }
}
