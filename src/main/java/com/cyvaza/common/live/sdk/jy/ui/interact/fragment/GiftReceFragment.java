/*
 * Shows the paged list of gifts the user has received, loaded through GiftRecordLoader, which
 * reports back through the RankListView callbacks. Paging state lives in RankListModel. A refresh
 * resets the cursor to "-1" and the page to 1, and each successful load appends its rows, keeps
 * the last row's uid and time as the next cursor, and advances the page index. When a page reports
 * coverage type "2", the list gets an overlay from CoverageLayoutHelper with a blurred snapshot of
 * the list behind it; a custom IM broadcast for service "s6" hides both. The loading flag keeps
 * onResume from starting a refresh while a request is running.
 */
package com.cyvaza.common.live.sdk.jy.ui.interact.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.blur.blurkit.BlurKit;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.jump.builder.PageJumpBuilder;

import com.cyvaza.common.live.protocol.LiveEventParser;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.user.UserServicesChangedEvent;
import com.cyvaza.common.live.sdk.jy.ui.interact.coverage.CoverageLayoutHelper;
import com.cyvaza.common.live.sdk.jy.ui.interact.holder.GiftReceHolder;
import com.cyvaza.common.live.sdk.jy.ui.interact.loader.GiftRecordLoader;
import com.cyvaza.common.live.sdk.jy.ui.interact.view.RankListView;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYRankListBean;
import com.cyvaza.common.live.sdk.jy.ui.ranklist.bean.JYRankOtherBean;
import com.cyvaza.common.live.sdk.jy.ui.ranklist.model.RankListModel;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.List;

/**
 * 收礼
 */
public class GiftReceFragment extends BaseInteractLoadMoreFragment implements RankListView {

    /**
     * Starts true so onResume does not refresh before the first load has answered. loadData sets
     * it, and both loader callbacks clear it.
     */
    private boolean loading = true;

    // ui
    private FrameLayout coverageLayer;
    /**
     * Created in onViewCreated; it owns the one overlay that is attached to coverageLayer.
     */
    private CoverageLayoutHelper coverageHelper;

    /**
     * Coverage type from the last non-empty page, read by applyBlurBackground; only "2" means the
     * list is covered.
     */
    private String coverageType = "";
    /**
     * Set once a blurred bitmap has been placed, which makes applyBlurBackground blur at most
     * once.
     */
    private boolean blurApplied = false;

    // 模型
    private RankListModel rankListModel;

