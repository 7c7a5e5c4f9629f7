package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendList;

import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/** The room list page's tab bar: a tab a name; a tap shows its page. */
class HNLiveRoomTabAdapter extends CommonNavigatorAdapter {

    private final HNLiveRoomListFragment fragment;
    private final List<?> tabs;

    HNLiveRoomTabAdapter(HNLiveRoomListFragment fragment, List<?> tabs) {
        this.fragment = fragment;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        title.setText(((RecommendList.RecommendEntry) tabs.get(index)).getName());
        title.setNormalColor(Color.GRAY);
        title.setSelectedColor(Color.BLACK);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getViewPager().setCurrentItem(index);
            }
        });
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new LinePagerIndicator(context);
    }
}
