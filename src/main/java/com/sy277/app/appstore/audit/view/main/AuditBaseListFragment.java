/*
 * Base for the audit build's list screens: it supplies the fragment_audit_list layout and, after
 * the base class has bound its views, looks up the fl_container frame in it. Subclasses add their
 * own setup in initView after calling super.
 */
package com.sy277.app.appstore.audit.view.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.mvvm.base.AbsViewModel;
import com.sy277.app.R;
import com.sy277.app.base.BaseListFragment;

/**
 * 审核版本 - 基础列表Fragment
 */
public abstract class AuditBaseListFragment<T extends AbsViewModel> extends BaseListFragment<T> {
    
    private FrameLayout container;
    
    @Override
    protected void bindViews() {
        super.bindViews();
        
        // 获取容器
        container = (FrameLayout) findView(R.id.fl_container);
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 子类可以在这里添加自己的初始化逻辑
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_list;
    }
}
