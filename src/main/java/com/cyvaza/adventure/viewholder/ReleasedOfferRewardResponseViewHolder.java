/*
 * Binds one response to the user's published reward task: the responder's avatar, nickname and
 * finish date, plus an award line whose text, color and bottom buttons depend on the response
 * status. setTaskContent fills the content frame either with a refused-task layout or with a
 * viewer chosen by the task type of AdventureConfig's first task. Clicks send an evaluation
 * through the activity's presenter, open a chat route, or open the responder's profile.
 */
package com.cyvaza.adventure.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.audio.bean.AudioBean;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.util.DensityUtils;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.ReleasedOfferRewardDetailActivity;
import com.cyvaza.adventure.bean.OfferRewardDetail;
import com.cyvaza.adventure.bean.RewardContentBean;
import com.cyvaza.adventure.cache.AdventureConfig;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.StatUtils;

/**
 * 我的发布中，悬赏求助任务详情的回应条目
 */

public class ReleasedOfferRewardResponseViewHolder extends MageViewHolderForActivity<ReleasedOfferRewardDetailActivity, OfferRewardDetail.ReleasedOfferResponseBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.item_released_offer_task_detail_response;

    private TextView tvNickname, tvAward, tvFinishDate, tvNotSatisfied, tvConfirmFinish, tvHaveAChat;
    private JY_CircularImage ivAvatar;
    private FrameLayout flContent;
    private RelativeLayout rlBottom;

    public ReleasedOfferRewardResponseViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        tvAward = rootView.findViewById(R.id.tv_award);
        flContent = rootView.findViewById(R.id.fl_content);
        tvFinishDate = rootView.findViewById(R.id.tv_finish_date);
        tvNotSatisfied = rootView.findViewById(R.id.tv_not_satisfied);
        tvConfirmFinish = rootView.findViewById(R.id.tv_confirm_finish);
        tvHaveAChat = rootView.findViewById(R.id.tv_have_a_chat);
        rlBottom = rootView.findViewById(R.id.rl_bottom);

        tvNotSatisfied.setOnClickListener(this);
        tvConfirmFinish.setOnClickListener(this);
        tvHaveAChat.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().getAvatarUrl());
        tvNickname.setText(getData().getNickname());
        tvFinishDate.setText(getString(R.string.jy_adventure_task_detail_finish_date) + getData().getFinishDate());

        // getStatus() must be non-null. Status "1" is the only one showing the amount, taken from
        // AdventureConfig's task 0 and formatted into the reward string.
        String type = getData().getStatus();
        if (type.equals("1")) {
            tvAward.setText(String.format(getString(R.string.jy_adventure_task_detail_reward_money), AdventureConfig.getInstance().getTask(0).getRewardAmount()));
            tvAward.setTextColor(getColor(R.color.jy_adventure_orange));
            // Argument order is bottom bar, not-satisfied, confirm, chat; status "1" shows the two
            // evaluation buttons but not chat.
            refreshBottom(true, true, true, false);
        } else if (type.equals("2") || type.equals("4")) {
            //赠送成功
            tvAward.setText(getString(R.string.jy_adventure_task_detail_reward_success));
            tvAward.setTextColor(getColor(R.color.jy_adventure_orange));
            refreshBottom(true, false, false, true);
        } else if (type.equals("3") || type.equals("9") || type.equals("11")) {
            //拒绝赠送
            tvAward.setText(getString(R.string.jy_adventure_task_detail_refuse_reason) + getData().getRefuseReason());
            tvAward.setTextColor(getColor(R.color.jy_adventure_text_deep_red));
            refreshBottom(true, false, false, true);
            // Statuses "3", "9" and "11" return right away, so the refused layout is the only
            // content left in the frame.
            setTaskContent(true);
            return;
        } else if (type.equals("6")) {
            //审核中
            tvAward.setText(getString(R.string.jy_adventure_task_detail_aduiting));
            tvAward.setTextColor(getColor(R.color.jy_adventure_orange));
            refreshBottom(true, false, false, true);
            // With no return here, the final setTaskContent(false) clears the refused layout and
            // shows the response content instead; status "7" below works the same way.
            setTaskContent(true);
        } else if (type.equals("7")) {
            //审核未通过
            tvAward.setText(getString(R.string.jy_adventure_task_detail_aduit_nopass));
            tvAward.setTextColor(getColor(R.color.jy_adventure_orange));
            refreshBottom(true, false, false, true);
            setTaskContent(true);
        } else {
            // Unknown statuses hide the whole bottom bar and leave the award text and color as a
            // previous bind set them.
            refreshBottom(false, false, false, false);
        }
        setTaskContent(false);
    }

    private void refreshBottom(boolean showBottom, boolean notSatisfied, boolean confirmFinish, boolean haveChat) {
        rlBottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        tvNotSatisfied.setVisibility(notSatisfied ? View.VISIBLE : View.GONE);
        tvConfirmFinish.setVisibility(confirmFinish ? View.VISIBLE : View.GONE);
        tvHaveAChat.setVisibility(haveChat ? View.VISIBLE : View.GONE);
    }

    private void setTaskContent(boolean success) {
        // Holders are recycled, so views from the previous bind are removed first.
        flContent.removeAllViews();
        if (success) {
            // Inflated with a null parent, so addView gives it default FrameLayout params.
            flContent.addView(LayoutInflater.from(getActivity().getActivity()).inflate(R.layout.jy_adventure_layout_refused_task, null));
            return;
        }
        // getContents() must be non-null; an empty list leaves the frame empty.
        if (getData().getContents().size() <= 0) {
            return;
        }
        // Task type "1" shows all contents in an image grid, "3" plays the first content as audio,
        // and "2" shows a 120 dp square thumbnail of it; other types add nothing. getDuration()
        // must parse as an integer for "3" and "2".
        String taskType = AdventureConfig.getInstance().getTask(0).getTaskType();
        //图片布局
        if (taskType.equals("1")) {
            CmnImagesGridViewHolder viewHolder = new ImagesGridContentHolder(this, getActivity().getActivity(), getData().getContents());
            //把视图加载进去
            flContent.addView(viewHolder.getRootView());
            // The adapter is set up only after the grid's root view is in the frame.
            viewHolder.initAdapter();
        } else if (taskType.equals("3")) {//语音布局
            AudioBean audioBean = new AudioBean();
            audioBean.setAudioUrl(getData().getContents().get(0));
            audioBean.setDuration(Integer.parseInt(getData().getDuration()));
            AudioContentHolder contentHolder = new AudioContentHolder(getActivity().getActivity(), audioBean);
            flContent.addView(contentHolder.getRootView());
            contentHolder.bindData();
        } else if (taskType.equals("2")) {
            RewardContentBean bean = new RewardContentBean();
            bean.setExtra(getData().getExtra());
            bean.setDuration(Integer.parseInt(getData().getDuration()));
            bean.setContentUrl(getData().getContents().get(0));
            RewardContentHolder contentHolder = new ThumbnailContentHolder(this, getActivity().getActivity(), bean);
            flContent.addView(contentHolder.getRootView(), DensityUtils.dip2px(getActivity(), 120), DensityUtils.dip2px(getActivity(), 120));
            contentHolder.bindData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_not_satisfied) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_published_offer_detail_not_statisfied_btn_click);
            // Both evaluation buttons send the response id with a fixed code: "2" with "0" and ""
            // for not satisfied, "1" with two empty strings for confirm.
            getActivity().getPresenter().evaluateResponse(getData().getResponseId(), "2", "0", "");
        } else if (id == R.id.tv_confirm_finish) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_published_offer_detail_confirm_btn_click);
            getActivity().getPresenter().evaluateResponse(getData().getResponseId(), "1", "", "");
        } else if (id == R.id.tv_have_a_chat) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_published_offer_detail_chat_btn_click);
            // Opens the chat screen for the responder, passing src 70.
            RouteBuilder.create("JY_ChatDetail").put("uid", getData().getUid()).put("src", Integer.valueOf(70)).go(getActivity().getActivity());
        } else if (id == R.id.iv_avatar) {//进入他的主页
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_published_offer_detail_avatar_btn_click);
            ProfileNavigator.openProfile(getActivity(), getData().getUid(), "cyvaza");
        }
    }
}
