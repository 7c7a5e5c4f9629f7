/*
 * Shows a list of reminder entries the user can tick, with a search header and a side letter bar
 * for jumping to section titles. Each refresh creates a SelectReminderPresenter, whose results
 * come back through setIndexLetters, setReminderList, showEmptyLayout and showErrorLayout, which
 * forward to the ReminderListener callbacks. Loaded entries are copied into allReminders and
 * displayReminders, and earlier ticks are carried over by uid from selectedReminders.
 * toggleSelection keeps rows that share a uid in step and keeps selectedReminders current. The
 * confirm button replaces the contents of ReminderListCache with that selection. The callbacks use
 * adapter, headerContainer and letterBar, so the template must create these before any results
 * arrive.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.core.ActivityJumper2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.adapter.ReminderListAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.ReminderInfo;
import com.cyvaza.lib.square.v1.dynamic.cache.ReminderListCache;
import com.cyvaza.lib.square.v1.dynamic.listener.ReminderListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.SelectReminderPresenter;
import com.cyvaza.lib.square.v1.dynamic.view.SlideLetterBar;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.ArrayList;

/**
 * allReminders is read by the letter bar lookup; displayReminders is the list given to the adapter
 * and is only refilled in place; selectedReminders survives reloads and is the list saved on
 * confirm.
 */
@Deprecated
public class SelectReminderActivity extends JYFActivityListTemplate implements ReminderListener
{

    //------------------------- 数据区域 ---------------------------
    // “提醒人”列表缓存
    private ArrayList<ReminderInfo> allReminders = new ArrayList<>();

    // “提醒人”展示数据源
    private ArrayList<ReminderInfo> displayReminders = new ArrayList<>();

    // 选中的数据缓存
    private ArrayList<ReminderInfo> selectedReminders = new ArrayList<>();

    //-------------------------视图区域-----------------------------
    private FrameLayout headerContainer;

    /**
     * Inflated without a parent, so layout_ attributes on the header's root are not applied until
     * it is added to the container.
     */
    private View headerView;
    private EditText searchContent;

    /**
     * The letter bar shows the current letter in overlayText, and layoutManager is kept so a
     * letter change can scroll the list.
     */
    private View  letterLayout;
    private TextView overlayText;
    private SlideLetterBar letterBar;
    private LinearLayoutManager layoutManager;

    //----------------------适配器区域----------------------------
    private ReminderListAdapter adapter;

    /**
     * With paging off, every refresh loads the full list through onRefresh, and onLoadMore has
     * nothing to do.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 初始化内容加载控件
        initContentLoader();

        // 关闭分页
        setPageSize(-1);

        // 开启首次刷新
        setRefreshOnStart(true);
    }

    @Override
    public void initData(Bundle bundle)
    {
        super.initData(bundle);
    }

    @Override
    public void afterInitData(Bundle savedInstanceState)
    {
        super.afterInitData(savedInstanceState);
    }

    /**
     * Keeps the container so onRemindersLoaded can show the header when there are entries and hide
     * it when there are none.
     */
    @Override
    public void initHeader(FrameLayout headerContainer)
    {
        super.initHeader(headerContainer);

        // 初始化顶部视图
        this.headerContainer = headerContainer;
        headerView = LayoutInflater.from(this).inflate(R.layout.lib_square_activity_select_reminder_header, null);
        searchContent = (EditText) headerView.findViewById(R.id.search_content);

        headerContainer.addView(headerView);
    }

