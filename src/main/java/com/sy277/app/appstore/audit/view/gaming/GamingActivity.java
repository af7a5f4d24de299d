/*
 * Hosts the gaming screen: on creation it inflates activity_gaming and loads a new GamingFragment
 * as the root fragment inside gamingContainer.
 */
package com.sy277.app.appstore.audit.view.gaming;

import android.os.Bundle;

import com.sy277.app.R;

import me.yokeyword.fragmentation.SupportActivity;

public final class GamingActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaming);
        loadRootFragment(R.id.gamingContainer, new GamingFragment(), true, true);
    }
}
