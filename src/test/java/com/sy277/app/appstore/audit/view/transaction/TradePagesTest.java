/*
 * Drives the trade and new-server pages. host starts a page through
 * FragmentHolderActivity.startFragmentInActivity from a plain activity, then builds the holder
 * from the recorded intent. The feed test pages the deals list and checks that an empty page stops
 * further requests. The home test posts goods through AuditTransactionRepository so the sale list
 * has an entry to open. The server test checks how one server type's list is labelled. Rows are
 * read both from adapter data and from laid-out row views.
 */
package com.sy277.app.appstore.audit.view.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.ServerInfo;
import com.bytedance.bdtracker.TradeItemVo;
import com.bytedance.bdtracker.AuditTransactionRepository;
import com.sy277.app.R;
import com.sy277.app.ServerTest;
import com.sy277.app.appstore.audit.view.server.AuditServerPagerFragment;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.nodata.NoMoreDataVo;
import com.sy277.app.core.view.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeMap;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class TradePagesTest extends ServerTest {

    /** Shows a page as FragmentHolderActivity does for its callers. */
    private static FragmentHolderActivity host(SupportFragment page) {
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the start is only recorded on the starter; the holder is built from
        // that recorded intent next.
        FragmentHolderActivity.startFragmentInActivity(starter, page);
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(starter).getNextStartedActivity()).setup().get();
        // Lets the holder's fragment transaction finish before callers read getTopFragment.
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    private static List<Object> rows(BaseListFragment<?> page) {
        return ((BaseRecyclerAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    private static View row(BaseListFragment<?> page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // A fixed 480 by 2000 measure and layout make the list bind its view holders; a row
        // outside that height still has no holder, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(BaseFragment<?> page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dealsFeedPagesTwelveAtATimeAndEndsOnAnEmptyPage() {
        FragmentHolderActivity holder = host(new AuditTransactionMainFragment());
        ((AuditTransactionMainFragment) holder.getTopFragment()).getView().findViewById(R.id.tv_trade_dynamic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AuditTransactionDynamicFragment feed = (AuditTransactionDynamicFragment) holder.getTopFragment();
        assertEquals("成交动态", text(feed, R.id.tv_title));
        await(() -> rows(feed).size() == 12);
        // Rows fetched with the trends scene carry scene 2.
        assertEquals(2, ((TradeItemVo) rows(feed).get(0)).getScene());
        assertEquals("trends", server.store.lastParams.get("scene"));

        feed.onLoadMore();
        // Page two adds a single deal, from 12 to 13 rows.
        await(() -> rows(feed).size() == 13);
        feed.onLoadMore();
        await(() -> rows(feed).size() == 14);
        // Page three is empty and appends the NoMoreDataVo marker at index 13.
        assertTrue(rows(feed).get(13) instanceof NoMoreDataVo);
        // The empty third page ends paging: no further request.
        TreeMap<String, String> last = server.store.lastParams;
        feed.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame holds only while the store keeps the same lastParams object, which is how the
        // test shows no request went out.
        assertSame(last, server.store.lastParams);

        feed.beginRefresh();
        // A refresh starts over from page one, so there are 12 rows again and the params differ
        // from the last page's.
        await(() -> rows(feed).size() == 12 && !server.store.lastParams.equals(last));
        assertEquals("成交账号1", ((TradeItemVo) rows(feed).get(0)).getGoods_title());
    }

    @Test
    public void tradeHomeShowsGoodsOnSaleAndOpensTheirDetail() throws Exception {
        login("coinuser", "pw");
        FragmentHolderActivity holder = host(new AuditTransactionMainFragment());
        AuditTransactionMainFragment home = (AuditTransactionMainFragment) holder.getTopFragment();
        // coinuser has nothing on sale yet, so home shows a single EmptyDataVo.
        await(() -> rows(home).size() == 1);
        assertTrue(rows(home).get(0) instanceof EmptyDataVo);

        // A three-byte temp file is enough to serve as pic1 in the upload.
        File pic = File.createTempFile("goods", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        TreeMap<String, String> goods = new TreeMap<>();
        goods.put("gameid", "102");
        goods.put("goods_title", "满级账号");
        goods.put("goods_price", "99");
        TreeMap<String, File> files = new TreeMap<>();
        files.put("pic1", pic);
        Recorder<Object> posted = new Recorder<>();
        new AuditTransactionRepository().a(goods, files, posted);
        // Waits for the post to finish before refreshing, so the new goods are already in the
        // store.
        posted.await();

        home.beginRefresh();
        await(() -> rows(home).get(0) instanceof TradeItemVo);
        // Goods on sale carry scene 1, unlike the feed's deals with scene 2.
        assertEquals(1, ((TradeItemVo) rows(home).get(0)).getScene());
        row(home, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AuditTransactionGoodDetailFragment detail = (AuditTransactionGoodDetailFragment) holder.getTopFragment();
        // The title is awaited because the detail loads after the page opens; the price is then
        // shown as "99" with a ￥ prefix.
        await(() -> text(detail, R.id.tv_goods_title).equals("满级账号"));
        assertEquals("剑影江湖", text(detail, R.id.tv_game_name));
        assertEquals("￥99", text(detail, R.id.tv_goods_price));
    }

    @Test
    public void serverTabPagesTheServersOfItsType() {
        FragmentHolderActivity holder = host(AuditServerPagerFragment.newInstance(1));
        AuditServerPagerFragment servers = (AuditServerPagerFragment) holder.getTopFragment();
        await(() -> rows(servers).size() == 3);
        assertEquals("剑影1服", ((ServerInfo) rows(servers).get(0)).getServerName());
        // Type 1 returns two servers and then NoMoreDataVo, so one page holds them all.
        assertTrue(rows(servers).get(2) instanceof NoMoreDataVo);
        View row = row(servers, 1);
        assertEquals("新服", ((TextView) row.findViewById(R.id.tv_server_tags)).getText().toString());
        assertEquals("即将开服", ((TextView) row.findViewById(R.id.tv_server_status)).getText().toString());
    }
}
