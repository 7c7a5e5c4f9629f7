/*
 * Shows LiveRoomFragmentImpl inside fragment_container, creating it once under its tag and reusing
 * it if the fragment manager already holds it.
 */
package com.cyvaza.framework.live;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;

public class LiveSDKActivity extends JY_Activity {

    /**
     * Looks the fragment up by tag first. If it is absent, a new one is built through clazz's
     * no-argument constructor and added; otherwise the existing one is shown. If construction
     * fails, the error is printed and the still-empty transaction is committed.
     */
    private void switchFragment(Class<? extends Fragment> clazz, String fragmentTag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            try {
                Fragment fg = clazz.newInstance();
                transaction.add(R.id.fragment_container, fg, fragmentTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_live_sdk);
        switchFragment(LiveRoomFragmentImpl.class, "LiveRoomListFragment");


    }
}
