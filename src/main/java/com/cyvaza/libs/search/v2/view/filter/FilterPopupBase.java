/*
 * Base popup for the search filter panels: it inflates a subclass layout, sets up a full-width
 * dimmed window, and wires the reset, submit and empty-area clicks to subclass hooks. The base
 * constructor calls getLayoutId, initView, then bindData, so these hooks run before any subclass
 * constructor body or subclass field initializer. A touch interceptor watches for a press on the
 * navigation bar's call button while the popup is open, dismisses the popup and sends a local
 * broadcast naming the page type. Subclasses finish an apply or reset through notifyFilterChanged,
 * which reports an SPM event and asks the fragment to refresh.
 */
package com.cyvaza.libs.search.v2.view.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.listeners.ViewClickListener;

import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;
import com.cyvaza.libs.search.v2.fragment.SearchResultV2Fragment;
import com.cyvaza.libs.search.v2.view.SearchNavigationBarView;

/**
 * 筛选弹窗基类
 */
public abstract class FilterPopupBase extends PopupWindow {
    /**
     * Page-type values put under PARAM_PAGE_TYPE in the ACTION_INVOKING_CALL_BTN broadcast.
     */
    public static final int PAGE_TYPE_MAIN = 1;
    public static final int PAGE_TYPE_LIST = 2;
    public static final String PARAM_PAGE_TYPE = "param_page_type";//Action回传的参数
    public static final String ACTION_INVOKING_CALL_BTN = "action_invoking_call_btn";

    /**
     * Set only in the constructor and read by subclasses through getFragment.
     */
    private SearchResultBaseV2Fragment fragment;
    protected FilterCallback callback;

    public FilterPopupBase(SearchResultBaseV2Fragment fragment) {
        this(fragment, null);
    }

    public FilterPopupBase(SearchResultBaseV2Fragment fragment, AttributeSet attrs) {
        this(fragment, attrs, 0);
    }

    /**
     * The fragment's activity is used before anything else, so the fragment and its activity must
     * already exist; the hooks then run from inside this constructor.
     */
    public FilterPopupBase(SearchResultBaseV2Fragment fragment, AttributeSet attrs, int defStyleAttr) {
        super(fragment.getActivity(), attrs, defStyleAttr);

        this.fragment = fragment;
        initPopup(fragment);
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Order matters: the window and content view are set before initView looks up child views, the
     * buttons are bound next, and bindData runs last once the views exist.
     */
    private void initPopup(SearchResultBaseV2Fragment fragment) {
        final View contentView = LayoutInflater.from(fragment.getActivity()).inflate(getLayoutId(), null, false);

        setupPopupWindow(contentView, fragment);
        initView(fragment, contentView);
        bindButtons(contentView);
        bindData(fragment);
    }

    private void setupPopupWindow(View contentView, final SearchResultBaseV2Fragment fragment) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.search_animation);
        // The semi-transparent background colour makes the area around the content look dimmed; it
        // also lets the popup be dismissed by touches outside, together with setFocusable.
        setBackgroundDrawable(new ColorDrawable(fragment.getColorById(R.color.color_99000000)));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        /**
         * 处理popup显示时，点击了导航栏按钮的问题
         * 按下位置落在该按钮上时，关闭筛选页面并发送广播
         */
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press is examined, and the listener returns false on every path, so the
                // popup still handles each touch as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float rawY = event.getRawY();
                    float rawX = event.getRawX();

                    if (fragment == null || fragment.getActivity() == null || fragment.getActivity().getWindow() == null) {
                        return false;
                    }

                    Rect rect = new Rect();
                    // The visible frame's top is the height taken by the status bar, used below to
                    // turn the raw screen Y into the frame the button bounds are compared in.
                    fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    Log.d("SearchNavigationBarView", "点击坐标rawX：" + rawX);
                    Log.d("SearchNavigationBarView", "点击坐标rawY：" + rawY);
                    Log.d("SearchNavigationBarView", "状态栏高度：" + rect.top);

