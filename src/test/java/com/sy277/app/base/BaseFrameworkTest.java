/*
 * Checks the base fragment and adapter machinery without the test server: whether BaseFragment
 * fills mViewModel and its repository for a given page, and how BaseRecyclerAdapter picks a row
 * holder from the class of the row object. show() starts a fragment through
 * FragmentHolderActivity's static helper, builds the activity from the intent that helper queued
 * on the application, and idles so the fragment's view exists.
 */
package com.sy277.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.CoinRepository;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.gaming.GamingActivity;
import com.sy277.app.appstore.audit.view.gaming.GamingFragment;
import com.sy277.app.appstore.audit.view.gaming.GamingViewModel;
import com.sy277.app.appstore.coin.CoinMessageFragment;
import com.sy277.app.appstore.coin.CoinViewModel;
import com.sy277.app.appstore.coin.CoinMeFragment;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseFrameworkTest {

    private static BaseFragment<?> show(BaseFragment<?> fragment) {
        FragmentHolderActivity.startFragmentInActivity(RuntimeEnvironment.getApplication(), fragment);
        Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void gamingActivityShowsItsPageWithItsViewModel() {
        GamingActivity activity = Robolectric.buildActivity(GamingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GamingFragment gaming = (GamingFragment) activity.getTopFragment();
        assertTrue(gaming.mViewModel instanceof GamingViewModel);
        // GamingViewModel is left without a repository, while CoinViewModel below gets a
        // CoinRepository.
        assertNull(((GamingViewModel) gaming.mViewModel).mRepository);
        assertTrue(gaming.getView().findViewById(R.id.ll_content_layout).isShown());
    }

    @Test
    public void viewModelComesFromTheGenericArgument() {
        BaseFragment<?> me = show(new CoinMeFragment());
        assertTrue(me.mViewModel instanceof CoinViewModel);
        assertTrue(((CoinViewModel) me.mViewModel).mRepository instanceof CoinRepository);
        // A page that gets no view model is left with a null mViewModel.
        assertNull(show(new CoinMessageFragment()).mViewModel);
    }

    @Test
    public void eachRowIsDrawnByTheHolderBoundToItsClass() {
        // Only EmptyDataVo gets a holder; NoMoreDataVo is added as a row but has none.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(RuntimeEnvironment.getApplication()))
                .build();
        adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
        adapter.addData(new NoMoreDataVo());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The one bound class maps to view type 0, and creating and binding a holder for it
        // inflates the empty-data image.
        assertEquals(0, adapter.getItemViewType(0));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        assertTrue(holder.itemView.findViewById(R.id.iv_empty) != null);
        // Asking for the view type of the unbound NoMoreDataVo row throws IllegalStateException
        // instead of falling back to some default holder.
        try {
            adapter.getItemViewType(1);
            fail("an unbound row class must not be drawn");
        } catch (IllegalStateException expected) {
        }
    }
}
