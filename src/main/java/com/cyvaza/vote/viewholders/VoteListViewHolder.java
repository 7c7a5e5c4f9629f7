/*
 * Binds one vote entry in a list. loadData fills in the author, title, content, publish time and
 * participant count. It then shows either a result histogram, when voteStatus is 1 and options
 * exist, or a row of options the user can still pick. Tapping an option in that row locks the row
 * and submits the choice through VoteSubmitter, with this holder as the callback. The result
 * callbacks patch the bean captured at tap time and pass it, with its position, to the
 * ItemUpdateListener given to setNotify. Other taps open the author's page or the vote detail
 * screen.
 */
package com.cyvaza.vote.viewholders;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.VoteDetailActicvity;
import com.cyvaza.vote.VoteHomepageActivity;
import com.cyvaza.vote.VotePersonalActivity;
import com.cyvaza.vote.callbacks.VoteDataCallback;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.beans.VoteOptionsBean;
import com.cyvaza.vote.presenters.VoteSubmitter;
import com.cyvaza.vote.views.HistogramView;
import com.cyvaza.vote.views.VoteTxtItemLayout;

import java.util.List;

public class VoteListViewHolder extends MageViewHolderForActivity<Activity, VoteCommenBean> implements View.OnClickListener, VoteDataCallback {

    public static int LAYOUT_ID = R.layout.jy_vote_adapter_votehome_holder;
    private TextView mChoiceCount;

    private ImageView mVoteHotImg, mUserPhoto;
    private TextView mUserName;
    private TextView mVoteTitle, mVoteTime;
    private TextView mMarkContent;
    private TextView mVoteContent;
    public static final int JUMP_TO_VOTEDETAIL = 102;
    public static final int JUMP_TO_PERSONAL_ACTIVITY = 103;
    private LinearLayout mHistogramLayout;
    private LinearLayout mUnvoteLayout;
    private VoteTxtItemLayout mHistogramViewContent, mHistogramViewunvote;
    private HistogramView mHistogramView;
    private LinearLayout mChoiceGroup;
    private TextView mMarkTitle;
    private Handler mHandler = new Handler();
    private LinearLayout mVoteItemLayout;
    private RelativeLayout mUserInfoLayout;
    private RelativeLayout mTitleInfoLayout;
    private RelativeLayout mContentInfoLayout;
    private TextView mTvRelationship;
    /**
     * Bean from the latest non-null loadData; onClick reads the vote id, uid, nickname and
     * anonymity from it.
     */
    private VoteCommenBean mVoteCommenBean;
    /**
     * Set only by setNotify; each result callback calls it, so it must be set before a submission
     * answers.
     */
    private ItemUpdateListener notify;
    private List<VoteOptionsBean> mVoteOptinsBeen;
    private int mNotifyPositon;
    /**
     * Captured in onClick together with mSubmitPosition, so a later loadData, which replaces
     * mVoteCommenBean, does not change which bean and position the callbacks report.
     */
    private VoteCommenBean mSubmitBean;
    private int mSubmitPosition;
    private LinearLayout mVoteChoiceLayout;

    public VoteListViewHolder(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }

