// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation): an AppCompatActivity that hosts SupportFragment pages.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Plain, animation-free version of Fragmentation's host activity. Root pages are not put on the
 * back stack; a back press first lets the top page consume it, then pops the back stack, and
 * finishes the activity when the stack is empty.
 */
public class SupportActivity extends AppCompatActivity {

    private int rootContainerId;

    /** Makes toFragment the only page in containerId (clears the back stack). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /** Same as {@link #loadRootFragment(int, ISupportFragment)}; both flags are ignored. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment,
                                 boolean addToBackStack, boolean allowAnimation) {
        rootContainerId = containerId;
        SupportFragment.loadRootInto(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Starts a page over the current one in the root container, on the back stack. */
    public void start(ISupportFragment toFragment) {
        // This always uses the activity's FragmentManager and the last root container, whereas
        // Fragmentation starts the page in the top page's container.
        SupportFragment.startInto(getSupportFragmentManager(), rootContainerId, toFragment);
    }

    /** Pops the top back-stack entry, if any. */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            SupportFragment.executeNow(fm);
        }
    }

    /** The last added, visible ISupportFragment of the activity's FragmentManager, or null. */
    public ISupportFragment getTopFragment() {
        return topOf(getSupportFragmentManager());
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        ISupportFragment top = getTopFragment();
        if (top != null && dispatchBack((Fragment) top)) return;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            SupportFragment.executeNow(fm);
        } else {
            // This is a plain finish, whereas Fragmentation finishes through
            // ActivityCompat.finishAfterTransition.
            finish();
        }
    }

    /** Child pages first, then the child back stack, then the page itself. */
    private static boolean dispatchBack(Fragment fragment) {
        if (!fragment.isAdded()) return false;
        FragmentManager childFm = fragment.getChildFragmentManager();
        ISupportFragment childTop = topOf(childFm);
        if (childTop != null && dispatchBack((Fragment) childTop)) return true;
        if (childFm.getBackStackEntryCount() > 0) {
            childFm.popBackStack();
            SupportFragment.executeNow(childFm);
            return true;
        }
        return ((ISupportFragment) fragment).onBackPressedSupport();
    }

    static ISupportFragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }
}
