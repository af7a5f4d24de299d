/*
 * Checks StoreActivity, which builds a tabbed StoreFragment from the module codes in the
 * index_module extra, along with the launcher entries, the home game list, the toolbar icons and
 * the double-back exit. open() starts the activity with the given codes and idles the main looper
 * so the fragment and its pager exist before anything is asserted. Picture loading is observed by
 * prepending a Glide loader for String models that records each address and fails at once, so no
 * network is used. Pages started from the toolbar are opened through a FragmentHolderActivity
 * built from the captured intent.
 */
package com.sy277.app.appstore.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.kefu.AuditKefuCenterFragment;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.server.AuditServerPagerFragment;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionMainFragment;
import com.sy277.app.appstore.deal.DealActivity;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.activity.ActivityAnnouncementFragment;
import com.sy277.app.core.view.main.MainActivity;
import com.sy277.app.core.view.user.UserInfoFragment;
import com.sy277.app.widget.SlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoreShellTest extends ServerTest {

    private static StoreActivity open(String... modules) {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("index_module", modules)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void oneTabPerKnownModuleCode() {
        // Codes 1 to 6 and 9 each give one tab, in the order passed, and the unknown code x is
        // dropped, leaving 7 pages; codes 5 and 6 both give StoreGameFragment, under different
        // titles.
        StoreFragment store = (StoreFragment) open("1", "2", "3", "4", "5", "6", "9", "x").getTopFragment();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) store.getView().findViewById(R.id.view_pager)).getAdapter();
        assertEquals(7, pages.getCount());
        Class<?>[] types = {StoreHomeFragment.class, StoreGameListFragment.class, AuditTransactionMainFragment.class,
                AuditServerPagerFragment.class, StoreGameFragment.class, StoreGameFragment.class, ActivityAnnouncementFragment.class};
        String[] titles = {"首页", "游戏圈", "交易", "新服", "BT", "折扣", "攻略"};
        SlidingTabStrip strip = store.getView().findViewById(R.id.tab_strip);
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], pages.getItem(i).getClass());
            assertEquals(titles[i], strip.getTitleView(i).getText().toString());
        }

        // Without the index_module extra, no top fragment is shown at all.
        assertNull(Robolectric.buildActivity(StoreActivity.class).setup().get().getTopFragment());
    }

    @Test
    public void launcherEntriesOpenTheStoreAndDealShells() {
        // The StoreLauncher entry forwards to StoreActivity with an intent that yields 9 tabs.
        Intent store = startThrough("StoreLauncher");
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        StoreFragment tabs = (StoreFragment) Robolectric.buildActivity(StoreActivity.class, store).setup().get().getTopFragment();
        assertEquals(9, ((ViewPager) tabs.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(DealActivity.class.getName(), startThrough("DealLauncher").getComponent().getClassName());
    }

    private static Intent startThrough(String entry) {
        // Builds a MAIN intent naming a class under com.sy277.app, runs MainActivity with it, and
        // returns the first activity MainActivity starts.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), "com.sy277.app." + entry);
        return shadowOf(Robolectric.buildActivity(MainActivity.class, intent).setup().get()).getNextStartedActivity();
    }

    @Test
    public void homeListsSixGamesWithTheirPictures() {
        List<String> requested = new CopyOnWriteArrayList<>();
        // The loader is prepended before the page opens, so the home list's image requests reach
        // it ahead of Glide's own String loaders.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().prepend(String.class, InputStream.class, offline(requested));
        StoreFragment store = (StoreFragment) open("1").getTopFragment();
        StoreHomeFragment home = store.findChildFragment(StoreHomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.rlv);
        assertEquals(6, list.getAdapter().getItemCount());
        // A RecyclerView creates no children until it is measured and laid out, so a fixed 480 by
        // 2000 layout is forced before asking for the holder at position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("游戏六", ((TextView) third.findViewById(R.id.gamename)).getText().toString());
        assertEquals("游戏六简介", ((TextView) third.findViewById(R.id.gameDes)).getText().toString());
        // Images load asynchronously, so the test waits until all six addresses have been
        // requested, the first being an https address.
        await(() -> requested.size() == 6 && requested.get(0).startsWith("https://"));
    }

    @Test
    public void toolbarIconsOpenAccountOrLoginAndService() {
        StoreActivity activity = open("1");
        FrameLayout bar = ((StoreFragment) activity.getTopFragment()).getView().findViewById(R.id.fl_title_container);
        // Child 1 is the account icon and child 2 the service icon; logged out, the account icon
        // starts login, while service opens AuditKefuCenterFragment without login.
        bar.getChildAt(1).performClick();
        assertEquals(AuditLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bar.getChildAt(2).performClick();
        assertTrue(holder(activity).getTopFragment() instanceof AuditKefuCenterFragment);

        login("infouser", "pw");
        // After login the same account icon opens UserInfoFragment instead of login.
        bar.getChildAt(1).performClick();
        assertTrue(holder(activity).getTopFragment() instanceof UserInfoFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        StoreActivity activity = open("1");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed and only shows a toast; the second, sent right after,
        // finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出游戏盒子", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }

    private static FragmentHolderActivity holder(StoreActivity starter) {
        // Opens the page the store activity just asked to start.
        return Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(starter).getNextStartedActivity()).setup().get();
    }

    /** Glide's loader for String models that records the address and fetches nothing. */
    private static ModelLoaderFactory<String, InputStream> offline(List<String> requested) {
        return new ModelLoaderFactory<String, InputStream>() {
            @Override public void teardown() {}
            @Override public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<String, InputStream>() {
                    // Claims every String model, so with prepend it is tried before the default
                    // loaders for all image addresses.
                    @Override public boolean handles(String model) { return true; }
                    @Override public LoadData<InputStream> buildLoadData(String model, int w, int h, Options options) {
                        // The cache key is the address itself, so each distinct address makes a
                        // separate request.
                        return new LoadData<>(new ObjectKey(model), new DataFetcher<InputStream>() {
                            @Override public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                // Records the address and then reports failure at once, so Glide
                                // ends the request with an error instead of waiting on a network.
                                requested.add(model);
                                callback.onLoadFailed(new IOException("offline"));
                            }
                            @Override public void cleanup() {}
                            @Override public void cancel() {}
                            @Override public Class<InputStream> getDataClass() { return InputStream.class; }
                            @Override public DataSource getDataSource() { return DataSource.REMOTE; }
                        });
                    }
                };
            }
        };
    }
}
