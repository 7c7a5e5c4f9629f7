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
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 详情-图片适配器
 */
public class QuestionDetailImageViewHolder extends MageViewHolderForActivity<QuestionDetailActivity, QuestionImageBean> {

    public static int LAYOUT_ID = R.layout.lib_square_question_publish_item_image;

    private ConstraintLayout rootView;
    private ImageView imageView;
    private ImageView ivDelete;

    public QuestionDetailImageViewHolder(@NonNull Activity activity, @NonNull View itemView) {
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
        params.width = (ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 134)) / 3;
        params.height = params.width;

        imageView = findViewById(R.id.image_view);
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setVisibility(View.GONE);
        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().getDetailPresenter().previewImage(getAdapterPosition());
            }
        });
    }
}
