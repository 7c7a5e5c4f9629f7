package com.cyvaza.libs.framework.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.viewholders.JYFBottomTWHolderForActivity;
import com.cyvaza.libs.framework.advert.viewholders.JYFGifViewHolderForActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import syvelio.framework.activity.MageActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYFBillBoardLayoutTest {

    @Test
    public void eachAdvertGetsTheHolderOfItsShowType() {
        MageActivity activity = Robolectric.buildActivity(MageActivity.class).setup().get();
        JYFBillBoardLayout board = LayoutInflater.from(activity)
                .inflate(R.layout.jy_mine_mine_item_advert, null).findViewById(R.id.billboard_layout);
        ArrayList<JYFAdvert> ads = new ArrayList<>();
        JYFAdvert gif = new JYFAdvert();
        gif.show_type = 4;
        ads.add(gif);
        JYFAdvert bottom = new JYFAdvert();
        bottom.show_type = 61;
        bottom.title = "新人礼包";
        ads.add(bottom);

        board.bindActivityAdverts(activity, JYFBillBoardLayout.STATUS_SHOW, ads, true, "mine_1001_a01");

        RecyclerView list = board.findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.createViewHolder(list, adapter.getItemViewType(0)) instanceof JYFGifViewHolderForActivity);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        assertTrue(holder instanceof JYFBottomTWHolderForActivity);
        adapter.bindViewHolder(holder, 1);
        assertEquals("新人礼包", ((TextView) holder.itemView.findViewById(R.id.tv_ad_title)).getText().toString());
    }

    @Test
    public void anAdvertOfAnotherShowTypeGetsAnEmptyPageInsteadOfACrash() {
        MageActivity activity = Robolectric.buildActivity(MageActivity.class).setup().get();
        JYFBillBoardLayout board = LayoutInflater.from(activity)
                .inflate(R.layout.jy_mine_mine_item_advert, null).findViewById(R.id.billboard_layout);
        ArrayList<JYFAdvert> ads = new ArrayList<>();
        JYFAdvert feed = new JYFAdvert();
        feed.show_type = 10;
        ads.add(feed);

        board.bindActivityAdverts(activity, JYFBillBoardLayout.STATUS_SHOW, ads, true, "mine_1001_a02");

        RecyclerView list = board.findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals(10, holder.getItemViewType());
    }
}
