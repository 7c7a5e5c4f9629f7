/*
 * Row of a university picker. loadData shows the entry's value and marks the row as selected.
 * Tapping an unselected row sends field key 120 with the entry's name through UserInfoUpdater,
 * with this holder as the callback. On success the updated map is broadcast and the activity
 * finishes, and the loading callbacks drive the host's loading UI.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ProfileTag;
import com.cyvaza.lib.profile.callback.UserInfoUpdateView;
import com.cyvaza.lib.profile.request.UserInfoUpdater;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewHolder - 学校
 */
public class SelectUniversityViewHolder extends MageViewHolderForActivity<JYFActivityTemplate, ProfileTag> implements UserInfoUpdateView {

    public static int LAYOUT_ID = R.layout.lib_profile_item_select_university;

    /**
     * 根布局
     */
    private ConstraintLayout rootView;

    /**
     * 学校名称
     */
    private TextView tvUniversity;

    public SelectUniversityViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        // Shows getValue, while a tap sends getName, so the two fields can differ.
        tvUniversity.setText(getData().getValue());
        rootView.setSelected(getData().isSelected());
    }

    @Override
    public void findViews() {
        rootView = findViewById(R.id.root_view);
        tvUniversity = findViewById(R.id.tv_university);
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // Tapping the university that is already selected sends nothing.
                if (!getData().isSelected()) {
                    updateUserInfo(120, getData().getName());
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(int key, String value) {
        try {
            JSONObject json = new JSONObject();
            // The key is written as a string, so key 120 with name X gives the body {"120":"X"}.
            json.put(String.valueOf(key), value);
            new UserInfoUpdater(this).updateUserInfo(getActivity(), json.toString());
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateUserInfoSuccess(Map<String, String> map, List<Integer> listKey, List<String> listValue) {
        // Receivers of this action get the updated fields under the extra "map". The cast to
        // Serializable means the map passed in has to be serializable.
        Intent intent = new Intent("com.cyvaza.action.update.user.university");
        intent.putExtra("map", (Serializable) map);
        getActivity().broadcastIntent(intent);
        // The broadcast is sent before the picker closes.
        getActivity().finish();
    }

    /**
     * On failure the picker stays open and shows no message.
     */
    @Override
    public void onUpdateUserInfoFail() {

    }

    @Override
    public void needShowLoading() {
        getActivity().showLoading2();
    }

    @Override
    public void needDismissLoading() {
        getActivity().hideLoading2();
    }
}
