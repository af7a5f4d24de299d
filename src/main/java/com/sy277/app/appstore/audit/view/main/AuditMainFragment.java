/*
 * Builds the audit home pager from an array of module codes, where each code from "1" to "9" picks
 * a tab title and a child fragment, kept in the array's order. It hides the base toolbar and adds
 * its own account and customer-service icons to the title container. It then styles the tab strip
 * and asks the view model to initialise its data. The created children are kept, so another screen
 * can jump to the game-circle tab and fragment results reach every child.
 */
package com.sy277.app.appstore.audit.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.ToastUtils;
import com.bytedance.bdtracker.EventKeys;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.game.AuditGameMainFragment;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.news.AuditNewsListFragment;
import com.sy277.app.appstore.audit.view.server.AuditServerPagerFragment;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionMainFragment;
import com.sy277.app.appstore.audit.view.user.AuditUserMainFragment;
import com.sy277.app.appstore.audit.vm.main.AuditMainViewModel;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核版本主Fragment
 * 动态创建子Fragment
 */
public class AuditMainFragment extends BaseViewPagerFragment<AuditMainViewModel> {

    private String[] moduleNames;

    public static AuditMainFragment newInstance(String[] names) {
        AuditMainFragment fragment = new AuditMainFragment();
        Bundle args = new Bundle();
        // The codes travel in the fragment arguments, so they survive the fragment being
        // recreated, and initView reads them back under the same key.
        args.putStringArray("index_module", names);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_MAIN;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read first, so moduleNames is already set when super.initView runs.
        if (getArguments() != null) {
            moduleNames = getArguments().getStringArray("index_module");
        }
        
        super.initView(savedInstanceState);
        
        // This class draws its own title bar, as hasCustomToolbar also reports.
        setToolbarVisibility(View.GONE); // 隐藏父类的toolbar
        
        showSuccess();
        
        // 设置tab样式
        styleTabLayout();
        
        // 添加账号与客服图标
        addToolbarIcons();

        initViewPager();

        showLoadingState();
    }
    
    private void showLoadingState() {
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }
    
    private void styleTabLayout() {
        if (tabLayout != null) {
            // All sizes are in dp and scaled by density. At density 3 the indicator is 9 px high
            // and 60 px wide, and titles are 54 px, or 60 px when selected.
            final int color999999 = ContextCompat.getColor(_mActivity, R.color.color_999999);
            final int colorMain = ContextCompat.getColor(_mActivity, R.color.color_main);
            tabLayout.indicatorStyle = 3;
            tabLayout.textColor = color999999;
            tabLayout.selectedTextColor = colorMain;
            tabLayout.indicatorColor = colorMain;
            tabLayout.underlineColor = color999999;
            tabLayout.indicatorHeight = (int) (3 * density);
            tabLayout.indicatorWidth = (int) (20 * density);
            tabLayout.selectedTextSize = 20 * density;
            tabLayout.textSize = 18 * density;
            tabLayout.indicatorCornerRadius = 2 * density;
            tabLayout.indicatorMargin = (int) (5 * density);
            tabLayout.setPadding(0, (int) (5 * density), 0, 0);

            // applyStyle comes last, so it picks up every field set above.
            tabLayout.applyStyle();
        }
    }
    
    private void addToolbarIcons() {
        // Both icons are added only when the base class provides a title container.
        if (titleContainer != null) {
            ImageView ivAccount = new ImageView(_mActivity);
            ivAccount.setImageResource(R.mipmap.ic_audit_account);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are 12 dp on every side, which is 24 px at density 2.
            int p = (int) (12 * density);
            lp1.setMargins(p, p, p, p);
            // With only a vertical gravity the account icon sits at the left edge, while the
            // customer-service icon below is pushed to the right.
            lp1.gravity = Gravity.CENTER_VERTICAL;
            ivAccount.setLayoutParams(lp1);
            ivAccount.setOnClickListener(this::onAccountClick);
            titleContainer.addView(ivAccount);
            
            ImageView ivKefu = new ImageView(_mActivity);
            ivKefu.setImageResource(R.mipmap.ic_audit_kefu);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p = (int) (12 * density);
            lp.setMargins(p, p, p, p);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            ivKefu.setLayoutParams(lp);
            ivKefu.setOnClickListener(this::onKefuClick);
            titleContainer.addView(ivKefu);
        }
    }

