/*
 * Exercises the audit information list and tab fragments against the test server: paging in
 * twelves, asking again for a page that failed, the empty state when the first page has no data,
 * and tab restyling on tap. Each test opens its fragment with CommentTest.open, waits on the
 * adapter's item count through await, and finishes the holder activity when done.
 */
package com.sy277.app.appstore.audit.view.information;

import static com.sy277.app.appstore.audit.view.comment.CommentTest.idle;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.open;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.row;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.scrollToEnd;
import static com.sy277.app.appstore.audit.view.comment.CommentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.InformationVo;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AuditInformationListTest extends ServerTest {

    /**
     * Looks the adapter up again on every call, so a test always reads the data as it stands.
     */
    private static BaseRecyclerAdapter adapter(AuditInformationListFragment page) {
        return (BaseRecyclerAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void pagesOfTwelveUntilAPageComesBackWithout() throws Exception {
        AuditInformationListFragment page = new AuditInformationListFragment();
        FragmentHolderActivity holder = open(page);
        assertEquals("游戏资讯", ((TextView) holder.findViewById(R.id.tv_title)).getText().toString());
        // Polls until the first page of twelve rows has been bound.
        await(() -> adapter(page).getItemCount() == 12);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        assertEquals("资讯1", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());
        // Fetches the row's url and checks that the returned page's title matches the row, so each
        // item links to its own page.
        assertTrue(new String(fetch(((InformationVo) adapter(page).getData().get(0)).getUrl()), "UTF-8").contains("<title>资讯1</title>"));
        // Scrolling to the end asks for page 2 (one row), then page 3, which has no data and ends the list.
        scrollToEnd(list);
        settle();
        scrollToEnd(list);
        settle();
        // page is set to -1 once page 3 comes back empty, and that value stops further loads.
        assertEquals(-1, page.page);
        assertEquals(13, adapter(page).getItemCount());
        assertEquals("资讯13", ((InformationVo) adapter(page).getData().get(12)).getTitle());
        holder.finish();
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        login("player", "pw");
        AuditInformationListFragment page = new AuditInformationListFragment();
        FragmentHolderActivity holder = open(page);
        await(() -> adapter(page).getItemCount() == 12);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // The session runs out, so the next page fails; the one after goes without a login.
        server.store.users.get("player").addProperty("token", "expired");
        scrollToEnd(list);
        settle();
        // The failed page adds no rows.
        assertEquals(12, adapter(page).getItemCount());
        scrollToEnd(list);
        settle();
        // The retry asks for the same page again, and its single row brings the count to 13.
        assertEquals(13, adapter(page).getItemCount());
        holder.finish();
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyState() throws Exception {
        // The shared server is replaced by one answering "{}", then restarted in finally so other
        // tests get the seed again.
        server.stop();
        ApiServer empty = new ApiServer("{}");
        empty.start(ApiServer.PORT);
        try {
            AuditInformationListFragment page = new AuditInformationListFragment();
            FragmentHolderActivity holder = open(page);
            await(() -> adapter(page).getItemCount() > 0);
            assertTrue(adapter(page).getData().get(0) instanceof EmptyDataVo);
            holder.finish();
        } finally {
            empty.stop();
            server.start(ApiServer.PORT);
        }
    }

    @Test
    public void tabRowRestylesOnTap() {
        AuditTabInfomationListFragment page = new AuditTabInfomationListFragment();
        Bundle args = new Bundle();
        // Three type ids give three tabs.
        args.putIntegerArrayList("typeids", new ArrayList<>(Arrays.asList(2, 3, 4)));
        page.setArguments(args);
        FragmentHolderActivity holder = open(page);
        LinearLayout tabs = (LinearLayout) ((ViewGroup) page.getView().findViewById(R.id.fl_list_container)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("精选", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        idle();
        // After the tap, every tab has white text, but only the tapped one gets the #FF6968 fill;
        // the first tab has no fill colour.
        for (int i = 0; i < 3; i++) assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(i)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF6968"), ((GradientDrawable) tabs.getChildAt(1).getBackground()).getColor().getDefaultColor());
        assertNull(((GradientDrawable) tabs.getChildAt(0).getBackground()).getColor());
        holder.finish();
    }
}
