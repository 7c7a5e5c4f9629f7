/*
 * Copies a fixed set of string extras from the launching Intent into arguments for
 * SearchResultV2Fragment and puts that fragment in the container. A fragment already in the
 * container is reused instead of adding another. Back presses go only to the fragment's pull
 * controller, since super.onBackPressed is never called.
 */
package com.cyvaza.libs.search.v2.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.fragment.SearchResultV2Fragment;

/**
 * 根据Intent传入的参数展示搜索结果
 */

public class SearchResultV2Activity extends JYFActivityTemplate {

    private SearchResultV2Fragment resultFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        applyTranslucentStatusBar();
        setStatusBarColor(-1);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_search_v2_search_result_activity);

        //将Bundle解析出来后传递给fragment
        Bundle bundle = buildArguments();

        // Looks for a fragment already in the container so a second one is not added on top of it.
        resultFragment = (SearchResultV2Fragment) getSupportFragmentManager().findFragmentById(R.id.lib_search_main_container);
        if (resultFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            resultFragment = new SearchResultV2Fragment();
            resultFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.lib_search_main_container, resultFragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Each extra is copied under the same key; an extra missing from the Intent is stored as null.
     * showBack is always true.
     */
    public Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", true);
        bundle.putString("type", getIntent().getStringExtra("type"));
        bundle.putString("tagId", getIntent().getStringExtra("tagId"));
        bundle.putString("tagName", getIntent().getStringExtra("tagName"));
        bundle.putString("condition", getIntent().getStringExtra("condition"));
        bundle.putString("keys", getIntent().getStringExtra("keys"));
        bundle.putString("searchType", getIntent().getStringExtra("searchType"));
        bundle.putString("pageType", getIntent().getStringExtra("pageType"));
        bundle.putString("uid", getIntent().getStringExtra("uid"));
        bundle.putString("nickname", getIntent().getStringExtra("nickname"));
        bundle.putString("eventId", getIntent().getStringExtra("eventId"));
        bundle.putString("brandId", getIntent().getStringExtra("brandId"));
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
