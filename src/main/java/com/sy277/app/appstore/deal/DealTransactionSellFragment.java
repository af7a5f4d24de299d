/*
 * Collects a game id, a title and a price from three text fields and submits them as one sale
 * through AuditTransactionViewModel.uploadTransactionFiles. The confirm button builds fresh
 * parameters on each tap. On success a toast appears and pop closes the page. A failed state or a
 * network failure leaves the form filled in and shows the message.
 */
package com.sy277.app.appstore.deal;

import android.os.Bundle;
import android.widget.EditText;

import com.bytedance.bdtracker.HttpCallback;
import com.bytedance.bdtracker.ToastUtils;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.vm.transaction.AuditTransactionViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.core.data.model.BaseVo;

import java.util.TreeMap;

/**
 * 卖号: puts an account of a game (its id) on sale with a title and a price.
 */
public class DealTransactionSellFragment extends BaseFragment<AuditTransactionViewModel> {

    public static DealTransactionSellFragment newInstance() {
        return new DealTransactionSellFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deal_transaction_sell;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getAppString(R.string.deal_maihao));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // A TreeMap keeps the keys sorted, so the parameters always go out in the same key
            // order.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("gameid", text(R.id.et_game_id));
            params.put("goods_title", text(R.id.et_goods_title));
            params.put("goods_price", text(R.id.et_goods_price));
            // The file map is empty, so only the three text values are sent.
            mViewModel.uploadTransactionFiles(params, new TreeMap<>(), new HttpCallback<BaseVo>() {
                @Override
                public void onFailure(String message) {
                    ToastUtils.showError(_mActivity, message);
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data.isStateOK()) {
                        ToastUtils.showSuccess(_mActivity, data.getMsg());
                        pop();
                    } else {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            });
        });
    }

    private String text(int id) {
        // Values are trimmed before sending, so "  10 " goes out as "10".
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