                    // Without a pull controller or navigation bar the touch is left alone.
                    if (getFragment() == null || getFragment().getPullController() == null || getFragment().getPullController().getNavigationBarView() == null) {
                        return false;
                    }
                    SearchNavigationBarView searchNavigationBarView = getFragment().getPullController().getNavigationBarView();

                    // 导航中按钮的4个坐标点
                    int left = searchNavigationBarView.getCallBtnLeftTopX();
                    int top = searchNavigationBarView.getCallBtnLeftTopY();
                    int right = searchNavigationBarView.getCallBtnRightBottomX();
                    int bottom = searchNavigationBarView.getCallBtnRightBottomY();

                    // Bounds are strict, so a press on the edge does not count; for example rawY
                    // 150 with rect.top 60 gives 90, which hits only if top < 90 < bottom and rawX
                    // lies strictly between left and right.
                    if (top < (rawY - rect.top) && (rawY - rect.top) < bottom && left < rawX && rawX < right) {
                        // 点击到了该按钮，关闭popup，然后向外发广播
                        FilterPopupBase.this.dismiss();

                        Intent intent = new Intent();
                        intent.setAction(ACTION_INVOKING_CALL_BTN);

                        // Any other fragment type sends the broadcast without a page-type extra.
                        if (fragment instanceof SearchResultMainV2Fragment) {
                            intent.putExtra(PARAM_PAGE_TYPE, PAGE_TYPE_MAIN);
                        } else if (fragment instanceof SearchResultV2Fragment) {
                            intent.putExtra(PARAM_PAGE_TYPE, PAGE_TYPE_LIST);
                        }

                        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                        Log.d("SearchNavigationBarView", "点击了一键打招呼");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shared by both buttons, and the view id decides which hook runs.
     */
    private View.OnClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.filter_btn_reset) {
                onResetClick(v);
            } else if (v.getId() == R.id.filter_btn_submit) {
                onSubmitClick(v);
            }
        }
    };

    protected SearchResultBaseV2Fragment getFragment() {
        return fragment;
    }

    /**
     * Every subclass layout must contain these three ids; a missing one makes findViewById return
     * null and setting its listener throws.
     */
    private void bindButtons(View view) {
        TextView resetBtn = view.findViewById(R.id.filter_btn_reset);
        TextView submitBtn = view.findViewById(R.id.filter_btn_submit);
        View emptyView = view.findViewById(R.id.lib_search_empty_view);

        resetBtn.setOnClickListener(clickListener);
        submitBtn.setOnClickListener(clickListener);

        // A tap on the empty area only closes the popup, without calling the callback or
        // refreshing.
        emptyView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 取出筛选页对应的layout id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(SearchResultBaseV2Fragment fragment, View contentView);

    /**
     * 刷新筛选页里的列表/转盘等控件
     */
    protected abstract void bindData(SearchResultBaseV2Fragment fragment);

    /**
     * 重置按钮的点击
     */
    protected abstract void onResetClick(View v);

    /**
     * 提交按钮的点击
     */
    protected abstract void onSubmitClick(View v);

    /**
     * Does nothing when there is no fragment; otherwise the SPM report comes first and
     * refreshDefault then reloads the results with the current filters.
     */
    protected void notifyFilterChanged() {
        if (fragment != null) {
            // SPM上报
            sendSpmTrack(getFragment().getActivity(), "33.270.1013", "搜索.搜索主页.筛选页展示");

            fragment.refreshDefault();
        }
    }

    /**
     * SPM上报
     */
    private void sendSpmTrack(Context context, String c, String desc) {
        // The first builder argument is fixed and only the code and description change per call.
        SpmBean.Builder spmBuilder = new SpmBean.Builder("1", c);
        spmBuilder.setDesc(desc);
        SpmReporter.reportSpm(context, spmBuilder.build());
    }

    /**
     * 筛选状态回调接口
     */
    public interface FilterCallback {
        /**
         * 点击了重置或完成
         */
        void onApplied();
    }
}
