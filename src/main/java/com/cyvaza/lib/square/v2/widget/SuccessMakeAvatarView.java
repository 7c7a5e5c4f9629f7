/*
 * A circular image view with a public stage number and an Animator field for code that runs its
 * animation; it adds nothing beyond the three view constructors.
 */
package com.cyvaza.lib.square.v2.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import syvelio.framework.view.image.CircleImageView;

public class SuccessMakeAvatarView extends CircleImageView {

    // 动画的状态
    public int stage;

    public Animator animator;


    public SuccessMakeAvatarView(Context context) {
        super(context);
    }

    public SuccessMakeAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuccessMakeAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
