/*
 * Binds one service medal on a visit card, sizing the medal view by service type and loading the
 * service icon into it with 2 dp rounded corners.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.cyvaza.live.protocol.model.LiveUserServices;
import com.cyvaza.live.sdk.ui.R;

public class LiveVisitCardGuardHolder extends MageViewHolderForFragment<Fragment, LiveUserServices> {

    public static final int LAYOUT_ID = R.layout.live_visit_card_guard_item;

    private ImageView civMedal;

    public LiveVisitCardGuardHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Casts the existing params, so the layout must place the medal inside a LinearLayout; the
        // object is edited in place and set again so the new width takes effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) civMedal.getLayoutParams();
        // Type 100 gets a 47 dp width and other types 15 dp; the height stays as the layout
        // defines it.
        if (getData().getType() == 100) {
            lp.width = DensityUtil.dpToPixelSize(getFragment().getContext(), 47);
        } else {
            lp.width = DensityUtil.dpToPixelSize(getFragment().getContext(), 15);
        }
        civMedal.setLayoutParams(lp);

        // Uses the same 2 dp corner radius, zero margin and all-corner setting as the guard rank
        // tags, so medals look alike in both places.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(
                getFragment().getActivity(),
                DensityUtil.dpToPixelOffset(getFragment().getActivity(), 2),
                0,
                RoundedCornersTransformation.CornerType.ALL);

        i
                .a(getFragment())
                .a(getData().getServiceIcon())
                .l()
                .a(new f[]{new e(getFragment().getActivity()), transformation})
                .a(civMedal);

    }

    @Override
    public void findViews() {
        civMedal = (ImageView) findViewById(R.id.live_ui_visit_card_medal);
    }
}
