/*
 * Base for pages whose logic lives in an MvpPresenter set by the subclass. Each lifecycle callback
 * runs the superclass step first and then tells the presenter, and every such call is skipped
 * while presenter is null.
 */
package com.cyvaza.framework.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.framework.presenters.mvp.MvpPresenter;

public abstract class MVP_Activity extends JY_Activity  {

    protected MvpPresenter presenter;

    /**
     * With a null parent, the layout's root gets no layout params from its XML layout_ attributes.
     */
    protected View inflateView(int layout){
        return  LayoutInflater.from(this).inflate(layout,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            //通知P层，View被销毁
            presenter.onViewDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null)
            //通知P层，Activity失去焦点
            presenter.onViewPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            //通知P层，Activity获取到焦点
            presenter.onViewResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null)
            presenter.onViewActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null)
            //通知P层，Activity不可见
            presenter.onViewStop();
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the back press first. The default back action runs only when
        // handleBackPressed returns false or there is no presenter.
        if (presenter != null) {
            if (!presenter.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
