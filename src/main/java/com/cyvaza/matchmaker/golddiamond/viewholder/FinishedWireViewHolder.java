/*
 * Shows one finished wire row: an avatar, the nickname, a line with age, height and place, and a
 * line with education and salary. A tap anywhere on the row opens that user's profile.
 */
package com.cyvaza.matchmaker.golddiamond.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.wires.bean.WireData;

/**
 * 已完成条状
 */
public class FinishedWireViewHolder extends MageViewHolderForFragment<JY_Fragment, WireData> implements View.OnClickListener {

    /**
     * This is the same layout resource that ManPowerWireViewHolder uses.
     */
    public static int LAYOUT_ID = R.layout.jy_matchmaker_gold_item_manpower_wires;

    private RelativeLayout itemLayout;
    private JY_RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView tvInfo1;
    private TextView tvInfo2;

    public FinishedWireViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        itemLayout = (RelativeLayout) findViewById(R.id.item_content);
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo1 = (TextView) findViewById(R.id.tv_info1);
        tvInfo2 = (TextView) findViewById(R.id.tv_info2);

        // The listener is set once because it does not depend on data; onClick reads getData() at
        // tap time, so it always uses the current row.
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatar);
        tvName.setText(getData().nickname);
        // Age and height each end with a "|", so 28 and 170 give "28<age text>|170<height unit>|"
        // followed by province and city.
        String age = getData().age + getString(R.string.jy_age) + "|";
        String height = getData().height + getString(R.string.jy_height_unit) + "|";
        String location = getData().province + getData().city;
        tvInfo1.setText(age + height + location);
        tvInfo2.setText(getData().education + "|" + getData().salary);
    }

    @Override
    public void onClick(View v) {
        // Opens the profile for the row's uid, passing the "cyvaza" tag.
        ProfileNavigator.openProfile(getFragment(), getData().uid, "cyvaza");
    }
}
