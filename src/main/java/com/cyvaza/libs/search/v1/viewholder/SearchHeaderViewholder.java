/*
 * Header row of the search page with two image entries, one for nearby people and one for people
 * passed by. All behaviour is set up in findViews. Each entry checks the login token, reports a
 * click with its own event label, and opens a screen named by a route string through
 * ActivityJumper; without a valid token it jumps to login.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.ActivityJumper;

import com.syvelio.ui.view.RatioImageView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;

public class SearchHeaderViewholder extends MageViewHolderForFragment<SearchFragment, SearchDataBean> {

    public static int LAYOUT_ID = R.layout.lib_search_header_holder;
    private RatioImageView itemNeighbor, itemMiss;

    public SearchHeaderViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * Nothing here depends on the bound SearchDataBean, so binding leaves the row unchanged.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {
        // Both entries are RatioImageView instances, which keep the image aspect set in the
        // layout.
        itemNeighbor = (RatioImageView) findViewById(R.id.item_neighbor_area);
        itemMiss = (RatioImageView) findViewById(R.id.item_miss_area);

        itemNeighbor.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (LoginCache.isTokenValid()) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "搜索主页-点击附近的人|14.45");
                    // The target is given as a route name rather than a class, so ActivityJumper
                    // resolves the screen.
                    ActivityJumper.of("PeopleNearby").jump(getFragment());
                } else {
                    LoginJumper.jumpToLogin(getFragment());
                }
            }
        });

        itemMiss.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (LoginCache.isTokenValid()) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "搜索主页-点击擦肩而过|14.46");
                    // The same pattern as the first entry, with the "BrushPast" route and its own
                    // event label.
                    ActivityJumper.of("BrushPast").jump(getFragment());
                } else {
                    LoginJumper.jumpToLogin(getFragment());
                }
            }
        });
    }

}
