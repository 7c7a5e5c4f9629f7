/*
 * Hosts the mine page: the activity sets a full-screen layout and places one MineNewFragment,
 * tagged "mineFragment", in fragment_container. showFragment reuses a fragment already registered
 * under that tag, so a fragment restored by the manager after re-creation is shown rather than a
 * second one added. The state hooks only delegate to the template.
 */
package com.cyvaza.lib.mine.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.fragment.MineNewFragment;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class MineActivity extends JYFActivityTemplate {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(-1);
        setFullScreen();
        setContentView(R.layout.lib_mine_activity_mine);
        showFragment(MineNewFragment.class,"mineFragment");
    }

    private void showFragment(Class<? extends Fragment> fragmentClazz, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag lookup decides between adding a new fragment and showing the one the manager
        // already holds.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            try {
                // newInstance needs a public no-arg constructor; if it throws, the exception is
                // printed and the still-empty transaction is committed, so no fragment appears.
                fragment = fragmentClazz.newInstance();
                transaction.add(R.id.fragment_container,fragment,tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
    }
}
