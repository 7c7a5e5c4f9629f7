/*
 * Base class for the gift panel's tabs. A constructor stores the host and the dialog, inflates the
 * subclass layout and then calls initView, so subclasses find their views in initView before their
 * own constructor bodies run. onShow and onHide are empty hooks for subclasses.
 */
package com.cyvaza.lib.giftmall.layer.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

public abstract class BaseGiftLayer {
    protected Activity activity;
    protected Fragment fragment;
    protected View rootView;
    protected AppCompatDialog dialog;

    public BaseGiftLayer(Activity activity,AppCompatDialog dialog){
        this.activity =activity;
        this.dialog =dialog;
        inflateView();
        initView();
    }

    public BaseGiftLayer(Fragment fragment,AppCompatDialog dialog){
        this.fragment =fragment;
        this.dialog =dialog;
        inflateView();
        initView();
    }

    public View getRootView() {
        return rootView;
    }

    public abstract String getTitle();

    public void onShow(){}

    public void onHide(){}

    public abstract int getLayoutId();

    public abstract void initView();

    public void inflateView(){
        if(activity!=null){
            // Inflated with no parent, so the root's layout_ attributes are not applied. If both
            // hosts are null, rootView stays null and findViewById throws NullPointerException.
            rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        }else if(fragment!=null){
            rootView = LayoutInflater.from(fragment.getActivity()).inflate(getLayoutId(), null);
        }
    }

    public View findViewById(int id){
        return rootView.findViewById(id);
    }
}
