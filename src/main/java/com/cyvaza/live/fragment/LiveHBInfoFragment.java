/*
 * Shows the claim details of one red packet: a header with the sender, the greeting, an optional
 * amount and the status, followed by one row per record. The packet code arrives through the
 * fragment arguments set by newInstance. initView builds the banner and the list, then hands the
 * code to HBInfoPresenter, which reports back through the HBInfoView callbacks implemented here. A
 * loaded result becomes an InfoAdapter whose position 0 is the header and whose later positions
 * map onto the record list. The banner's left button calls closeFragment, which removes the
 * fragment from its manager.
 */
package com.cyvaza.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.route.Router;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.live.R;
import com.cyvaza.live.beans.HBInfoHeader;
import com.cyvaza.live.beans.HBInfoResult;
import com.cyvaza.live.beans.HBRecord;
import com.cyvaza.live.presenters.HBInfoPresenter;
import com.cyvaza.live.presenters.HBInfoView;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;

import java.util.List;

/**
 * 直播抢红包详情页
 */
public class LiveHBInfoFragment extends JY_Fragment implements BannerListener, HBInfoView {

    /**
     * 红包ID
     */
    private String hbCode;

    /**
     * 列表控件
     */
    private RecyclerView recyclerView;

    /**
     * The code is stored under the key "hbcode", which onCreate reads back; both sides must use
     * the same key.
     */
    public static LiveHBInfoFragment newInstance(String hbCode) {
        LiveHBInfoFragment fragment = new LiveHBInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hbcode", hbCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, hbCode stays null and is still passed to the presenter in initView.
        if (getArguments() != null) {
            hbCode = getArguments().getString("hbcode");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_live_activity_live_hb_info;
    }

    @Override
    protected void initView() {
        // This logs the "hbcode" value from the hosting activity's intent, not the argument that
        // the load below uses.
        Logger.log("Coder", "TCConstants.HB_CODE=" + JumpParams.getString("hbcode", getActivity().getIntent()));

        // Passing this as the listener routes banner clicks to onBannerClick and
        // onBannerRightClick below.
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_live_hb_info);

        // 初始化列表
        recyclerView = (RecyclerView) findView(R.id.live_hb_info_recycler);
        // A vertical linear list. The recycler must be set up before the load is started, because
        // setupAdapter attaches the adapter to this field when the result arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setBackgroundColor(Color.WHITE);

        // 加载数据
        new HBInfoPresenter().load(this, hbCode);
    }

    /**
     * The progress callbacks map the presenter's loading state onto the base fragment's loading
     * indicator.
     */
    @Override
    public void needShowProgress() {
        showLoading();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading();
    }

    /**
     * Each loaded result builds a fresh adapter, replacing any list shown before.
     */
    @Override
    public void onHBInfoLoaded(HBInfoResult response) {
        setupAdapter(response);
    }

    @Override
    public void onError(String errorString) {
        // An error only shows a toast; the page stays open, with no adapter if nothing has loaded
        // yet.
        ToastUtil.show(errorString, false);
    }

    //*******************
    //* Banner回调
    //********************

    @Override
    public void onBannerRightClick() {

    }

    @Override
    public void onBannerClick(View v, int id) {
        // Only the left banner button is handled; clicks with any other view id are ignored.
        if (v.getId() == R.id.banner_btn_left1) {
            closeFragment();
        }
    }

    //************
    //* Adapters
    //************

    /**
     * 设置列表Adapter
     */
    private void setupAdapter(HBInfoResult response) {
        // The header and the record list both come from the same response; a null record list
        // still yields a header-only list, because getItemCount treats it as empty.
        InfoAdapter adapter = new InfoAdapter(getContext(), response.header, response.records);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 红包领取情况列表Adapter
     */
    private class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Claim records, shown from adapter position 1 onward.
         */
        private List<HBRecord> items;

        /**
         * Data for the single header row at position 0.
         */
        private HBInfoHeader hbInfo;

        private Context context;

        public InfoAdapter(Context context, HBInfoHeader hbInfo, List<HBRecord> items) {
            this.context = context;
            this.hbInfo = hbInfo;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // One extra row is always added for the header; for example, 3 records give 4 rows,
            // and a null list gives 1.
            int len = items == null ? 0 : items.size();

            return len + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks the header and type 1 a record row; onCreateViewHolder and
            // onBindViewHolder rely on this split.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // Inflated without a parent, so the item layout's own root layout params are not
                // applied from a parent.
                return new HeaderHolder(View.inflate(context, R.layout.jy_live_holder_live_info_header, null));
            } else if (viewType == 1) {
                return new ListHolder(View.inflate(context, R.layout.jy_live_holder_live_info_list, null));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 always received a HeaderHolder from onCreateViewHolder, so the cast
            // matches.
            if (position == 0) {
                final HeaderHolder header = (HeaderHolder) holder;

                // onResourceReady sets the drawable itself and returns true, so Glide does not set
                // it on the target again; onException returns false, so Glide's normal failure
                // handling still runs.
                Glide.with(LiveHBInfoFragment.this).load(hbInfo.avatarUrl).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable drawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        header.avatar.setImageDrawable(drawable);
                        return true;
                    }
                })
                        .b(R.drawable.jy_default_unlogin_image)
                        .e(R.drawable.jy_default_unlogin_image)
                        .into(header.avatar);

