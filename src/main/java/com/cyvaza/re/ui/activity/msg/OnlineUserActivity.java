/*
 * Shows online users fetched from the server in a pull-to-refresh list and opens a profile on tap.
 * checkNetworkAndNotify sets the inherited loading flag and sends an OnlineUsersRequest whose
 * OnlineUsersCallback is given this activity. Setup, refresh and loadMore all call it, and each
 * call issues the same parameterless fetch. users is the list the OnlineUserAdapter was built on.
 */
package com.cyvaza.re.ui.activity.msg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.api.net.OnlineUsersRequest;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.OnlineUserAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * 在线用户
 * 
 */
public class OnlineUserActivity extends AbsRefreshActivity implements OnItemClickListener
{

    /** 在线用户数据 */
    ArrayList<ListItemBean> users = new ArrayList<ListItemBean>();

    /** 在线用户适配器 */
    OnlineUserAdapter onlineUserAdapter;

    private void checkNetworkAndNotify()
    {
        // Marked as loading before the request leaves.
        loading = true;
        OnlineUsersRequest cRequest = new OnlineUsersRequest(this, new OnlineUsersCallback(this));
        cRequest.fetch();
    }


    @Override
    protected String getTitleString()
    {
        return getString(R.string.right_nearbynearbyuser);
    }

    @Override
    protected void setupTitleButtons(TextView tvTitle, ImageView ivIcon)
    {
        tvTitle.setVisibility(View.GONE);
        ivIcon.setVisibility(View.GONE);
    }

    @Override
    protected void isAdvertShadeTransition()
    {
        super.isAdvertShadeTransition();
        // The loading view and adapter are set up before the first request so results have
        // somewhere to land.
        showDefaultLoading();
        onlineUserAdapter = new OnlineUserAdapter(users, this);
        setupListView();
        setAdapter2(onlineUserAdapter);
        checkNetworkAndNotify();
        setOnItemClickListener(this);
        setFastScroll(true);
    }

    @Override
    protected void loadMore()
    {
        // loadMore sends the same request as a refresh, with no page argument.
        checkNetworkAndNotify();
    }

    @Override
    protected void initTitleBar()
    {
        checkNetworkAndNotify();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatisticsUtil.trackPage(R.string.pn_online_user,
                121000, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticsUtil.trackPage(R.string.pn_online_user,
                121000, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        StatisticsUtil.trackEvent(
                121000, "在线用户Item Click");
        // The user is read from the adapter by position; uid, the fixed value 2 and the user's
        // source go to openProfile.
        ProfileNavigator.openProfile(
                this,
                onlineUserAdapter.getUser(position).uid,
                2,
                onlineUserAdapter.getUser(position).source,
                null, null);
    }
}