    private void onAccountClick(View view) {
        // A logged-in user opens the user centre inside this fragment's stack. Anyone else gets
        // the separate login activity.
        if (CertificationManager.getInstance().isLoggedIn()) {
            // 已登录，跳转到用户中心
            start(new AuditUserMainFragment());
        } else {
            // 未登录，跳转到登录页面
            startActivity(new Intent(_mActivity, AuditLoginActivity.class));
        }
    }

    private void onKefuClick(View view) {
        // The customer-service icon only shows an error toast taken from a string resource.
        ToastUtils.showError(getAppString(R.string.kefumangqingshaohouzailai));
    }

    @Override
    protected String[] getTabTitles() {
        // 根据用户选择的模块生成 Tab 标题
        if (moduleNames == null) return new String[0];
        
        // Titles line up with the codes by index, so ["1","5"] gives the home title then "BT". A
        // code outside 1 to 9 leaves its slot null.
        String[] names = new String[moduleNames.length];
        for (int i = 0; i < moduleNames.length; i++) {
            String module_name = moduleNames[i];
            if ("1".equals(module_name)) {
                names[i] = getAppString(R.string.shouye);
            } else if ("2".equals(module_name)) {
                names[i] = getAppString(R.string.youxiquan);
            } else if ("3".equals(module_name)) {
                names[i] = getAppString(R.string.jiaoyi);
            } else if ("4".equals(module_name)) {
                names[i] = getAppString(R.string.xinfu);
            } else if ("5".equals(module_name)) {
                names[i] = "BT";
            } else if ("6".equals(module_name)) {
                names[i] = getAppString(R.string.zhekou);
            } else if ("7".equals(module_name)) {
                names[i] = "H5";
            } else if ("8".equals(module_name)) {
                names[i] = getAppString(R.string.danji);
            } else if ("9".equals(module_name)) {
                names[i] = getAppString(R.string.gonglue);
            }
        }
        return names;
    }

    /**
     * Set by createFragments and read by selectGameTab and onFragmentResult. It is null until
     * createFragments runs.
     */
    List<Fragment> childFragments;

    @Override
    protected List<Fragment> createFragments() {
        //用户选择的Tab
        childFragments = new ArrayList<>();
        if (moduleNames != null) {
            // This uses the same code table as getTabTitles, but an unknown code adds no fragment.
            // Codes 5 to 8 all use AuditGameMainFragment, with 1 to 4 as its first argument and
            // false as its second. Example: ["2","9"] puts the game list at index 0 and the news
            // list at index 1.
            for (int i = 0; i < moduleNames.length; i++) {
                String type = moduleNames[i];
                if ("1".equals(type)) {
                    childFragments.add(new AuditRecommendedListFragment());
                } else if ("2".equals(type)) {
                    childFragments.add(new AuditGameListFragment());
                } else if ("3".equals(type)) {
                    childFragments.add(new AuditTransactionMainFragment());
                } else if ("4".equals(type)) {
                    childFragments.add(AuditServerPagerFragment.newInstance(1));
                } else if ("5".equals(type)) {
                    childFragments.add(AuditGameMainFragment.newInstance(1, false));
                } else if ("6".equals(type)) {
                    childFragments.add(AuditGameMainFragment.newInstance(2, false));
                } else if ("7".equals(type)) {
                    childFragments.add(AuditGameMainFragment.newInstance(3, false));
                } else if ("8".equals(type)) {
                    childFragments.add(AuditGameMainFragment.newInstance(4, false));
                } else if ("9".equals(type)) {
                    childFragments.add(new AuditNewsListFragment());
                }
            }
        }
        return childFragments;
    }

    /**
     * 选择游戏Tab
     */
    public void selectGameTab() {
        if (viewPager != null) {
            // The tab index is found by looking the child up in childFragments, where Fragment
            // equality is identity. Example: with codes ["1","2"] the game list is at index 1, so
            // the pager moves there. If "2" was never given, indexOf returns -1 and nothing
            // changes.
            AuditGameListFragment f = findChildFragment(AuditGameListFragment.class);
            if (childFragments != null) {
                int index = childFragments.indexOf(f);
                if (index != -1) viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    protected boolean hasCustomToolbar() {
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Results go to every child that is a BaseFragment, whether or not its tab is showing. The
        // base class implementation is not called.
        if (childFragments != null) {
            for (Fragment fragment : childFragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
