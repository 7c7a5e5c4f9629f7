/*
 * Binds one row of the guard ranking list. It shows the avatar, nickname, province, a label on the
 * guard-duration button and a strip of service tag icons plus an optional "实名" badge. A top-three
 * medal is chosen from the adapter position. Tapping the row hands the user to a ClickInterceptor
 * and then broadcasts the "jy_liveroom_rank_dialog_dismiss" action through the fragment's
 * activity.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.cyvaza.live.protocol.model.LiveUserServices;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.ClickInterceptor;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

public class LiveRoomGuardRankHolder extends MageViewHolderForFragment<MageFragment, RankListBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_room_guard_rank_item;

    /**
     * One interceptor per holder, reused for every click.
     */
    private ClickInterceptor interceptorManager = new ClickInterceptor();
    private CircleImageView userAvatar;
    private ImageView guardRanking;
    private TextView nickName;
    private LinearLayout userTag;
    private TextView userProvince;
    private Button guardDuration;

    public LiveRoomGuardRankHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {



        // The row listener is attached on every bind; onClick compares the view with getItemView
        // to recognise row taps.
        getItemView().setOnClickListener(this);
        // The default avatar is used while loading and on failure, so a recycled row never keeps
        // the previous user's picture.
        Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .error(R.drawable.live_ui_icon_default_avatar)
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(userAvatar);


        nickName.setText(getData().getUser().getNickName());

        userProvince.setText(getData().getUser().getProvinceName());

        guardDuration.setText("守护"+getData().getNickName()+"个月");

        // Clears tags from the previous binding first; otherwise recycled rows would pile up
        // icons.
        userTag.removeAllViews();
        // Each service gets a new ImageView 15 dp high with a 3 dp right gap; its width depends on
        // the service type below.
        for (int index = 0; index < getData().getUser().getServicesList().size(); index++) {

            ImageView iv = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPixelSize(getFragment().getActivity(), 15));
            lp.rightMargin = DensityUtil.dpToPixelOffset(getFragment().getActivity(), 3);

            // Type 100 gets a 47 dp wide slot; any other type gets a 15 dp square.
            if (((LiveUserServices) getData().getUser().getServicesList().get(index)).getType() == 100) {
                lp.width = DensityUtil.dpToPixelSize(getFragment().getActivity(), 47);
            } else {
                lp.width = DensityUtil.dpToPixelSize(getFragment().getActivity(), 15);
            }
            iv.setLayoutParams(lp);

            userTag.addView(iv);

            // The icon load uses rounded corners of 2 dp radius and zero margin on all corners,
            // applied to the view just added to the strip.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(
                    getFragment().getActivity(),
                    DensityUtil.dpToPixelOffset(getFragment().getActivity(), 2),
                    0,
                    RoundedCornersTransformation.CornerType.ALL);

            i
                    .a(getFragment())
                    .a(((LiveUserServices) getData().getUser().getServicesList().get(index)).getServiceIcon())
                    .l()
                    .a(new f[]{new e(getFragment().getActivity()), transformation})
                    .a(iv);

        }

        // The real-name badge is appended after all service icons, so it always sits at the end of
        // the strip.
        if (getData().getUser().isHasStatus()) {

            TextView realName = new TextView(getFragment().getActivity());
            realName.setText("实名");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPixelSize(getFragment().getActivity(), 15));
            realName.setLayoutParams(lp);
            realName.setGravity(Gravity.CENTER);
            // Badge styling is 10 sp white text centred on a drawable background with 1 dp
            // horizontal padding, at the same 15 dp height as the icons.
            realName.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_visit_card_realname_bg));
            realName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            realName.setTextColor(getColor(R.color.live_ui_color_ffffff));
            realName.setPadding(DensityUtil.dpToPixelSize(getFragment().getActivity(), 1), 0, DensityUtil.dpToPixelSize(getFragment().getActivity(), 1), 0);
            userTag.addView(realName);

        }
        // Positions 0, 1 and 2 get the no1 to no3 drawables; every other row is set to GONE, which
        // also clears rows recycled from the top three.
        if (getAdapterPosition() == 0) {
            guardRanking.setVisibility(View.VISIBLE);
            guardRanking.setImageResource(R.drawable.live_ui_icon_no1);
        } else if (getAdapterPosition() == 1) {
            guardRanking.setVisibility(View.VISIBLE);
            guardRanking.setImageResource(R.drawable.live_ui_icon_no2);
        } else if (getAdapterPosition() == 2) {
            guardRanking.setVisibility(View.VISIBLE);
            guardRanking.setImageResource(R.drawable.live_ui_icon_no3);
        } else {
            guardRanking.setVisibility(View.GONE);
        }

    }

    @Override
    public void findViews() {

        userAvatar = (CircleImageView) findViewById(R.id.live_ui_guard_list_useravatar);
        guardRanking = (ImageView) findViewById(R.id.live_ui_guard_list_user_ranking);
        nickName = (TextView) findViewById(R.id.live_ui_guard_list_user_name);
        userTag = (LinearLayout) findViewById(R.id.live_ui_guard_list_user_tag);
        userProvince = (TextView) findViewById(R.id.live_ui_guard_list_user_province);
        guardDuration = (Button) findViewById(R.id.live_ui_guard_list_state);
    }

    @Override
    public void onClick(View v) {

        // Only taps on the whole row act; the interceptor runs before the broadcast is sent.
        if (v == getItemView()) {

            interceptorManager.intercept(getFragment(), getData().getUser());

            Intent intent = new Intent();
            intent.setAction("jy_liveroom_rank_dialog_dismiss");
            getFragment().getActivity().sendBroadcast(intent);

        }

    }
}
