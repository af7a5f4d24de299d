/*
 * Checks that the welfare view models fetch the logged-in user's coupons, favourite games and gift
 * cards from the server and pass each reply to a callback. Each call gets its own Recorder, and
 * answer blocks on await until that reply arrives, then returns its data.
 */
package com.sy277.app.core.vm.user.welfare;

import static org.junit.Assert.assertEquals;

import com.bytedance.bdtracker.RecordListVo;
import com.sy277.app.App;
import com.sy277.app.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends ServerTest {

    /**
     * Waits on the recorder, so a reply that never arrives stops the test here.
     */
    private static RecordListVo answer(Recorder<RecordListVo> r) {
        return r.await().data;
    }

    @Test
    public void listsTheLoggedInUsersCouponsFavouritesAndGiftCards() {
        login("welfareuser", "pw");
        MyCouponsListViewModel coupons = new MyCouponsListViewModel(App.getInstance());
        Recorder<RecordListVo> all = new Recorder<>();
        // An empty state string loads every coupon, two for this user, while state "2" narrows the
        // list to one.
        coupons.loadCoupons("", all);
        assertEquals(2, answer(all).getData().size());
        Recorder<RecordListVo> used = new Recorder<>();
        coupons.loadCouponsByState("2", used);
        assertEquals("满50减5", answer(used).getData().get(0).get("coupon_name").getAsString());
        assertEquals(1, used.data.getData().size());

        MyFavouriteGameViewModel favourites = new MyFavouriteGameViewModel(App.getInstance());
        Recorder<RecordListVo> second = new Recorder<>();
        // With arguments (2, 1), the first entry is game 102; loadFavouriteGamesPage(1) instead
        // returns two entries.
        favourites.loadFavouriteGames(2, 1, second);
        assertEquals(102, answer(second).getData().get(0).get("gameid").getAsInt());
        Recorder<RecordListVo> page = new Recorder<>();
        favourites.loadFavouriteGamesPage(1, page);
        assertEquals(2, answer(page).getData().size());

        Recorder<RecordListVo> cards = new Recorder<>();
        // Gift cards are requested with (1, 12), and the first card comes back as GIFT-001.
        new MyGiftCardViewModel(App.getInstance()).loadGiftCards(1, 12, cards);
        assertEquals("GIFT-001", answer(cards).getData().get(0).get("card").getAsString());
    }
}
