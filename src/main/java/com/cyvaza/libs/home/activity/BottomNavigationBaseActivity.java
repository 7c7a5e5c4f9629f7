package com.cyvaza.libs.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.template.navigation.ABTBottomNavigationItemView;
import syvelio.app.base.template.navigation.TabDescription;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.home.R;
import com.cyvaza.libs.home.navigation.NavigationTabState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部导航页面的基类：上方是 Fragment 容器，下方是导航栏；每个 Tab 由一个 TabDescription 描述，
 * 选中时显示它的 Fragment（以 Fragment 类名为 TAG）。跳转带来的 "scheme_params" JSON 交给 handleJsonData。
 */
public class BottomNavigationBaseActivity extends ABActivity {

    private FrameLayout fragmentContainer;
    private LinearLayout navigationBar;
    private final List<ABTBottomNavigationItemView> tabViews = new ArrayList<>();
    private ABTBottomNavigationItemView currentTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        fragmentContainer = new FrameLayout(this);
        fragmentContainer.setId(R.id.fragment_container);
        root.addView(fragmentContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        navigationBar = new LinearLayout(this);
        navigationBar.setOrientation(LinearLayout.HORIZONTAL);
        int barHeight = (int) (52 * getResources().getDisplayMetrics().density);
        root.addView(navigationBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        dispatchJsonData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatchJsonData(intent);
    }

    private void dispatchJsonData(Intent intent) {
        String params = intent == null ? null : intent.getStringExtra("scheme_params");
        if (!StringUtil2.isEmpty(params) && JsonUtil.isJson(params)) {
            try {
                handleJsonData(new JSONObject(params));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理跳转带来的 JSON 数据，子类实现
     */
    public void handleJsonData(JSONObject data) {
    }

    /**
     * 创建导航栏的各个 Tab，并选中 defaultIndex 位置的 Tab
     */
    public void initBottomNavigation(int defaultIndex, TabDescription[] tabs) {
        navigationBar.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            ABTBottomNavigationItemView itemView = new ABTBottomNavigationItemView(this, tabs[i]);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            navigationBar.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(itemView);
        }
        if (defaultIndex >= 0 && defaultIndex < tabViews.size()) {
            selectTab(defaultIndex);
        }
    }

    /**
     * 选中导航栏 position 位置的 Tab；onPreSelect 返回 false 时不切换。已选中的 Tab 再次选中时重新显示它的 Fragment。
     */
    public void selectTab(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        ABTBottomNavigationItemView tab = tabViews.get(position);
        if (!onPreSelect(tab)) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab != null) {
            for (Fragment old : currentTab.getTabDescription().getFragments()) {
                if (old.isAdded()) {
                    if (currentTab.getTabDescription().isKeepFragment()) {
                        transaction.hide(old);
                    } else {
                        transaction.remove(old);
                    }
                }
            }
            if (currentTab != tab) {
                currentTab.setSelected(false);
                onTabUnselected(currentTab);
            }
        }
        Fragment fragment = tab.getTabDescription().obtainFragment(this);
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(fragmentContainer.getId(), fragment, tab.getTabDescription().getFragmentName());
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
        tab.setSelected(true);
        onTabSelected(tab);
    }

    /**
     * 返回 Tab 序号（NavigationTabState 的 selectedIndex）所在的导航栏位置，没有时返回序号本身
     */
    public int getTabPosition(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            TabDescription description = tabViews.get(i).getTabDescription();
            if (description instanceof NavigationTabState && ((NavigationTabState) description).getSelectedIndex() == index) {
                return i;
            }
        }
        return index;
    }

    /**
     * 选中前调用，返回 false 取消切换
     */
    public boolean onPreSelect(ABTBottomNavigationItemView tabItemView) {
        return true;
    }

    public void onTabSelected(ABTBottomNavigationItemView tabItemView) {
    }

    public void onTabUnselected(ABTBottomNavigationItemView tab) {
    }

    /**
     * 角标显示文字，空文字显示圆点
     */
    public void setTabBadgeText(int position, String text) {
        if (position >= 0 && position < tabViews.size()) {
            tabViews.get(position).setTabBadgeText(text);
        }
    }

    /**
     * 角标显示数字，超过 99 显示 "99+"，0 及以下隐藏
     */
    public void setTabBadgeNumber(int position, int count) {
        setTabBadgeText(position, count <= 0 ? null : (count > 99 ? "99+" : String.valueOf(count)));
    }

    public void setTabBadgeVisible(int position, boolean visible) {
        setTabBadgeText(position, visible ? "" : null);
    }

    public void showTabBadgeDot(int position) {
        setTabBadgeText(position, "");
    }

    public void showSquareDot(int position) {
        showTabBadgeDot(position);
    }

    public void setSquareBadge(int position, boolean show) {
        setTabBadgeVisible(position, show);
    }

    public void setSquareBadgeText(int position, String text) {
        setTabBadgeText(position, text);
    }

    public void setSquareBadgeCount(int position, int count) {
        setTabBadgeNumber(position, count);
    }

    public FrameLayout getFragmentContainer() {
        return fragmentContainer;
    }

    public LinearLayout getNavigationBar() {
        return navigationBar;
    }

    public List<ABTBottomNavigationItemView> getTabViews() {
        return tabViews;
    }
}
