/*
 * Runs the conversation list tab. initView builds a ConversationPresenter, finds the prompt and
 * advert views, loads the billboard ad and creates the GifImageView that gift animations use.
 * handleArguments subscribes to the ad-update action through registerActions and registers a local
 * receiver for gift-interact broadcasts; each gift protocol received starts GiftAnimationHelper on
 * promptContainer, and the "removeGifImg" event takes the gif view out again. The presenter is
 * resumed in onResume and released in releaseResources, and the gift receiver registered in
 * handleArguments is unregistered in onDestroy.
 */
package com.cyvaza.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.layout.RatioRelativeLayout;

import syvelio.mage.log.Logger;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.conversation.presenters.ConversationPresenter;
import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.gift.GiftAnimationHelper;
import com.cyvaza.framework.sockets.protocols.GiftInteractProtocol;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类的用途：会话列表页
 */
public class ConversationFragment extends TabBaseFragment {

    private ConversationPresenter presenter;


    //礼物动画容器
    private LinearLayout promptContainer;

    //礼物gif控件
    private GifImageView gifImage;

    //礼物动画广播接收器
    private GiftInteractReceiver giftReceiver;


    @Override
    protected int provideLayoutId() {
        return R.layout.conversation_fragment_conversation;
    }

    @Override
    protected void initView() {

        // The presenter gets a fresh Intent with no action and no extras, so nothing is passed to
        // it through the Intent from here.
        Intent intent = new Intent();
        presenter = new ConversationPresenter(this, closeClickListener, intent);

        presenter.initialize();

        promptContainer = (LinearLayout) findView(R.id.desktop_prompt_conversation);
        promptLayout = (RatioRelativeLayout) findView(R.id.desktop_prompt_layout);
        billBoard = (BillBoardLayout) findView(R.id.desktop_prompt_conversation_content);
        closeButton = (ImageView) findView(R.id.desktop_prompt_close);
        // handleBroadcast reloads the same slot id when the ad-update action arrives, so the two
        // strings must stay identical.
        billBoard.loadFragmentAd(this, "100003_3");

        billBoard.setAdvertShowStatusListener(new AdvertStatusListener(this));
        // One GifImageView instance is kept for every gift animation; it is the view that
        // removeGifImg takes out of promptContainer.
        gifImage = new GifImageView(getContext());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void releaseResources() {
        presenter.release();
    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in handleArguments; without it the local receiver would stay
        // registered after the fragment is destroyed and keep a reference to it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onTabChanged(boolean isSelected, int position) {
        Logger.debug("xhw", "onPageSelected " + position);
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        registerActions(new String[]{"com.cyvaza.re.action.ad.update"});

        //注册礼物互动广播接收器
        giftReceiver = new GiftInteractReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.re.action.gift.interact");
        // LocalBroadcastManager delivers only broadcasts sent within this app process, so gift
        // events must be sent through it to reach this receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(giftReceiver, intentFilter);
    }

    private class GiftInteractReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cyvaza.re.action.gift.interact".equals(intent.getAction())) {
                Logger.info("Coder", "礼物互动-收到礼物");
                // A broadcast without a "protocol" extra, or one whose extra deserializes to null,
                // is ignored and no animation is shown.
                if (intent.hasExtra("protocol")) {
                    GiftInteractProtocol protocol = (GiftInteractProtocol) intent.getSerializableExtra("protocol");
                    if (protocol != null) {
                        Logger.info("Coder", "sid：" + protocol.sessionId);
                        GiftAnimationHelper helper = new GiftAnimationHelper();
                        helper.showGiftAnimation(ConversationFragment.this, protocol.sessionId, promptContainer, gifImage);
                    }
                }
            }

        }
    }

    @Override
    public void handleBroadcast(String action, Intent intent) {
        super.handleBroadcast(action, intent);
        // The check uses intent.getAction() rather than the action parameter.
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            Logger.info("Coder", "ACTION_AD_UPDATE_找人");
            billBoard.loadFragmentAd(this, "100003_3");
        }
    }

    public void updateConversation(Conversation conversation) {
        presenter.updateConversation(conversation);
    }

    // 隐藏礼物动画
    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String p) {
        Logger.info("Coder", "serchFragment---removeGifImg");
        // If gifImage is not a child of promptContainer, removeView leaves the container
        // unchanged.
        promptContainer.removeView(gifImage);
    }

    RatioRelativeLayout promptLayout;

    ImageView closeButton;
    /**
     * 广告banner
     */

    private BillBoardLayout billBoard;

}
