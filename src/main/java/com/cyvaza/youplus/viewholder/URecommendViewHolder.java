/*
 * Binds a user record into a recommendation tile that shows the avatar, level, nickname and match
 * percentage. findViews sizes the tile from the screen width and attaches the avatar listener, and
 * loadData then fills the views from getData(). An avatar tap opens the profile page and passes
 * along the source field read from the host, which the cast requires to be a UWhoLookMeActivity.
 */
package com.cyvaza.youplus.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.PageLauncher;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.contact.UWhoLookMeActivity;
import com.cyvaza.youplus.model.UPUserInfo;

public class URecommendViewHolder extends MageViewHolderForActivity<Activity, UPUserInfo> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.up_item_recommend;

    private JY_RoundedImageView ivAvatar;

    private TextView tvNickname;

    private TextView tvGrade;

    private TextView tvMatePercent;

    public URecommendViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);

        tvGrade = (TextView) findViewById(R.id.tv_grade);

        tvNickname = (TextView) findViewById(R.id.tv_nickname);

        tvMatePercent = (TextView) findViewById(R.id.tv_mate_percent);

        // Four tiles fit across the screen after 75dp is taken out. On a 1080px screen at density
        // 3, 75dp is 225px, so each tile is (1080 - 225) / 4 = 213px, with integer division
        // dropping the remainder. The avatar height is set to the same value, which makes the
        // image square.
        int width = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 75.0F)) / 4;
        ((RecyclerView.LayoutParams)itemView.getLayoutParams()).width = width;
        ((ConstraintLayout.LayoutParams)ivAvatar.getLayoutParams()).height = width;

        // Only the avatar gets a listener here, so tapping the rest of the tile does nothing in
        // this holder.
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, (getData()).avatarUrl);

        // The level label comes from momentCount, so 5 shows as "Lv5".
        tvGrade.setText("Lv" + (getData()).momentCount);

        tvNickname.setText((getData()).nickname);

        // The percent sign is appended before formatting, so matePercent 90 puts "90%" into the
        // format placeholder.
        tvMatePercent.setText(String.format(getString(R.string.u_mate_percent_prompt), (getData()).matePercent + "%"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_avatar) {
            // Returns early because the cast for source and the launch both need the activity.
            if (getActivity() == null) {
                return;
            }
            // The page is launched by name with the uid and the host's source field, sent under
            // the key "src".
            PageLauncher.create("UPlusUserInfoActivity")
                    .put("uid", (getData()).uid)
                    .put("src", ((UWhoLookMeActivity) getActivity()).source)
                    .launch(getActivity());
        }
    }
}
