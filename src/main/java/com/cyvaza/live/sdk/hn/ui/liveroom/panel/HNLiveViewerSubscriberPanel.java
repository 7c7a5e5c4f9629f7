/*
 * Shows a full-screen dialog for a viewer with one tab: a queue page of type 2 that receives the
 * anchor and room ids. It follows the same order as the anchor panel: onCreate sets the style,
 * onCreateView clears the window background, inflates, binds views and builds the pager before the
 * indicator, and onStart fills the screen. setAnchorId and setRoomId must be called before the
 * view is created, because their values are copied into the page arguments only then.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.viewer.HNLiveRoomViewerApplyFragment;

import java.util.ArrayList;

public class HNLiveViewerSubscriberPanel extends DialogFragment implements ViewPager.OnPageChangeListener {
    public static final String ARG_ANCHOR_ID = "PANEL_ANCHOR_ID";
    public static final String ARG_ROOM_ID = "PANEL_ROOM_ID";
    // 正在排麦
    String[] titles = {"排队中"};
    private MagicIndicator magicIndicator;
    ViewPager viewPager;
    private View topView;
    // 当前选择的页面
    private int currentPosition = 0;
    private ArrayList<PagerItem> pagerItems;
    private String anchorId = "";
    private String roomId = "";

    /**
     * 创建指示器
     */
    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new ViewerNavigatorAdapter(this));
        magicIndicator.setNavigator(navigator);
        // 连接ViewPager
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // currentPosition is never reassigned, so the only page is selected.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * 创建子页面
     */
    private void initViewPager() {
        viewPager.setOffscreenPageLimit(3);
        pagerItems = new ArrayList<>();
        // Adds one queue page for each title, so this loop runs once.
        for (int i = 0; i < titles.length; i++) {
            // 排麦页面
            PagerItem pagerAItem = new PagerItem(HNLiveRoomViewerApplyFragment.class.getName());
            pagerAItem.addArgument("MATCH_SUBPAGE_TYPE", 2);
            pagerAItem.addArgument(ARG_ANCHOR_ID, anchorId);
            pagerAItem.addArgument(ARG_ROOM_ID, roomId);
            pagerItems.add(pagerAItem);
        }
        // Pages live in the child fragment manager and are removed along with this dialog
        // fragment.
        ABTFragmentPagerAdapter adapter = new ABTFragmentPagerAdapter(getActivity(), getChildFragmentManager(), pagerItems);
        viewPager.setAdapter(adapter);
        // 设置监听器
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 填充屏幕
     */
    private void fillScreen() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Skips resizing when the fragment is not shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 获取页面布局
     */
    public int getLayoutRes() {
        // Reuses the anchor panel's layout, so the ids looked up in bindViews come from that
        // layout.
        return R.layout.live_hn_matchmaker_anchor_panel;
    }

    /**
     * 获取Anchor ID
     */
    public String getAnchorId() {
        return anchorId;
    }

    /**
     * 获取RoomId
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        // Uses the full display size, including system decorations, on API 17 and later, and the
        // app area on older versions.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * 初始化控件
     */
    public void initViews(View v) {
        // bindViews must run first because the next two steps use viewPager and magicIndicator,
        // and the adapter is set before the indicator binds and selects an item.
        bindViews(v); // 绑定控件
        initViewPager(); // 创建子页面
        initIndicator(); // 创建指示器
    }

    /**
     * 设置Anchor ID
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * 设置RoomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        topView = view.findViewById(R.id.matchmaker_panel_top);
        magicIndicator = view.findViewById(R.id.matchmaker_panel_magic_indicator);
        viewPager = view.findViewById(R.id.matchmaker_panel_vp);
        // The top view's click handler receives this panel instance.
        topView.setOnClickListener(new ViewerTopClickListener(this));
    }

    /**
     * 设置对话框样式
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is set before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.live_hn_MatchMakerPanelDialog);
    }

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws if the fragment is not shown as a dialog, since getDialog() is then null.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(getLayoutRes(), container, false);
        initViews(view); // 初始化控件
        return view;
    }

    /**
     * 在开始时全屏
     */
    @Override
    public void onStart() {
        super.onStart();
        fillScreen();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
