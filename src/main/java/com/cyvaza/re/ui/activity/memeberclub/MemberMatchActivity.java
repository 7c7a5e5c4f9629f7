/*
 * Shows member match profiles in a pull-to-refresh list, chosen by the isMember intent extra.
 * Non-members get a membership dialog and four built-in demo rows. Members get rows from the
 * cached entry under their uid and key 1 when TimeFormatter accepts its age; otherwise a
 * MemberMatchRequest is sent, and its callback is given this activity. onCreate fills isMember,
 * memberCount, currentUser and defaultAvatarRes before super.onCreate, and isAdvertShadeTransition
 * reads them while it builds the list and registers the time-tick receiver that onDestroy removes.
 * Tapping a row opens that entry's profile.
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
import com.cyvaza.re.net.request.MemberMatchRequest;
import com.cyvaza.re.net.response.MemberMatchResult;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.MemberMatchAdapter;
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
 * 会员匹配页面
 */
public class MemberMatchActivity extends CommTitleActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

    /**
     * Looked up in isAdvertShadeTransition, so these stay null until the content has been set up.
     */
    PullToRefreshTimeView refreshView;
    private ListView listView;
    MemberMatchAdapter adapter;

    /**
     * Only assigned on the member path; non-members never read the cache.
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
     * Static, so every instance of this activity shares it, and each onCreate overwrites it with
     * the member_count extra, or 0 when the extra is absent.
     */
    public static long memberCount;

    // 非会员时显示的示例数据
    private void initTitleBar() {

        // Every demo row is flagged demo and has an empty avatarUrl. The four rows are appended in
        // order to items, which is the same list the adapter was built with.
        ListItemBean listItemBean1 = new ListItemBean();
        listItemBean1.age = 27;
        listItemBean1.nickname = "晴空雨";
        listItemBean1.intro = "活跃度高寻爱主动";
        listItemBean1.height = "175";
        listItemBean1.city = "北京";
        listItemBean1.district = "西城";
        listItemBean1.constellation = "处女座";
        listItemBean1.avatarUrl = "";
        listItemBean1.demo = true;
        
        ListItemBean listItemBean2 = new ListItemBean();
        listItemBean2.age = 31;
        listItemBean2.nickname = "Alice";
        listItemBean2.intro = "工作很好，单身求缘";
        listItemBean2.height = "180";
        listItemBean2.city = "北京";
        listItemBean2.district = "朝阳";
        listItemBean2.constellation = "天蝎座";
        listItemBean2.avatarUrl = "";
        listItemBean2.demo = true;
        
        ListItemBean listItemBean3 = new ListItemBean();
        listItemBean3.age = 26;
        listItemBean3.nickname = "微风拂面";
        listItemBean3.intro = "名企工作有前途";
        listItemBean3.height = "170";
        listItemBean3.city = "北京";
        listItemBean3.district = "宣武";
        listItemBean3.constellation = "天秤座";
        listItemBean3.avatarUrl = "";
        listItemBean3.demo = true;
        
        ListItemBean listItemBean4 = new ListItemBean();
        listItemBean4.age = 25;
        listItemBean4.nickname = "小小向日葵";
        listItemBean4.intro = "外貌党福音";
        listItemBean4.height = "185";
        listItemBean4.city = "北京";
        listItemBean4.district = "海淀";
        listItemBean4.constellation = "金牛座";
        listItemBean4.avatarUrl = "";
        listItemBean4.demo = true;
        
        items.add(listItemBean1);
        items.add(listItemBean2);
        items.add(listItemBean3);
        items.add(listItemBean4);
    }

    /**
     * 会员拉取数据
     */
    final void loadRemoteMembers() {

        // The loading indicator is shown before the request goes out, and the MemberMatchCallback
        // holds this activity to deliver the result.
        showDefaultLoading();

        MemberMatchRequest request = new MemberMatchRequest(this);
        request.send(new MemberMatchCallback(this));
    }

    @Override
    protected String getTitleString() {
        return getString(2131428856);
    }

    @Override
    protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
        rightBtn.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
    }

    /**
     * Built with this activity. It is registered for ACTION_TIME_TICK, which the system sends once
     * a minute, at the end of isAdvertShadeTransition and unregistered in onDestroy.
     */
    private final BroadcastReceiver timeTickReceiver = new MemberMatchTimeReceiver(this);
    /** 最新的更新时间 */
    private long lastUpdateTime = -1;

    @Override
    public void onRefresh(PullToRefreshTimeView view) {
        // Ends the pull gesture at once; no new data is requested here.
        refreshView.onRefreshComplete();
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903093, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        refreshView = (PullToRefreshTimeView) findViewById(R.id.l_refresh);
        listView = (ListView) findViewById(R.id.listview);

        adapter = new MemberMatchAdapter(this, items, defaultAvatarRes);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);

        // For non-members the dialog gets memberCount and 1, and demo rows fill the list; no cache
        // read or request happens.
        if (!isMember) {
            DialogHelper.showMemberDialog(this, memberCount, 1);
            initTitleBar();

        } else {
            // The cache is keyed by the user's uid and 1; ReliableHotActivity uses 2 for its own
            // list.
            cacheEntry = UserSession.getCache(currentUser.uid, 1);
            // Current time in milliseconds, kept as lastUpdateTime and compared with the entry's
            // stored time to decide whether the cache is still usable.
            lastUpdateTime = Calendar.getInstance().getTimeInMillis();
            if (TimeFormatter.isCacheValid(lastUpdateTime, cacheEntry.time)) {
                try {
                    // Parsed through the shared JLibs handler cast to DataHandler. Any exception
                    // here, including a failed cast, is logged and falls back to
                    // loadRemoteMembers.
                    MemberMatchResult mate = (MemberMatchResult) ((DataHandler) JLibs.getInstance().getHandler()).parseMemberMatch(cacheEntry.data);
                    ArrayList<ListItemBean> listItems = mate.list;
                    // A null or empty cached list counts as no data. For example, a fresh entry
                    // whose list has size 0 still triggers loadRemoteMembers.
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

        // Runs on both the member and non-member paths, with 1 and the current formatted time.
        refreshView.setRefreshTime(1, TimeFormatter.getCurrentTime());
        refreshView.setOnRefreshListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the fields are ready for the content setup; a missing
        // extra gives false and 0.
        isMember = getIntent().getBooleanExtra("isMember", false);
        memberCount = getIntent().getLongExtra("member_count", 0);
        currentUser = UserSession.getCurrentUser();
        // "m".equals does not throw when sex is null. "m" picks 2130837784, and any other value,
        // null included, picks 2130837783.
        defaultAvatarRes = "m".equals(currentUser.sex) ? 2130837784 : 2130837783;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Put back to -1, its starting value, which means no update time is held.
        lastUpdateTime = -1;
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the click with 212000 and a string resource id, then opens the tapped entry's
        // profile by uid with 24.
        StatisticsUtil.trackClick(212000, 2131427726);
        ProfileNavigator.openProfile(this, adapter.getBean(position).uid, 24);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same pair as onResume, with true here and false there, so page time is measured
        // between resume and pause.
        StatisticsUtil.trackPageTime(2131428005, 212000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPageTime(2131428005, 212000, false);
    }

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's content set up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
