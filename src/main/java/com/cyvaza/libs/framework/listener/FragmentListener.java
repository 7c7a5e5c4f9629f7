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

    public abstract boolean onViewLongClick(View v);
}
