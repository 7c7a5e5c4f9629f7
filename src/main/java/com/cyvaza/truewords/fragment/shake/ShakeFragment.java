/*
 * Drives the shake tab. ShakeSensorHelper listens for shakes only between onResume and onPause,
 * and each shake asks ShakeRequester for a question. QuestionLoader, ShakeRequester and
 * DialogHelper each get this fragment as their host and call back through the ShakeHost,
 * ShakeEventListener and ShakeLoadingListener methods. Received questions sit in the
 * ShakeQuestionCache singleton. The badge on the message entry reflects how many questions are
 * left, and that count is also stored in ExpressLayoutConfig. An event-bus message decides whether
 * to refresh only the badge or also open the next question dialog.
 */
package com.cyvaza.truewords.fragment.shake;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.shake.ShakeSensorHelper;
import syvelio.framework.shake.ShakeSensorListener;
import syvelio.mage.log.Logger;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.fragment.TrueWordsTabBaseFragment;
import com.cyvaza.truewords.fragment.shake.listener.ShakeEventListener;
import com.cyvaza.truewords.fragment.shake.listener.ShakeHost;
import com.cyvaza.truewords.fragment.shake.listener.ShakeLoadingListener;
import com.cyvaza.truewords.fragment.shake.cache.ShakeQuestionCache;
import com.cyvaza.truewords.fragment.shake.controller.DialogHelper;
import com.cyvaza.truewords.fragment.shake.controller.QuestionLoader;
import com.cyvaza.truewords.fragment.shake.controller.ShakeRequester;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.Subscriber;

import q.rorbin.badgeview.QBadgeView;

/**
 * 摇一摇 Fragment
 */

public class ShakeFragment extends TrueWordsTabBaseFragment implements ShakeSensorListener, ShakeHost, ShakeEventListener, ShakeLoadingListener {

    // 摇一摇的帮助类
    private ShakeSensorHelper shakeHelper;

    // 请求摇摇控制类
    private ShakeRequester shakeRequester;

    // 加载真心话数据类
    private QuestionLoader questionLoader;

    // 显示问题dialog
    DialogHelper dialogHelper;

    // 消息列表文字
    private TextView shakeMsgView;

    // 消息数量徽标
    private QBadgeView badgeView;


    @Override
    protected int getLayoutResId() {
        return R.layout.jy_truewords_fragment_shake;
    }

