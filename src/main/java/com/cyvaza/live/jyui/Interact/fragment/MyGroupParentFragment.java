/*
 * Decides which group page to show by asking the server whether the user is a host. The request
 * goes out as the view is created, and HostCheckCallback receives this fragment. showGroupPage
 * then puts either the host's match-group page or the user's group page into group_container.
 */
package com.cyvaza.live.jyui.Interact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.live.jyui.Interact.matchgroup.fragment.LiveRoomMatchGroupForNormalFragment;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.jy.ui.R;

import org.json.JSONObject;

/**
 * 我的群
 *
 *
 */
public class MyGroupParentFragment extends ABUniversalFragment {

    /**
     * 判断是否是主持人
     */
    private void checkHostStatus() {

        ((HttpRequest) HttpClient.create("hylive/user_is_host").bind(MyGroupParentFragment.this)
                .setRequestDesc("查询用户是否是主持人")).send(new HostCheckCallback(this));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is empty until showGroupPage runs after the host check.
        View view = inflater.inflate(R.layout.live_ui_jy_group_parent, container, false);

        //请求服务器判断是否是主持人
        checkHostStatus();


        return view;
    }

    /**
     * Router data is ignored by this fragment.
     */
    @Override
    public void handleRouter(JSONObject router) {

    }

    final void showGroupPage(boolean isHost) {

        // A host gets the match-group page and anyone else the user group page. In both branches
        // the new child replaces the one in group_container.
        if (isHost) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            LiveRoomMatchGroupForNormalFragment fragment = new LiveRoomMatchGroupForNormalFragment();

            // replace, not add: each call swaps out any child already in the container instead of
            // stacking another on top of it.
            ft.replace(R.id.group_container, fragment);
            // Commits even after the state has been saved, so a late server reply does not throw.
            // The trade-off is that the change can be lost if the state is restored.
            ft.commitAllowingStateLoss();

        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            UserOfMyGroupFragment fragment = new UserOfMyGroupFragment();
            ft.replace(R.id.group_container, fragment);
            ft.commitAllowingStateLoss();
        }
    }


}