    @Override
    public void initLetterView(FrameLayout letterContainer)
    {
        super.initFloatLayer(letterContainer);

        letterLayout = LayoutInflater.from(this).inflate(R.layout.lib_square_activity_select_reminder_letter, null);
        overlayText = (TextView) letterLayout.findViewById(R.id.tv_overlay);
        letterContainer.addView(letterLayout);

        // findViewById here searches the activity's attached views, so the lookup has to come
        // after letterLayout is added above.
        letterBar = (SlideLetterBar) findViewById(R.id.letter_view);
        letterBar.setTextView(overlayText);

        letterBar.setOnLetterChangedListener(new SlideLetterBar.OnLetterChangedListener()
        {
            @Override
            public void onLetterChanged(String letter)
            {
                // Scrolls only if some loaded entry's content equals the letter. For "B", such an
                // entry makes the adapter look up the title row for "B", say position 5, and row 5
                // is then placed at the top edge; -1 means no title row, so nothing moves.
                for (int i = 0; i < allReminders.size(); i++)
                {
                    if (letter.equals(allReminders.get(i).content))
                    {
                        int position = adapter.findTitlePosition(letter);

                        if (position != -1)
                            layoutManager.scrollToPositionWithOffset(position, 0);

                        break;
                    }
                }
            }

            @Override
            public void onLetterReleased()
            {
            }
        });
    }

    @Override
    public void onNamesLoaded(ArrayList<String> names)
    {
        // A null or empty list leaves the letters already on the bar as they are.
        if (names != null && names.size() > 0)
        {
            letterBar.setLetters(names);
        }
    }

    @Override
    public void onRemindersLoaded(ArrayList<ReminderInfo> reminders)
    {
        // A non-empty result replaces both lists. An empty or null result shows the no-data page
        // and hides the header, but keeps the previous lists.
        if (reminders != null && reminders.size() > 0)
        {
            this.allReminders.clear();
            this.allReminders.addAll(reminders);

            this.displayReminders.clear();
            this.displayReminders.addAll(reminders);

            headerContainer.setVisibility(View.VISIBLE);

            // 已选中的数据里有相同 uid 的数据，则同步选中状态
            restoreCheckedState();

            adapter.notifyDataSetChanged();
        }
        else
        {
            showNoDataPage();
            headerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmpty()
    {
        // Shows the failure page only if nothing is displayed, so a failed reload leaves an
        // existing list on screen.
        if (displayReminders.size() <= 0)
            showLoadFailedPage();
    }

    /**
     * Copies the selected flag onto each freshly loaded row from every selected entry with the
     * same uid (compared with ==). This is needed because a reload brings new ReminderInfo objects
     * whose flags start unset, while selectedReminders still holds the old ones. When several
     * stored entries match, the last one in the list wins.
     */
    private void restoreCheckedState()
    {
        if (displayReminders == null || displayReminders.size() <= 0)
            return;

        if (selectedReminders == null || selectedReminders.size() <= 0)
            return;

        for (int i = 0; i < displayReminders.size(); i++)
        {
            for (int j = 0; j < selectedReminders.size(); j++)
            {
                if (displayReminders.get(i).uid == selectedReminders.get(j).uid)
                {
                    Logger.debug("LLL", "---------------------true-----3------------");
                    displayReminders.get(i).selected = selectedReminders.get(j).selected;
                }
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager()
    {
        // Stored so the letter bar can call scrollToPositionWithOffset on it.
        layoutManager = new LinearLayoutManager(this);
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter()
    {
        // 创建适配器
        adapter = new ReminderListAdapter(this, displayReminders);
        return adapter;
    }

    @Override
    public View createBadNetView(PageStatusLayout pageStatusLayout)
    {
        // Reload first resets the loading position and then triggers a refresh, which ends in
        // onRefresh starting a new presenter load.
        View v = LayoutInflater.from(this).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView reload = (TextView) v.findViewById(R.id.tv_reload);
        reload.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClicked(View v)
            {
                // 刷新内容加载位置
                resetContentLoading();

                // 触发刷新
                getRefreshLayout().triggerRefresh();
            }
        });

        return v;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout)
    {
        // The error view is used as a prompt: its text is replaced with a no-contacts hint, and
        // the reload button is relabelled to jump through ActivityJumper2 to a fixed target.
        View v = LayoutInflater.from(this).inflate(R.layout.cr_ui_error_layout, null, false);
        TextView errorInfo = (TextView) v.findViewById(R.id.tv_error);
        TextView addCloser = (TextView) v.findViewById(R.id.tv_reload);
        addCloser.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClicked(View v)
            {
                ActivityJumper2.withTarget("132001").jump(SelectReminderActivity.this);
            }
        });

        errorInfo.setText(R.string.lib_square_dynamic_nodata_add_closer_tip);
        addCloser.setText(R.string.lib_square_dynamic_nodata_add_closer);
        return v;
    }

    @Override
    public void initTopBanner(FrameLayout frameLayout)
    {
        View topBannerView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout_right, frameLayout, false);
        // The back arrow finishes without touching ReminderListCache, so earlier saved choices
        // stay; only the confirm button below writes the cache.
        topBannerView.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClicked(View v)
            {
                SelectReminderActivity.this.finish();
            }
        });

