/*
 * Hosts the search home screen. On create it sets up the status bar and layout, then places a
 * SearchFragment into the fragment container under a fixed tag. If the launching intent carries
 * openSearchCondition as true, it opens SearchConditionActivity on top straight away. The other
 * lifecycle hooks only defer to the template.
 */
package com.cyvaza.libs.search.v1;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.log.Logger;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.launcher.ActivityJumper2;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.activity.SearchConditionActivity;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;

import org.jetbrains.annotations.NotNull;

public class SearchActivity extends JYFActivityTemplate {

    // 定位权限
    private String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();
        setStatusBarColor(-1);
        setContentView(R.layout.lib_search_activity_main);

        // The tag lets showFragment find an instance the fragment manager already holds and show
        // it, instead of adding a second copy.
        showFragment(SearchFragment.class, "search_main");

        // A missing flag defaults to false, so a plain launch only shows the fragment.
        if (JumpParams.getBoolean("openSearchCondition", getIntent(), false)) {
            ActivityJumper2
                    .create(SearchConditionActivity.class)
                    .jump(this);
        }
    }

    @Override
    public void onPermissionsDenied(String[] permissions) {
        super.onPermissionsDenied(permissions);
    }

    @Override
    public void onAllPermissionsGranted() {
        super.onAllPermissionsGranted();

        Logger.print("全部权限已申请成功!");
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        super.onRestoreData(savedInstanceState);

    }

    @Override
    public void onSaveData(Bundle outState) {
        super.onSaveData(outState);

    }


    // 展示fragment
    private void showFragment(Class<? extends Fragment> targetClass, String tag) {
        // A newly made fragment always gets showBack=true in its arguments; an existing one is
        // reused as it is. If reflection fails, the error is printed and the transaction is still
        // committed, with nothing added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (targetFragment == null) {
            try {
                targetFragment = targetClass.newInstance();

                Bundle bundle = new Bundle();
                bundle.putBoolean("showBack", true);
                targetFragment.setArguments(bundle);

                transaction.add(R.id.fragment_container, targetFragment, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(targetFragment);
        }

        // No commit once the activity is finishing. commitAllowingStateLoss lets the commit run
        // even after state has been saved, but that change is then left out of the saved state.
        if (!isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    @NotNull
    public String getPageId() {
        return "product_1701";
    }
}
