/*
 * Binds an ad row in the recommend list, showing an image and text from its TrueWordsBean and
 * handling two buttons. The close button remembers the bound item and sends a close request with
 * this holder as listener. On success the holder removes that item from RecommendTrueWordsCache
 * and from the adapter at the holder's current position. The answer button opens
 * AnswerQuestionActivity with the question's fields. findViews fills the view fields and sets the
 * click listeners that onClick relies on.
 */
package com.cyvaza.truewords.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.contract.RecommendCloseListener;
import com.cyvaza.truewords.activity.answer.AnswerQuestionActivity;
import com.cyvaza.truewords.adapter.TrueWordsRecommendAdapter;
import com.cyvaza.truewords.cache.RecommendTrueWordsCache;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.fragment.TrueWordsRecommendFragment;
import com.cyvaza.truewords.presenter.request.CloseRecommendRequest;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

/**
 * 作用描述：为你推荐列表的广告页
 */

public class TrueWordsAdvertViewholder extends MageViewHolderForFragment<TrueWordsRecommendFragment, TrueWordsBean> implements View.OnClickListener, RecommendCloseListener {

    public static final int LAYOUT_ID = R.layout.jy_truewords_item_recommend_advert;

    private ImageView recommendBg;

    private ImageView recommendCloseImg;

    private TextView recommentText;

    private TextView recommendBtnAnswer;

    private TrueWordsRecommendAdapter adapter ;

    /**
     * The item this row showed when its close request was sent.
     */
    private TrueWordsBean closingData;

    /**
     * Fragment构造器
     */
    public TrueWordsAdvertViewholder(@NonNull Fragment _fragment, @NonNull View _itemView,TrueWordsRecommendAdapter _adapter) {
        super(_fragment, _itemView);
        this.adapter = _adapter;
    }

    @Override
    public void OnCloseRecommendFail(String msg) {
        // On failure the row stays in place and closingData keeps the item; only the message from
        // the request is shown as a toast.
        ToastUtils.show(msg,false);
    }

    @Override
    public void OnCloseRecommendSuccess(String msg) {
        // 通知当前这一条真心话，从列表中剔除！
        int position = getAdapterPosition();
        // The removal is skipped when the holder has no valid adapter position (getAdapterPosition
        // returns -1, NO_POSITION) or when it has been rebound to another item since the close was
        // sent, so a late reply cannot remove the wrong row.
        if (position < 0 || closingData == null || getData() != closingData) {
            return;
        }
        // Cleared before the removal, so a repeated success reply for the same click finds null
        // and does nothing.
        closingData = null;
        RecommendTrueWordsCache.getInstance().removeAt(position);
        // The cache entry is removed before the adapter is notified, so the data already matches
        // when the removal is announced. Both calls use the same adapter position.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void findViews() {
        recommendBg = (ImageView) findViewById(R.id.img_recommend_bg);
        recommendCloseImg = (ImageView) findViewById(R.id.img_close);
        recommentText = (TextView) findViewById(R.id.tv_recommend_content);
        recommendBtnAnswer = (TextView) findViewById(R.id.btn_go_answer);
        recommendCloseImg.setOnClickListener(this);
        recommendBtnAnswer.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(recommendBg, getData().getImageUrl());
        recommentText.setText(getData().getContent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            // 点击关闭按钮，清除该条内容
            StatUtils.onEvent(getFragment(), R.string.jy_truewords_statistics_recommend_advert_close_click);
            // Remembered before sending, so the success callback can check that this row still
            // shows the item that was closed.
            closingData = getData();
            CloseRecommendRequest closeRecommendRequest = new CloseRecommendRequest(this);
            closeRecommendRequest.send(getFragment());
        }

        if (v.getId() == R.id.btn_go_answer) {
            // 跳转去回答该问题
            StatUtils.onEvent(getFragment(), R.string.jy_truewords_statistics_recommend_advert_answer_click);
            // getData() is read at click time, so the answer screen gets the question uid, avatar,
            // nickname, id and content of the item currently bound to this row.
            new JumpBuilder(AnswerQuestionActivity.class)
                    .putObject("q_uid",getData().getQuestionUid())
                    .putObject("q_avatar",getData().getQuestionAvatar())
                    .putObject("q_nickname",getData().getQuestionNickname())
                    .putObject("qid",getData().getQuestionId())
                    .putObject("q_content",getData().getContent())
                    .go(getFragment());
        }
    }
}
