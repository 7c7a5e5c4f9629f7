/*
 * Binds one VoteDynamicBean to a row: a sentence built from the nickname and the vote's content,
 * plus the avatar, which Glide loads with a RoundCornerTransform and the same placeholder for
 * loading and error. Tapping the row records a stat event and launches VoteDetailActicvity with a
 * detail title and the vote id. The bean bound in loadData is kept in a field so that onClick can
 * read it.
 */
package com.cyvaza.vote.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.VoteDetailActicvity;
import com.cyvaza.vote.beans.VoteDynamicBean;
import com.cyvaza.vote.transform.RoundCornerTransform;

public class VoteDynamicViewHolder extends MageViewHolderForActivity<Activity, VoteDynamicBean> implements View.OnClickListener {
    //界面和布局的id
    public static final int LAYOUT_ID = R.layout.jy_vote_dynamic_holder;
    private LinearLayout mVoteDynamicItem;
    private TextView mVotedToMe, mLookMore;
    private ImageView mUserPhoto;
    /**
     * Set in loadData and read by onClick, so a click before the first bind would find it null.
     */
    private VoteDynamicBean mVoteDynamicBean;

    public VoteDynamicViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        mVoteDynamicItem = (LinearLayout) findViewById(R.id.vote_dynamic_item);
        mVotedToMe = (TextView) findViewById(R.id.vote_dynamic_item_voted);
        mLookMore = (TextView) findViewById(R.id.vote_dynamic_item_lookmore);
        mUserPhoto = (ImageView) findViewById(R.id.vote_dynamic_item_img);
        // The whole item row, not a child view, receives clicks; loadData sets the same listener
        // again.
        mVoteDynamicItem.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        mVoteDynamicBean = getData();
        // CRLF pairs go first, then lone LF, so the quoted content stays on one line: "a\r\nb\nc"
        // becomes "abc", while a lone CR is kept.
        String content = mVoteDynamicBean.voteContent.replace("\r\n", "").replace("\n", "").replace("\n\r", "");
        // The nickname is joined with plain string concatenation, so a null nickname prints as
        // "null".
        mVotedToMe.setText("用户" + mVoteDynamicBean.nickname + "对你发起的投票 \" " + content + " \" 进行了投票");
        mVoteDynamicItem.setOnClickListener(this);

        Glide.with(getActivity())
                .load(mVoteDynamicBean.avatar)
                .apply(RequestOptions.bitmapTransform(new RoundCornerTransform(getActivity(), 4)))
                .placeholder(R.drawable.placeholder_1_1)
                .error(R.drawable.placeholder_1_1)
                .into(mUserPhoto);
    }

    @Override
    public void onClick(View v) {
        StatUtils.trackEvent(getActivity(), R.string.page_vote_dynamic_item_click);
        // The detail screen gets the title and an Integer made by Integer.valueOf from the bean's
        // voteId as extras.
        ActivityLauncher.create(VoteDetailActicvity.class)
                .putExtra("detail_title", "投票详情")
                .putExtra("vote_id", Integer.valueOf(mVoteDynamicBean.voteId))
                .launch(getActivity());
    }
}
