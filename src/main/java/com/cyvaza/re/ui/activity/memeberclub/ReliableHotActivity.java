/*
 * Shows a pull-to-refresh list of member profiles chosen by the isMember intent extra. Non-members
 * see a membership dialog and four demo rows that carry a score. Members get rows from the cached
 * entry under their uid and key 2 while TimeFormatter accepts its age; otherwise a
 * ReliableHotRequest is sent, and its callback is given this activity. onCreate fills isMember,
 * memberCount, currentUser and defaultAvatarRes before super.onCreate, because
 * isAdvertShadeTransition reads them when it builds the list and registers the time-tick receiver.
 * onDestroy unregisters that receiver, and tapping a row opens the entry's profile.
 */
package com.cyvaza.re.ui.activity.memeberclub;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.j_libs.JLibs;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.CacheEntry;
import com.cyvaza.re.data.beans.profile.ListItemBean;
import com.cyvaza.re.data.beans.profile.UserInfo;
import com.cyvaza.re.data.handler.DataHandler;
import com.cyvaza.re.net.request.ReliableHotRequest;
import com.cyvaza.re.net.response.ReliableHotResult;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.ReliableHotAdapter;
import com.cyvaza.re.ui.views.OnRefreshListener;
import com.cyvaza.re.ui.views.PullToRefreshTimeView;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.TimeFormatter;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 值得信任和最炙手可热的会员界面
 */
