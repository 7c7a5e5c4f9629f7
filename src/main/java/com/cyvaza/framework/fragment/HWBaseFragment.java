/*
 * Connects the fragment lifecycle to the hooks a subclass implements, in this order:
 * handleArguments in onCreate, provideLayoutId and initView while JY_Fragment.onCreateView
 * inflates the view, then a delayed InitDataAction on the main thread, and releaseResources in
 * onDestroy. Because onCreateView asks getLayoutResId for the layout first and calls initData
 * afterwards, the EventBus registration comes before initView. The activity field is set once in
 * onCreate and is never refreshed. The EventBus registration made while the view is inflated is
 * undone in onDestroy.
 */
package com.cyvaza.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class HWBaseFragment extends JY_Fragment {

    protected abstract void releaseResources();

    @Override
    protected int getLayoutResId() {
        // onCreateView calls this for every view it inflates, so both the log and the EventBus
        // registration below happen again each time the view is recreated.
        Logger.debugTag("xhw", "onCreateView " + getClass().getName());

        int resId = provideLayoutId();
        EventBus.getDefault().register(this);

        return resId;
    }

    protected abstract int provideLayoutId();

    protected abstract void initView();

    @Override
    protected void initData() {

        // 初始化视图
        initView();

        // Defers work past initView: the single item is emitted on an io thread, held back by the
        // delay, and delivered on the main thread to an InitDataAction that is given this
        // fragment.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .delay(2500, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InitDataAction(this));
    }

    protected abstract void initListeners();

    protected MageActivity activity;

    /**
     * 返回所在的MageActivity
     */
    public MageActivity getMageActivity() {
        // Returns null while the fragment is detached, and throws ClassCastException if the host
        // activity is not a MageActivity.
        return (MageActivity) getActivity();
    }

    /**
     * 显示Toast
     *
     * @param msg 提示文案
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected abstract void handleArguments(Bundle arg);

    protected void finish() {
        // The fragment must be attached, because getActivity returns null otherwise and this call
        // would throw.
        getActivity().finish();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 显示Toast
     */
    public void showToastById(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast fails with ClassCastException if the host is not a MageActivity, and this is
        // the only place the activity field is assigned.
        MageActivity ft_activity = (MageActivity) getActivity();
        Bundle arg = getArguments();

        activity = ft_activity;
        Logger.debugTag("xhw", "onCreate " + getClass().getName() + " isDetached " + isDetached() + " activity " + getActivity());

        // Subclasses get null here when the fragment was created without arguments.
        handleArguments(arg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debugTag("xhw", "onDestroy " + getClass().getName());

        //解绑EventBus
        EventBus.getDefault().unregister(this);

        // 释放资源
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debugTag("xhw", "onDestroyView " + getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debugTag("xhw", "onDetach " + getClass().getName());

    }
}
