/*
 * Binds the static header of the main feed, with two entry images and no data of its own. Each
 * entry first checks UserInfoCache for a logged-in user. Logged-in users get a statistics event
 * and are sent on: the cupid entry to the web browser module with a fixed url, and the map entry
 * to the map social module. Anyone else is sent to the login screen instead. In debug builds, the
 * entry labels are printed once when the views are found.
 */
package com.cyvaza.lib.square.dynamic.viewholder.dynamic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.jump.builder.ModuleJump;

import com.syvelio.ui.view.RatioImageView;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.presenter.LoginHelper;
import com.cyvaza.libs.framework.util.DebugUtils;
import com.cyvaza.libs.framework.util.StatisticsUtils;

import java.util.ArrayList;

public class DynamicHeaderViewholder extends MageViewHolderForFragment<MainDynamicFragment, DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_main_header_holder;
    private RatioImageView itemCupid;
    private com.syvelio.ui.view.RatioImageView itemMap;

    public DynamicHeaderViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // Debug-only output. Any exception from printing is caught so it cannot stop the click
        // wiring below.
        if (DebugUtils.isDebug) {
            ArrayList<String> data = new ArrayList<String>();
            data.add("丘比特之箭");
            data.add("附近的人");
            try {
                DebugUtils.print("FX_YFQ:",data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        itemCupid = findViewById(R.id.item_cupid_area);
        itemMap = findViewById(R.id.item_map_area);

        itemCupid.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Users who are not logged in go to login, and no statistics event is sent for
                // them.
                if (UserInfoCache.isLogin()) {
                    StatisticsUtils.report(getFragment().getContext(), "缘分圈列表页-点击丘比特|29.117");
                    // The web browser module is addressed by name and receives the target address
                    // as its "url" extra.
                    JumpBuilder.create("LSDK_WebBrowser")
                            .put("url", "http://mobile-app-service.matchsite.example/mobile_service.php?file=goto_url&url=http%3A%2F%2Fm.matchsite.example%2Fproduct%2Fcupid%2F%3Fis_app%3D1")
                            .go(getFragment());
                } else {
                    LoginHelper.jumpToLogin(getFragment());
                }
            }
        });
        itemMap.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (UserInfoCache.isLogin()) {
                    StatisticsUtils.report(getFragment().getContext(), "缘分圈列表页-点击地图交友|29.118");
                    // The target is a module addressed by name, not an activity class.
                    ModuleJump.create("JY_MapSocial").go(getFragment());
                } else {
                    LoginHelper.jumpToLogin(getFragment());
                }
            }
        });
    }

    /**
     * Left empty because the header shows only layout content and has nothing to bind.
     */
    @Override
    public void loadData() {

    }
}
