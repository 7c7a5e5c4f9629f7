/*
 * Extends DateMainListFragment as a tracked page with the fixed page id live_1001 and no extended
 * data. In onCreate it registers a visibility listener that logs and turns visible and invisible
 * into onPageShown and onPageHidden. Those calls are passed on to the fragment found under
 * FRAGMENT_TAG in this fragment's child fragment manager.
 */
package com.cyvaza.libs.home.fragment;

import android.os.Bundle;
import android.util.Log;

import syvelio.app.base.template.visibility.VisibilityListener;

import com.cyvaza.common.live.sdk.jy.ui.list.fragment.DateMainListFragment;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：     约会直播列表，封装约会直播列表页面DateMainListFragment
 */

public class JYLiveListFragment extends DateMainListFragment implements PageSpmSource {


    @NotNull
    @Override
    public String getPageId() {
        return "live_1001";
    }

    @Nullable
    @Override
    public String getExtended() {
        return null;
    }

    /**
     * A child added under any other tag receives no shown or hidden calls.
     */
    public static final String FRAGMENT_TAG = "JYLiveListFragment";

    public static JYLiveListFragment newInstance(){
        return new JYLiveListFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVisibilityListener(new VisibilityListener() {
            @Override
            public void onVisible() {
                Log.i("XXX","JYLiveListFragment visible");
                onPageShown();
            }

            @Override
            public void onInvisible() {
                Log.i("XXX","JYLiveListFragment invisible");
                onPageHidden();
            }
        });
    }

    @Override
    public void onPageHidden() {
        // The found fragment is cast directly, so a fragment of another type under this tag throws
        // ClassCastException. With none registered, nothing happens; onPageShown behaves the same
        // way.
        DateMainListFragment fragment = (DateMainListFragment) this.getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.onPageHidden();
        }
    }

    @Override
    public void onPageShown() {
        DateMainListFragment fragment = (DateMainListFragment) this.getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.onPageShown();
        }
    }
}
