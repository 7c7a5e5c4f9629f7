/*
 * Fills a template row with a recommended user's avatar, age, height and last-login time, plus a
 * send-match button. Each override fills or handles one view of the template, reading its values
 * from getData(). Tapping the avatar opens that user's profile; tapping the button starts a
 * send-match request through SendMatchClickListener.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.syvelio.ui.viewholders.template007.ViewHolder007F;
import com.cyvaza.profile.R;
import com.cyvaza.profile.bean.RecommendUserInfo;
import com.cyvaza.profile.fragment.RecommendUsersFragment;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.StatUtils;

public class RecommendUsersViewHolder extends ViewHolder007F<RecommendUsersFragment, RecommendUserInfo> {

    public RecommendUsersViewHolder(@NonNull Fragment target, @NonNull View convertView) {
        super(target, convertView);
    }

    private int selfPay = 0;

    @Override
    public void onItemClickListener(View view) {
    }

    @Override
    public void setImageView(ImageView imageView) {
        Glide.with(getFragment()).load(getData().avatarUrl).into(imageView);
    }

    @Override
    public void onImageViewClickListener(ImageView imageView) {
        StatUtils.record(getFragment(), R.string.jy_stat_recommend_user_avatar_click);
        // Opens the user's profile with the source "cyvaza".
        com.cyvaza.libs.framework.util.ProfileNavigator.toProfile(getFragment(), getData().uid, "cyvaza");
    }

    @Override
    public void setLeftTextView(TextView leftTextView) {
        // Age and height are numbers joined directly to localized unit strings, e.g. the age value
        // followed by the age suffix.
        leftTextView.setText(getData().age + getString(R.string.jy_age));
    }

    @Override
    public void setCenterTextView(TextView centerTextView) {
        centerTextView.setText(getData().height + getString(R.string.jy_height_unit_cm));
    }

    @Override
    public void setRightTextView(TextView rightTextView) {
        //设置右侧文本格式化内容
        rightTextView.setText(ProfileUtils.format(getData().lastLoginTime));
    }

    @Override
    public void setBottomTextView(TextView bottomTextView) {
        // Text, centering, background selector and text color selector are set again on every
        // bind. The button is enabled only when the user's visible flag is true, so the selectors
        // show their disabled look otherwise.
        bottomTextView.setText(R.string.jy_match_send_match);
        bottomTextView.setGravity(Gravity.CENTER);
        bottomTextView.setBackground(getFragment().getContext().getResources().getDrawable(R.drawable.jy_profile_recomend_send_match_selector));
        bottomTextView.setTextColor(getContext().getResources().getColorStateList(R.color.jy_profile_recommend_send_match_txt_selector));
        bottomTextView.setEnabled(getData().visible);
    }

    @Override
    public void onBottomTextViewClickListener(TextView bottomTextView) {
        StatUtils.record(getFragment(), R.string.jy_stat_recommend_user_send_match_click);
        // Records the stat first, then starts a SendMatchClickListener against the fragment with
        // the uid, a fixed code, the nickname and the button itself.
        SendMatchClickListener listener = new SendMatchClickListener(this, getData().uid, 75, getData().nickname, bottomTextView);
        listener.start(getFragment());
    }
}
