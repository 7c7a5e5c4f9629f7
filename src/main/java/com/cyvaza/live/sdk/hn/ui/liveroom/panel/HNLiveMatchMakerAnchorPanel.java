/*
 * Shows a full-screen dialog of tabbed pages for one anchor and room. onCreate sets the dialog
 * style, onCreateView clears the window background, inflates the layout, binds views, builds the
 * pages and binds the tab indicator, and onStart stretches the window to fill the screen.
 * setAnchorId, setRoomId and setPanelType must be called before the view is created, because their
 * values are read only while the pages are built. Panel type 0 builds four pages, type 1 builds a
 * single queue page, and any other value builds none.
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
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.anchor.HNLiveMatchRoomAnchorPageFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.anchor.HNLiveMatchSubAnchorPageFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.anchor.HNLiveRoomAnchorApplyFragment;

import java.util.ArrayList;

/**
 * 主播面板
 */
public class HNLiveMatchMakerAnchorPanel extends DialogFragment implements ViewPager.OnPageChangeListener {
    /**
     * Argument keys under which each page receives the anchor and room ids; the viewer panel uses
     * the same strings.
     */
    public static final String ARG_ANCHOR_ID = "PANEL_ANCHOR_ID";
    public static final String ARG_ROOM_ID = "PANEL_ROOM_ID";
    private MagicIndicator magicIndicator;
    ViewPager viewPager;
    private View topView;
    private ArrayList<PagerItem> pagerItems;
    // 当前选择的页面
    private int currentPosition = 0;
    /**
     * Titles are listed in page-index order, matching the if chain in initViewPager.
     */
    String[] titles = {"最近连麦", "排队中", "房间内", "在线用户"};
    // 正在排麦
    String[] applyTitles = {"排队中"};
    // 面板类型：0 展示全部页面；1 只展示排麦页面
    int panelType = 0;
    /**
     * Pages receive "" for both ids if the setters are never called.
     */
    private String anchorId = "";
    private String roomId = "";

    /**
     * 创建指示器
     */
    private void initIndicator() {
        // getActivity() must be non-null here, which holds during onCreateView.
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new AnchorNavigatorAdapter(this));
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // currentPosition is never changed anywhere in the class, so the panel always opens on its
        // first page.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * 创建子页面
     */
    private void initViewPager() {
        // A limit of 3 keeps up to three pages on each side alive; with four pages, opening on
        // page 0 keeps pages 1 to 3 created as well.
        viewPager.setOffscreenPageLimit(3);
        pagerItems = new ArrayList<>();

        // For example, panelType 0 yields four items, 1 yields one, and 2 leaves the list empty,
        // so the pager shows no pages.
        if (panelType == 0) {
            for (int i = 0; i < titles.length; i++) {
                // Index maps to page as 0 → type 1, 1 → queue page type 2, 2 → room page type -1,
                // 3 → type 0. Pages 0 and 3 use the same fragment class and differ only in
                // MATCH_SUBPAGE_TYPE.
                if (i == 0) {
                    // 最近连麦页面
                    PagerItem pagerAItem = new PagerItem(HNLiveMatchSubAnchorPageFragment.class.getName());
                    pagerAItem.addArgument("MATCH_SUBPAGE_TYPE", 1);
                    pagerAItem.addArgument(ARG_ANCHOR_ID, anchorId);
                    pagerAItem.addArgument(ARG_ROOM_ID, roomId);
                    pagerItems.add(pagerAItem);
                } else if (i == 1) {
                    // 排麦页面
                    PagerItem pagerAItem = new PagerItem(HNLiveRoomAnchorApplyFragment.class.getName());
                    pagerAItem.addArgument("MATCH_SUBPAGE_TYPE", 2);
                    pagerAItem.addArgument(ARG_ANCHOR_ID, anchorId);
                    pagerAItem.addArgument(ARG_ROOM_ID, roomId);
                    pagerItems.add(pagerAItem);
                } else if (i == 2) {
                    // 房间内页面
                    PagerItem pagerAItem = new PagerItem(HNLiveMatchRoomAnchorPageFragment.class.getName());
                    pagerAItem.addArgument("MATCH_SUBPAGE_TYPE", -1);
                    pagerAItem.addArgument(ARG_ANCHOR_ID, anchorId);
                    pagerAItem.addArgument(ARG_ROOM_ID, roomId);
                    pagerItems.add(pagerAItem);
                } else if (i == 3) {
                    // 在线用户页面
                    PagerItem pagerAItem = new PagerItem(HNLiveMatchSubAnchorPageFragment.class.getName());
                    pagerAItem.addArgument("MATCH_SUBPAGE_TYPE", 0);
                    pagerAItem.addArgument(ARG_ANCHOR_ID, anchorId);
                    pagerAItem.addArgument(ARG_ROOM_ID, roomId);
                    pagerItems.add(pagerAItem);
                }
            }
        } else if (panelType == 1) { // 只展示排麦页面
            // applyTitles has one entry, so exactly one queue page is built.
            for (int i = 0; i < applyTitles.length; i++) {
                // 排麦页面
                PagerItem pagerAItem = new PagerItem(HNLiveRoomAnchorApplyFragment.class.getName());
                pagerAItem.addArgument("MATCH_SUBPAGE_TYPE", 2);
                pagerAItem.addArgument(ARG_ANCHOR_ID, anchorId);
                pagerAItem.addArgument(ARG_ROOM_ID, roomId);
                pagerItems.add(pagerAItem);
            }
        }
        // The child fragment manager makes the pages belong to this dialog fragment, so they are
        // removed along with it.
        ABTFragmentPagerAdapter adapter = new ABTFragmentPagerAdapter(getActivity(), getChildFragmentManager(), pagerItems);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 填充屏幕
     */
    private void fillScreen() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() is null when the fragment is not shown as a dialog, and resizing is then
            // skipped; MATCH_PARENT on both axes makes the window cover the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 获取页面布局
     */
    public int getLayoutRes() {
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
        // On API 17 and later, getRealSize includes system decorations such as the navigation bar;
        // older versions fall back to getSize, which excludes them.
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
        // Order matters: bindViews assigns viewPager and magicIndicator, and the pager must have
        // its adapter before the indicator is bound to it and selects an item.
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
     * 设置面板类型
     */
    public void setPanelType(int panelType) {
        // Takes effect only if called before onCreateView, since the panel type is read only while
        // the pages are built.
        this.panelType = panelType;
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        topView = view.findViewById(R.id.matchmaker_panel_top);
        magicIndicator = view.findViewById(R.id.matchmaker_panel_magic_indicator);
        viewPager = view.findViewById(R.id.matchmaker_panel_vp);
        topView.setOnClickListener(new AnchorTopClickListener(this));
    }

    /**
     * 设置对话框样式
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.live_hn_MatchMakerPanelDialog);

    }

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment is shown as a dialog; getDialog() would be null otherwise and this
        // line would throw.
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
        // Resizes in onStart, after the dialog window exists, rather than during view creation.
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
