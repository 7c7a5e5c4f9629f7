/*
 * Binds one topic row in the release-topic dialog's list: the title, the description, a cover
 * image loaded with Glide, and a select mark. A row tap reports a click event and passes the row's
 * adapter position to the owning dialog through selectTopic. Selection changes are therefore made
 * by the dialog.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dialog.ReleaseContentTopicDialog;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicLinkBean2;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 发布话题弹窗viewholder
 */
public class ReleaseContentTopicDialogViewHolder extends MageViewHolderForActivity<Activity, DynamicLinkBean2> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_topic_dialog_item;

    private TextView mTvTitle;

    private ImageView mIvTag;

    private TextView mTvDesc;

    private ImageView mIvSelect;

    private LinearLayout mLlItem;

    /**
     * Dialog that receives the tapped position; it is set once in the constructor.
     */
    private final ReleaseContentTopicDialog dialog;

    public ReleaseContentTopicDialogViewHolder(@NonNull Activity activity, @NonNull View itemView, ReleaseContentTopicDialog dialog) {
        super(activity, itemView);
        this.dialog = dialog;
    }

    @Override
    public void loadData() {
        mTvTitle.setText(getData().getTitle());
        mTvDesc.setText(getData().getDesc());
        Glide.with(getActivity()).load(getData().getCover()).into(mIvTag);
        // The listener is set again on each bind and reads getAdapterPosition() at tap time, so it
        // reports the row's current position.
        mLlItem.setOnClickListener(view -> {
            SpmReporter.reportClickFromPipe((Context) getActivity(), "缘分圈.动态发布.话题选择弹窗-话题点击|56.45.876");
            dialog.selectTopic(getAdapterPosition());
        });
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
        // between selected and unselected.
        if (getData().isVisible()) {
            mIvSelect.setVisibility(View.VISIBLE);
        } else {
            mIvSelect.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void findViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvTag = findViewById(R.id.iv_tag);
        mTvDesc = findViewById(R.id.tv_desc);
        mIvSelect = findViewById(R.id.iv_select);
        mLlItem = findViewById(R.id.ll_item);
    }


}
