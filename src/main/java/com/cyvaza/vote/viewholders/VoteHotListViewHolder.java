/*
 * Binds one vote entry in a fragment's hot list and lets the user vote on it in place. loadData
 * copies the bound VoteCommenBean into the header views. It then builds either a histogram of
 * results (already voted) or a column of tappable options (not voted), tagging each option view
 * with its VoteOptionsBean. onClick reads that tag, marks the chosen option, disables the column
 * and sends the choice through a VoteSubmitter, with this holder as its VoteDataCallback. The
 * callbacks report the outcome to the VoteItemNotifier stored by setNotify, so setNotify must run
 * before any option is tapped; taps on the photo or item body open the author's page or the detail
 * page instead.
 */
package com.cyvaza.vote.viewholders;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.VoteDetailActicvity;
import com.cyvaza.vote.VotePersonalActivity;
import com.cyvaza.vote.callback.VoteDataCallback;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.beans.VoteOptionsBean;
import com.cyvaza.vote.presenter.VoteSubmitter;
import com.cyvaza.vote.views.HistogramView;
import com.cyvaza.vote.views.VoteTxtItemLayout;

import java.util.List;

public class VoteHotListViewHolder extends MageViewHolderForFragment<Fragment, VoteCommenBean> implements View.OnClickListener, VoteDataCallback {

    /**
     * 指定viewHolder的布局文件
     */
    public static int LAYOUT_ID = R.layout.jy_vote_adapter_votehome_holder;

    private LinearLayout mVoteItemLayout; // 投票列表
    private RelativeLayout mUserInfoLayout; // 用户信息
    private RelativeLayout mTitleInfoLayout; // 内容标题
    private RelativeLayout mContentInfoLayout; // 内容正文

    private LinearLayout mHistogramLayout;     // 柱状图合集布局
    private HistogramView mHistogramView;        // 柱状图
    private VoteTxtItemLayout mHistogramViewContent;  // 投票文本
    private LinearLayout mUnvoteLayout;         // 未投票状态下的合集布局
    private VoteTxtItemLayout mHistogramViewunvote;   // 未投票状态下的选项

    private LinearLayout mVoteChoiceLayout;
    ImageView mUserPhoto; // 用户头像
    private TextView mUserName; // 用户名称
    private TextView mVoteTime; // 投票时间
    private ImageView mVoteHotImg; // 热门图片
    private TextView mMarkTitle; // 标注标题
    private TextView mVoteTitle; // 问题
    private TextView mMarkContent; // 标注内容
    private TextView mVoteContent; // 内容
    private TextView mTvRelationship; // 用户间的关系
    private TextView mChoiceCount; // 投票人数

    /**
     * Adapter position handed in by setNotify; it is copied into mSubmitPosition at the moment a
     * vote is sent.
     */
    private int mNotifyPositon;

    private VoteCommenBean mVoteCommenBean;
    /**
     * Bean and position captured when a vote is sent, so the callbacks report on the item that was
     * voted on even if this holder is rebound to another bean or position before the response
     * arrives.
     */
    private VoteCommenBean mSubmitBean;
    private int mSubmitPosition;
    private List<VoteOptionsBean> mVoteOptinsBeen;
    private VoteItemNotifier notify;        // 更改单个item状态的回调

    public static final int JUMP_TO_VOTEDETAIL = 102; // 跳转到投票详情页
    public static final int JUMP_TO_PERSONAL_ACTIVITY = 103; // 跳转到个人页面

    private LinearLayout mChoiceGroup; // 选择项布局
    private Handler mHandler = new Handler();


    public VoteHotListViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        mVoteItemLayout = findViewById(R.id.vote_item_layout);
        mUserInfoLayout = findViewById(R.id.vote_item_user_info);
        mUserPhoto = findViewById(R.id.vote_item_user_photo);
        mUserName = findViewById(R.id.vote_item_content_name);
        mVoteTime = findViewById(R.id.vote_item_pub_time);
        mVoteHotImg = findViewById(R.id.vote_item_hot_img);

