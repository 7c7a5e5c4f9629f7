package com.cyvaza.lib.mine.mine.presenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.MineAvatarHelper;

/**
 * 该类作用：无头像时的头条提示。提示放在 placeholder 中，确认按钮弹出上传头像弹窗，
 * 关闭按钮移除提示并回调 OnCloseListener；页面销毁时提示一并移除。
 */
public class AvatarNoticeHelper {

    private final FrameLayout placeholder;
    private final OnCloseListener closeListener;

    public AvatarNoticeHelper(FrameLayout placeholder, OnCloseListener closeListener) {
        this.placeholder = placeholder;
        this.closeListener = closeListener;
    }

    /**
     * 绑定已加入 placeholder 的提示控件，并在页面销毁时移除提示
     */
    public void bindLifecycle(final MageFragment fragment) {
        TextView titleView = placeholder.findViewById(R.id.notification_title);
        TextView subtitleView = placeholder.findViewById(R.id.notification_subtitle);
        TextView confirmView = placeholder.findViewById(R.id.notification_confirm);
        titleView.setText(R.string.jy_mine_avatar_notice_title);
        subtitleView.setText(R.string.jy_mine_avatar_notice_subtitle);
        confirmView.setText(R.string.jy_mine_avatar_notice_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineAvatarHelper.showUploadAvatarDialog(fragment);
            }
        });
        placeholder.findViewById(R.id.notification_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeholder.removeAllViews();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    placeholder.removeAllViews();
                }
            }
        });
    }

    /**
     * 头条提示被关闭时回调
     */
    public interface OnCloseListener {
        void onClose();
    }
}