    /**
     * All helpers are built before loadShakeQuestion runs, so they exist when its callbacks
     * arrive. shakeHelper is only assigned here, and onResume, onPause and releaseShakeHelper all
     * use it.
     */
    @Override
    protected void initData() {

        shakeHelper = new ShakeSensorHelper((MageActivity) getActivity());
        shakeRequester = new ShakeRequester(this);
        questionLoader = new QuestionLoader(this);
        dialogHelper = new DialogHelper(this);

        // 消息列表入口
        shakeMsgView = (TextView) findView(R.id.tv_shake_msg);
        // 初始化 badgeview
        badgeView = new QBadgeView(getContext());

        badgeView.bindTarget(shakeMsgView)
                .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)  //位置
                .setExactMode(false)
                .setBadgeTextSize(10.0F, true)
                .setGravityOffset(0.0F, 0.0F, true)
                .setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.badge_text_color))
                .setBadgeTextColor(getActivity().getResources().getColor(R.color.badge_color))
                .hide(false);

        // 消息列表入口暂时不可见
        shakeMsgView.setVisibility(View.GONE);
        shakeMsgView.setOnClickListener(new ShakeMsgClickListener(this));
        // This runs after the entry has been set GONE. A stored count above 0 makes the entry
        // visible again, while 0 leaves it hidden.
        updateBadgeCount(ExpressLayoutConfig.getBadgeCount());

        loadShakeQuestion();

    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 加载更多问题
     */
    public void loadShakeQuestion() {
        // Rebuilds the loader if it is null, so this method also works before initData has created
        // one.
        if (questionLoader == null) {
            questionLoader = new QuestionLoader(this);
        }
        questionLoader.loadQuestion(this);
    }

    @Override
    public void releaseShakeHelper() {
        shakeHelper.release();
    }

    @Override
    public MageActivity getMageActivity() {
        return (MageActivity) getActivity();
    }

    public void updateBadgeCount(int count) {
        // A count of zero or less clears the badge number but leaves the entry's visibility as it
        // was. A positive count also shows the entry; for example, 3 shows the entry with badge 3.
        if (count <= 0) {
            badgeView.setBadgeNumber(0);
        } else {
            if (shakeMsgView.getVisibility() != View.VISIBLE) {
                shakeMsgView.setVisibility(View.VISIBLE);
            }
            badgeView.setBadgeNumber(count);
        }
    }

    @Override
    public void refreshBadge() {
        // The stored and shown badge is the total cache count, not the unshown count. When the
        // cache is empty, only the stored value is reset and the on-screen badge keeps its number.
        if (ShakeQuestionCache.getInstance().getCount() > 0) {
            ExpressLayoutConfig.setBadgeCount(ShakeQuestionCache.getInstance().getCount());
            updateBadgeCount(ShakeQuestionCache.getInstance().getCount());
            shakeMsgView.setVisibility(View.VISIBLE);
        } else {
            ExpressLayoutConfig.setBadgeCount(0);
        }
    }


    /**
     * 加载下一个题目
     */
    @Override
    public void loadNextQuestion() {
        // When the cache has nothing more, the user gets a toast and the badge and entry are
        // cleared instead of loading another question.
        if (!ShakeQuestionCache.getInstance().hasMore()) {
            ToastUtils.show(R.string.no_more_text, false);
            ExpressLayoutConfig.setBadgeCount(0);
            updateBadgeCount(0);
            shakeMsgView.setVisibility(View.GONE);
            return;
        }
        questionLoader.loadQuestion(this);
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    // ---------------------------------------------------------------------------------------------
    /****  摇一摇功能代码 *****/
    // ---------------------------------------------------------------------------------------------

    // 暂停时停止摇一摇监听
    @Override
    public void onPause() {
        super.onPause();
        shakeHelper.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the stop call in onPause, so shakes are only heard while the fragment is
        // resumed.
        shakeHelper.start(this);
    }

    @Override
    public void onShake() {
        shakeRequester.requestShake();
    }

    // ---------------------------------------------------------------------------------------------
    /**** 是否需要刷新提问数据 *****/
    // ---------------------------------------------------------------------------------------------
    @Subscriber(tag = "ShakeFragment.show.next.questiondata")
    public void showNextDialogData(boolean isShowNext) {
        Logger.log("LLL","isShowNext = " + isShowNext);
        // There are three outcomes. An empty cache clears the badge. If unshown questions remain
        // (for example count 5 and shown 2), the entry is shown with badge 3 and the dialog opens
        // when isShowNext is true. If every question has been shown, the badge is cleared and the
        // entry hidden.
        if(ShakeQuestionCache.getInstance().getCount() <= 0){
            ExpressLayoutConfig.setBadgeCount(0);
            updateBadgeCount(0);
        }else{
            // 还有未展示的question
            if(ShakeQuestionCache.getInstance().getShownCount() < ShakeQuestionCache.getInstance().getCount()){
                shakeMsgView.setVisibility(View.VISIBLE);
                updateBadgeCount(ShakeQuestionCache.getInstance().getCount()-ShakeQuestionCache.getInstance().getShownCount());
                if(isShowNext){
                    dialogHelper.showDialog();
                }

            }else{
                ExpressLayoutConfig.setBadgeCount(0);
                updateBadgeCount(0);
                shakeMsgView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public JY_Fragment getFragment() {
        return this;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser,int position) {

    }
}
