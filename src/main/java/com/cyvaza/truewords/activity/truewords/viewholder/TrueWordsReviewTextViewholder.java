/*
 * Row holder for one comment: findViews wraps the item view in a TrueWordsCommentItemPresenter
 * once, and loadData binds the current comment and its adapter position through it on every
 * rebind. Both TrueWordsDetailAdapter and TrueWordsTotalReviewsAdapter create it.
 */
package com.cyvaza.truewords.activity.truewords.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity;
import com.cyvaza.truewords.bean.TrueWordsCommentBean;
import com.cyvaza.truewords.presenter.TrueWordsCommentItemPresenter;

/**
 * Description : 一般的文字评论列表
 */
public class TrueWordsReviewTextViewholder extends MageViewHolderForActivity<TrueWordsDetailActivity, TrueWordsCommentBean> {

    public static final int LAYOUT_ID = R.layout.jy_truewords_item_comment;

    private TrueWordsCommentItemPresenter itemPresenter;

    public TrueWordsReviewTextViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        // Made once per holder and reused across rebinds, since RecyclerView recycles the view.
        itemPresenter = new TrueWordsCommentItemPresenter(getItemView());
    }

    @Override
    public void loadData() {
        // The position includes any header, so the first comment gets 1 in TrueWordsDetailAdapter
        // but 0 in TrueWordsTotalReviewsAdapter.
        itemPresenter.bind(getActivity(), getData(), getAdapterPosition());
    }
}
