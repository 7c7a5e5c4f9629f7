/*
 * Shows the details of one room red packet: a top banner whose back button closes the screen, then
 * a vertical list whose first row describes the sender and whose later rows are one recipient
 * record each. The list stays empty after onCreate and only gets an adapter when showHbInfo
 * delivers a result through the HBInfoView callbacks. Those callbacks also show or hide a progress
 * dialog and show toasts. A method subscribed to the live_moudle_finish tag closes the screen as
 * well.
 */
package com.cyvaza.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.jump.ParamReader;
import syvelio.mage.jump.builder.PageJumpBuilder;
import syvelio.mage.log.Logger;

import com.bumptech.glide.i;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.live.beans.HBInfoHeader;
import com.cyvaza.live.beans.HBInfoResult;
import com.cyvaza.live.beans.HBRecord;
import com.cyvaza.live.views.HBInfoView;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 房间红包详情
 */
public class LiveHBInfoActivity extends JY_Activity implements BannerListener, HBInfoView {

    /**
     * Set once in onCreate, and bindHBInfo dereferences it, so a result must not arrive before
     * onCreate has run.
     */
    private RecyclerView recyclerView;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only the left banner button is handled; taps on any other banner view do nothing.
     */
    @Override
    public void onBannerClick(View view, int i) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerDetach() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hbcode extra is only logged here; this class does not keep or use the value anywhere
        // else.
        Logger.logWithTag("Coder", "TCConstants.HB_CODE=" + ParamReader.getString("hbcode", getIntent()));

