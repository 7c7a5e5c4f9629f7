/*
 * Binds one row of the report message list. findViews looks up every view once and hooks the
 * "more" text to a click listener; loadData fills the views from the bound ReportMessage each time
 * the holder is reused. Because holders are recycled, each branch in loadData sets both states of
 * its view (text or empty, icon or none, visible or gone), so nothing from an earlier row is left
 * behind. Avatars are built on the fly as small round images, each with a click listener that is
 * given its index in the list.
 */
package com.cyvaza.matchmaker.report.viewholder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.report.MakeFriendsReportActivity;
import com.cyvaza.matchmaker.report.bean.ReportMessage;

/**
 * 包名:com.cyvaza.matchmaker.report.viewholder
 * 类名:ReportMsgNormalViewholder
 * 描述:牵手报告消息列表Item
 */
public class ReportMsgNormalViewholder extends MageViewHolderForActivity<MakeFriendsReportActivity, ReportMessage> {

    /**
     * MakeFriendsReportAdapter reads this to inflate the layout for this holder.
     */
    public static int LAYOUT_ID = R.layout.jy_matchmaker_item_report_msg;

    private ImageView mShowBg;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvContent;
    private TextView tvCurTimes;
    private TextView tvTimeUnit;
    private TextView tvTotalTimes;
    private LinearLayout avatarContainer;
    private LinearLayout avatarList;
    private TextView tvAdvice;
    private TextView tvMore;

    public ReportMsgNormalViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_subtitle);
        tvContent = findViewById(R.id.tv_content);
        tvCurTimes = findViewById(R.id.tv_cur_times);
        tvTimeUnit = findViewById(R.id.tv_times_unit);
        tvTotalTimes = findViewById(R.id.tv_total_times);
        mShowBg = findViewById(R.id.iv_show_bg);
        tvAdvice = findViewById(R.id.tv_advice);
        avatarContainer = findViewById(R.id.ll_avatar_container);
        avatarList = findViewById(R.id.ll_avatar_list);
        tvMore = findViewById(R.id.tv_more);
        // The listener is created once per holder and is given the holder itself, not a fixed row.
        tvMore.setOnClickListener(new ReportMoreClickListener(this));
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getTitle());
        // An empty subtitle is set to "" so that a recycled holder does not keep an earlier row's
        // subtitle.
        if (!StringUtils.isEmpty(getData().getSubtitle()))
            tvSubTitle.setText(getData().getSubtitle());
        else
            tvSubTitle.setText("");

        tvContent.setText(getData().getContent());
        // Appending "" turns the number into a String. Passing the number directly would call the
        // setText overload that treats an int as a resource id.
        tvCurTimes.setText(getData().getCurrentTimes() + "");
        tvTimeUnit.setText(getData().getTimeUnit());
        tvTotalTimes.setText(getData().getTotalTimes());

        if (getData().isHot()) {
            Drawable firDrawable = getActivity().getResources().getDrawable(R.drawable.jy_friends_report_hot);
            // setCompoundDrawables draws a drawable only once its bounds are set, so the icon is
            // sized here to 15 dp square; the else branch clears it for rows that are not hot.
            firDrawable.setBounds(0, 0, DensityUtils.dpToPx(getActivity(), 15.0F), DensityUtils.dpToPx(getActivity(), 15.0F));
            tvContent.setCompoundDrawables(null, null, firDrawable, null);
        } else {
            tvContent.setCompoundDrawables(null, null, null, null);
        }

        // Type 112 is the only type that shows the background image.
        if (getData().type == 112)
            mShowBg.setVisibility(View.VISIBLE);
        else
            mShowBg.setVisibility(View.GONE);

        if (getData().avatars != null && getData().avatars.size() > 0) {
            avatarContainer.setVisibility(View.VISIBLE);
            // The old avatars are removed first, because the holder may have shown another row's
            // list.
            avatarList.removeAllViews();

            for (int i = 0; i < getData().avatars.size(); i++) {
                JY_CircularImage imageView = (JY_CircularImage) View.inflate(getActivity(), R.layout.jy_matchmaker_item_friends_avatar, null);
                loadImage(imageView, getData().avatars.get(i).avatarUrl);
                // Each avatar is 20 dp square with a 5 dp gap on its right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(getActivity(), 20.0F), DensityUtils.dpToPx(getActivity(), 20.0F));
                layoutParams.rightMargin = DensityUtils.dpToPx(getActivity(), 5.0F);
                imageView.setLayoutParams(layoutParams);
                // The index i lets the listener tell which avatar in the row was tapped.
                imageView.setOnClickListener(new ReportAvatarClickListener(this, i));
                avatarList.addView(imageView);
            }
        } else {
            avatarContainer.setVisibility(View.GONE);
        }

        // The advice view is hidden when there is no advice and shown again when there is, so a
        // reused holder never keeps an earlier state.
        if (StringUtils.isEmpty(getData().getAdvice())) {
            tvAdvice.setVisibility(View.GONE);
        } else {
            tvAdvice.setVisibility(View.VISIBLE);
            tvAdvice.setText(getData().getAdvice());
        }
    }
}