    /**
     * Looks up the views once. Only the item layout and the avatar get this holder as click
     * listener here; option items get it later, in loadData.
     */
    @Override
    public void findViews() {


        mVoteItemLayout = (LinearLayout) findViewById(R.id.vote_item_layout);

        mUserInfoLayout = (RelativeLayout) findViewById(R.id.vote_item_user_info);
        mUserPhoto = (ImageView) findViewById(R.id.vote_item_user_photo);
        mUserName = (TextView) findViewById(R.id.vote_item_content_name);
        mVoteTime = (TextView) findViewById(R.id.vote_item_pub_time);
        mVoteHotImg = (ImageView) findViewById(R.id.vote_item_hot_img);


        mTitleInfoLayout = (RelativeLayout) findViewById(R.id.vote_item_title_info);
        mMarkTitle = (TextView) findViewById(R.id.vote_item_content_marktitle);
        mVoteTitle = (TextView) findViewById(R.id.vote_item_content_title);
        mTvRelationship = (TextView) findViewById(R.id.vote_item_content_relationship);


        mContentInfoLayout = (RelativeLayout) findViewById(R.id.vote_item_content_info);
        mMarkContent = (TextView) findViewById(R.id.vote_item_content_marktext);
        mVoteContent = (TextView) findViewById(R.id.vote_item_content_text);


        mHistogramLayout = (LinearLayout) findViewById(R.id.vote_histogramLayout);
        mHistogramView = (HistogramView) findViewById(R.id.vote_histogramView);
        mHistogramViewContent = (VoteTxtItemLayout) findViewById(R.id.vote_home_histogramView_content);


        mUnvoteLayout = (LinearLayout) findViewById(R.id.vote_VoteTxtItemLayout_unvote_layout);
        mHistogramViewunvote = (VoteTxtItemLayout) findViewById(R.id.vote_VoteTxtItemLayout_unvote);


        mChoiceCount = (TextView) findViewById(R.id.vote_item_choice_count);

        // These two views carry no VoteOptionsBean tag, so their taps reach the view-id checks in
        // the else branch of onClick.
        mVoteItemLayout.setOnClickListener(this);
        mUserPhoto.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        // On null data the method returns early and the views keep whatever the previous binding
        // showed.
        VoteCommenBean voteCommenBean = getData();
        if (null == voteCommenBean) {
            return;
        }
        this.mVoteCommenBean = voteCommenBean;
        mVoteOptinsBeen = mVoteCommenBean.options;


        mVoteTitle.setText(mVoteCommenBean.title);
        mVoteContent.setText(mVoteCommenBean.content);
        mVoteTime.setText(mVoteCommenBean.publishTime);

        // Strictly more than 100 counts as hot: 101 shows the hot icon and a red count, while 100
        // gets plain text and no icon.
        if (mVoteCommenBean.participantCount > 100) {
            mVoteHotImg.setVisibility(View.VISIBLE);

            mChoiceCount.setText(Html.fromHtml("<font color='red'>" + mVoteCommenBean.participantCount + "</font>" + getString(R.string.jy_vote_particapted)));
        } else {
            mChoiceCount.setText(mVoteCommenBean.participantCount + getString(R.string.jy_vote_particapted));
            mVoteHotImg.setVisibility(View.GONE);

        }

        // Any other status, or a null option list, falls to the pickable row, which then stays
        // empty because its loop checks for null.
        if (mVoteCommenBean.voteStatus == 1 && null != mVoteOptinsBeen) {
            mHistogramLayout.setVisibility(View.VISIBLE);
            mUnvoteLayout.setVisibility(View.GONE);

            mHistogramView.setList(mVoteOptinsBeen);
            mHistogramViewContent.setVisibility(View.VISIBLE);

            // The holder is reused across items, so old option views are cleared first; without
            // this they would pile up on each bind.
            mHistogramViewContent.removeAllViews();

            for (int index = 0; index < mVoteOptinsBeen.size(); index++) {
                VoteOptionsBean bean = mVoteOptinsBeen.get(index);
                mHistogramViewContent.addSelectedItem();
                // Options with zero votes are bound plainly and the others highlighted; both kinds
                // get this holder as listener but no tag, so their taps take the voteStatus check
                // at the end of onClick.
                if (bean.voteCount == 0) {
                    mHistogramViewContent.bindLastItem(bean.name, bean.picture, this);
                } else {
                    mHistogramViewContent.highlightLastItemWithListener(bean.name, bean.picture, this);
                }
            }

        } else {

            mHistogramViewContent.setVisibility(View.GONE);

            mHistogramLayout.setVisibility(View.GONE);
            mUnvoteLayout.setVisibility(View.VISIBLE);
            mHistogramViewunvote.removeAllViews();
            for (int index = 0; null != mVoteOptinsBeen && index < mVoteOptinsBeen.size(); index++) {
                VoteOptionsBean bean = mVoteOptinsBeen.get(index);
                mHistogramViewunvote.addUnselectedItem();
                // The tag marks the child as a pickable option for onClick; reading child index
                // equal to option index assumes addUnselectedItem appends one child per call.
                mHistogramViewunvote.getChildAt(index).setTag(bean);
                mHistogramViewunvote.bindLastItem(bean.name, bean.picture, this);
            }

        }

        mUserName.setText(mVoteCommenBean.nickname);

        // Runs after the nickname is set because it overrides the name colour and loads the
        // avatar.
        anonymityOperation();


    }

    /**
     * 匿名操作
     */
    private void anonymityOperation() {
        if ("1".equals(mVoteCommenBean.anonymous)) {
            mUserName.setTextColor(getColor(R.color.vote_text_bg_orange));
            mTvRelationship.setVisibility(View.GONE);
            Glide.with(getActivity()).
                    load(mVoteCommenBean.avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image).into(mUserPhoto);

        } else {
            mUserName.setTextColor(getColor(R.color.vote_bg_dark_black));
            if (mVoteCommenBean.followStatus == 1) {
                mTvRelationship.setVisibility(View.VISIBLE);
                mTvRelationship.setText(getString(R.string.jy_vote_has_attention));
            } else {
                mTvRelationship.setVisibility(View.GONE);
            }

            Glide.with(getActivity()).load(mVoteCommenBean.avatarUrl)
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(mUserPhoto);
        }
    }

