/*
 * Shows one mystery-single user's card: a blurred avatar, the row's position, and labelled height,
 * age, education, location, home and first tag. findViews binds the views once. loadData fills
 * each view from the UserInfo, putting a no-data string in place of location or home when it is
 * empty.
 */
package com.cyvaza.discover.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.discover.R;
import com.cyvaza.discover.activity.MysterySingleActivity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.plist.manager.PlistManager;

public class MysteryContactUserViewholder extends MageViewHolderForActivity<MysterySingleActivity, UserInfo> {

    public static final int LAYOUT_ID = R.layout.jy_discover_activity_mysterysingle_user_item;

    private TextView tvTitle, tvHeight, tvAge, tvEducation, tvLocation, tvHome, tvTag, tvPosition;
    private JY_CircularImage ivHeader;

    public MysteryContactUserViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {

        tvTitle = findViewById(R.id.tv_title);
        tvHeight = findViewById(R.id.tv_height);
        tvAge = findViewById(R.id.tv_age);
        tvEducation = findViewById(R.id.tv_education);
        tvLocation = findViewById(R.id.tv_location);
        tvHome = findViewById(R.id.tv_home);
        tvTag = findViewById(R.id.tv_tag);
        tvPosition = findViewById(R.id.tv_position);
        ivHeader = findViewById(R.id.iv_header);
    }

    @Override
    public void loadData() {

        // Glide shows the placeholder while loading and blurs the loaded avatar with
        // BlurTransformation before it reaches the circular image view.
        Glide.with(getActivity())
                .load(getData().avatarUrl)
                .placeholder(R.drawable.placeholder_1_1)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 3)))
                .into(ivHeader);

        // This is the holder's 0-based layout position, so any rows above it in the list are
        // counted. The empty-string prefix turns the int into text.
        tvPosition.setText("" + getLayoutPosition());

        tvHeight.setText(getString(R.string.jy_profile_height) + ": " + getData().height + getString(R.string.jy_height_unit_cm));
        tvAge.setText(getString(R.string.jy_profile_age) + ": " + getData().age + getString(R.string.jy_age));
        // The education code is resolved to a name with lookup type 104. Height and age above are
        // shown exactly as stored, between their label and unit strings.
        tvEducation.setText(getString(R.string.jy_profile_education) + ": " + PlistManager.getInstance().getName(104, getData().education));

        // Province and city are shown side by side exactly as stored, without the PlistManager
        // lookup other rows use. The no-data text replaces them only when StringUtils.isEmpty
        // reports the joined value empty.
        if (!StringUtils.isEmpty(getData().province + getData().city)) {
            tvLocation.setText(getString(R.string.jy_profile_location) + ": " + getData().province + getData().city);
        } else {
            tvLocation.setText(getString(R.string.jy_profile_location) + ": " + getString(R.string.jy_discover_mysterysingle_nodata));
        }

        // Same rule for the home province and city, with the origin-place label.
        if (!StringUtils.isEmpty(getData().homeProvince + getData().homeCity)) {
            tvHome.setText(getString(R.string.jy_profile_origin_place) + ": " + getData().homeProvince + getData().homeCity);
        } else {
            tvHome.setText(getString(R.string.jy_profile_origin_place) + ": " + getString(R.string.jy_discover_mysterysingle_nodata));
        }

        // Only the first tag is shown (tags: the tags' text, comma separated).
        tvTag.setText(getData().tags.split(",")[0]);
    }
}
