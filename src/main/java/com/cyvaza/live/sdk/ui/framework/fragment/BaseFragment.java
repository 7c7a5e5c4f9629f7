/*
 * Base fragment that inflates the subclass's layout into rootView and then lets the subclass wire
 * its views, which findView looks up by id.
 */
package com.cyvaza.live.sdk.ui.framework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import syvelio.framework.fragment.MageFragment;

public abstract class BaseFragment extends MageFragment {

    public View rootView;

    public <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout attributes are not applied;
        // rootView is set before initViews so findView works inside it.
        rootView = inflater.inflate(getLayoutId(), null);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
