package com.cyvaza.libs.im.contain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;

/**
 * 首页消息 Tab：容纳消息列表 MessageMainFragment，Tab 被选中时通知它页面显示
 */
public class ConversationMainOneFragment extends ABFragment {

    private static final String TAG_MESSAGE_LIST = "message_main";

    private MessageMainFragment messageFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.message_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageFragment = (MessageMainFragment) getChildFragmentManager().findFragmentByTag(TAG_MESSAGE_LIST);
        if (messageFragment == null) {
            messageFragment = new MessageMainFragment();
            getChildFragmentManager().beginTransaction().add(view.getId(), messageFragment, TAG_MESSAGE_LIST).commitNowAllowingStateLoss();
        }
    }

    /**
     * 消息 Tab 被选中时调用：刷新消息列表的角标和内容
     */
    public void dispatchResume() {
        if (messageFragment != null && messageFragment.isAdded()) {
            messageFragment.onPageShow();
        }
    }
}
