package com.cyvaza.common.live.sdk.jy.ui.list.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 守护列表: the anchors the user guards (hylive/api/interact/guard, as the interaction records' guard
 * tab reads them), each with the time left of the guard; one on live opens that room
 * ("LSDKLiveRoom" with its room id), as the live lists' rows do.
 */
public class GuardRoomListFragment extends ABUniversalFragment {

    private LinearLayout guardList;
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ScrollView scroll = new ScrollView(inflater.getContext());
        guardList = new LinearLayout(inflater.getContext());
        guardList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(guardList);
        root.addView(scroll);
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.jy_list_guard_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveHttp.newRequest("hylive/api/interact/guard").bindFragment(this).setRequestDesc("守护列表")
                .send(new ApiCallback() {
                    @Override
                    public void onSuccess(ApiRequest request, JSONObject data) {
                        showGuards(data.optJSONArray("list"));
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        showGuards(null);
                    }
                });
    }

    private void showGuards(JSONArray list) {
        if (guardList == null || !isAdded()) {
            return;
        }
        guardList.removeAllViews();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject guard = list.optJSONObject(i);
            JSONObject anchor = guard.optJSONObject("user");
            if (anchor == null) {
                continue;
            }
            boolean onLive = anchor.optInt("isShowing") == 1;
            TextView row = new TextView(guardList.getContext());
            row.setText(getString(onLive ? R.string.jy_list_guard_row_live : R.string.jy_list_guard_row,
                    anchor.optString("nickName"), guard.optInt("months"), guard.optInt("days")));
            row.setPadding(32, 32, 32, 32);
            final String roomId = anchor.optString("roomId");
            if (onLive && !roomId.isEmpty()) {
                row.setOnClickListener(v -> RouteBuilder.build("LSDKLiveRoom").put("roomId", roomId).go(this));
            }
            guardList.addView(row);
        }
        emptyView.setVisibility(guardList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
