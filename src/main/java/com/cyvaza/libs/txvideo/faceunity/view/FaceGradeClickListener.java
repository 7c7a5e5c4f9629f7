package com.cyvaza.libs.txvideo.faceunity.view;

import com.cyvaza.libs.txvideo.beauty.config.FaceUnityConfig;
import com.cyvaza.libs.txvideo.beauty.entity.GradeCircleItem;

/** A face shape level picked: kept in the config and applied to the beauty engine. */
class FaceGradeClickListener implements JY_GradeCircleContainer.OnGradeCircleClickListener {

    private final JY_BeautyControlView view;

    FaceGradeClickListener(JY_BeautyControlView view) {
        this.view = view;
    }

    @Override
    public void onGradeCircleClick(GradeCircleItem item) {
        FaceUnityConfig.setFaceGrade(item.getIndex(), item.getLevel());
        view.applyBeautyParams();
        if (view.beautyItemListener != null) {
            view.beautyItemListener.onTypeSelected();
        }
    }
}
