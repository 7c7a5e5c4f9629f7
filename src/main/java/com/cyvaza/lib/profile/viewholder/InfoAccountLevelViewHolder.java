/*
 * Shows the user's member, charm and reliability figures on the info page and links each one to
 * its own screen. loadData reads the user from the bound item to choose the member icon, shorten
 * large charm values and label the score. The listeners set in findViews read the bound item when
 * tapped. The member tap is handed to the host fragment, which must be a MyInfoFragment for the
 * cast in clickInfoJump to succeed.
 */
package com.cyvaza.lib.profile.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.FragmentJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.text.DecimalFormat;

public class InfoAccountLevelViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_account_level;

    private ConstraintLayout memberLayout;
    private ConstraintLayout charmLayout;
    private ConstraintLayout reliabilityLayout;
    private TextView tvMember;
    private TextView tvCharm;
    private TextView tvReliability;

    public InfoAccountLevelViewHolder(@NonNull Fragment Fragment, @NonNull View itemView) {
        super(Fragment, itemView);
    }

    @Override
    public void loadData() {

        // memberStatus 1 shows the coloured member icon and any other value shows the grey one.
        // Bounds are set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // uses the bounds already on the drawable.
        if (getData().getUser().memberStatus == 1) {
            Drawable drawable = getFragment().getContext().getResources().getDrawable(R.drawable.lib_profile_icon_member);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvMember.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getFragment().getContext().getResources().getDrawable(R.drawable.lib_profile_icon_member_grey);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvMember.setCompoundDrawables(null, drawable, null, null);
        }

        // Values of 10000 and above are shown in units of ten thousand, followed by the unit
        // string. An exact multiple is divided directly; otherwise the 0.0 pattern rounds to one
        // decimal, so 12345 gives 1.2 and 99999 gives 10.0.
        if (getData().getUser().charmValue >= 10000) {
            if (getData().getUser().charmValue % 10000 == 0) {
                tvCharm.setText((getData().getUser().charmValue / 10000) + getString(R.string.cr_ten_thousand));
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                double tmp = (Double.parseDouble(getData().getUser().charmValue + ""))
                        / (10000);
                tvCharm.setText(decimalFormat.format(tmp)
                        + getString(R.string.cr_ten_thousand));

            }
        } else {
            tvCharm.setText(String.valueOf(getData().getUser().charmValue));
        }

        // The reliability score is shown with a fixed suffix character appended.
        tvReliability.setText(getData().getUser().reliabilityScore + "分");
    }

    @Override
    public void findViews() {
        memberLayout = (ConstraintLayout) findViewById(R.id.member_layout);
        charmLayout = (ConstraintLayout) findViewById(R.id.charm_layout);
        reliabilityLayout = (ConstraintLayout) findViewById(R.id.reliability_layout);
        tvMember = (TextView) findViewById(R.id.tv_member);
        tvCharm = (TextView) findViewById(R.id.tv_charm);
        tvReliability = (TextView) findViewById(R.id.tv_reliability);

        // The member tap records the click, then asks the host fragment for an info update with
        // index 5 and the same SPM number.
        tvMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.report(getFragment().getContext(), "主态页—点击超钻会员|23.133");
                clickInfoJump(5, "23.133");
            }
        });
        tvCharm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Charm details open as a fragment route that gets the user's uid, sex and avatar
                // URL.
                FragmentJumper.create("JY_Charm")
                        .put("uid", getData().getUser().uid)
                        .put("sex", getData().getUser().sex)
                        .put("avatarurl", getData().getUser().avatarUrl)
                        .go(getFragment());
            }
        });
        tvReliability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reliability opens for the shown user, with that user's uid passed as touid along
                // with the nickname.
                ActivityJumper.create("ReliableActivity")
                        .put("touid", getData().getUser().uid)
                        .put("nickname", getData().getUser().nickname)
                        .go(getFragment());
            }
        });
    }

    /**
     * 按位置触发信息点击跳转
     *
     * @param index    跳转按钮index
     * @param host_spm SPM 编号
     */
    private void clickInfoJump(int index, String host_spm) {
        // Returns early when the holder has no fragment; otherwise the cast throws
        // ClassCastException for any host other than MyInfoFragment.
        if (getFragment() == null) return;
        ((MyInfoFragment) getFragment()).requestInfoUpdate(index, host_spm);
    }
}
