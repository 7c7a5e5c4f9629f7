/*
 * Binds a general profile-completion row and routes its button to the matching upload or edit
 * flow. The host is CompleteInfoPercentActivity, whose profileJson and fromType fields are read at
 * click time. loadData chooses the button style by item type and the click listener in findViews
 * branches on the same type, so a new row type needs a case in the listener and, if it should look
 * like an upload button, an entry in the style check too.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.RouteJumper;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.CompleteInfoPercentActivity;
import com.cyvaza.lib.profile.bean.ProfileAttributes;
import com.cyvaza.lib.profile.upload.VideoUploader;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.AvatarUploadHelper;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInfoViewHolder extends MageViewHolderForActivity<CompleteInfoPercentActivity, ProfileAttributes> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_complete_info;

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvComplete;

    public CompleteInfoViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getTitleRes());
        // A description resource id of 0 hides the description.
        if (getData().getDescRes() == 0) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(getData().getDescRes());
        }

        // 需要自定义按钮样式的 item
        if (getData().getType() == 2 ||
                getData().getType() == 3 ||
                getData().getType() == 4 ||
                getData().getType() == 6 ||
                getData().getType() == 7) {
            tvComplete.setBackgroundResource(R.drawable.lib_profile_shape_complete_info_upload_btn_selector);
            ColorStateList colorStateList = getActivity().getResources().getColorStateList(R.color.lib_profile_shape_complete_info_upload_btn_txt_selector);
            // The text colour is a ColorStateList, so the setEnabled call below also changes the
            // colour shown.
            tvComplete.setTextColor(colorStateList);
        } else {
            tvComplete.setBackgroundResource(R.drawable.lib_profile_shape_complete_info_btn_selector);
            ColorStateList colorStateList = getActivity().getResources().getColorStateList(R.color.lib_profile_shape_complete_info_btn_txt_selector);
            tvComplete.setTextColor(colorStateList);
        }

        tvComplete.setText(getData().getButtonText());
        tvComplete.setEnabled(getData().isEnabled());
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvComplete = (TextView) findViewById(R.id.tv_complete);

        tvComplete.setOnClickListener(new ActivityListener() {
            @Override
            public void handleClick(View v) {
                // Each type from 2 to 9 maps to one action; any other type does nothing when
                // tapped.
                if (getData().getType() == 2) {
                    AvatarUploadHelper.uploadAvatar(getActivity());
                } else if (getData().getType() == 3) {
                    // Records the click through SpmReporter before opening the album upload; type
                    // 4 does the same before recording.
                    SpmReporter.report(getActivity(), "资料完整度页-点击相册上传|21.101");
                    AvatarUploadHelper.uploadAlbumPhoto(getActivity());
                } else if (getData().getType() == 4) {
                    SpmReporter.report(getActivity(), "资料完整度页-点击相册上传|21.102");
                    // When recording finishes, the video-update action is sent through the
                    // activity's broadcast method, and the other route is opened only when the
                    // activity's fromType is not 1.
                    VideoUploader videoUploader = new VideoUploader(getActivity(), new VideoUploader.VideoRecordListener() {
                        @Override
                        public void onRecordFinished() {
                            Intent intent = new Intent("com.cyvaza.action.update.video");
                            getActivity().broadcast(intent);
                            if (getActivity().fromType != 1) {
                                RouteJumper.create("userinfo_1205").go(getActivity());
                            }
                        }
                    });
                    videoUploader.startRecording();
                } else if (getData().getType() == 5) {
                    // The basic, detail and mate-condition editors (types 5, 8 and 9) all receive
                    // the whole profile JSON string from the activity.
                    ActivityJumper.create("EditBasicInfoActivity")
                            .put("userJson", getActivity().profileJson)
                            .go(getActivity());
                } else if (getData().getType() == 6) {
                    // 独白
                    try {
                        // The monologue is read from the profile JSON under the key "231", the
                        // same number passed on as dic; if the JSON cannot be parsed, the stack
                        // trace is printed and no screen opens.
                        int dic = 231;
                        JSONObject jsonObject = new JSONObject(getActivity().profileJson);
                        String value = JsonUtil.getString(String.valueOf(dic), jsonObject);
                        ActivityJumper.create("EditMonologueActivity")
                                .put("dic", dic)
                                .put("value", value)
                                .go(getActivity());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (getData().getType() == 7) {
                    RouteJumper.create("userinfo_1201").go(getActivity());
                } else if (getData().getType() == 8) {
                    ActivityJumper.create("EditDetailInfoActivity")
                            .put("userJson", getActivity().profileJson)
                            .go(getActivity());
                } else if (getData().getType() == 9) {
                    ActivityJumper.create("EditMateConditionActivity")
                            .put("userJson", getActivity().profileJson)
                            .go(getActivity());
                }
            }
        });
    }
}