public class ReliableHotActivity extends CommTitleActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

    /**
     * Looked up in isAdvertShadeTransition, so these are null before that runs.
     */
    PullToRefreshTimeView refreshView;
    private ListView listView;
    ReliableHotAdapter adapter;

    /**
     * Only assigned on the member path.
     */
    private CacheEntry cacheEntry;
    /** 列表数据 */
    ArrayList<ListItemBean> items = new ArrayList<ListItemBean>();
    // 当前登录用户
    UserInfo currentUser;
    // 默认头像资源
    private int defaultAvatarRes;
    // 当前用户是否是会员
    private boolean isMember = false;
    /**
     * An instance field filled from the member_count extra, 0 when absent, and passed to the
     * membership dialog.
     */
    public long memberCount;

    // 非会员时显示的示例数据
    private void initTitleBar() {

        // Every demo row is flagged demo with an empty avatarUrl and a score. The rows go into
        // items in the order listItemBean1, listItemBean3, listItemBean2, listItemBean4, so the
        // scores display as 80, 85, 95, 90.
        ListItemBean listItemBean1 = new ListItemBean();
        listItemBean1.age = 27;
        listItemBean1.nickname = "青青草原";
        listItemBean1.score = 80;
        listItemBean1.height = "175";
        listItemBean1.city = "北京";
        listItemBean1.district = "西城";
        listItemBean1.constellation = "水瓶座";
        listItemBean1.avatarUrl = "";
        listItemBean1.demo = true;
        
        ListItemBean listItemBean2 = new ListItemBean();
        listItemBean2.age = 31;
        listItemBean2.nickname = "花开半夏";
        listItemBean2.score = 95;
        listItemBean2.height = "180";
        listItemBean2.city = "北京";
        listItemBean2.district = "朝阳";
        listItemBean2.constellation = "狮子座";
        listItemBean2.avatarUrl = "";
        listItemBean2.demo = true;
        
        ListItemBean listItemBean3 = new ListItemBean();
        listItemBean3.age = 26;
        listItemBean3.nickname = "静水流深";
        listItemBean3.score = 85;
        listItemBean3.height = "170";
        listItemBean3.city = "北京";
        listItemBean3.district = "宣武";
        listItemBean3.constellation = "巨蟹座";
        listItemBean3.avatarUrl = "";
        listItemBean3.demo = true;
        
        ListItemBean listItemBean4 = new ListItemBean();
        listItemBean4.age = 25;
        listItemBean4.nickname = "南风知意";
        listItemBean4.score = 90;
        listItemBean4.height = "185";
        listItemBean4.city = "北京";
        listItemBean4.district = "海淀";
        listItemBean4.constellation = "天蝎座";
        listItemBean4.avatarUrl = "";
        listItemBean4.demo = true;
        
        items.add(listItemBean1);
        items.add(listItemBean3);
        items.add(listItemBean2);
        items.add(listItemBean4);
    }

    /**
     * 会员拉取数据
     */
    final void loadRemoteMembers() {

        // The loading indicator appears before the request is sent, and the ReliableHotCallback
        // holds this activity.
        showDefaultLoading();

        ReliableHotRequest request = new ReliableHotRequest(this);
        request.send(new ReliableHotCallback(this));
    }

    @Override
    protected String getTitleString() {
        return getString(2131428854);
    }

    @Override
    protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
        rightBtn.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
    }

    /**
     * Registered for ACTION_TIME_TICK, sent by the system once a minute, at the end of
     * isAdvertShadeTransition, and unregistered in onDestroy.
     */
    private final BroadcastReceiver timeTickReceiver = new ReliableHotTimeReceiver(this);
    /** 最新的更新时间 */
    private long lastUpdateTime = -1;

    @Override
    public void onRefresh(PullToRefreshTimeView view) {
        // Completes the pull gesture immediately without fetching anything.
        refreshView.onRefreshComplete();
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903123, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        refreshView = (PullToRefreshTimeView) findViewById(R.id.l_refresh);
        listView = (ListView) findViewById(R.id.listview);

        adapter = new ReliableHotAdapter(this, items, defaultAvatarRes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Non-members get the dialog with memberCount and 2, then the demo rows; the cache and the
        // network are not touched.
        if (!isMember) {
            DialogHelper.showMemberDialog(this, memberCount, 2);
            initTitleBar();

        } else {
            // Keyed by uid and 2, separate from the key 1 entry MemberMatchActivity reads.
            cacheEntry = UserSession.getCache(currentUser.uid, 2);
            lastUpdateTime = Calendar.getInstance().getTimeInMillis();
            // TimeFormatter compares now with the entry's saved time. When it rejects the entry,
            // the page loads from the server.
            if (TimeFormatter.isCacheValid(lastUpdateTime, cacheEntry.time)) {
                try {
                    // Parsing goes through the JLibs handler cast to DataHandler. Any exception is
                    // logged and answered with loadRemoteMembers, so a corrupt cache still leads
                    // to a network load.
                    ReliableHotResult mate = (ReliableHotResult) ((DataHandler) JLibs.getInstance().getHandler()).parseReliableHot(cacheEntry.data);
                    ArrayList<ListItemBean> listItems = mate.list;
                    // A null or empty list is treated like a stale cache and triggers
                    // loadRemoteMembers.
                    if (listItems != null && listItems.size() > 0) {
                        items.addAll(listItems);
                        adapter.notifyDataSetChanged();
                    } else {
                        loadRemoteMembers();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("Error", e.toString());
                    loadRemoteMembers();
                }
            } else {
                loadRemoteMembers();
            }
        }

        // Set on every path with 2 and the current formatted time.
        refreshView.setRefreshTime(2, TimeFormatter.getCurrentTime());
        refreshView.setOnRefreshListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the content setup sees them; missing extras give false and
        // 0.
        isMember = getIntent().getBooleanExtra("isMember", false);
        memberCount = getIntent().getLongExtra("member_count", 0);
        currentUser = UserSession.getCurrentUser();
        // Sex "m" selects 2130837784; any other value, including null, selects 2130837783 without
        // throwing.
        defaultAvatarRes = "m".equals(currentUser.sex) ? 2130837784 : 2130837783;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back to -1, the starting value.
        lastUpdateTime = -1;
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the click with 215000 and a string resource id, then opens the tapped entry's
        // profile by uid with 25.
        StatisticsUtil.trackClick(215000, 2131427725);
        ProfileNavigator.openProfile(this, adapter.getBean(position).uid, 25);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // true on pause and false on resume for the same pair, bracketing the time the page is
        // visible.
        StatisticsUtil.trackPageTime(2131428004, 215000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPageTime(2131428004, 215000, false);
    }
}
