/*
 * Home tab of the store. It fills a vertical RecyclerView with six fixed GameItems, each built
 * from two string resources and a remote image address, and shows them through StoreHomeAdapter.
 * It asks the base fragment for lazy loading, and the list is rebuilt on every initView call.
 */
package com.sy277.app.appstore.store;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StoreHomeFragment extends BaseFragment<StoreViewModel> {
    /**
     * Set in initView and null until then.
     */
    public StoreHomeAdapter adapter;
    private HashMap viewCache;

    @Override
    public Void getStateEventKey() {
        return null;
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_home;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content state shows at once, since no data is fetched.
        showSuccess();
        View mRootView = getRootView();
        // Without a root view neither the list nor the adapter is set up, and adapter stays null.
        if (mRootView != null) {
            RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.rlv);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rlv");
            // LinearLayoutManager scrolls vertically by default.
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
            // Items keep insertion order: the resource pairs game1/game11, game2/game22,
            // game6/game66, game3/game33, game4/game44 and game5/game55. Each pair is passed as
            // the first and third GameItem arguments, around an image address.
            List<GameItem> list = new ArrayList();
            String stringS1 = getAppString(R.string.game1);
            String stringS2 = getAppString(R.string.game11);
            list.add(new GameItem(
                    stringS1,
                    "https://gss0.bdstatic.com/94o3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=5c3e3ba7d888d43ff0a996f44525b526/359b033b5bb5c9eab5f39f31db39b6003bf3b3e4.jpg",
                    stringS2));
            String stringS3 = getAppString(R.string.game2);
            String stringS4 = getAppString(R.string.game22);
            list.add(new GameItem(
                    stringS3,
                    "https://gss3.bdstatic.com/-Po3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=57d141760ce9390156028a3843d733da/1f178a82b9014a90dd0bbfeba4773912b31beeab.jpg",
                    stringS4));
            String stringS5 = getAppString(R.string.game6);
            String stringS6 = getAppString(R.string.game66);
            list.add(new GameItem(
                    stringS5,
                    "https://gss2.bdstatic.com/-fo3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=de75d6e8b53eb13544c7b0bd9e25cfee/58ee3d6d55fbb2fb1d69a212464a20a44623dc74.jpg",
                    stringS6));
            String stringS7 = getAppString(R.string.game3);
            String stringS8 = getAppString(R.string.game33);
            list.add(new GameItem(
                    stringS7,
                    "https://gss0.bdstatic.com/-4o3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=dbf13a59b699a9013b355c3025ae6d46/dc54564e9258d109771f4fffdf58ccbf6d814dfb.jpg",
                    stringS8));
            String stringS9 = getAppString(R.string.game4);
            String stringS10 = getAppString(R.string.game44);
            list.add(new GameItem(
                    stringS9,
                    "https://gss2.bdstatic.com/9fo3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=3cb6740b3487e9504217f46a2803347e/e7cd7b899e510fb385920c5fd733c895d0430c6a.jpg",
                    stringS10));
            String stringS11 = getAppString(R.string.game5);
            String stringS12 = getAppString(R.string.game55);
            list.add(new GameItem(
                    stringS11,
                    "https://gss3.bdstatic.com/7Po3dSag_xI4khGkpoWK1HF6hhy/baike/w%3D268%3Bg%3D0/sign=43aff4fa8d0a19d8cb0383030bc1e5b6/503d269759ee3d6ddaeb2a804e166d224f4ade48.jpg",
                    stringS12));
            // The adapter inflates store_item_game for each row.
            this.adapter = new StoreHomeAdapter(R.layout.store_item_game, list, this);
            RecyclerView recyclerView2 = (RecyclerView) mRootView.findViewById(R.id.rlv);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rlv");
            StoreHomeAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            // The adapter is attached only after it holds all six items, so the first layout
            // already shows them.
            recyclerView2.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
