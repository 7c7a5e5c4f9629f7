/*
 * Renders one text answer in the question detail list through a TextItemPresenter, in the same way
 * as the audio holder. Avatar, nickname and row taps open TrueWordsDetailActivity for the bound
 * answer's zxhId and log different stat events. A like tap runs TextAnswererLikeAction. findViews
 * creates the presenter that loadData and every callback use, so it must run before them.
 */
package com.cyvaza.truewords.activity.question.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumpBuilder;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.question.MyQuestionsDetailsListActivity;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.callback.AnswererExposeListener;
import com.cyvaza.truewords.callback.AnswererExposureListener;
import com.cyvaza.truewords.presenter.TextItemPresenter;
import com.cyvaza.utils.StatUtils;

public class QuestionDetailsTextViewHolder extends MageViewHolderForActivity<MyQuestionsDetailsListActivity, TrueWordsBean> implements AnswererExposureListener, AnswererExposeListener {


    public static final int LAYOUT_ID = TextItemPresenter.LAYOUT_ID;
    TextItemPresenter textItemPresenter;

    public QuestionDetailsTextViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void OnAnswererBeExposedSuccess(TrueWordsBean data) {
        // Refreshes user info, title color and voice data from getData(), the bean bound now, not
        // from the data argument.
        textItemPresenter.setUserInfo(getData().getAvatar(), getData().getUid());
        textItemPresenter.setTitleColor(getActivity().getResources().getColor(R.color.title_black));
        textItemPresenter.setVoiceData(getActivity(), getData().getVoiceUrl(), getData().getUid());
    }

    @Override
    public void findViews() {
        textItemPresenter = new TextItemPresenter(getItemView(), this);
    }

    @Override
    public void loadData() {
        // On every bind, the operate and time areas get their visibility before bindData runs.
        // After that, content and user info are set from the bean in explicit calls.
        textItemPresenter.setOperateVisibility(8);
        textItemPresenter.setTimeVisibility(8);
        textItemPresenter.bindData(getActivity(), getData());
        textItemPresenter.setContent(getData().getContent());
        textItemPresenter.setUserInfo(getData().getAvatar(), getData().getUid());
    }

    @Override
    public void onAvatarClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_avatar_click);
        ActivityJumpBuilder.create(TrueWordsDetailActivity.class).putExtra("zxhId", getData().getZxhId()).start(getActivity());
    }

    @Override
    public void onItemViewClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_item_click);
        // Uses getData(), the bound bean, rather than the trueWordsBean argument for the zxhId
        // extra.
        ActivityJumpBuilder.create(TrueWordsDetailActivity.class).putExtra("zxhId", getData().getZxhId()).start(getActivity());
    }

    @Override
    public void onLikeAreaClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_like_click);
        // The mode argument is chosen from the bean's current liked flag, and this holder and the
        // bound bean go to the action with it.
        new TextAnswererLikeAction(this, getData(), getData().isLiked() ? 2 : 1).execute(getActivity());
    }

    @Override
    public void onNicknameClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_name_click);
        ActivityJumpBuilder.create(TrueWordsDetailActivity.class).putExtra("zxhId", getData().getZxhId()).start(getActivity());
    }

    @Override
    public void onVoiceAreaClicked(TrueWordsBean trueWordsBean) {
    }
}
