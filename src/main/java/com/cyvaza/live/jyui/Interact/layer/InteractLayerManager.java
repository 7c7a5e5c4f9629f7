package com.cyvaza.live.jyui.Interact.layer;

import android.widget.FrameLayout;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.common.live.sdk.jy.ui.interact.coverage.CoverageLayoutHelper;

/**
 * The interaction lists' layer ({@link CoverageLayoutHelper}) under the names the record lists call:
 * the privilege layer over a list the user may not see yet, its button to the pay page.
 */
public class InteractLayerManager extends CoverageLayoutHelper {

    /** The layer over the list: the hint with its highlighted privilege, the button's source. */
    public void showLayer(MageFragment fragment, FrameLayout layout, String hint, String highLight,
                          BuyCallback callback, String appSource) {
        showPrivilegeCoverage(fragment, layout, hint, highLight, callback, appSource);
    }

    public void hideLayer() {
        hideCoverage();
    }
}
