package com.cyvaza.libs.framework.listener;

import android.view.View;

/**
 * 列表项中的长按监听：长按交给 onViewLongClick，其返回值即是否消费了长按
 */
public abstract class FragmentListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return onViewLongClick(v);
    }

    public boolean onViewLongClick(View v) {
        return onLongClickView(v);
    }

    /** The long click, under the name the reply rows override. */
    public boolean onLongClickView(View v) {
        return onSingleLongClick(v);
    }

    /** The long click, under the name the moment comment rows override. */
    public boolean onSingleLongClick(View v) {
        return false;
    }
}
