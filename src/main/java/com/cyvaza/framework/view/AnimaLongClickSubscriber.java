package com.cyvaza.framework.view;

import rx.functions.Action1;

/** The press animation of a JY_AnimaRelativeLayout has played: its listener hears onAnimaLayoutLongClicked. */
class AnimaLongClickSubscriber implements Action1<String> {

    private final JY_AnimaRelativeLayout layout;

    AnimaLongClickSubscriber(JY_AnimaRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(String ignored) {
        if (layout.listener != null) {
            layout.listener.onAnimaLayoutLongClicked();
        }
    }
}
