/*
 * Binds the static header of the main dynamic feed, which has two image entry areas. Clicking
 * either one opens a web page for a logged-in user and sends anyone else to login. All work
 * happens once in findViews. loadData has nothing to bind, because the header takes no data from
 * its bean.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.WebJumper;

import com.syvelio.ui.view.RatioImageView;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.util.AutoTestLogger;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.ArrayList;

public class DynamicHeaderViewholder extends MageViewHolderForFragment<MainDynamicFragment, DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_main_header_holder;

    private RatioImageView itemCupid;
    private RatioImageView itemMap;

    public DynamicHeaderViewholder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        // When auto-test logging is on, a log entry is written as the header is built. Any
        // exception from the write is caught and printed, so the views below are still resolved
        // and wired.
        if(AutoTestLogger.enabled){
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("");
            arrayList.add("");
            try {
                AutoTestLogger.writeLog("" , arrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        itemCupid = (RatioImageView) findViewById(R.id.item_cupid_area);
        itemMap = (RatioImageView) findViewById(R.id.item_map_area);

        itemCupid.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // A valid login token is required. With one, the click is reported and a page
                // opens in the in-app browser. Without one, the login screen is shown and nothing
                // is reported.
                if (LoginCache.isTokenValid()){
                    SpmReporter.reportClickFromPipe(getFragment().getContext() ,"");
                    BrowserRouter.getInstance().setUrl("").open(getFragment());
                }else
                    LoginJumper.jumpToLogin(getFragment());
            }
        });

        itemMap.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // Same login check as the first area, but the page opens through WebJumper instead
                // of BrowserRouter.
                if (LoginCache.isTokenValid()){
                    SpmReporter.reportClickFromPipe(getFragment().getContext() ,"");
                    WebJumper.url("").jump(getFragment());
                }else
                    LoginJumper.jumpToLogin(getFragment());

            }
        });
    }

    /**
     * There is nothing to bind for each entry, because the header's content comes entirely from
     * its layout.
     */
    @Override
    public void loadData() {
    }
}