        // 初始化头部导航条
        View view = View.inflate(this, R.layout.jy_live_activity_live_hb_info, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(R.string.jy_live_hb_info);

        // The list needs a layout manager before an adapter can lay out rows; LinearLayoutManager
        // stacks them vertically.
        recyclerView = (RecyclerView) findViewById(R.id.live_hb_info_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(Color.WHITE);

    }

    @Override
    public void needShowProgress() {
        showProgressDialog();
    }

    @Override
    public void needDismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showHbInfo(HBInfoResult result) {
        // Every result builds a fresh adapter, so rows from an earlier result are replaced rather
        // than merged.
        bindHBInfo(result);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(content, false);
    }


    /**
     * 绑定数据
     */
    private void bindHBInfo(HBInfoResult result) {
        // 初始化适配器
        HBInfoAdapter adapter = new HBInfoAdapter(this, result.header, result.records);
        recyclerView.setAdapter(adapter);
    }


    // 这里用于监听后台退出通知，当收到通知时，销毁本Activiyt
    @Subscriber(tag = "live_moudle_finish")
    public void liveMoudleFinish(String tag) {
        Logger.logWithTag("Coder", "liveMoudleFinish.LiveHBInfoActivity");
        finish();
    }


    /**
     * Adapter with one header row followed by the records: position 0 shows header and position n
     * shows items.get(n - 1). The header row is present even when records is null or empty.
     */
    private class HBInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        private HBInfoHeader header;

        private List<HBRecord> items;

        public HBInfoAdapter(Context context, HBInfoHeader header, List<HBRecord> items) {
            this.context = context;
            this.header = header;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Adds one row for the header: a null or empty list gives a count of 1, and three
            // records give 4.
            return (items == null ? 0 : items.size()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header at position 0 and type 1 is every record row; both
            // onCreateViewHolder and onBindViewHolder rely on this split.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // Inflating with a null parent means the inflater does not apply layout params
                // from the row layout's root.
                return new HeaderViewHolder(View.inflate(context, R.layout.jy_live_holder_live_info_header, null));
            } else if (viewType == 1) {
                return new ListViewHolder(View.inflate(context, R.layout.jy_live_holder_live_info_list, null));
            }
            // Not reached in practice, since getItemViewType only returns 0 or 1.
            return null;
        }

        /**
         * 绑定
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // Checks the position rather than the holder type; this agrees with getItemViewType,
            // so position 0 always receives a HeaderViewHolder.
            if (position == 0) {

                final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

                // Requests the sender avatar from header.avatarUrl for headerHolder.avatar and
                // passes jy_default_unlogin_image to both calls after the listener.
                i.a(LiveHBInfoActivity.this).a(header.avatarUrl).a(new c<String, b>() {

                    // 未加载
                    @Override
                    public boolean onException(Exception paramGlideException, String paramString, j<b> paramTarget, boolean paramBoolean) {
                        return false;
                    }

                    // 加载已经完成
                    @Override
                    public boolean onResourceReady(b paramGlideDrawable, String paramString, j<b> paramTarget, boolean paramBoolean1, boolean paramBoolean2) {
                        // The listener puts the loaded drawable on the avatar view itself and
                        // returns true, while the exception callback returns false.
                        headerHolder.avatar.setImageDrawable(paramGlideDrawable);
                        return true;
                    }

                }).b(R.drawable.jy_default_unlogin_image).e(R.drawable.jy_default_unlogin_image).a(headerHolder.avatar);

                headerHolder.nickname.setText(header.nickname);
                headerHolder.greetings.setText(header.greetings);

                // Visibility is set in both branches on every bind, so a recycled header row never
                // keeps an earlier state. When showPrice is false, the amount and the account link
                // are both hidden.
                if (header.showPrice) {
                    // Pads the amount with a space on each side; for example, a price of 20 is
                    // shown as " 20 ".
                    headerHolder.price.setText(" " + header.price + " ");
                    // Each bind sets a new listener, replacing the old one, and the listener reads
                    // header when it is clicked.
                    headerHolder.account.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            StatHelper.record(LiveHBInfoActivity.this, R.string.jy_statistic_live_hb_info_account);

                            Logger.log("response.go=" + header.go);
                            Logger.log("response.link=" + header.link);

                            // Opens the JY_WebBrowser page with header.link as its url parameter;
                            // header.go is only logged above.
                            PageJumpBuilder.create("JY_WebBrowser").putString("url", header.link).go(LiveHBInfoActivity.this);
                        }
                    });
                    headerHolder.priceLayout.setVisibility(View.VISIBLE);
                    headerHolder.account.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.priceLayout.setVisibility(View.GONE);
                    headerHolder.account.setVisibility(View.GONE);
                }
                // Shows the jy_live_hb_info_get2 string, a space, and then the status value.
                headerHolder.status.setText(getString(R.string.jy_live_hb_info_get2) + " " + header.status);

            } else {

                final ListViewHolder listHolder = (ListViewHolder) holder;

                // Record rows are shifted by one for the header, so position 1 reads items.get(0).
                // When items is null the count is 1, so this branch only runs with a non-null
                // list.
                HBRecord record = items.get(position - 1);

                // Any sex value other than "m", including null, gets the female default avatar;
                // calling equals on the literal avoids dereferencing a null sex.
                int res = "m".equals(record.sex) ? R.drawable.jy_default_avatar_circle_m : R.drawable.jy_default_avatar_circle_f;

                i.a(LiveHBInfoActivity.this).a(record.avatarUrl).a(new c<String, b>() {

                    // 未加载
                    @Override
                    public boolean onException(Exception paramGlideException, String paramString, j<b> paramTarget, boolean paramBoolean) {
                        return false;
                    }

                    // 加载已经完成
                    @Override
                    public boolean onResourceReady(b paramGlideDrawable, String paramString, j<b> paramTarget, boolean paramBoolean1, boolean paramBoolean2) {
                        listHolder.avatar.setImageDrawable(paramGlideDrawable);
                        return true;
                    }

                }).b(res).e(res).a(listHolder.avatar);

                listHolder.nickname.setText(record.nickname);
                // Appends the unit string directly after the amount, with no separator.
                listHolder.price.setText(record.amount + getString(R.string.jy_live_hb_send_sum_unit));
                listHolder.time.setText(record.time);

                // Both max markers are set in either branch on every bind, so a recycled row never
                // keeps the markers of the previous record.
                if (record.isMax) {
                    listHolder.maxLogo.setVisibility(View.VISIBLE);
                    listHolder.maxTxt.setVisibility(View.VISIBLE);
                } else {
                    listHolder.maxLogo.setVisibility(View.GONE);
                    listHolder.maxTxt.setVisibility(View.GONE);
                }

            }

        }

        /**
         * Looks up the header row's views once when the holder is created, so binds reuse them
         * without searching again.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            public JY_CircularImage avatar;

            public TextView nickname;

            public TextView greetings;

            public LinearLayout priceLayout;

            public TextView price;

            public TextView account;

            public TextView status;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                avatar = (JY_CircularImage) itemView.findViewById(R.id.live_hb_info_avatar);
                nickname = (TextView) itemView.findViewById(R.id.live_hb_info_nickname);
                greetings = (TextView) itemView.findViewById(R.id.live_hb_info_greetings);
                priceLayout = (LinearLayout) itemView.findViewById(R.id.live_hb_info_price_layout);
                price = (TextView) itemView.findViewById(R.id.live_hb_info_price);
                account = (TextView) itemView.findViewById(R.id.live_hb_info_account);
                status = (TextView) itemView.findViewById(R.id.live_hb_info_status);
            }
        }

        /**
         * Looks up one record row's views once when the holder is created, for reuse on every
         * later bind.
         */
        public class ListViewHolder extends RecyclerView.ViewHolder {

            public JY_CircularImage avatar;

            public TextView nickname;

            public TextView price;

            public TextView time;

            public ImageView maxLogo;

            public TextView maxTxt;

            public ListViewHolder(View itemView) {
                super(itemView);
                avatar = (JY_CircularImage) itemView.findViewById(R.id.live_hb_info_list_avatar);
                nickname = (TextView) itemView.findViewById(R.id.live_hb_info_list_nickname);
                price = (TextView) itemView.findViewById(R.id.live_hb_info_list_price);
                time = (TextView) itemView.findViewById(R.id.live_hb_info_list_time);
                maxLogo = (ImageView) itemView.findViewById(R.id.live_hb_info_list_max_logo);
                maxTxt = (TextView) itemView.findViewById(R.id.live_hb_info_list_max_txt);
            }
        }

    }

}