        mTitleInfoLayout = findViewById(R.id.vote_item_title_info);
        mMarkTitle = findViewById(R.id.vote_item_content_marktitle);
        mVoteTitle = findViewById(R.id.vote_item_content_title);
        mTvRelationship = findViewById(R.id.vote_item_content_relationship);

        mContentInfoLayout = findViewById(R.id.vote_item_content_info);
        mMarkContent = findViewById(R.id.vote_item_content_marktext);
        mVoteContent = findViewById(R.id.vote_item_content_text);

        mHistogramLayout = findViewById(R.id.vote_histogramLayout);
        mHistogramView = findViewById(R.id.vote_histogramView);
        mHistogramViewContent = findViewById(R.id.vote_home_histogramView_content);

        mUnvoteLayout = findViewById(R.id.vote_VoteTxtItemLayout_unvote_layout);
        mHistogramViewunvote = findViewById(R.id.vote_VoteTxtItemLayout_unvote);

        mChoiceCount = findViewById(R.id.vote_item_choice_count);
        // The item body and the photo both route to onClick, which tells them apart by view id.
        mVoteItemLayout.setOnClickListener(this);
        mUserPhoto.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // 获得传出来的bean类
        VoteCommenBean temp = getData();
        // A null bean keeps the one from the previous bind, so the first bind needs non-null data
        // because every line below reads mVoteCommenBean directly.
        if (temp != null) {
            mVoteCommenBean = temp;
        }

        mVoteOptinsBeen = mVoteCommenBean.options;

        mVoteTitle.setText(mVoteCommenBean.title);
        mVoteContent.setText(mVoteCommenBean.content);
        mVoteTime.setText(mVoteCommenBean.pubTime);

        // 热门问题人数大于100人，文字变色
        if (mVoteCommenBean.participantCount > 100) {
            mVoteHotImg.setVisibility(View.VISIBLE);
            // Only the number is wrapped in red font markup: 150 participants renders "150" in red
            // followed by the particapted string, while exactly 100 takes the plain branch because
            // the test is strictly greater.
            mChoiceCount.setText(Html.fromHtml("<font color='red'>" + mVoteCommenBean.participantCount + "</font>" + getString(R.string.jy_vote_particapted)));
        } else {
            mChoiceCount.setText(mVoteCommenBean.participantCount + getString(R.string.jy_vote_particapted));
            mVoteHotImg.setVisibility(View.GONE);
        }

        // 是否投票--1为投票，0为未投票
        if (mVoteCommenBean.voted == 1 && mVoteOptinsBeen != null) {

            // Voted state shows results as a histogram; a voted entry with a null options list
            // falls to the unvoted branch instead, which then adds no options.
            mHistogramLayout.setVisibility(View.VISIBLE);
            mUnvoteLayout.setVisibility(View.GONE);

            mHistogramView.setList(mVoteOptinsBeen);
            // 展示内容
            mHistogramViewContent.setVisibility(View.VISIBLE);
            // Cleared first because holders are reused; without it rows from an earlier bind would
            // remain under the new ones.
            mHistogramViewContent.removeAllViews();
            for (int i = 0; i < mVoteOptinsBeen.size(); i++) {

                VoteOptionsBean temp1 = mVoteOptinsBeen.get(i);

                // 添加一个已经选中的条目
                mHistogramViewContent.addSelectedItem();

                // Options with no votes get a plain row and any option with votes is highlighted;
                // neither row is tagged, so taps on them skip the voting path in onClick.
                if (temp1.voteCount == 0) {
                    mHistogramViewContent.bindLastItem(temp1.name, temp1.picture, this);
                } else {
                    mHistogramViewContent.highlightLastItemWithListener(temp1.name, temp1.picture, this);
                }
            }

        } else {

            mHistogramViewContent.setVisibility(View.GONE);
            mHistogramLayout.setVisibility(View.GONE);

            mUnvoteLayout.setVisibility(View.VISIBLE);
            mHistogramViewunvote.removeAllViews();

            // The null check sits in the loop condition, so a null options list leaves the unvoted
            // column empty.
            for (int i = 0; mVoteOptinsBeen != null && i < mVoteOptinsBeen.size(); i++) {

                // getChildAt(i) below relies on removeAllViews followed by exactly one
                // addUnselectedItem per pass, which keeps child i aligned with option i.
                VoteOptionsBean temp2 = mVoteOptinsBeen.get(i);

                mHistogramViewunvote.addUnselectedItem(); // 添加一个未选中的item
                mHistogramViewunvote.getChildAt(i).setTag(temp2); // 给view绑定数据方便点击事件获得数据

                // 绑定投票项
                mHistogramViewunvote.bindLastItem(temp2.name, temp2.picture, this);
            }
        }

