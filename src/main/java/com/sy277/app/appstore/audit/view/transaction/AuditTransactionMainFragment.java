/*
 * Reuses the dynamic trade list with its scene set to "normal". It hides the title bar and
 * inflates a header above the list, where the deals link starts a new
 * AuditTransactionDynamicFragment with that class's own scene.
 */
package com.sy277.app.appstore.audit.view.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sy277.app.R;

/**
 * The trade home: the goods on sale (scene "normal"), with a link to the deals feed above them.
 */
public class AuditTransactionMainFragment extends AuditTransactionDynamicFragment {
    {
        // The instance initializer runs as part of construction, so sceneType is already "normal"
        // before initView or any other lifecycle method.
        sceneType = "normal";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolbarVisibility(View.GONE);
        // With attachToRoot true, the header is added to containerLayout, and inflate returns
        // containerLayout itself. The lookup below therefore searches the whole container.
        View header = LayoutInflater.from(_mActivity).inflate(R.layout.layout_audit_trade_header, containerLayout, true);
        header.findViewById(R.id.tv_trade_dynamic).setOnClickListener(v -> start(new AuditTransactionDynamicFragment()));
    }
}
