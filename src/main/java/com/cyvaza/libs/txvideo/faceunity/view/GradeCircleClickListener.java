package com.cyvaza.libs.txvideo.faceunity.view;

import android.view.View;

/** A level circle tapped: it is marked, and the container's listener gets its item. */
class GradeCircleClickListener implements View.OnClickListener {

    private final JY_GradeCircleContainer container;

    GradeCircleClickListener(JY_GradeCircleContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        container.selectedIndex = index;
        container.selectGrade(index);
        if (container.clickListener != null) {
            container.clickListener.onGradeCircleClick(container.circles.get(index));
        }
    }
}
