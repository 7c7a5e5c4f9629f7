/*
 * Middle part of the rank-list row: user name, province, tag strip, fate value, and a guard block
 * with two duration texts. It finds these views after the left part has found its own. In loadData
 * it hands each one to an abstract hook once the left hooks have run. Subclasses that do not use a
 * view, such as the gift row, hide it inside the matching hook.
 */
package com.cyvaza.live.sdk.ui.common.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.live.sdk.ui.R;

/**
 * 排行榜 中间布局
 */

public abstract class RankListMiddleLayoutViewHolder<T1, T2> extends RankListLeftLayoutViewHolder<T1, T2> {
    /**
     * All seven fields stay null until findViews runs, so loadData depends on findViews having
     * been called first on this holder.
     */
    private TextView middleUserName;
    private TextView middleUserProvince;
    private LinearLayout middleUserTag;
    private TextView middleFateValue;
    private LinearLayout middleGuardLinear;
    private TextView middleGuardTotalDuration;
    private TextView middleGuardResidueDuration;

    public RankListMiddleLayoutViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    public abstract void setMiddleUserName(TextView textView);    //用户名

    public abstract void setMiddleUserProvince(TextView textView);   //城市

    public abstract void setMiddleUserTag(LinearLayout linearLayout);     //用户标签

    public abstract void setMiddleFateValue(TextView textView);           //交友值

    public abstract void setMiddleGuardLinear(LinearLayout linearLayout); //守护布局

    public abstract void setMiddleGuardTotalDuration(TextView textView);//守护总时长

    public abstract void setMiddleGuardResidueDuration(TextView textView);//守护剩余时长

    @Override
    public void loadData() {
        super.loadData();
        setMiddleUserName(middleUserName);
        setMiddleUserProvince(middleUserProvince);
        setMiddleUserTag(middleUserTag);
        // The guard container and its two duration texts are handed over separately. A subclass
        // that hides the container still receives both texts and must decide on each one; the gift
        // row sets all three to GONE.
        setMiddleFateValue(middleFateValue);
        setMiddleGuardLinear(middleGuardLinear);
        setMiddleGuardTotalDuration(middleGuardTotalDuration);
        setMiddleGuardResidueDuration(middleGuardResidueDuration);
    }

    @Override
    public void findViews() {
        super.findViews();
        middleUserName = this.findViewById(R.id.live_ui_ranklist_user_name);
        middleUserProvince = this.findViewById(R.id.live_ui_ranklist_user_province);
        middleUserTag = this.findViewById(R.id.live_ui_ranklist_user_tag);
        middleFateValue = this.findViewById(R.id.live_ui_ranklist_fatevalue);
        middleGuardLinear = this.findViewById(R.id.live_ui_ranklist_guard_linear);
        middleGuardTotalDuration = this.findViewById(R.id.live_ui_ranklist_guard_total_duration);
        middleGuardResidueDuration = this.findViewById(R.id.live_ui_ranklist_guard_residue_duration);
    }
}
