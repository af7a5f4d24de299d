/*
 * Drives the in-app browser under Robolectric: either a list fragment inside
 * FragmentHolderActivity or a directly launched BrowserActivity opens the page, and each test then
 * calls the JavaScript bridge that the WebView registers as "sdkcall". The bridge posts
 * H5PayMessage events through EventBus, and they land in messages. The test is registered before
 * and unregistered after every test, so one test's subscriber never hears another's. The URL and
 * the no-images flag travel through MMKV keys, which must be written before BrowserFragment
 * starts. The main looper is idled after each start so the fragment transaction and page load are
 * done before any assertion.
 */
package com.sy277.app.core.view.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.PayRecords;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.core.data.model.h5pay.H5PayMessage;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends ServerTest {
    /**
     * The page every test loads; assertions compare the WebView's last loaded URL against this
     * exact string.
     */
    private static final String URL = "http://127.0.0.1:18277/h5/pay.html";

    /**
     * Filled by onPay in posting order, so index 0 is the first payment result of a test; JUnit
     * builds a new instance per test, so the list starts empty each time.
     */
    public final List<H5PayMessage> messages = new ArrayList<>();

    @Subscribe
    public void onPay(H5PayMessage message) {
        messages.add(message);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Robolectric's paused main looper runs posted work only when idled, so fragment starts,
     * toasts and bridge calls that post to the UI thread take effect here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the browser over a new list page as the news list does. */
    private static FragmentHolderActivity openFromList(SupportFragment list) {
        // A plain activity serves only as the context whose started intent is captured; the holder
        // is then built from that exact intent, so it receives the list fragment.
        Activity starter = Robolectric.setupActivity(Activity.class);
        FragmentHolderActivity.startFragmentInActivity(starter, list);
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(starter).getNextStartedActivity()).setup().get();
        // The browser is pushed over the list only after the holder is set up, because start()
        // needs the list already attached.
        open(list);
        return holder;
    }

    /** What the news list's item click does: the MMKV keys, then start(). */
    private static void open(SupportFragment list) {
        // Written before start() because BrowserFragment reads these keys when it starts; writing
        // them afterwards would load an old or missing URL.
        MMKV.defaultMMKV().putString("BROWSER_URL", URL);
        MMKV.defaultMMKV().putBoolean("BROWSER_NO_PIC", true);
        list.start(new BrowserFragment());
        idle();
    }

    private static ShadowWebView web(Activity activity) {
        // Returns Robolectric's shadow, which records loaded URLs and the JavaScript interfaces
        // registered on the view.
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    private static H5JsBridge bridge(Activity activity) {
        // The cast expects the fragment to have registered an H5JsBridge under "sdkcall"; any
        // other object fails here with ClassCastException.
        return (H5JsBridge) web(activity).getJavascriptInterface("sdkcall");
    }

    @Test
    public void newsListOpensThePageAndTheBridgePopsBackToTheList() {
        SupportFragment list = new SupportFragment();
        FragmentHolderActivity holder = openFromList(list);
        assertTrue(holder.getTopFragment() instanceof BrowserFragment);
        assertEquals(URL, web(holder).getLastLoadedUrl());
        WebView view = holder.findViewById(R.id.web_view);
        // BROWSER_NO_PIC set to true must switch automatic image loading off, while JavaScript
        // stays on for the bridge.
        assertFalse(view.getSettings().getLoadsImagesAutomatically());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        // Called on the Java object as page script would call it; the fragment pops back to the
        // list rather than finishing the holder.
        bridge(holder).h5Goback();
        assertEquals(list, holder.getTopFragment());
        assertFalse(holder.isFinishing());

        // Reopened to check that the system back key takes the same pop path as the bridge.
        open(list);
        holder.onBackPressed();
        assertEquals(list, holder.getTopFragment());
    }

    @Test
    public void gameDetailLaunchShowsTheTitledPageThatH5GobackCloses() {
        Activity detail = Robolectric.setupActivity(Activity.class);
        // Launch arguments are the URL, a flag, the title shown in tv_title and a game id string;
        // the test checks the title and the loaded URL.
        BrowserActivity.launch(detail, URL, true, "H5 Game", "7");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("H5 Game", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(URL, web(browser).getLastLoadedUrl());
        // Here the browser is its own activity, so going back finishes it instead of popping a
        // fragment.
        bridge(browser).h5Goback();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pagePaymentsAreRecordedAndAlipayAnswersCancelled() {
        FragmentHolderActivity holder = openFromList(new SupportFragment());
        H5JsBridge bridge = bridge(holder);
        // A well-formed order with state ok is answered as cancelled in three ways: a toast, one
        // EventBus message that is not a success, and a backtogame script call with code 3 and
        // payType 1.
        bridge.aliPay("{\"state\":\"ok\",\"data\":{\"out_trade_no\":\"A1\",\"version\":\"v2\",\"pay_str\":\"x\"}}");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, messages.size());
        assertFalse(messages.get(0).isSuccess());
        assertEquals("支付宝支付取消", messages.get(0).getDesc());
        assertEquals("javascript:backtogame('{\"code\":3,\"desc\":\"支付宝支付取消\",\"payType\":1}')",
                web(holder).getLastLoadedUrl());

        // Neither the WeChat call nor the Alipay order with state fail adds a message, so the
        // count stays at one. The WeChat order is still stored, but the failed one stores nothing.
        bridge.wxPay("{\"state\":\"ok\",\"data\":{\"out_trade_no\":\"W1\"}}");
        bridge.aliPay("{\"state\":\"fail\",\"data\":{\"out_trade_no\":\"A2\",\"version\":\"v1\"}}");
        assertEquals(1, messages.size());
        SharedPreferences orders = holder.getSharedPreferences(PayRecords.SP_PAY_ORDERS, Context.MODE_PRIVATE);
        // Records live in PayRecords' own preferences file, keyed by out_trade_no, with the
        // channel name and a zero as the value.
        assertEquals("alipay,0", orders.getString("A1", null));
        assertEquals("wechat,0", orders.getString("W1", null));
        assertNull(orders.getString("A2", null));
    }

    @Test
    public void payResultCodeOneIsTheOnlySuccess() throws Exception {
        FragmentHolderActivity holder = openFromList(new SupportFragment());
        // notifyPayResult is private, so it is reached by reflection through its (int code, String
        // desc, int payType) signature.
        Method notify = H5JsBridge.class.getDeclaredMethod("notifyPayResult", int.class, String.class, int.class);
        notify.setAccessible(true);
        notify.invoke(bridge(holder), 1, "ok", 1);
        notify.invoke(bridge(holder), 2, "no", 1);
        // Only code 1 counts as success; code 2, like the cancel code 3 above, does not.
        assertTrue(messages.get(0).isSuccess());
        assertFalse(messages.get(1).isSuccess());
        // The last call's three arguments are echoed into the page as JSON inside
        // javascript:backtogame, e.g. (2, "no", 1) becomes code 2, desc no, payType 1.
        assertEquals("javascript:backtogame('{\"code\":2,\"desc\":\"no\",\"payType\":1}')", web(holder).getLastLoadedUrl());
    }

    @Test
    public void payCallBackToastsTheStateAndPops() {
        SupportFragment list = new SupportFragment();
        FragmentHolderActivity holder = openFromList(list);
        // State "1" toasts success and closes the browser back to the list; state "0" with no msg
        // field toasts failure and also pops.
        bridge(holder).payCallBack("{\"state\":\"1\",\"msg\":\"\"}");
        assertEquals("储值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(list, holder.getTopFragment());

        open(list);
        bridge(holder).payCallBack("{\"state\":\"0\"}");
        assertEquals("储值失败", ShadowToast.getTextOfLatestToast());
        assertEquals(list, holder.getTopFragment());
    }

    @Test
    public void getUserTokenGivesTheLoggedInUsersTokenToTheAppsOwnPagesOnly() {
        // login is inherited from ServerTest and leaves CertificationManager holding the user
        // whose token the bridge must hand out.
        login("coinuser", "pw");
        FragmentHolderActivity holder = openFromList(new SupportFragment());
        String token = bridge(holder).getUserToken();
        assertTrue(token != null && !token.isEmpty());
        assertEquals(CertificationManager.getInstance().getUserInfo().getToken(), token);

        // The page follows a link to another site: that page gets no token.
        web(holder).getWebViewClient().onPageStarted(holder.findViewById(R.id.web_view), "http://example.org/news", null);
        // The token is withheld once the WebViewClient sees a page start on another host, and
        // given again when a page start returns to the app's own URL. The gate therefore follows
        // the latest page start, not the first load.
        assertNull(bridge(holder).getUserToken());
        web(holder).getWebViewClient().onPageStarted(holder.findViewById(R.id.web_view), URL, null);
        assertEquals(token, bridge(holder).getUserToken());
    }
}