    /**
     * A VoteOptionsBean tag identifies a tap in the pickable row; every other view goes through
     * the anonymity and view-id checks.
     */
    @Override
    public void onClick(View view) {

        Object tag = view.getTag();
        if (null != tag && tag instanceof VoteOptionsBean) {
            StatUtils.onEvent(getActivity(), R.string.page_vote_list_item_notvote_choice_click);
            VoteOptionsBean voteBean = (VoteOptionsBean) tag;
            // For example, name "C" gives 3, so the child at index 2 gets the selected background
            // and the row is disabled. A name outside A–D gives 0, no index matches, and 0 is
            // still submitted.
            int choice = checkChoiceType(voteBean.name);
            for (int index = 0; index < mVoteOptinsBeen.size(); index++) {
                if (index == choice - 1) {
                    mHistogramViewunvote.getChildAt(index).setBackgroundResource(R.drawable.jy_vote_choice_selected);
                    mHistogramViewunvote.disableChildren();//避免重复投票
                }
            }

            mSubmitBean = mVoteCommenBean;
            mSubmitPosition = mNotifyPositon;
            // The outcome arrives in onGetDateSucess, onGetDateFail or onNetWorkError on this
            // holder.
            new VoteSubmitter(this).submit(getActivity(), mVoteCommenBean.voteId, checkChoiceType(voteBean.name));

        } else {
            // Here anonymity is parsed as an integer, so a non-numeric value makes parseInt throw.
            // Anonymous entries answer every non-option tap with a toast.
            if (Integer.parseInt(mVoteCommenBean.anonymous) == 1) {
                ToastUtils.show(getString(R.string.jy_vote_isanonymity_cannot_look), false);
            } else {
                if (view.getId() == R.id.vote_item_user_photo) {
                    StatUtils.onEvent(getActivity(), R.string.page_vote_list_item_user_photo_click);
                    Logger.log("zzz VOTE_OTHER_UID", mVoteCommenBean.uid);
                    // The target depends on the hosting activity: the homepage opens the personal
                    // page for a result, the personal page opens the profile, and any other host
                    // does nothing.
                    if (getActivity() instanceof VoteHomepageActivity) {
                        ActivityLauncher.from(VotePersonalActivity.class).put("other_name", mVoteCommenBean.nickname).put("other_uid", mVoteCommenBean.uid).startForResult(getActivity(), 1112);
                    } else if (getActivity() instanceof VotePersonalActivity) {
                        ProfileNavigator.openProfile(getActivity(), mVoteCommenBean.uid, "cyvaza");
                    }

                } else if (view.getId() == R.id.vote_item_layout) {
                    StatUtils.onEvent(getActivity(), R.string.page_vote_list_item_click);
                    ActivityLauncher.from(VoteDetailActicvity.class).put("vote_id", mVoteCommenBean.voteId).put("detail_title", "投票详情").start(getActivity());
                } else {
                    // What remains are the result-histogram items, which open the detail only
                    // while voteStatus is 1.
                    if (mVoteCommenBean.voteStatus == 1) {
                        StatUtils.onEvent(getActivity(), R.string.page_vote_list_item_hasvoted_choice_click);
                        ActivityLauncher.from(VoteDetailActicvity.class).put("vote_id", mVoteCommenBean.voteId).put("detail_title", "投票详情").start(getActivity());
                    }
                }

            }
        }

    }

    /**
     * Maps an option letter to its 1-based number ("A" gives 1 … "D" gives 4). Any other string,
     * including null, gives 0, because equals is called on the literal.
     */
    public int checkChoiceType(String i) {

        int num = 0;
        if ("A".equals(i)) {
            num = 1;
        } else if ("B".equals(i)) {
            num = 2;
        } else if ("C".equals(i)) {
            num = 3;
        } else if ("D".equals(i)) {
            num = 4;
        }
        return num;

    }


    /**
     * Reports failure with the captured bean left unchanged.
     */
    @Override
    public void onNetWorkError(String error) {
        ToastUtils.show(error, false);
        notify.update(mSubmitBean, mSubmitPosition, false);
    }

    /**
     * Stores the returned options and sets voteStatus to 1 before notifying, so the listener gets
     * a bean that a later loadData draws as a histogram.
     */
    @Override
    public void onGetDateSucess(List<VoteOptionsBean> jsonArray) {


        mSubmitBean.options = jsonArray;
        mSubmitBean.voteStatus = 1;
        notify.update(mSubmitBean, mSubmitPosition, true);
    }

    @Override
    public void onGetDateFail(String error) {
        ToastUtils.show(error, false);
        notify.update(mSubmitBean, mSubmitPosition, false);

    }


    /**
     * Left empty, as is needDismissLoading, so no loading indicator is shown during submission.
     */
    @Override
    public void needShowLoading() {

    }

    @Override
    public void needDismissLoading() {

    }


    /**
     * Receives the bean, the position given to setNotify and whether submission succeeded.
     */
    public interface ItemUpdateListener {
        void update(VoteCommenBean bean, int position, boolean isSuccess);
    }

    /**
     * The position is copied into mSubmitPosition at tap time, so calling this again later does
     * not affect a submission already in progress.
     */
    public void setNotify(ItemUpdateListener listener, int position) {
        this.notify = listener;
        this.mNotifyPositon = position;
    }
}
