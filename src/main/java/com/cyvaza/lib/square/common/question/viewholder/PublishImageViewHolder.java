/*
 * Shows one picked image as a square thumbnail cell in the question-publishing grid and passes
 * taps to the activity's publish helper. findViews sizes the cell and wires both clicks. loadData
 * then loads the bean's thumbUrl into the image view, so it needs the views that findViews looked
 * up.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity;
import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

public class PublishImageViewHolder extends MageViewHolderForActivity<PublishQuestionActivity, QuestionImageBean> {

    public static int LAYOUT_ID = R.layout.lib_square_question_publish_item_image;
    private ConstraintLayout rootView;
    private ImageView imageView, ivDelete;

    public PublishImageViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        loadImage(imageView, getData().thumbUrl);
    }

    @Override
    public void findViews() {

        rootView = findViewById(R.id.root_view);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // Three cells share the screen width minus 102dp, using integer division: on a 1080px
        // screen at density 3, (1080 - 306) / 3 gives 258px per cell.
        params.width = (ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 102.0F)) / 3;
        // Height copies width so every cell stays square.
        params.height = params.width;

        imageView = findViewById(R.id.image_view);
        ivDelete = findViewById(R.id.iv_delete);

        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The position is read when the tap happens, not at bind time, so it still matches
                // after earlier images have been removed.
                getActivity().getPublishHelper().previewImage(getAdapterPosition());
            }
        });
        ivDelete.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                getActivity().getPublishHelper().deleteImage(getAdapterPosition());
            }
        });
    }
}
