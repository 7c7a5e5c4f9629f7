/*
 * Shows one manpower wire row with an avatar, the nickname, a line with age, height and place, and
 * a line with education and salary. The text is built the same way as in FinishedWireViewHolder,
 * and a tap on the row opens the user's profile.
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

public class ManPowerWireViewHolder extends MageViewHolderForFragment<JY_Fragment, WireData> implements View.OnClickListener {

    /**
     * This is the same layout resource that FinishedWireViewHolder uses.
     */
    public static int LAYOUT_ID = R.layout.jy_matchmaker_gold_item_manpower_wires;

    private RelativeLayout itemLayout;
    private JY_RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView tvInfo1;
    private TextView tvInfo2;

    public ManPowerWireViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        itemLayout = (RelativeLayout) findViewById(R.id.item_content);
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo1 = (TextView) findViewById(R.id.tv_info1);
        tvInfo2 = (TextView) findViewById(R.id.tv_info2);

        // The listener is registered once here; the uid is read at tap time, so a recycled row
        // opens the user it currently shows.
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatar);
        tvName.setText(getData().nickname);
        // "|" separates the parts, so age 30 and height 165 give "30<age text>|165<height unit>|"
        // followed by province and city.
        String age = getData().age + getString(R.string.jy_age) + "|";
        String height = getData().height + getString(R.string.jy_height_unit) + "|";
        String location = getData().province + getData().city;
        tvInfo1.setText(age + height + location);
        // Education and salary are joined by a single "|".
        tvInfo2.setText(getData().education + "|" + getData().salary);
    }

    @Override
    public void onClick(View v) {
        // The profile is opened with the row's uid and the "cyvaza" tag.
        ProfileNavigator.openProfile(getFragment(), getData().uid, "cyvaza");
    }
}
