/*
 * Exposes Java methods to a WebView's JavaScript through @JavascriptInterface, turning page calls
 * into navigation, payments and a token lookup handled by the host BrowserFragment and Activity.
 * JavaScript invokes these methods on a WebView background thread, so most of them move to the UI
 * thread with runOnUiThread before touching the fragment or starting a payment. Payment requests
 * arrive as JSON, are parsed by Gson into PayInfoVo, recorded through PayRecords, then started.
 * The outcome returns through notifyPayResult, which posts an H5PayMessage on EventBus and calls
 * the page's backtogame function. BrowserFragment must keep pageUrl current, because getUserToken
 * decides from it whether to return the token.
 */
package com.sy277.app.core.view.browser;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.ServerConfig;
import com.bytedance.bdtracker.abz;
import com.bytedance.bdtracker.PayRecords;
import com.bytedance.bdtracker.ym;
import com.bytedance.bdtracker.yy;
import com.bytedance.bdtracker.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.App;
import com.sy277.app.R;
import com.sy277.app.core.data.model.h5pay.H5PayMessage;
import com.sy277.app.core.data.model.h5pay.PayResultInfo;
import com.sy277.app.core.data.model.jump.AppJumpInfoBean;
import com.sy277.app.core.data.model.user.PayInfoVo;
import com.sy277.app.core.view.kefu.KefuHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class H5JsBridge {

    private String logTag = "JS_INTERFACE";//h5回调输出日志
    private BrowserFragment fragment;
    private Activity activity;
    private WebView webView;

    /** The address of the page shown, kept by BrowserFragment as the page changes. */
    private volatile String pageUrl;

    /**
     * All three references are kept as given; only fragment and webView are null-checked anywhere
     * below, so activity must not be null.
     */
    public H5JsBridge(BrowserFragment fragment, Activity activity, WebView webView) {
        this.fragment = fragment;
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * The field is volatile so a value written here is seen by getUserToken when JavaScript calls
     * it on another thread.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @JavascriptInterface
    public String getInterface() {
        return "sdkcall";
    }

    /**
     * 返回上一页
     */
    @JavascriptInterface
    public void h5Goback() {
        if (this.fragment != null) {
            this.fragment.pop();
        }
    }

    @JavascriptInterface
    public void jump(String callName, String postData, String type) {
        int callCode;
        // Maps the name to a code: gameinfo 0, page 1, gonglv 2, heji 3, inivite 4, payorder 5,
        // couponlist 6, no_jump 7, anything else -1; a null callName throws NullPointerException
        // from the string switch.
        switch (callName) {
            case "page":
                callCode = 1;
                break;
            case "gameinfo":
                callCode = 0;
                break;
            case "gonglv":
                callCode = 2;
                break;
            case "heji":
                callCode = 3;
                break;
            case "inivite":
                callCode = 4;
                break;
            case "payorder":
                callCode = 5;
                break;
            case "couponlist":
                callCode = 6;
                break;
            case "no_jump":
                callCode = 7;
                break;
            default:
                callCode = -1;
                break;
        }

        // Only code 0 has a branch, so only gameinfo leads anywhere, passing postData and type to
        // openGameInfo unchanged.
        switch (callCode) {
            case 0: {
                openGameInfo(postData, type);
                break;
            }
        }
    }

    /** postData is the game's id, type its game type. */
    public void openGameInfo(String postData, String type) {
        // Both strings must hold decimal integers, such as "1024" and "2"; parsing runs inside the
        // runnable on the UI thread, so a bad value throws there rather than back to JavaScript.
        activity.runOnUiThread(() -> fragment.goGameDetail(Integer.parseInt(postData), Integer.parseInt(type)));
    }

    @JavascriptInterface
    public void goToGiftPage(String giftUrl) {
        BrowserActivity.launch(activity, giftUrl, false, null, null);
    }

    @JavascriptInterface
    public void goToH5Reward() {
    }

    @JavascriptInterface
    public void goToAppKefuCenterPage() {
        KefuHelper.INSTANCE.open(activity, false);
    }

    @JavascriptInterface
    public String getClientType() {
        return "android";
    }


    @JavascriptInterface
    public void aliPay(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<PayInfoVo>() {
                    }.getType();
                    // A null or empty json makes Gson return null, and the NullPointerException
                    // that follows is caught below along with any parse error; nothing is reported
                    // to the page in that case.
                    PayInfoVo vo = gson.fromJson(json, type);
                    if (vo.isStateOK()) {
                        // The order number is recorded before the payment starts, so it is saved
                        // even if the payment never completes.
                        PayRecords.saveOrder(vo.getData().getOut_trade_no(), 0, "alipay");
                        startAliPay(vo.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startAliPay(PayInfoVo.DataBean vo) {
        // Each callback shows a toast and reports to the page: the no-argument a() with code 1,
        // b() with code 3, and a(String) with code 2 and the info appended to the description;
        // payType is always 1 here.
        ym listener = new ym() {
            @Override
            public void a() {
                ToastUtils.showSuccess(activity, App.getResString(R.string.zhifuchenggong));
                notifyPayResult(1, App.getResString(R.string.zhifubaochongzhichenggong), 1);
            }

            @Override
            public void b() {
                ToastUtils.show(activity, App.getResString(R.string.zhifuquxiao));
                notifyPayResult(3, App.getResString(R.string.zhifubaozhifuquxiao), 1);
            }

            @Override
            public void a(String info) {
                ToastUtils.show(activity, App.getResString(R.string.zhifushibai));
                notifyPayResult(2, "支付宝支付失败---" + info, 1);
            }
        };

        // The version is matched ignoring case; a null or any other version starts nothing, so no
        // callback fires and backtogame is never called.
        if ("v1".equalsIgnoreCase(vo.getVersion())) {
            yy.a().a(activity, vo.getPay_str(), listener);
        } else if ("v2".equalsIgnoreCase(vo.getVersion())) {
            yy.a().b(activity, vo.getPay_str(), listener);
        }
    }

    @JavascriptInterface
    public void wxPay(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<PayInfoVo>() {
                    }.getType();
                    PayInfoVo vo = gson.fromJson(json, type);
                    if (vo.isStateOK()) {
                        // Same flow as aliPay but recorded under "wechat"; this path sets up no
                        // listener, so notifyPayResult is never called from it.
                        PayRecords.saveOrder(vo.getData().getOut_trade_no(), 0, "wechat");
                        startWechatPay(vo.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startWechatPay(PayInfoVo.DataBean vo) {
        abz.a().a(activity, vo);
    }

    private void notifyPayResult(int resultCode, String resultDesc,int payType) {
        // EventBus subscribers see success only for code 1, while the page receives the whole
        // PayResultInfo serialized by Gson and passed as a single-quoted string to its global
        // backtogame function.
        PayResultInfo resultInfo = new PayResultInfo(resultCode, resultDesc,payType);
        String resultJson = new Gson().toJson(resultInfo);
        EventBus.getDefault().post(new H5PayMessage(resultCode == 1, resultDesc,payType));
        if (webView!=null){
            webView.loadUrl("javascript:backtogame('" + resultJson + "')");
        }
    }

    //跳转打开
    @JavascriptInterface
    public void JumpAppAction(String json) {
        activity.runOnUiThread(() -> handleAppJump(json));
    }

    private void handleAppJump(String json) {
        Log.e(logTag, "AppJumpAction Json = " + json);
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<AppJumpInfoBean>() {
            }.getType();
            // A null result from null or empty json is skipped; any parse error is printed and the
            // request dropped.
            AppJumpInfoBean vo = gson.fromJson(json, type);
            if (vo != null) {
                fragment.appJump(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Only the app's own pages, those on the api_url host, get the token; others get null. */
    @JavascriptInterface
    public String getUserToken(){
        // Reads the volatile field once so the null check and the host comparison use the same
        // value.
        String page = pageUrl;
        // Only host parts are compared, so scheme, port and path may differ; a page with no
        // recorded address gets null.
        if (page == null || !TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(ServerConfig.getApiUrl()).getHost())) {
            return null;
        }
        return CertificationManager.getInstance().getUserInfo().getToken();
    }

    @JavascriptInterface
    public void payCallBack(String json) {
        Log.e(logTag, "payCallback");
        Log.e(logTag, "json："+json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string when state is missing, which falls through to the
            // last branch.
            String state = jsonObject.optString("state");
            jsonObject.optString("msg");
            // The "2" branch and the final branch do the same thing, so every parsed state ends by
            // popping the fragment, while invalid JSON only prints the exception and leaves the
            // page open.
            if("1".equals(state)){
                MobclickAgent.onEvent(activity, "pay_in_app_success", "App 內充值代幣成功！");
                ToastUtils.showSuccess(App.getResString(R.string.chuzhichenggong));
                if(fragment!=null){
                    fragment.pop();
                }
            }else if("2".equals(state)){
                MobclickAgent.onEvent(activity, "pay_in_app_failure", "App 內充值代幣失敗！");
                ToastUtils.showError(App.getResString(R.string.chuzhishibai));
                if(fragment!=null){
                    fragment.pop();
                }

            }else{
                MobclickAgent.onEvent(activity, "pay_in_app_failure", "App 內充值代幣失敗！");
                ToastUtils.showError(App.getResString(R.string.chuzhishibai));
                if(fragment!=null){
                    fragment.pop();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
