/*
 * Shows one goods item for sale. newInstance puts gid, gameid and goods_pic into the arguments.
 * initView sets the title, shows goods_pic at once, and calls load, which asks
 * AuditTransactionViewModel for the detail by gid. While the request runs, the base loading layer
 * hides the content. A network failure shows the error view, and a tap on it comes back through
 * onStateReload into load.
 */
package com.sy277.app.appstore.audit.view.transaction;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.transaction.AuditTransactionViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.data.model.transaction.TradeGoodDetailVo;
import com.sy277.app.core.data.model.transaction.TradeGoodInfoVo;
import com.sy277.app.glide.ImageLoader;

/**
 * One goods: its picture, game, title and price, loaded by its gid.
 */
public class AuditTransactionGoodDetailFragment extends BaseFragment<AuditTransactionViewModel> {

    public static AuditTransactionGoodDetailFragment newInstance(String gid, int gameid, String goodsPic) {
        AuditTransactionGoodDetailFragment fragment = new AuditTransactionGoodDetailFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putInt("gameid", gameid);
        args.putString("goods_pic", goodsPic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_transaction_good_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.shangpinxiangqing));
        // The arguments are read without a null check, so the fragment must be built through
        // newInstance. The picture from the caller shows before the request returns, and the
        // picture from the detail replaces it.
        ImageLoader.loadImage(_mActivity, getArguments().getString("goods_pic"), (ImageView) findViewById(R.id.iv_goods_pic));
        load();
    }

    @Override
    protected void onStateReload() {
        // Retries with the same gid from the arguments.
        load();
    }

    private void load() {
        showLoading();
        mViewModel.loadTransactionDetail(getArguments().getString("gid"), new HttpCallback<TradeGoodDetailVo>() {
            @Override
            public void onFailure(String message) {
                showErrorView();
            }

            @Override
            public void onSuccess(TradeGoodDetailVo vo) {
                // showSuccess runs before the state check, so a response with a failed state still
                // reveals the content. That content keeps the argument picture and the layout's
                // default texts, and only the message is toasted.
                showSuccess();
                if (!vo.isStateOK()) {
                    ToastUtils.showError(vo.getMsg());
                    return;
                }
                TradeGoodInfoVo goods = vo.getData();
                // The price is formatted through R.string.jiaoyi_jiage, the same string the goods
                // rows use.
                ImageLoader.loadImage(_mActivity, goods.getGoods_pic(), (ImageView) findViewById(R.id.iv_goods_pic));
                ((TextView) findViewById(R.id.tv_game_name)).setText(goods.getGamename());
                ((TextView) findViewById(R.id.tv_goods_title)).setText(goods.getGoods_title());
                ((TextView) findViewById(R.id.tv_goods_price)).setText(getString(R.string.jiaoyi_jiage, goods.getGoods_price()));
            }
        });
    }
}
