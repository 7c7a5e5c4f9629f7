/*
 * Binds the middle block of a rank-list row: name, province, tag container, fate value and three
 * guard-related views. findViews looks these seven views up after the left block's. loadData runs
 * the left binding first, then passes each view to its abstract setter in a fixed order, ending
 * with the guard residue field. This layer adds no click handling. Subclasses decide content and
 * visibility; for example, the gift layer hides the fate and guard views.
 */
package com.cyvaza.live.sdk.base.ui.common.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * 中间布局
 *
 */
public abstract class RankListMiddleLayoutViewHolder<T1, T2> extends RankListLeftLayoutViewHolder<T1, T2> {
    private TextView middleUserName;
    private TextView middleUserProvince;
    private LinearLayout middleUserTag;
    private TextView middleFateValue;
    private LinearLayout middleGuardLinear;
    private TextView middleGuardTotalDuration;
    private TextView middleGuardResidueDuration;


    public RankListMiddleLayoutViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }


    @Override
    public void findViews() {
        // super.findViews must run first so the left views are found before the middle ones.
        super.findViews();
        middleUserName = findViewById(R.id.live_ui_ranklist_user_name);
        middleUserProvince = findViewById(R.id.live_ui_ranklist_user_province);
        middleUserTag = findViewById(R.id.live_ui_ranklist_user_tag);
        middleFateValue = findViewById(R.id.live_ui_ranklist_fatevalue);
        middleGuardLinear = findViewById(R.id.live_ui_ranklist_guard_linear);
        middleGuardTotalDuration = findViewById(R.id.live_ui_ranklist_guard_total_duration);
        middleGuardResidueDuration = findViewById(R.id.live_ui_ranklist_guard_residue_duration);
    }

    @Override
    public void loadData() {
        // The base row listener and the left block are bound before any middle setter runs.
        super.loadData();

        /***********中间************/
        //设置主播昵称
        setMiddleUserName(middleUserName);

        //地址
        setMiddleUserProvince(middleUserProvince);

        //标签
        setMiddleUserTag(middleUserTag);

        //缘分值
        setMiddleFateValue(middleFateValue);
        //守护在线时长
        setMiddleGuardLinear(middleGuardLinear);

        //守护总时长
        setMiddleGuardTotalDuration(middleGuardTotalDuration);

        //守护剩余天数
        setMiddleGuardResidueDuration(middleGuardResidueDuration);

    }


    /**
     * 主播昵称
     */
    public abstract void setMiddleUserName(TextView middleUserName);


    /**
     * 主播地址
     */
    public abstract void setMiddleUserProvince(TextView mProvince);

    /**
     * 设置标签
     */
    public abstract void setMiddleUserTag(LinearLayout mTag);

    /**
     * 缘分值
     */
    public abstract void setMiddleFateValue(TextView fateValue);

    /**
     * 守护在线时长
     */
    public abstract void setMiddleGuardLinear(LinearLayout guardLinear);

    /**
     * 守护总时长
     */
    public abstract void setMiddleGuardTotalDuration(TextView mTotalDuration);

    /**
     * 守护剩余天数
     */
    public abstract void setMiddleGuardResidueDuration(TextView mResidueDuration);


}