        ((TextView) topBannerView.findViewById(R.id.banner_title)).setText(R.string.lib_square_dynamic_select_reminder_title);
        TextView sure = (TextView) topBannerView.findViewById(R.id.banner_right_txt);
        sure.setText(R.string.cr_sure);
        sure.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClicked(View v)
            {
                // 清空缓存
                ReminderListCache.getInstance().clear();

                // 如果有选项数据，则存储
                if (selectedReminders.size() > 0)
                    ReminderListCache.getInstance().save(selectedReminders);

                finish();
            }
        });

        frameLayout.addView(topBannerView);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback)
    {
        // The callback argument is not passed on; the results come back through the public
        // forwarding methods at the end of this class.
        new SelectReminderPresenter(this).loadReminderList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback)
    {
    }

    /**
     * Flips the entry at position, a valid index into displayReminders, and every other row with
     * the same uid, based on the tapped entry's state before the flip. For example, rows 2 and 7
     * share a uid and both are unticked. Tapping row 2 ticks row 7, lets row 2 borrow row 7's
     * displayText if its own is empty, ticks row 2 and adds only row 2's object to
     * selectedReminders. Tapping row 7 later unticks both and removes that stored entry.
     */
    public void toggleSelection(int position)
    {
        // 获取点击位置数据
        ReminderInfo info = displayReminders.get(position);

        // 寻找 uid 相同的数据（排除本身）
        for (int i = 0; i < displayReminders.size(); i++)
        {
            //　寻找 uid 相同的数据，且不能是本身
            if (displayReminders.get(i).uid == info.uid && i != position)
            {
                // 如果info已经选中了,则相关数据设置为不选中状态，反之设置为选中
                if (info.selected)
                {
                    // Untick the row that shares the uid, so a person listed in two sections never
                    // stays half selected.
                    displayReminders.get(i).selected = false;
                }
                else
                {
                    // 当前数据文字为空时，沿用相同 uid 数据的文字
                    if (StringUtil2.isEmpty(info.displayText))
                        info.displayText = displayReminders.get(i).displayText;

                    displayReminders.get(i).selected = true;
                }
            }
        }

        // 如果info已经选中了，则info设置为不选中状态，反之选中
        if (info.selected)
        {
            info.selected = false;

            // 移除缓存
            for (int i = 0; i < selectedReminders.size(); i++)
            {
                if (selectedReminders.get(i).uid == info.uid)
                {
                    // Only the first match is removed. This is enough because the add branch
                    // stores a single object per uid.
                    selectedReminders.remove(i);
                    break;
                }
            }
        }
        else
        {
            info.selected = true;

            // 添加缓存
            selectedReminders.add(info);
        }

        // Refreshes every row, since rows far from the tapped position may have changed.
        adapter.notifyDataSetChanged();
    }

    // The presenter hands its results on under these names.
    public void setIndexLetters(ArrayList<String> letters)
    {
        // Passed straight to onNamesLoaded, so null or empty letters are ignored there.
        onNamesLoaded(letters);
    }

    public void setReminderList(ArrayList<ReminderInfo> reminders)
    {
        onRemindersLoaded(reminders);
    }

    /**
     * Unlike an empty result in onRemindersLoaded, this shows the no-data page but does not hide
     * the header.
     */
    public void showEmptyLayout()
    {
        showNoDataPage();
    }

    public void showErrorLayout()
    {
        // A load failure goes through onEmpty, so the failure page appears only when no entries
        // are displayed.
        onEmpty();
    }
}
