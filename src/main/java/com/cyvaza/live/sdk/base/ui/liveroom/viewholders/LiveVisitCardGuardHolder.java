/*
 * Shows one service medal image on a visit card, sized by the item's type and loaded with rounded
 * corners. loadData sets the width to 47 dp when the type equals 100 and to 15 dp for any other
 * type. It then has Glide load the service icon into the view with a 2 dp radius on all corners.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DisplayUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.protocol.model.LiveUserServices;
import com.cyvaza.live.sdk.base.ui.R;

/**
 * 标签
 */
public class LiveVisitCardGuardHolder extends MageViewHolderForFragment<Fragment, LiveUserServices> {

    public static final int LAYOUT_ID = R.layout.live_ui_base_visit_card_guard_item;

    private ImageView civMedal;

    public LiveVisitCardGuardHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        civMedal = findViewById(R.id.live_ui_visit_card_medal);
    }

    @Override
    public void loadData() {
        // The cast requires the medal view to sit directly inside a LinearLayout in the item
        // layout; any other parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) civMedal.getLayoutParams();
        if (getData().getType() == 100) {
            layoutParams.width = DisplayUtil.toPx(getFragment().getContext(), 47);
        } else {
            layoutParams.width = DisplayUtil.toPx(getFragment().getContext(), 15);
        }

        // Reassigning the params makes the view lay out again with the new width. A recycled
        // holder gets its width set afresh on each bind, so a previous item's size never carries
        // over.
        civMedal.setLayoutParams(layoutParams);

        // 图片圆角
        RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(DisplayUtil.dpToPx(getFragment().getActivity(), 2.0f), 0, RoundedCornersTransformation.CornerType.ALL);

        // Tying the request to the fragment makes Glide stop it when the fragment is destroyed.
        Glide.with(getFragment())
                .load(getData().getServiceIcon())
                .apply(RequestOptions.bitmapTransform(cornersTransformation))
                .into(civMedal);
    }
}
