// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation): a Fragment with start/pop/result and lazy-init helpers.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Plain, animation-free version of Fragmentation's page fragment.
 * <ul>
 * <li>{@link #start} adds the new page to this page's container, hides what was shown there, and
 * puts the change on the back stack. A page with no known container (for example a ViewPager
 * page) starts through its parent SupportFragment.</li>
 * <li>Transactions are committed (allowing state loss) and then executed at once when the
 * FragmentManager is not already busy; otherwise they run on the next main-looper turn.</li>
 * <li>{@link #onLazyInitView} runs once per view, at the first onResume while visible (or when it
 * later becomes visible through onHiddenChanged / setUserVisibleHint).</li>
 * <li>A page started with {@link #startForResult} delivers its result to the starter when it is
 * popped (in its onDestroy). The default result is RESULT_CANCELED with a null Bundle.</li>
 * </ul>
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    static final String ARG_CONTAINER = "fragmentation_arg_container";

    protected SupportActivity _mActivity;

    private Bundle savedState;
    private boolean lazyInitDone;

    // Result plumbing: set on the started fragment by startForResult.
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) dispatchLazyInit();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) dispatchLazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SupportFragment target = resultTarget;
        resultTarget = null;
        if (target != null && isRemoving() && target.isAdded() && !target.isRemoving()) {
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    @SuppressWarnings("deprecation")
    private void dispatchLazyInit() {
        if (lazyInitDone || isHidden() || !getUserVisibleHint()) return;
        lazyInitDone = true;
        onLazyInitView(savedState);
    }

    /** Called once when the page first becomes visible; override to build the page. */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Starts a page over this one (same container, on the back stack). */
    public void start(ISupportFragment toFragment) {
        int container = getArguments() != null ? getArguments().getInt(ARG_CONTAINER, 0) : 0;
        if (container == 0) {
            Fragment parent = getParentFragment();
            if (parent instanceof SupportFragment) {
                ((SupportFragment) parent).start(toFragment);
                return;
            }
            container = getId();
        }
        if (container == 0 && _mActivity instanceof SupportActivity) {
            ((SupportActivity) _mActivity).start(toFragment);
            return;
        }
        startInto(getParentFragmentManager(), container, toFragment);
    }

    /** Starts a page whose {@link #setFragmentResult} result comes back to {@link #onFragmentResult}. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (toFragment instanceof SupportFragment) {
            SupportFragment to = (SupportFragment) toFragment;
            to.resultTarget = this;
            to.requestCode = requestCode;
        }
        start(toFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Pops the top entry of this page's FragmentManager back stack. When that stack is empty and
     * this page belongs to the activity, the activity finishes.
     */
    public void pop() {
        if (!isAdded()) return;
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            executeNow(fm);
        } else if (getParentFragment() == null && _mActivity != null) {
            _mActivity.finish();
        }
    }

    /** Return true to consume the back press; the default lets the activity pop or finish. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Loads a child page as the only content of containerId (inside this fragment's view). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootInto(getChildFragmentManager(), containerId, toFragment);
    }

    /** The child fragment of exactly this class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        if (!isAdded()) return null;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == fragmentClass) return (T) f;
        }
        return null;
    }

    protected void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    protected void hideSoftInput() {
        if (_mActivity == null) return;
        View focus = _mActivity.getCurrentFocus();
        if (focus == null) focus = getView();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // ---- shared transaction helpers (also used by SupportActivity) ----

    static void rememberContainer(Fragment f, int containerId) {
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        args.putInt(ARG_CONTAINER, containerId);
    }

    /** Adds toFragment to containerId on top of what is shown there, on the back stack. */
    static void startInto(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        rememberContainer(to, containerId);
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != null && f != to && f.getId() == containerId && f.isAdded() && !f.isHidden()) {
                ft.hide(f);
            }
        }
        ft.add(containerId, to, tag).addToBackStack(tag);
        ft.commitAllowingStateLoss();
        executeNow(fm);
    }

    /** Clears fm's back stack and makes toFragment the only page in containerId. */
    static void loadRootInto(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        rememberContainer(to, containerId);
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fm.beginTransaction()
                .replace(containerId, to, to.getClass().getName())
                .commitAllowingStateLoss();
        executeNow(fm);
    }

    /** Runs pending transactions now unless fm is already executing (then the main looper will). */
    static void executeNow(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // Already executing transactions: the commit runs on the next main-looper turn.
        }
    }
}
