/*
 * Checks that JumpAppAction and the bridge's direct navigation calls send each page_type either to
 * its fragment inside BrowserActivity or to a newly started activity. jump builds the JSON a page
 * sends, idles the looper and returns the top fragment, while started pops the next started
 * intent, so each check consumes exactly one start. Without a session, the pages behind login open
 * the login activity instead. After login, the same call reaches its real page.
 */
package com.sy277.app.core.view.browser;

import static com.sy277.app.appstore.audit.view.comment.CommentTest.idle;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.game.AuditGameDetailInfoFragment;
import com.sy277.app.appstore.audit.view.game.AuditGameItemListFragment;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.news.AuditNewsListFragment;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.kefu.FeedBackFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class H5JsBridgeTest extends ServerTest {
    private BrowserActivity activity;
    private H5JsBridge bridge;

    /**
     * param is spliced in raw, so callers must pass a complete JSON object literal.
     */
    private Object jump(String pageType, String param) {
        bridge.JumpAppAction("{\"page_type\":\"" + pageType + "\",\"param\":" + param + "}");
        idle();
        return activity.getTopFragment();
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageCallsOpenTheirTargets() {
        // Set before the activity is built because BrowserFragment reads KEY_URL while it starts.
        MMKV.defaultMMKV().putString(BrowserFragment.KEY_URL, "http://127.0.0.1:18277/h5");
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = c.get();
        // The bridge is built by hand around the activity's top fragment, with a null third
        // argument, so these calls don't depend on any page loading.
        bridge = new H5JsBridge((BrowserFragment) activity.getTopFragment(), activity, null);
        assertEquals("android", bridge.getClientType());

        assertTrue(jump("gameinfo", "{\"gameid\":101,\"game_type\":1}") instanceof AuditGameDetailInfoFragment);
        assertTrue(jump("gamelist", "{\"genre_id\":\"2\",\"genre_name\":\"角色扮演\"}") instanceof AuditGameItemListFragment);
        assertTrue(jump("gonglv", "{}") instanceof AuditNewsListFragment);
        // A url jump starts a new BrowserActivity and rewrites KEY_URL to the target, which that
        // new activity will read.
        jump("url", "{\"url\":\"http://127.0.0.1:18277/page\"}");
        assertEquals(BrowserActivity.class.getName(), started());
        assertEquals("http://127.0.0.1:18277/page", MMKV.defaultMMKV().getString(BrowserFragment.KEY_URL, null));
        jump("kefu", "{}");
        assertEquals(FragmentHolderActivity.class.getName(), started());
        for (String loginFirst : new String[]{"reward", "inivite", "appopinion"}) {
            // Without a session, each of these starts the login activity and leaves the news list
            // pushed by gonglv on top.
            assertTrue(jump(loginFirst, "{}") instanceof AuditNewsListFragment);
            assertEquals(AuditLoginActivity.class.getName(), started());
        }
        // With a session, the same appopinion call now pushes FeedBackFragment.
        login("player", "pw");
        assertTrue(jump("appopinion", "{}") instanceof FeedBackFragment);

        // openGameInfo takes the id and type as strings and opens the same detail fragment as the
        // gameinfo jump.
        bridge.openGameInfo("102", "2");
        idle();
        assertTrue(activity.getTopFragment() instanceof AuditGameDetailInfoFragment);
        bridge.goToGiftPage("http://127.0.0.1:18277/gift");
        assertEquals(BrowserActivity.class.getName(), started());
        bridge.goToAppKefuCenterPage();
        assertEquals(FragmentHolderActivity.class.getName(), started());
        settle();
        c.destroy();
    }
}
