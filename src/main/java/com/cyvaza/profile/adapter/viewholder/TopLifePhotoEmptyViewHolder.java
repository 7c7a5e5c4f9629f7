/*
 * Handles the invite button on the empty life-photo row; tapping it asks the viewed user to upload
 * a photo. The click path reads the viewed user from the hosting ProfileActivityOld and requires a
 * login and a sex different from the current user's. It then starts InviteToTakePhotoListener with
 * fixed, localized invite text.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.ProfileActivityOld;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

/**
 * 生活照默认状态下的个人上传头像布局
 */
public class TopLifePhotoEmptyViewHolder extends MageViewHolderForActivity<Activity, LifePhotoBean> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.jy_profile_item_top_life_photo_empty;

    public TopLifePhotoEmptyViewHolder(@NonNull Activity target, @NonNull View convertView) {
        super(target, convertView);
    }

    private TextView tvInvite;

    @Override
    public void findViews() {
        tvInvite = (TextView) findViewById(R.id.tv_invite);

        tvInvite.setOnClickListener(this);
    }

    /**
     * Nothing to bind: the row is static, and all data comes from the host activity on click.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_invite) {//邀请他上传头像
            // The stat is recorded before the checks, so it also counts taps that then fail them.
            StatUtils.record(getActivity(), R.string.jy_stat_profile_photo_invite_upload_photo);

            if (getActivity() == null) {
                return;
            }
            // The cast requires the host to be ProfileActivityOld. A null userInfo there ends the
            // click silently.
            UserInfo userInfo = ((ProfileActivityOld) getActivity()).userInfo;
            if (userInfo == null) {
                return;
            }
            // Logged-out viewers are sent to the login screen instead of sending an invite.
            if (!UserCache.isLogin()) {//未登陆
                JumpBuilder.create("LoginVcodeActivity").go(getActivity());
                return;
            }
            // Invites are refused between users of the same sex, with the viewer's sex read from
            // the cached current user.
            if (UserCache.getCurrentUser().sex.equals(userInfo.sex)) {
                ToastUtils.show(R.string.jy_profile_do_not_invite_the_same_sex, false);
                return;
            }
            String content = getString(R.string.jy_profile_invite_to_take_photo_content);

            // Passes the uid, a fixed code, the target's avatar URL and the localized invite text.
            InviteToTakePhotoListener listener = new InviteToTakePhotoListener(this, userInfo.uid, 97, userInfo.avatarUrl, content);
            listener.start(getActivity());
        }
    }
}
