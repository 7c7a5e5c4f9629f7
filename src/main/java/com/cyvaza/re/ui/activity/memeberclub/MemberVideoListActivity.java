/*
 * Shows the member video list in a refreshable recycler view. initViews attaches
 * MemberVideoAdapter to videos, shows loading and calls checkNetwork, which asks
 * MemberClubApi.loadVideoList for the list and hands the reply to MemberVideoCallback. A refresh
 * repeats that call. loadMore is empty, so the list comes from a single request with no paging.
 */
package com.cyvaza.re.ui.activity.memeberclub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MemberVideo;
import com.cyvaza.re.net.api.MemberClubApi;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.ui.activity.BaseRecyclerViewRefreshActivity;
import com.cyvaza.re.ui.adapter.MemberVideoAdapter;

import java.util.ArrayList;

public class MemberVideoListActivity extends BaseRecyclerViewRefreshActivity {
    ArrayList<MemberVideo> videos = new ArrayList<MemberVideo>();
    MemberVideoAdapter adapter3;

    @Override
    protected String getTitleText() {
        return getString(R.string.re2_camera_club_title);
    }

    @Override
    protected void hideEmptyViews(TextView textView, ImageView imageView) {
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter3 = new MemberVideoAdapter(this, videos);
        setAdapter(adapter3);
        showLoading();
        checkNetwork();
    }

    private void checkNetwork() {
        MemberClubApi request = new MemberClubApi(this);
        request.loadVideoList(new MemberVideoCallback(this));
    }

    @Override
    protected void loadData() {
        checkNetwork();
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume report the same page id with opposite flags.
        FrameLockTimer.trackPage(getString(R.string.re_memberclubH_xiangjibu), 300000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLockTimer.trackPage(getString(R.string.re_memberclubH_xiangjibu), 300000, false);
    }
}
