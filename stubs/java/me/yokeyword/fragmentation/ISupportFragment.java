// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation): the interface every page fragment implements.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * Only four of the library interface's many methods are declared here.
 */
public interface ISupportFragment {
    /** Result code a started fragment reports when it sets none. */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    /** Called once when the fragment first becomes visible (again after its view is recreated). */
    void onLazyInitView(Bundle savedInstanceState);

    /** Sets the result the starter receives when this fragment pops. */
    void setFragmentResult(int resultCode, Bundle bundle);

    /** Receives the result of a fragment started with startForResult. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Return true to consume the back press. */
    boolean onBackPressedSupport();
}
