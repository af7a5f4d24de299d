/*
 * Drives AuditTransactionViewModel against the test server from ServerTest, taking posted goods
 * through the seller, buyer and listing calls. Each view-model call goes through call(), which
 * hands the request a fresh Recorder as its callback and returns the data of what its await()
 * yields, so every step reads as straight-line code. post() uploads goods with one temp image,
 * then reads the seller's status "1" list and takes the last row's gid. The tests depend on
 * login() changing the acting user between steps.
 */
package com.sy277.app.appstore.audit.vm.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.bdtracker.CategoryListVo;
import com.bytedance.bdtracker.TradeItemVo;
import com.sy277.app.ServerTest;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.transaction.TradeGoodDetailVo;
import com.sy277.app.core.data.model.transaction.TradeSummaryVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AuditTransactionViewModelTest extends ServerTest {
    /**
     * Built on the Robolectric application; every request in both tests goes through this one
     * instance, and the results change only with the user login() last set.
     */
    private final AuditTransactionViewModel vm = new AuditTransactionViewModel(RuntimeEnvironment.getApplication());

    private static <T> T call(Consumer<Recorder<T>> request) {
        Recorder<T> r = new Recorder<>();
        request.accept(r);
        return r.await().data;
    }

    /**
     * Pairs the varargs up as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key. TreeMap keeps the keys sorted, so
     * map("scene", "normal", "page", "1") iterates page before scene.
     */
    private static TreeMap<String, String> map(String... keysAndValues) {
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Requests page 1 with pagecount 12 for the scene and keeps only the titles, so a check here
     * sees just the first page of listings.
     */
    private List<String> titles(String scene) {
        CategoryListVo vo = call(r -> vm.submitTransaction(map("scene", scene, "page", "1", "pagecount", "12"), r));
        List<String> titles = new ArrayList<>();
        for (TradeItemVo item : vo.getData()) titles.add(item.getGoods_title());
        return titles;
    }

    private String post(String title, String price) throws Exception {
        TreeMap<String, File> files = new TreeMap<>();
        files.put("pic1", File.createTempFile("goods", ".png"));
        BaseVo posted = call(r -> vm.uploadTransactionFiles(map("gameid", "101", "goods_title", title, "goods_price", price), files, r));
        assertTrue(posted.isStateOK());
        CategoryListVo mine = call(r -> vm.loadTransactionsByStatus("1", 1, r));
        // Takes the last row of the seller's status-1 list as the gid just posted; this holds only
        // while the server appends new posts at the end.
        return mine.getData().get(mine.getData().size() - 1).getGid();
    }

    @Test
    public void postedGoodsGoThroughTheListsUntilSoldRemovedOrDeleted() throws Exception {
        login("coinuser", "pw");
        String a = post("甲账号", "120");
        String b = post("乙账号", "50");
        assertEquals(2, call((Recorder<CategoryListVo> r) -> vm.loadTransactions(r)).getData().size());
        assertTrue(titles("normal").containsAll(List.of("甲账号", "乙账号")));
        List<TradeItemVo> byPrice = call((Recorder<CategoryListVo> r) -> vm.loadTransactionByOrder("goods_price", "normal", r)).getData();
        // Checks ascending order pair by pair, parsing prices as doubles: with 120 and 50 posted,
        // 50 must come before 120, which a string comparison would get wrong because "120" sorts
        // before "50".
        for (int i = 1; i < byPrice.size(); i++) {
            assertTrue(Double.parseDouble(byPrice.get(i - 1).getGoods_price()) <= Double.parseDouble(byPrice.get(i).getGoods_price()));
        }

        assertTrue(call((Recorder<BaseVo> r) -> vm.updateTransaction(map("gid", a, "goods_price", "99"), r)).isStateOK());
        assertTrue(call((Recorder<BaseVo> r) -> vm.uploadTransactionProof(map("gid", a, "proof", "截图"), r)).isStateOK());
        TradeGoodDetailVo detail = call(r -> vm.loadTransactionDetail(a, r));
        assertEquals("99", detail.getData().getGoods_price());
        assertEquals("星际远征", detail.getData().getGamename());

        // removeTransaction takes no callback, so the test polls the summary until its removed
        // count is 1 before it checks the normal list.
        vm.removeTransaction(a);
        await(() -> call((Recorder<TradeSummaryVo> r) -> vm.loadTransactionSummary(r)).getData().getRemoved() == 1);
        assertFalse(titles("normal").contains("甲账号"));
        // Delete still succeeds on goods that were already removed, and only b is left in the
        // seller's list afterwards.
        assertTrue(call((Recorder<BaseVo> r) -> vm.deleteTransaction(a, r)).isStateOK());
        assertEquals(1, call((Recorder<CategoryListVo> r) -> vm.loadTransactions(r)).getData().size());

        // A second user confirms b; the sold goods then leave the normal scene and appear under
        // trends.
        login("buyer", "pw");
        assertTrue(call((Recorder<BaseVo> r) -> vm.confirmTransaction(b, r)).isStateOK());
        assertFalse(titles("normal").contains("乙账号"));
        assertTrue(titles("trends").contains("乙账号"));
    }

    @Test
    public void onlyTheSellerChangesGoodsAndNoOneBuysTheirOwn() throws Exception {
        // Posting as buyer makes buyer the seller of gid, so confirming it as buyer is a purchase
        // of one's own goods and must fail.
        login("buyer", "pw");
        String gid = post("丙账号", "30");
        BaseVo own = call(r -> vm.confirmTransaction(gid, r));
        assertFalse(own.isStateOK());
        // Another user's delete is refused with the server's message, and the goods stay listed.
        login("coinuser", "pw");
        BaseVo other = call(r -> vm.deleteTransaction(gid, r));
        assertEquals("不是你的商品", other.getMsg());
        assertTrue(titles("normal").contains("丙账号"));
    }
}
