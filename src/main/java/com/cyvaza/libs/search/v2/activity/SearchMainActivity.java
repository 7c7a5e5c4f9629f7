/*
 * Hosts SearchResultMainV2Fragment in the container, passing only showBack = true, and reuses a
 * fragment already in the container instead of adding another. Back presses go to the fragment's
 * pull controller, and super.onBackPressed is never called, so the screen closes only if the
 * controller closes it.
 */
package com.cyvaza.libs.search.v2.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;

/**
 * 新版搜索结果页的主页
 */
public class SearchMainActivity extends JYFActivityTemplate {

    private SearchResultMainV2Fragment resultFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        applyTranslucentStatusBar();
        setStatusBarColor(-1);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_search_v2_main_activity);

        //将Bundle解析出来后传递给fragment
        Bundle bundle = buildArguments();

        // The fragment is added in code unless a restored one already sits in the container.
        resultFragment = (SearchResultMainV2Fragment) getSupportFragmentManager().findFragmentById(R.id.lib_search_main_container);
        if (resultFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            resultFragment = new SearchResultMainV2Fragment();
            resultFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.lib_search_main_container, resultFragment);
            fragmentTransaction.commit();
        }
    }

    public Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", true);
        return bundle;
    }


    @Override
    public void onBackPressed() {
        // If either the fragment or its controller is null, the back press is consumed and nothing
        // happens.
        if (resultFragment != null) {
            if (resultFragment.getPullController() != null) {
                resultFragment.getPullController().handleBackPressed(resultFragment);
            }
        }
    }
}
