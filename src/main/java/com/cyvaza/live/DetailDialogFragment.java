/*
 * Shows the end-of-live summary dialog for the host activity, filled from fragment arguments: the
 * elapsed time and the member count. When the "source" argument is exactly "player", the dialog
 * switches to a viewer layout. That layout has a follow button and a profile button, both driven
 * by the pusher fields read from the arguments. Any other source loads the live detail and writes
 * the returned score into the admires text. The fields are written in setupPlayerDetail and read
 * later by the click listeners and followPusher.
 */
package com.cyvaza.live;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.jump.builder.RouteJump;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.callbacks.FollowCallback;
import com.cyvaza.framework.presenters.FollowPresenter;
import com.cyvaza.live.callbacks.DetailCallback;
import com.cyvaza.live.presenters.LiveDetailLoader;
import com.cyvaza.utils.ToastUtil;

/**
 * 介绍：显示直播结束时用户操作选择界面
 */
public class DetailDialogFragment extends DialogFragment {

    /**
     * Kept as a field so the listeners and setupPlayerDetail can look up views in it and dismiss
     * it.
     */
    private Dialog dialog;

    /**
     * Written only on the non-player path, through the loader callback.
     */
    private TextView tvAdmires;
    private Button followButton;
    /**
     * The pusher fields are set only on the "player" path, so the follow and profile handlers
     * check pusherId before using it.
     */
    private String pusherId;
    private String pusherSex;
    private String brandId;

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.LiveDetailDialog);
        dialog.setContentView(R.layout.jy_live_dialog_publish_detail);
        // The dialog cannot be cancelled, so the cancel button is the only way out, and it also
        // closes the host activity.
        dialog.setCancelable(false);

        TextView tvCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finishing the activity ends the live screen rather than just closing the dialog.
                getActivity().finish();
            }
        });

        TextView tvTime = (TextView) dialog.findViewById(R.id.tv_time);
        tvAdmires = (TextView) dialog.findViewById(R.id.tv_admires);
        TextView tvMembers = (TextView) dialog.findViewById(R.id.tv_members);

        // Both values are read as strings; the player activity sends the member count already
        // converted, for example "37".
        tvTime.setText(getArguments().getString("time"));
        tvMembers.setText(getArguments().getString("totalMemberCount"));

        // Runs after the views are found, because the loader path writes into tvAdmires.
        setupPlayerDetail();


        return dialog;
    }

    private void setupPlayerDetail() {
        String source = getArguments().getString("source");
        // Only the literal value "player" selects the viewer layout; null, empty or any other
        // value loads the detail and returns.
        if (StringUtils.isEmpty(source) || !"player".equals(source)) {
            loadLiveDetail();
            return;
        }

        TextView tvPointOut = (TextView) dialog.findViewById(R.id.tv_time_point_out);
        // On the viewer path the time row is relabelled as watching duration, and the money row is
        // hidden.
        tvPointOut.setText("观看时长");

        dialog.findViewById(R.id.rl_money).setVisibility(View.GONE);
        //初始化关注按钮
        boolean isFollow = getArguments().getBoolean("isFollow", false);
        pusherId = getArguments().getString("pusherId");
        pusherSex = getArguments().getString("pusherSex");
        brandId = getArguments().getString("brandid");

        dialog.findViewById(R.id.ll_live_player_follow).setVisibility(View.VISIBLE);
        followButton = (Button) dialog.findViewById(R.id.btn_live_end_follow);
        // Only the followed state is restyled here; an unfollowed user keeps the button as defined
        // in the layout.
        if (isFollow) {
            followButton.setText(getString(R.string.jy_followed));
            followButton.setTextColor(Color.WHITE);
            followButton.setBackgroundResource(R.drawable.jy_live_btn_follow_shape_selected);
        }

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followPusher();
            }
        });

        dialog.findViewById(R.id.btn_live_end_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both an id and a sex are needed for the profile jump, otherwise the tap does
                // nothing.
                if (StringUtils.isEmpty(pusherId) || StringUtils.isEmpty(pusherSex)) {
                    return;
                }
                // replace removes every "JY_" occurrence, so "JY_123" becomes "123". The prefix
                // check then picks the route jump; other ids go to the activity jump with the raw
                // id as brandID.
                String uid = pusherId.replace("JY_", "");
                if (pusherId.startsWith("JY_")) {
                    RouteJump.to("JY_Profile")
                            .with("uid", uid)
                            .with("sex", pusherSex)
                            .with("src", 67)
                            .go(getActivity());
                } else {
                    ActivityJump.to("BaiheProfileActivity")
                            .with("uid", uid)
                            .with("brandID", pusherId)
                            .with("sex", pusherSex)
                            .with("src", 67)
                            .go(getActivity());
                }
            }
        });
    }

    // 拉取直播详情
    private void loadLiveDetail() {
        // The callback either shows the returned score or shows the error as a toast.
        LiveDetailLoader loader = new LiveDetailLoader(new DetailCallback() {
            @Override
            public void onDetailLoaded(String score) {
                tvAdmires.setText(score);
            }

            @Override
            public void onDetailError(String error) {
                ToastUtil.show(error, false);
            }
        });
        loader.load(getActivity(), "");
    }

    private void followPusher() {
        // Without a pusher id there is nothing to follow.
        if (StringUtils.isEmpty(pusherId)) {
            return;
        }
        // On success the button gets the same followed styling as the initial followed case above.
        FollowPresenter presenter = new FollowPresenter(new FollowCallback() {
            @Override
            public void onFollowBackSuccess(String followCount) {
                followButton.setText(getString(R.string.jy_followed));
                followButton.setTextColor(Color.WHITE);
                followButton.setBackgroundResource(R.drawable.jy_live_btn_follow_shape_selected);
            }

            @Override
            public void onFollowBackSameSex() {
                ToastUtil.show(getString(R.string.jy_live_attention_samesex), false);
            }

            @Override
            public void needShowProgress() {

            }

            @Override
            public void needDismissProgress() {

            }
        }) {
            // Calls super first, then shows a fixed toast as the follow starts.
            @Override
            public void onFollowStart() {
                super.onFollowStart();
                String tip = "您已关注TA啦";
                ToastUtil.show(tip, false);
            }
        };
        long uid = 0;
        // For example, "JY_456" parses to 456; a non-numeric id returns silently without any
        // follow request.
        try {
            uid = Long.parseLong(pusherId.replace("JY_", ""));
        } catch (Exception exception) {
            return;
        }

        presenter.follow(getActivity(), uid, false, brandId);
    }
}