    /**
     * Image shown behind the coverage overlay that holds the blurred snapshot of the list;
     * assigned in initContentLayout.
     */
    private ImageView blurImage;
    private GiftRecordLoader dataLoader;

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View container = View.inflate(getContext(), R.layout.jy_live_ui_interact_fragment_no_data, null);
        ((ImageView) container.findViewById(R.id.interact_fragment_nodata_img)).setImageResource(R.drawable.jy_live_ui_interact_icon_nodata_gift);
        ((TextView) container.findViewById(R.id.interact_fragment_nodata_txt)).setText(R.string.live_ui_jy_interact_nodata_gift_rece);
        TextView btn = (TextView) container.findViewById(R.id.interact_fragment_nodata_btn);
        btn.setText(R.string.live_ui_jy_interact_nodata_to_live);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the page registered under the route name "LSDKStartPage".
                PageJumpBuilder.create("LSDKStartPage").go(GiftReceFragment.this);
            }
        });
        return container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to the custom IM message action that onBroadcastReceived checks for.
        registerBroadcastActions(new String[]{"com.cyvaza.common.live.im.msg_custom"});
        coverageHelper = new CoverageLayoutHelper();
        dataLoader = new GiftRecordLoader(this);
    }

    @Override
    public void onBroadcastReceived(String intention, Intent data) {
        super.onBroadcastReceived(intention, data);

        if ("com.cyvaza.common.live.im.msg_custom".equals(intention)) {
            LiveEvent liveEvent = LiveEventParser.parse(data.getStringExtra("content"));

            // The cast relies on every type-1013 event being a UserServicesChangedEvent.
            if (liveEvent.getType() == 1013) {
                UserServicesChangedEvent userServicesChangedEvent = (UserServicesChangedEvent) liveEvent;

                // "s6" is the same service_id that the privilege payment link in
                // CoverageLayoutHelper requests. A change to that service hides both the overlay
                // and the blurred background.
                if (userServicesChangedEvent.at.equals("s6")) {
                    coverageHelper.hideCoverage();
                    if (blurImage != null)
                        blurImage.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rankListModel is created in createAdapter, so it can still be null here if the list was
        // never built.
        if (rankListModel != null) rankListModel.release();
    }

    /**
     * 覆盖层类型为2时，将列表模糊后作为背景
     */
    public void applyBlurBackground() {
        // Does nothing before initContentLayout has found the image, or once a blur has been
        // applied.
        if (blurImage != null && !blurApplied) {
            if ("2".equals(coverageType)) {
                blurImage.setVisibility(View.VISIBLE);
                // A list that has not been laid out has zero size and cannot be captured. In that
                // case the image stays visible but empty and blurApplied stays false, so a later
                // call tries again. The blur radius is 24.
                if (blurImage != null && getRecyclerView().getWidth() > 0 && getRecyclerView().getHeight() > 0) {
                    BlurKit.init(getActivity().getApplicationContext());
                    Bitmap bmp = BlurKit.getInstance().blur(getRecyclerView(), 24);

                    blurImage.setImageBitmap(bmp);
                    blurApplied = true;
                }
            } else {
                // Any type other than "2" hides the blur image.
                blurImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 1 each time the page resumes, unless a request is still running.
        if (!loading)
            loadData(true);
    }

    @Override
    public void onRankListLoaded(List<JYRankListBean> beans, JYRankOtherBean otherBean) {
        showContentView();

        // The page index still belongs to the request just answered, because it is advanced only
        // at the end, so 1 means this answers a refresh.
        if (rankListModel.getPageIndex() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        // Coverage and blur are decided only from non-empty pages; an empty page leaves the
        // previous state as it is.
        if (beans.size() > 0) {
            coverageType = otherBean.getCoverageType();

            if ("2".equals(otherBean.getCoverageType())) {
                //弹出
                CoverageLayoutHelper.BuyCallback callback = new CoverageLayoutHelper.BuyCallback() {
                    @Override
                    public void onActionDone() {

                    }
                };
                // The helper builds its overlay only once, so later pages of type "2" do not
                // rebuild or refill it.
                coverageHelper.showRankCoverage(GiftReceFragment.this, coverageLayer, otherBean.getCoverageBean(), callback, "live_1306");
            }

            if (rankListModel.getPageIndex() == 1) {
                // Old rows are cleared only after new rows arrive, so a refresh keeps the old list
                // on screen until it succeeds.
                rankListModel.clear();
            }
            rankListModel.getDataList().addAll(beans);
            getListAdapter().notifyDataSetChanged();

            if ("2".equals(otherBean.getCoverageType())) {
                blurImage.setVisibility(View.VISIBLE);
                // Posted 100 ms later so the RecyclerView has laid out the new rows before it is
                // captured. getActivity is checked because the fragment may be detached by then.
                // This path does not check blurApplied, so each page of type "2" blurs again.
                blurImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blurImage != null && getActivity() != null && getRecyclerView().getWidth() > 0 && getRecyclerView().getHeight() > 0) {
                            BlurKit.init(getActivity().getApplicationContext());
                            Bitmap bmp = BlurKit.getInstance().blur(getRecyclerView(), 24);

                            blurImage.setImageBitmap(bmp);
                            blurApplied = true;
                        }
                    }
                }, 100L);
            } else {
                blurImage.setVisibility(View.GONE);
            }

            // The last row's uid and time become the cursor that the next load-more sends, so the
            // server continues after that row.
            rankListModel.setLastUid(beans.get(beans.size() - 1).getUser().getUid());
            rankListModel.setLastTime(beans.get(beans.size() - 1).getTime());
        } else {
            // An empty first page shows the empty view. An empty later page marks the end, so the
            // footer shows its nothing-more text.
            if (rankListModel.getPageIndex() == 1) {
                showEmptyView();
            } else {
                setNoMoreData(true);
                getListAdapter().notifyDataSetChanged();
            }
        }

        // The index is advanced even after an empty page, so it counts answered requests. For
        // example, a refresh answers page 1 and moves to 2, then a load-more answers 2 and moves
        // to 3.
        rankListModel.setPageIndex(rankListModel.getPageIndex() + 1);
        loading = false;
    }

    @Override
    public void onRankListFailed(String errorMsg) {

        // The page index is not advanced on failure, so the next load-more asks for the same page
        // with the same cursor.
        if (rankListModel.getPageIndex() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        showToast(errorMsg, 0);
        loading = false;
    }

    @Override
    public void initContentLayout(FrameLayout parent) {
        super.initContentLayout(parent);

        View content = LayoutInflater.from(getActivity()).inflate(R.layout.jy_live_ui_interact_fragment_gift_rece_list, parent, false);

        blurImage = content.findViewById(R.id.blur_image);
        // Container that the coverage overlay is added to.
        coverageLayer = (FrameLayout) content.findViewById(R.id.giftrece_layer);

        parent.addView(content);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        // The model is created here, so every callback and loadData assume the list has already
        // been built.
        rankListModel = new RankListModel();

        AdapterForFragment adapter = new AdapterForFragment(this) {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        };

        adapter.setDataModel(rankListModel);

        // There is only one view type, so every row is bound by GiftReceHolder.
        adapter.registerHolder(0, GiftReceHolder.class);

        return adapter.build();
    }

    @Override
    public void loadData(boolean isRefresh) {
        // Set before the request so onResume skips its refresh until a callback clears the flag.
        loading = true;

        if (isRefresh) {
            // "-1" for both uid and time is the start-from-top cursor; a load-more sends the
            // values saved from the last page instead.
            rankListModel.setLastUid("-1");
            rankListModel.setLastTime("-1");
            rankListModel.setPageIndex(1);
        }

        dataLoader.load(isRefresh, rankListModel.getLastUid(), rankListModel.getRankType(), rankListModel.getLastTime());
    }

}
