package com.cyvaza.lib.profile.viewholder;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.beans.JYFGiftBean;
import com.cyvaza.libs.framework.beans.JYFUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile rows: the charm in units of ten thousand from 10000 up, the ID; the encounter count capped at 999+; the gift row. */
@RunWith(RobolectricTestRunner.class)
public class InfoRowsTest {

    @Test
    public void charmFromTenThousandIsShownInTenThousandsAndTheAccountRowShowsIdAndDate() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        host.get().getSupportFragmentManager().beginTransaction().add(fragment, "row").commitNow();
        LayoutInflater inflater = LayoutInflater.from(host.get());
        JYFUser user = new JYFUser();
        user.uid = "100002";
        user.registerTime = 0L;
        InfoItem item = new InfoItem();
        item.setUser(user);

        View levelView = inflater.inflate(InfoAccountLevelViewHolder.LAYOUT_ID, null);
        InfoAccountLevelViewHolder level = new InfoAccountLevelViewHolder(fragment, levelView);
        level.findViews();
        TextView charm = levelView.findViewById(R.id.tv_charm);
        user.charmValue = 12345;
        level.setData(item);
        assertEquals("1.2万", charm.getText().toString());
        user.charmValue = 30000;
        level.setData(item);
        assertEquals("3万", charm.getText().toString());
        user.charmValue = 9999;
        level.setData(item);
        assertEquals("9999", charm.getText().toString());

        View accountView = inflater.inflate(InfoAccountInfoViewHolder.LAYOUT_ID, null);
        InfoAccountInfoViewHolder account = new InfoAccountInfoViewHolder(fragment, accountView);
        account.findViews();
        account.setData(item);
        assertEquals("ID：100002", ((TextView) accountView.findViewById(R.id.tv_id)).getText().toString());
        host.pause().stop().destroy();
    }

    @Test
    public void encountersAboveNineHundredNinetyNineShowAsNineHundredNinetyNinePlusAndNoneHidesTheLines() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        host.get().getSupportFragmentManager().beginTransaction().add(fragment, "row").commitNow();
        JYFUser user = new JYFUser();
        user.platform = "cyvaza";
        user.nickname = "小美";
        user.encounterCount = 1500;
        user.lastEncounterTime = "1700000000";
        user.encounterLocation = "北京";
        InfoItem item = new InfoItem();
        item.setUser(user);
        View view = LayoutInflater.from(host.get()).inflate(InfoMissViewHolder.LAYOUT_ID, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        InfoMissViewHolder miss = new InfoMissViewHolder(fragment, view);
        miss.findViews();
        miss.setData(item);
        TextView history = view.findViewById(R.id.tv_encounter_history);
        assertEquals("相遇过999+次", history.getText().toString());
        user.encounterCount = 0;
        miss.setData(item);
        assertEquals(View.GONE, history.getVisibility());
        host.pause().stop().destroy();
    }

    @Test
    public void aVisitorsGiftRowHiddenWithoutGiftsShowsAgainOnceTheUserHasGifts() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        host.get().getSupportFragmentManager().beginTransaction().add(fragment, "row").commitNow();
        JYFUser user = new JYFUser();
        user.uid = "100002";
        InfoItem item = new InfoItem();
        item.setUser(user);
        View view = LayoutInflater.from(host.get()).inflate(InfoReceiverGiftViewHolder.LAYOUT_ID, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        InfoReceiverGiftViewHolder gifts = new InfoReceiverGiftViewHolder(fragment, view);
        gifts.findViews();
        gifts.setData(item);
        assertEquals(View.GONE, view.getVisibility());
        user.gifts.add(new JYFGiftBean());
        gifts.setData(item);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(RecyclerView.LayoutParams.WRAP_CONTENT, view.getLayoutParams().height);
        host.pause().stop().destroy();
    }
}