        mUserName.setText(mVoteCommenBean.userName);
        // Runs after the name is set because it recolours that text.
        anonymityOperation();
    }

    /**
     * Anonymous entries (anonymity "1") get an orange name, no relationship label and a blurred
     * 50x50 avatar; any other value gets a dark name, the followed label only when attention is 1,
     * and the full avatar watched by HotPhotoLoadListener.
     */
    private void anonymityOperation() {

        // 匿名的设计
        if ("1".equals(mVoteCommenBean.anonymity)) {

            mUserName.setTextColor(getColor(R.color.vote_text_bg_orange));
            mTvRelationship.setVisibility(View.GONE);

            Glide.with(getFragment()).load(mVoteCommenBean.userPhotoUrl)
                    .override(50, 50)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(mUserPhoto);
        } else {
            // 将用户昵称颜色变为深色
            mUserName.setTextColor(getColor(R.color.vote_bg_dark_black));

            if (mVoteCommenBean.attention == 1) {
                mTvRelationship.setVisibility(View.VISIBLE);
                mTvRelationship.setText(getString(R.string.jy_vote_has_attention));
            } else {
                mTvRelationship.setVisibility(View.GONE);
            }

            Glide.with(getFragment())
                    .load(mVoteCommenBean.userPhotoUrl)
                    .listener(new HotPhotoLoadListener(this))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(mUserPhoto);
        }
    }


    @Override
    public void onClick(View v) {

        /**
         * 根据类区分点击事件（VoteOptionsBean，投票项）
         */
        Object object = v.getTag();
        // Only unvoted option rows carry a VoteOptionsBean tag, so this branch is the vote
        // submission path.
        if (object != null && object instanceof VoteOptionsBean) {
            StatUtils.recordEvent(getFragment(), R.string.page_vote_hottalk_item_notvote_choice_click);
            VoteOptionsBean bean = (VoteOptionsBean) object;
            //1、根据指定的Bean数据，获得选中项的位置
            int choicePositon = checkChoiceType(bean.name);
            //2、动态添加背景
            for (int i = 0; i < mVoteOptinsBeen.size(); i++) {
                // checkChoiceType is 1-based, so option "B" gives 2 and highlights child 1; a name
                // outside A to D gives 0, matches no index and highlights nothing, though the
                // submit below still runs.
                if (i == choicePositon - 1) {
                    View view = mHistogramViewunvote.getChildAt(i);
                    view.setBackgroundResource(R.drawable.jy_vote_choice_selected);
                    // 禁止点击
                    mHistogramViewunvote.disableChildren();
                }
            }
            //3、调用接口返回最新数据
            mSubmitBean = mVoteCommenBean;
            // Snapshotted before submitting because the three result callbacks read only these two
            // fields.
            mSubmitPosition = mNotifyPositon;
            VoteSubmitter submitListener = new VoteSubmitter(this);
            // Sends the vote id with the 1-based choice number; the result arrives on
            // onGetDateSucess, onGetDateFail or onNetWorkError.
            submitListener.submit(getFragment().getActivity(), mVoteCommenBean.id, checkChoiceType(bean.name));
        }

        // Checked on every tap, after any submission above: an anonymous entry shows a toast and
        // opens no page, even for a tap on the item body.
        if (Integer.parseInt(mVoteCommenBean.anonymity) == 1) {
            ToastUtils.show(getString(R.string.jy_vote_isanonymity_cannot_look), false);
        } else if (v.getId() == R.id.vote_item_user_photo) {
            Logger.debug("zzz VOTE_OTHER_UID", mVoteCommenBean.uid);
            StatUtils.recordEvent(getFragment(), R.string.page_vote_hottalk_item_user_photo_click);
            ActivityLauncher.of(VotePersonalActivity.class)
                    .putExtra("other_name", mVoteCommenBean.userName)
                    .putExtra("other_uid", mVoteCommenBean.uid)
                    .launch(getFragment().getActivity());
        } else if (v.getId() == R.id.vote_item_layout) {
            StatUtils.recordEvent(getFragment(), R.string.page_vote_hottalk_item_click);
            ActivityLauncher.of(VoteDetailActicvity.class)
                    .putExtra("vote_id", mVoteCommenBean.id)
                    .putExtra("detail_title", "投票详情")
                    .launch(getFragment().getActivity());
        } else if (mVoteCommenBean.voted == 1) {
            // Remaining taps reach here from other views using this listener; on a voted entry
            // they open the detail page, on an unvoted one nothing more happens.
            StatUtils.recordEvent(getFragment(), R.string.page_vote_hottalk_item_hasvoted_choice_click);
            ActivityLauncher.of(VoteDetailActicvity.class)
                    .putExtra("vote_id", mVoteCommenBean.id)
                    .putExtra("detail_title", "投票详情")
                    .launch(getFragment().getActivity());
        }


    }

    /**
     * activity，ViewHolder间的选项切换数据
     */
    public int checkChoiceType(String s) {

        // Maps option letters A, B, C, D to 1 through 4; anything else, null included, gives 0.
        if ("A".equals(s)) {
            return 1;
        } else if ("B".equals(s)) {
            return 2;
        } else if ("C".equals(s)) {
            return 3;
        } else if ("D".equals(s)) {
            return 4;
        }
        return 0;
    }

    public String checkChoiceToString(int i) {

        // Zero-based: 0 gives "A" and 3 gives "D"; any other value gives an empty string.
        switch (i) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";

        }
        return "";
    }

    @Override
    public void onGetDateFail(String msg) {
        ToastUtils.show(msg, false);
        // Reports the unchanged bean with false at the position it was sent from. setNotify must
        // have run before a submit's callback arrives, because notify has no other assignment.
        notify.onVoteItemChanged(mSubmitBean, mSubmitPosition, false);
    }

    @Override
    public void onGetDateSucess(List<VoteOptionsBean> mVoteOptinsBeen) {
        // Writes the fresh options into the submitted bean and marks it voted, so a later loadData
        // on that bean takes the histogram branch.
        mSubmitBean.options = mVoteOptinsBeen;
        mSubmitBean.voted = 1;
        notify.onVoteItemChanged(mSubmitBean, mSubmitPosition, true);
    }

    @Override
    public void onNetWorkError(String msg) {
        ToastUtils.show(msg, false);
        // Same outcome as a failed response: the bean is reported unchanged with false.
        notify.onVoteItemChanged(mSubmitBean, mSubmitPosition, false);
    }

    /**
     * Both loading hooks are empty, so no loading state is shown while a vote is in flight.
     */
    @Override
    public void needDismissLoading() {

    }

    @Override
    public void needShowLoading() {

    }

    /**
     * 设置通知者
     */
    public void setNotify(VoteItemNotifier notify, int notifyPositon) {
        // The position stored here is only read when an option is tapped, when it is copied into
        // mSubmitPosition.
        this.notify = notify;
        this.mNotifyPositon = notifyPositon;
    }

    /**
     * 自身item的状态修改
     */
    public interface VoteItemNotifier {
        /**
         * 更改单个item状态的回调
         */
        void onVoteItemChanged(VoteCommenBean voteBean, int position, boolean isSuccess);
    }
}
