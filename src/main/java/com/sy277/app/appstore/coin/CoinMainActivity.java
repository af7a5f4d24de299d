/*
 * Hosts the coin section: one container whose root fragment is swapped when the bottom navigation
 * changes, plus customer-service plugin hooks tied to the activity lifecycle. Picking home, me or
 * any unknown item loads a fresh fragment and remembers its id in selectedItemId; picking game
 * loads CoinGameFragment, which opens a separate detail page. When the activity resumes with the
 * bar still on the game item, onResume reselects the remembered item, so returning from the detail
 * page lands on the previous tab.
 */
package com.sy277.app.appstore.coin;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qk.plugin.customservice.CustomServiceManager;
import com.sy277.app.R;
import com.sy277.app.core.view.kefu.KefuHelper;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

public final class CoinMainActivity extends SupportActivity {
    private HashMap<Integer, View> viewCache;
    private int selectedItemId;

    public final void setSelectedItemId(int i) {
        this.selectedItemId = i;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        KefuHelper.INSTANCE.init(this);
        setContentView(R.layout.activity_coin);
        // setContentView must run first so coinContainer exists; home is shown at start, but
        // selectedItemId stays 0 until the user picks a non-game item.
        loadRootFragment(R.id.coinContainer, new CoinMainFragment());
        ((BottomNavigationView) findCachedView(R.id.bnvCoin)).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.coin_game:
                        CoinMainActivity.this.loadRootFragment(R.id.coinContainer, new CoinGameFragment());
                        break;
                    case R.id.coin_home:
                        CoinMainActivity.this.loadRootFragment(R.id.coinContainer, new CoinMainFragment());
                        break;
                    case R.id.coin_me:
                        CoinMainActivity.this.loadRootFragment(R.id.coinContainer, new CoinMeFragment());
                        break;
                    default:
                        CoinMainActivity.this.loadRootFragment(R.id.coinContainer, new CoinMainFragment());
                        break;
                }
                // coin_game only opens the detail page, so it is never remembered.
                if (menuItem.getItemId() != R.id.coin_game) {
                    CoinMainActivity.this.setSelectedItemId(menuItem.getItemId());
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: on coin_me (selectedItemId = coin_me) the user taps game, then leaves the
        // detail page; here the bar still reads coin_game, so it is set back to coin_me, which
        // fires the listener above and loads a new CoinMeFragment. With selectedItemId 0 the bar
        // stays on game.
        if (this.selectedItemId != 0) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bnvCoin);
            if (bottomNavigationView.getSelectedItemId() == R.id.coin_game) {
                BottomNavigationView bottomNavigationView2 = (BottomNavigationView) findCachedView(R.id.bnvCoin);
                bottomNavigationView2.setSelectedItemId(this.selectedItemId);
            }
        }
        // The same plugin object is called with this activity in onResume, onStop and onDestroy,
        // through its methods of the same names.
        CustomServiceManager.getInstance().onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomServiceManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomServiceManager.getInstance().onStop(this);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view != null) {
            return view;
        }
        // Unlike the fragments' version there is no root check and no clearing; results stay in
        // viewCache for the activity's lifetime.
        view = findViewById(id);
        viewCache.put(id, view);
        return view;
    }
}
