/*
 * Binds a text item in any of the three true-words list fragments and leaves the view work to a
 * TextItemPresenter, which is created in findViews with this holder as its click listener.
 * loadData fills the content, subtitle and nickname, and shows the self label instead of the
 * nickname when the item's uid matches the logged-in user. Avatar and nickname taps go through a
 * lazily built TrueWordsExposePresenter, whose success callback reveals the nickname and plays the
 * expose effect. Taps on the item body open the detail screen with a list type chosen by fragment
 * class, and like taps send a like or unlike request.
 */
package com.cyvaza.truewords.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.contract.AnswererExposeListener;
import com.cyvaza.truewords.contract.AnswererExposureListener;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.statistics.StatisticsHelper;
import com.cyvaza.truewords.fragment.TrueWordsAnonymousFragment;
import com.cyvaza.truewords.fragment.TrueWordsListFragment;
import com.cyvaza.truewords.fragment.TrueWordsNewestFragment;
import com.cyvaza.truewords.fragment.TrueWordsRecommendFragment;
import com.cyvaza.truewords.presenter.TextItemPresenter;
import com.cyvaza.truewords.presenter.TrueWordsExposePresenter;
import com.cyvaza.truewords.presenter.request.GetTrueWordsListPresenter;
import com.cyvaza.utils.StatUtils;

/**
 * 作用描述：文字真心话
 */

public class TrueWordsTextViewholder  extends MageViewHolderForFragment<TrueWordsListFragment, TrueWordsBean> implements
        AnswererExposureListener, AnswererExposeListener {

    /**
     * 真心话文字中子条目
     */
    TextItemPresenter textItemPresenter;

    /**
     * 戳穿相关请求
     */
    private TrueWordsExposePresenter exposeTrueWordsPresenter;

    /**
     * Fragment构造器
     */
    public TrueWordsTextViewholder(@NonNull Fragment _fragment, @NonNull View _itemView) {
        super(_fragment, _itemView);
    }

    /**
     * Nickname and avatar come from getData() rather than from obj, so the holder shows whatever
     * item the row is bound to when the reply arrives.
     */
    @Override
    public void OnAnswererBeExposedSuccess(TrueWordsBean obj) {
        // 文字区域设置上答案
        textItemPresenter.setNickname(getData().getNickname(), getData().getNameType());
        // The color is read through the fragment's activity, so the fragment must still be
        // attached when this callback runs, as getActivity() is null otherwise.
        textItemPresenter.setNicknameColor(getFragment().getActivity().getResources().getColor(R.color.title_black));

        // 展示戳穿效果
        textItemPresenter.showExposeEffect(getFragment(), getData().getAvatar(), getData().getNameType());
    }

    @Override
    public void findViews() {
        textItemPresenter = new TextItemPresenter(getItemView(), this);
        // The extra area is hidden once, when the views are created; loadData never turns it back
        // on.
        textItemPresenter.setExtraAreaVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        textItemPresenter.setItemVisibility(View.VISIBLE);
        textItemPresenter.setContent(getData().getContent());
        textItemPresenter.bindData(getFragment(), getData());
        textItemPresenter.setSubtitle(getData().getSubtitle());
        // UserCache.getUid() is turned into a string for the comparison; the item's uid must not
        // be null, or equals throws.
        if (getData().getUid().equals(UserCache.getUid() + "")) {
            textItemPresenter.setNickname(getString(R.string.jy_home_tab_self), getData().getNameType());
        } else {
            textItemPresenter.setNickname(getData().getNickname(), getData().getNameType());
        }
    }

    @Override
    public void onAvatarClicked(TrueWordsBean obj) {
        StatUtils.onEvent(getFragment(),
                StatisticsHelper.getEventId(getFragment(), R.string.jy_truewords_statistics_item_avatar_click));
        // 条目头像，点击后触发戳穿逻辑
        if (exposeTrueWordsPresenter == null) {
            // Created on the first avatar or nickname tap and then reused, so both handlers share
            // one presenter.
            exposeTrueWordsPresenter = new TrueWordsExposePresenter(getFragment(), this);
        }
        // The same page id literal is passed whichever list fragment holds the row.
        exposeTrueWordsPresenter.expose(obj, "208001");
    }

    @Override
    public void onItemViewClicked(TrueWordsBean obj) {
        // The fragment's class picks listtype: recommend, newest and anonymous send TYPE_RECOMMEND
        // 1, TYPE_NEWEST 2 and TYPE_ANONYMOUS 3; any other TrueWordsListFragment subclass opens
        // nothing. position is the adapter position at tap time.
        StatUtils.onEvent(getFragment(), StatisticsHelper.getEventId(getFragment(), R.string.jy_truewords_statistics_item_click));
        // 条目正体，点击跳转去详情
        if(getFragment() instanceof TrueWordsRecommendFragment){
            // 为你推荐
            new JumpBuilder(TrueWordsDetailActivity.class)
                    .putObject("position",Integer.valueOf(getAdapterPosition()))
                    .putObject("listtype",Integer.valueOf(GetTrueWordsListPresenter.TYPE_RECOMMEND))
                    .putObject("zxhId",getData().getZxhId())
                    .go(getFragment());
        } else if(getFragment() instanceof TrueWordsNewestFragment ){
            // 最新发布
            new JumpBuilder(TrueWordsDetailActivity.class)
                    .putObject("position",Integer.valueOf(getAdapterPosition()))
                    .putObject("listtype",Integer.valueOf(GetTrueWordsListPresenter.TYPE_NEWEST))
                    .putObject("zxhId",getData().getZxhId())
                    .go(getFragment());
        } else if(getFragment() instanceof TrueWordsAnonymousFragment ){
            // 匿名
            new JumpBuilder(TrueWordsDetailActivity.class)
                    .putObject("position",Integer.valueOf(getAdapterPosition()))
                    .putObject("listtype",Integer.valueOf(GetTrueWordsListPresenter.TYPE_ANONYMOUS))
                    .putObject("zxhId",getData().getZxhId())
                    .go(getFragment());
        }
    }

    @Override
    public void onLikeAreaClicked(TrueWordsBean obj) {
        StatUtils.onEvent(getFragment(),
                StatisticsHelper.getEventId(getFragment(), R.string.jy_truewords_statistics_item_like_click));
        // 条目点赞区域，点击后触发点赞逻辑（2：取消点赞，1：点赞）
        TextLikeRequest textLikeRequest = new TextLikeRequest(this, getData(),
                getData().isLiked() ? 2 : 1);
        // The action follows the current state: isLiked() true sends 2, false sends 1, and the
        // request is sent bound to the fragment that holds the row.
        textLikeRequest.send(getFragment());
    }

    @Override
    public void onNicknameClicked(TrueWordsBean obj) {
        StatUtils.onEvent(getFragment(),
                StatisticsHelper.getEventId(getFragment(), R.string.jy_truewords_statistics_item_nickname_click));
        // 条目昵称，点击后触发戳穿逻辑
        if (exposeTrueWordsPresenter == null) {
            exposeTrueWordsPresenter = new TrueWordsExposePresenter(getFragment(), this);
        }
        // Same expose path as an avatar tap, reusing the presenter built by whichever tap came
        // first.
        exposeTrueWordsPresenter.expose(obj, "208001");
    }

    /**
     * Text rows have no voice area, so this callback does nothing.
     */
    @Override
    public void onVoiceAreaClicked(TrueWordsBean obj) {}
}
