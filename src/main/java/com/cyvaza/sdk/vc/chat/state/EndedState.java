/*
 * Final state after a call or a missed date. start shows a result view, creating it on first use
 * and keeping it on the presenter. onStop hides the full-screen container and the top bar. A back
 * press runs onStop at once and finishes the activity 200 ms later on the main thread. The result
 * view is released in onDetach, and this state never shows an exit dialog.
 */
package com.cyvaza.sdk.vc.chat.state;

import android.view.View;

import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.chat.state.base.PresenterState;
import com.cyvaza.sdk.vc.chat.view.ResultView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <pre>
 * 描述：
 * 状态：通话结束
 */
public class EndedState extends PresenterState {

    public EndedState(VideoChatPresenter presenter) {
        super(presenter);
    }

    @Override
    public void start() {

        // The result view is created once and stored in presenter.sessionHelper, so entering
        // EndedState again reuses the same view.
        if (presenter.sessionHelper == null) {
            presenter.sessionHelper = new ResultView(presenter);
        }
        presenter.sessionHelper.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 隐藏全屏容器
        presenter.fullScreenContainer.setVisibility(View.GONE);
        presenter.topBarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        onStop();
        // The subscription is not kept, so finish still runs 200 ms later even if the state
        // changes in the meantime.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long along) {
                        presenter.getActivity().finish();
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on start having already set presenter.sessionHelper.
        presenter.sessionHelper.release();
    }

    @Override
    public String getStatusText() {
        return "通话结束";
    }

    /**
     * Left empty so that nothing that calls showExitDialog in this state opens a dialog.
     */
    @Override
    public void showExitDialog() {
        // 在结束状态后面，不出现弹窗
    }
}
