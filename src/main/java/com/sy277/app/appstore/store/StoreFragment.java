/*
 * Builds a tabbed pager whose pages and titles both come from the module code array in its
 * arguments. Each known code, "1" to "9", gives one page and one title, in array order. initView
 * reads the array, styles the tab strip, adds account and customer service icons to the title bar,
 * sets up the pager and asks the view model to load data. createFragments and getTabTitles walk
 * the array separately and both skip unknown codes, which keeps titles and pages aligned. The
 * built page list is kept so fragment results can be forwarded to every page.
 */
package com.sy277.app.appstore.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.bytedance.bdtracker.CertificationManager;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;
import com.sy277.app.base.BaseViewPagerFragment;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.kefu.KefuHelper;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.server.AuditServerPagerFragment;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionMainFragment;
import com.sy277.app.core.view.activity.ActivityAnnouncementFragment;
import com.sy277.app.core.view.user.UserInfoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class StoreFragment extends BaseViewPagerFragment<StoreViewModel> {
    /**
     * Holds no state. Its newInstance packs the code array into the fragment's arguments.
     */
    public static final Companion companion = new Companion(null);
    private HashMap viewCache;
    /**
     * Code array read from the arguments in initView. getTabTitles and createFragments throw
     * UninitializedPropertyAccessException while it is null.
     */
    public String[] indexModules;
    /**
     * Set to the runtime simple class name in the instance initializer.
     */
    private final String tag;
    /**
     * Pages from the latest createFragments call, in code order. It starts as an empty list, so
     * onFragmentResult has a list before any pages exist.
     */
    private List<Fragment> fragments;

    @Override
    public Void getStateEventKey() {
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final StoreFragment newInstance(String[] index_module) {
            Intrinsics.checkParameterIsNotNull(index_module, "index_module");
            StoreFragment fragment = new StoreFragment();
            Bundle bundle = new Bundle();
            // Stored under the key initView reads back. The check above throws for a null array.
            bundle.putStringArray("index_module", index_module);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    {
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        this.tag = simpleName;
        this.fragments = new ArrayList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before super.initView and the setup calls below, so indexModules
        // is in place whenever titles or pages are built. With no arguments the field stays unset.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }
            String[] stringArray = arguments.getStringArray("index_module");
            // An argument bundle without the array throws here instead of leaving the field unset.
            if (stringArray == null) {
                Intrinsics.throwNpe();
            }
            this.indexModules = stringArray;
        }
        super.initView(savedInstanceState);
        setToolbarVisibility(8);
        showSuccess();
        initIndicator();
        initToolbarIcons();
        initViewPager();
        loadData();
    }

    private final void loadData() {
        // Skipped when no view model is attached.
        if (this.mViewModel != null) {
            this.mViewModel.loadData();
        }
    }

    private final void initIndicator() {
        // Sizes are in dp and multiplied by density to get pixels. At density 2.0 the indicator is
        // 6 px high and 40 px wide, selected tabs use 40 px text and the others 36 px.
        if (this.tabLayout != null) {
            int normalColor = ContextCompat.getColor(this._mActivity, R.color.color_999999);
            int color_main = ContextCompat.getColor(this._mActivity, R.color.color_main);
            this.tabLayout.indicatorStyle = 3;
            this.tabLayout.textColor = normalColor;
            this.tabLayout.selectedTextColor = color_main;
            this.tabLayout.indicatorColor = color_main;
            this.tabLayout.underlineColor = normalColor;
            this.tabLayout.indicatorHeight = (int) (3 * this.density);
            this.tabLayout.indicatorWidth = (int) (20 * this.density);
            this.tabLayout.selectedTextSize = 20 * this.density;
            this.tabLayout.textSize = 18 * this.density;
            this.tabLayout.indicatorCornerRadius = 2 * this.density;
            this.tabLayout.indicatorMargin = (int) (5 * this.density);
            this.tabLayout.setPadding(0, (int) (5 * this.density), 0, 0);
            this.tabLayout.applyStyle();
        }
    }

    private final void initToolbarIcons() {
        // Without a title container neither icon is added.
        if (this.titleContainer != null) {
            ImageView accountView = new ImageView(this._mActivity);
            accountView.setImageResource(R.mipmap.ic_audit_account);
            // Both icons wrap their content with a 12 dp margin on every side. This one sits
            // vertically centred at the left, and the service icon (gravity 21) sits vertically
            // centred at the right.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-2, -2);
            int margin1 = (int) (12 * this.density);
            params1.setMargins(margin1, margin1, margin1, margin1);
            params1.gravity = 16;
            accountView.setLayoutParams(params1);
            accountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CertificationManager instance = CertificationManager.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(instance, "UserInfoModel.getInstance()");
                    // Login state picks the target: a logged-in user gets UserInfoFragment inside
                    // FragmentHolderActivity, anyone else goes to AuditLoginActivity.
                    if (instance.isLoggedIn()) {
                        FragmentHolderActivity.startFragmentInActivity(StoreFragment.this._mActivity, new UserInfoFragment());
                    } else {
                        StoreFragment.this.startActivity(new Intent(StoreFragment.this._mActivity, AuditLoginActivity.class));
                    }
                }
            });
            this.titleContainer.addView(accountView);
            ImageView kefuView = new ImageView(this._mActivity);
            kefuView.setImageResource(R.mipmap.ic_audit_kefu);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
            int margin2 = (int) (12 * this.density);
            params2.setMargins(margin2, margin2, margin2, margin2);
            params2.gravity = 21;
            kefuView.setLayoutParams(params2);
            kefuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    KefuHelper kefuHelper = KefuHelper.INSTANCE;
                    Activity _mActivity = StoreFragment.this._mActivity;
                    Intrinsics.checkExpressionValueIsNotNull(_mActivity, "_mActivity");
                    kefuHelper.open(_mActivity, false);
                }
            });
            this.titleContainer.addView(kefuView);
        }
    }

    /**
     * One title per known module code, in the same order. Slots start as "" for an unknown code,
     * and blank slots are dropped at the end. Example: {"x","1","5"} gives [home title, "BT"].
     */
    @Override
    protected String[] getTabTitles() {
        String[] modules = this.indexModules;
        if (modules == null) {
            // The Kotlin intrinsic throws UninitializedPropertyAccessException here, so titles are
            // built only from a set array.
            Intrinsics.throwUninitializedPropertyAccessException("index_module");
        }
        String[] titles;
        if (modules == null) {
            titles = new String[0];
        } else {
            modules = this.indexModules;
            if (modules == null) {
                Intrinsics.throwUninitializedPropertyAccessException("index_module");
            }
            // Every slot starts blank, so a code that matches no branch below leaves "" for the
            // removal step.
            int length = modules.length;
            titles = new String[length];
            for (int i = 0; i < length; i++) {
                titles[i] = "";
            }
            modules = this.indexModules;
            if (modules == null) {
                Intrinsics.throwUninitializedPropertyAccessException("index_module");
            }
            if (modules == null) {
                Intrinsics.throwNpe();
            }
            length = modules.length;
            for (int i = 0; i < length; i++) {
                String[] currentModules = this.indexModules;
                if (currentModules == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("index_module");
                }
                if (currentModules == null) {
                    Intrinsics.throwNpe();
                }
                // areEqual is used, so a null entry matches no branch and its slot stays blank.
                String module = currentModules[i];
                if (Intrinsics.areEqual("1", module)) {
                    titles[i] = getAppString(R.string.shouye);
                    Intrinsics.checkExpressionValueIsNotNull(titles[i], "getS(R.string.shouye)");
                } else if (Intrinsics.areEqual("2", module)) {
                    titles[i] = getAppString(R.string.youxiquan);
                    Intrinsics.checkExpressionValueIsNotNull(titles[i], "getS(R.string.youxiquan)");
                } else if (Intrinsics.areEqual("3", module)) {
                    titles[i] = getAppString(R.string.jiaoyi);
                    Intrinsics.checkExpressionValueIsNotNull(titles[i], "getS(R.string.jiaoyi)");
                } else if (Intrinsics.areEqual("4", module)) {
                    titles[i] = getAppString(R.string.xinfu);
                    Intrinsics.checkExpressionValueIsNotNull(titles[i], "getS(R.string.xinfu)");
                } else if (Intrinsics.areEqual("5", module)) {
                    // Codes 5 and 7 use fixed text; the other known codes use localised strings
                    // from resources.
                    titles[i] = "BT";
                } else if (Intrinsics.areEqual("6", module)) {
                    titles[i] = getAppString(R.string.zhekou);
                    Intrinsics.checkExpressionValueIsNotNull(titles[i], "getS(R.string.zhekou)");
                } else if (Intrinsics.areEqual("7", module)) {
                    titles[i] = "H5";
                } else if (Intrinsics.areEqual("8", module)) {
                    titles[i] = getAppString(R.string.danji);
                    Intrinsics.checkExpressionValueIsNotNull(titles[i], "getS(R.string.danji)");
                } else if (Intrinsics.areEqual("9", module)) {
                    titles[i] = getAppString(R.string.gonglue);
                    Intrinsics.checkExpressionValueIsNotNull(titles[i], "getS(R.string.gonglue)");
                }
            }
        }
        // An unknown code adds no page, so its blank title is dropped to keep each title beside
        // its page.
        List<String> known = new ArrayList<>(Arrays.asList(titles));
        // Only exact "" entries are removed. A repeated code keeps each of its titles, matching
        // the repeated pages createFragments adds.
        known.removeAll(Collections.singleton(""));
        titles = known.toArray(new String[0]);
        return titles;
    }

    @Override
    protected List<Fragment> createFragments() {
        // A fresh list is built on each call, so pages from an earlier build are replaced rather
        // than kept alongside the new ones.
        this.fragments = new ArrayList();
        String[] modules = this.indexModules;
        if (modules == null) {
            Intrinsics.throwUninitializedPropertyAccessException("index_module");
        }
        if (modules != null) {
            modules = this.indexModules;
            if (modules == null) {
                Intrinsics.throwUninitializedPropertyAccessException("index_module");
            }
            if (modules == null) {
                Intrinsics.throwNpe();
            }
            int length = modules.length;
            // Example: {"1","9","3"} yields the home, announcement and transaction pages in that
            // order, and a repeated code adds a separate new page each time.
            for (int i = 0; i < length; i++) {
                modules = this.indexModules;
                if (modules == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("index_module");
                }
                if (modules == null) {
                    Intrinsics.throwNpe();
                }
                // A null entry throws NullPointerException here, because a switch on a String
                // dereferences it.
                switch (modules[i]) {
                    case "1":
                        this.fragments.add(new StoreHomeFragment());
                        break;
                    case "2":
                        this.fragments.add(new StoreGameListFragment());
                        break;
                    case "3":
                        this.fragments.add(new AuditTransactionMainFragment());
                        break;
                    case "4":
                        this.fragments.add(new AuditServerPagerFragment());
                        break;
                    // Codes 5 to 8 share one page class and pass types 1 to 4 in code order.
                    case "5":
                        this.fragments.add(StoreGameFragment.companion.newInstance(1, false));
                        break;
                    case "6":
                        this.fragments.add(StoreGameFragment.companion.newInstance(2, false));
                        break;
                    case "7":
                        this.fragments.add(StoreGameFragment.companion.newInstance(3, false));
                        break;
                    case "8":
                        this.fragments.add(StoreGameFragment.companion.newInstance(4, false));
                        break;
                    case "9":
                        this.fragments.add(new ActivityAnnouncementFragment());
                        break;
                    // An unknown code adds no page, and getTabTitles drops its blank title.
                    default:
                        break;
                }
            }
        }
        return this.fragments;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Each page that is a BaseFragment gets the same request code, result code and data, in
        // page order; other fragment types are skipped.
        if (this.fragments != null) {
            List<Fragment> list = this.fragments;
            if (list == null) {
                Intrinsics.throwNpe();
            }
            for (Fragment fragment : list) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected boolean isTabScrollable() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        // Nothing happens while the cache has never been created.
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
