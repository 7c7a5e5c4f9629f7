package com.cyvaza.live.sdk.jy.ui.livelist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.cyvaza.live.sdk.jy.ui.livelist.model.LiveChannelList;

import java.util.List;

/** The list's tab bar: a channel a tab; a tap shows the channel's page and tells the page. */
class ChannelNavigatorAdapter extends CommonNavigatorAdapter {

    private final LiveRoomListFragment fragment;
    private final List<LiveChannelList.ChannelData.LiveChannel> channels;

    ChannelNavigatorAdapter(LiveRoomListFragment fragment, List<LiveChannelList.ChannelData.LiveChannel> channels) {
        this.fragment = fragment;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        title.setText(channels.get(index).getName());
        title.setNormalColor(Color.GRAY);
        title.setSelectedColor(Color.BLACK);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getPager().setCurrentItem(index);
                fragment.onChannelSelected(index);
            }
        });
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new LinePagerIndicator(context);
    }
}
