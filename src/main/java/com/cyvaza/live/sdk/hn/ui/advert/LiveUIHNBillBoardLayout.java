/*
 * Shows a horizontally scrolling advert strip inside the base billboard layout and forwards advert
 * requests to a BillBoardPresenter. initViews creates the presenter, inflates the shared advert
 * layout, shows or hides a close area according to showCloseArea, attaches touch and scroll
 * listeners to the RecyclerView, and hides the indicator dots. The two request methods recreate
 * the presenter if it is null and pass the activity or fragment, event id and position to it.
 * setAdvertShowStatusListener adapts the base status callbacks to the nested listener interface.
 */
package com.cyvaza.live.sdk.hn.ui.advert;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.advert.presenter.BillBoardPresenter;

public class LiveUIHNBillBoardLayout extends LiveUIBaseBillBoardLayout {

    public LiveUIHNBillBoardLayout(Context context) {
        super(context);
    }

    public LiveUIHNBillBoardLayout(Context context, String advertPosition) {
        super(context, advertPosition);
    }

    public LiveUIHNBillBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveUIHNBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LiveUIHNBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initViews() {
        // The presenter takes this layout as its view; the request methods below recreate it if it
        // is ever null.
        loader = new BillBoardPresenter(this);

        // The layout is inflated with no parent and then added by hand, so the root's own layout_*
        // attributes are not taken from this container.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_base_advert_layout, null);
        addView(contentView);

        recyclerView = contentView.findViewById(R.id.live_ui_base_list);
        touchCloseArea = contentView.findViewById(R.id.live_ui_base_touch_close_area);
        // showCloseArea is read only here, so changing it later does not change the close area
        // until initViews runs again.
        if (showCloseArea) {
            touchCloseArea.setVisibility(View.VISIBLE);
            touchCloseArea.setOnClickListener(new BillBoardCloseClickListener(this));
        } else {
            touchCloseArea.setVisibility(View.GONE);
        }

        // 初始化横向移动的RecyclerView
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // setOnScrollListener replaces any scroll listener already set instead of adding another
        // one.
        recyclerView.setOnTouchListener(new BillBoardTouchListener(this));
        recyclerView.setOnScrollListener(new BillBoardScrollListener(this));

        // 初始化点点的容器
        indicatorLayout = contentView.findViewById(R.id.live_ui_base_indicator_layout);
        // Nothing in this class shows the dots again, so a subclass or the base class must do it
        // if they are wanted.
        indicatorLayout.setVisibility(GONE);
    }

    @Override
    protected void requestActivityAdvert(MageActivity activity, String eventId, String advertPosition) {
        // Guards against a request that arrives while loader is null.
        if (loader == null) {
            loader = new BillBoardPresenter(this);
        }
        loader.showActivityAdvert(activity, eventId, advertPosition);
    }

    @Override
    protected void requestFragmentAdvert(MageFragment fragment, String eventId, String advertPosition) {
        if (loader == null) {
            loader = new BillBoardPresenter(this);
        }
        loader.showFragmentAdvert(fragment, eventId, advertPosition);
    }

    /** What the HN lists hear of their advert. */
    public interface OnAdvertShowStatusListener {
        void onAdvertLoadShowSuccess(int posId, boolean hasData);

        void onAdvertLoadShowFailure(int posId, String errorMsg);

        void onAdvertLoadShowTimeout(int posId);
    }

    /** The HN lists' listener, told when an advert shows or there is none. */
    public void setAdvertShowStatusListener(final OnAdvertShowStatusListener listener) {
        setAdvertShowStatusListener(new AdvertShowStatusListener() {
            @Override
            public void statusNoAdvert() {
                listener.onAdvertLoadShowFailure(0, "no advert");
            }

            @Override
            public void statusShow() {
                listener.onAdvertLoadShowSuccess(0, true);
            }

            @Override
            public void statusHidden() {
            }

            @Override
            public void statusCloseShow(boolean closedShow) {
            }
        });
    }
}