                header.nickname.setText(hbInfo.nickname);

                header.greetings.setText(hbInfo.greetings);

                // Both views are switched in each branch so that no state from an earlier bind is
                // left behind when the header is bound again.
                if (hbInfo.hasPrice) {
                    // The amount is padded with one space on each side, so 8 shows as " 8 ".
                    header.price.setText(" " + hbInfo.price + " ");
                    // The click handler reads hbInfo when clicked, so it always uses the header
                    // this adapter was built with.
                    header.account.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 统计代码
                            StatHelper.onEvent(LiveHBInfoFragment.this, R.string.jy_statistic_live_hb_info_account);

                            // 执行跳转
                            Logger.log("response.go=" + hbInfo.go);
                            Logger.log("response.link=" + hbInfo.link);

                            // Opens the "JY_WebBrowser" route with the header's link passed as
                            // "url".
                            Router.build("JY_WebBrowser").putString("url", hbInfo.link).go(LiveHBInfoFragment.this);
                        }
                    });

                    header.priceLayout.setVisibility(View.VISIBLE);
                    header.account.setVisibility(View.VISIBLE);
                } else {
                    header.priceLayout.setVisibility(View.GONE);
                    header.account.setVisibility(View.GONE);
                }

                // The label string is followed by a space and then the raw status value.
                header.status.setText(getString(R.string.jy_live_hb_info_get2) + " " + hbInfo.status);

            } else {
                final ListHolder list = (ListHolder) holder;
                // Record rows are offset by the header; for example, position 1 shows items.get(0)
                // and position 3 shows items.get(2).
                HBRecord hb = items.get(position - 1);

                int avatarDefaultId = R.drawable.jy_default_avatar_circle_f;
                // The female default avatar is used unless sex is exactly "m", so a null or other
                // value also gets the female image.
                if ("m".equals(hb.sex)) {
                    avatarDefaultId = R.drawable.jy_default_avatar_circle_m;
                }

                Glide.with(LiveHBInfoFragment.this).load(hb.avatarUrl).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable drawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        list.avatar.setImageDrawable(drawable);
                        return true;
                    }
                })
                        .b(avatarDefaultId)
                        .e(avatarDefaultId)
                        .into(list.avatar);

                list.nickname.setText(hb.nickname);
                // The amount is followed directly by the unit string, with no separator.
                list.price.setText(hb.price + getString(R.string.jy_live_hb_send_sum_unit));
                list.time.setText(hb.time);

                // Both views are set in each branch because holders are reused; otherwise a row
                // could keep the badge from a previous record.
                if (hb.isMax) {
                    list.maxLogo.setVisibility(View.VISIBLE);
                    list.maxText.setVisibility(View.VISIBLE);
                } else {
                    list.maxLogo.setVisibility(View.GONE);
                    list.maxText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Looks up the header views once per holder, so that each bind only sets values.
         */
        public class HeaderHolder extends RecyclerView.ViewHolder {

            public JY_CircularImage avatar;

            public TextView nickname;

            public TextView greetings;

            public LinearLayout priceLayout;

            public TextView price;

            public TextView account;

            public TextView status;

            public HeaderHolder(View itemView) {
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
         * Looks up the record row views once per holder, so that binding does not search the
         * layout again.
         */
        public class ListHolder extends RecyclerView.ViewHolder {

            public JY_CircularImage avatar;

            public TextView nickname;

            public TextView price;

            public TextView time;

            public ImageView maxLogo;

            public TextView maxText;

            public ListHolder(View itemView) {
                super(itemView);
                avatar = (JY_CircularImage) itemView.findViewById(R.id.live_hb_info_list_avatar);
                nickname = (TextView) itemView.findViewById(R.id.live_hb_info_list_nickname);
                price = (TextView) itemView.findViewById(R.id.live_hb_info_list_price);
                time = (TextView) itemView.findViewById(R.id.live_hb_info_list_time);
                maxLogo = (ImageView) itemView.findViewById(R.id.live_hb_info_list_max_logo);
                maxText = (TextView) itemView.findViewById(R.id.live_hb_info_list_max_txt);
            }
        }

    }

    //************
    //* Closers
    //************

    /**
     * 关闭页面
     */
    public void closeFragment() {
        // Removes this fragment through its manager; commit schedules the removal rather than
        // running it immediately.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

}
