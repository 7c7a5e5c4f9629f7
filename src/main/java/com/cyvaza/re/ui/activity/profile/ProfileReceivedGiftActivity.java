/*
 * Lists the gifts a user has received, three per row, in a paged, refreshable list built on
 * AbsRefreshActivity. Each request asks ReceivedGiftListRequest for toUid's gifts at the current
 * page and hands the reply to ReceivedGiftCallback. groupGiftsIntoRows packs the gifts field into
 * GiftRow triples for the adapter. The empty view built in onCreate serves both the no-gift and
 * the load-failed state by swapping its text and icon.
 */
package com.cyvaza.re.ui.activity.profile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.GiftRow;
import com.cyvaza.re.network.request.ReceivedGiftListRequest;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.ReceivedGiftAdapter;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * 个人信息页-收到的礼物列表
 */
public class ProfileReceivedGiftActivity extends AbsRefreshActivity {

    private ImageView emptyIcon;
    private TextView emptyText;
    ReceivedGiftAdapter giftAdapter;
    ArrayList<GiftRow> giftRows = new ArrayList<GiftRow>();
    ArrayList<GiftInfo> gifts;
    private String nickName;
    private long toUid;

    /**
     * 设定空视图
     */
    private void checkNetworkAndNotify() {
        // Builds the empty view once and keeps its icon and text; showNoGiftState and
        // showLoadFailedState change those same views, so this must run first.
        View emptyView = View.inflate(this, R.layout.jy_empty_cell, null);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.image_item);
        emptyText = (TextView) emptyView.findViewById(R.id.text_tip);
        emptyText.setText(2131428618);
        emptyIcon.setImageResource(R.drawable.jy_common_bg_no_gift);
        setEmptyView(emptyView);
    }

    final void showNoGiftState() {
        emptyText.setText(2131428618);
        emptyIcon.setImageResource(R.drawable.jy_common_bg_no_gift);
        showEmptyView();
    }

    final void showLoadFailedState() {
        emptyText.setText(2131428636);
        emptyIcon.setImageResource(R.drawable.jy_failure_icon);
        showEmptyView();
    }

    private void requestGifts() {
        // loading is raised before the request starts; page is the base class's current page.
        loading = true;
        final ReceivedGiftListRequest request = new ReceivedGiftListRequest(this, new ReceivedGiftCallback(this));
        request.fetch(toUid, page);
    }

    /**
     * 将全部礼物加入GiftRow中
     */
    final void groupGiftsIntoRows() {
        // Appends to giftRows without clearing it. A full row is added at each i with i % 3 == 2,
        // and a partial row at the last index. For example, with 5 gifts, i=2 adds (0,1,2), and
        // i=4 (4 % 3 == 1, last) adds (3,4,null).
        for (int i = 0; i < gifts.size(); i++) {
            GiftRow row = new GiftRow();
            if (i != 0 && (i % 3 == 2)) {
                row.setFirst(gifts.get(i - 2));
                row.setSecond(gifts.get(i - 1));
                row.setThird(gifts.get(i));
                giftRows.add(row);
            }
            // 最后一行的礼物不够三个也要显示
            if ((i % 3 == 1) && (i == gifts.size() - 1)) {
                row.setFirst(gifts.get(i - 1));
                row.setSecond(gifts.get(i));
                row.setThird(null);
                giftRows.add(row);
            }
            // A single leftover gift, for example index 3 of 4, fills a row alone.
            if ((i % 3 == 0) && (i == gifts.size() - 1)) {
                row.setFirst(gifts.get(i));
                row.setSecond(null);
                row.setThird(null);
                giftRows.add(row);
            }
        }
    }

    @Override
    protected String getTitleString() {
        return nickName + "收到的礼物";
    }

    @Override
    protected void setupTitleButtons(TextView titleButton, ImageView iconButton) {
        iconButton.setVisibility(View.GONE);
    }

    @Override
    protected void initTitleBar() {
        // This and loadMore both start a gift request for the current page.
        requestGifts();
    }

    @Override
    protected void loadMore() {
        requestGifts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so toUid and nickName are already set during base-class
        // setup; toUid is 0 when absent.
        toUid = getIntent().getLongExtra("toUid", 0);
        nickName = getIntent().getStringExtra("nickName");
        super.onCreate(savedInstanceState);
        getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Transparent dividers 15 pixels high and a transparent selector leave only spacing
        // between rows.
        getListView().setDividerHeight(15);
        getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        getListView().setOnScrollListener(new FatePhotoHolder(this));

        checkNetworkAndNotify(); // 设定空视图
        setupListView();
        giftAdapter = new ReceivedGiftAdapter(this);
        setAdapter2(giftAdapter);
        // The default loading view stays until the first request answers.
        showDefaultLoading();
        requestGifts();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume; the flag is true on pause and false on resume.
        StatisticsUtil.recordPage(2131428046, 286000, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.recordPage(2131428046, 286000, false);
    }
}
