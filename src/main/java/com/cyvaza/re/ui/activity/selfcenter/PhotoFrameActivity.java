/*
 * Drives the photo-frame screen: a header with a frame image and a thumbnail, a title, a
 * description, and a four-column grid of the frame's items. onCreate shows loading, asks
 * FrameRequest for the frame list with a FrameLoadCallback, and registers FrameUnlockReceiver for
 * the unlockall action until onDestroy. bindFrameInfo pushes frameInfo into the views. unlockFrame
 * sends an apply request for frameItem.id, so each needs its field set first. onPause and onResume
 * report to FrameLockTimer, and a resume while needRefresh is set re-sends the apply request.
 */
package com.cyvaza.re.ui.activity.selfcenter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.FrameInfo;
import com.cyvaza.re.data.beans.FrameItem;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.request.FrameRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PhotoListAdapter;
import com.cyvaza.re.ui.adapter.frame.FrameAdapter;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.UserManager;

import java.util.ArrayList;

public class PhotoFrameActivity extends CommTitleActivity {
    public FrameAdapter frameAdapter;
    UserInfo currentUser;
    LinearLayout headerLayout;
    ImageView frameImage, thumbImage;
    TextView descText;
    ImageView actionImage;
    /**
     * bindFrameInfo and unlockFrame read these without null checks, so they must be assigned
     * before either runs.
     */
    FrameInfo frameInfo;
    FrameItem frameItem;
    /**
     * While true, every onResume calls unlockFrame again; nothing in this class sets it back to
     * false.
     */
    boolean needRefresh = false;
    private View contentView;
    private LinearLayout detailLayout;
    private TextView titleText;
    private RecyclerView photoList;
    private ArrayList<FrameItem> photoItems;
    private PhotoListAdapter photoListAdapter;
    /**
     * One listener instance is shared by descText and actionImage, so it handles taps on both
     * views.
     */
    private ClickListener clickListener = new FrameClickListener(this);
    private FrameUnlockReceiver unlockReceiver;

    final void loadFrames() {
        new FrameRequest(this).loadFrameList(new FrameLoadCallback(this));
    }

    final void bindFrameInfo() {
        detailLayout.setVisibility(View.VISIBLE);
        // A URL that is empty or the literal text "null" is skipped. For example, frameImageUrl
        // "null" sends no image request, and frameImage keeps whatever it already shows.
        if (!TextUtils.isEmpty(frameInfo.frameImageUrl) && !frameInfo.frameImageUrl.equals("null")) {
            h_2.a(this).a(frameInfo.frameImageUrl).h().a(new LeftImageCallback(this))
                    .a(R.drawable.e_icon_default_head).b(R.drawable.e_icon_default_head).a(frameImage);
        }
        if (!TextUtils.isEmpty(frameInfo.thumbUrl) && !frameInfo.thumbUrl.equals("null")) {
            h_2.a(this).a(frameInfo.thumbUrl).h().a(new RightImageCallback(this))
                    .a(R.drawable.e_icon_default).b(R.drawable.e_icon_default).a(thumbImage);
        }
        // The text views and the grid are filled even when both image loads were skipped.
        titleText.setText(frameInfo.title);
        descText.setVisibility(View.VISIBLE);
        descText.setText(frameInfo.description);

        // photoItems refers to the same list as frameInfo.items. Each call builds a new
        // PhotoListAdapter, which replaces the grid's previous adapter.
        photoItems = frameInfo.items;
        photoListAdapter = new PhotoListAdapter(this, photoItems, frameInfo.thumbUrl);
        photoList.setAdapter(photoListAdapter);
    }

    /**
     * Shows progress, then sends applyFrame for frameItem.id. onResume calls this whenever
     * needRefresh is set.
     */
    final void unlockFrame() {
        ActivityUtil.showProgress(PhotoFrameActivity.this);
        new FrameRequest(this).applyFrame(new FrameApplyCallback(this), frameItem.id);
    }

    /**
     * Follows the same empty or "null" rule as bindFrameInfo, but uses ImageCallback and always
     * targets thumbImage, not frameImage.
     */
    public void loadFrameImage(String url) {
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            h_2.a(this).a(url).h().a(new ImageCallback(this))
                    .a(R.drawable.e_icon_default).b(R.drawable.e_icon_default).a(thumbImage);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.e_photo_frame_help);
    }

    /**
     * Left empty, so the base class's empty views are not changed on this screen.
     */
    @Override
    protected void hideEmptyViews(TextView emptyText, ImageView emptyImage) {

    }

    @Override
    protected View createContentView() {
        contentView = View.inflate(this, R.layout.e_photo_frame_layout, null);
        return contentView;
    }

    @Override
    protected void initViews() {
        headerLayout = (LinearLayout) findViewById(R.id.ll_frameHeaderLayout);
        detailLayout = (LinearLayout) findViewById(R.id.ll_frameDetailLayout);
        frameImage = (ImageView) findViewById(R.id.iv_frameImage);
        thumbImage = (ImageView) findViewById(R.id.iv_frameThumbImage);
        titleText = (TextView) findViewById(R.id.tv_frameTitle);
        photoList = (RecyclerView) findViewById(R.id.recyclerView);
        // Four spans per row give the photo grid four columns.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        photoList.setLayoutManager(manager);
        descText = (TextView) findViewById(R.id.tv_frameDesc);
        actionImage = (ImageView) findViewById(R.id.iv_frameActionImg);
        descText.setOnClickListener(clickListener);
        actionImage.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so currentUser is already set during anything the base
        // creation step triggers.
        currentUser = UserManager.getCurrentUser();
        super.onCreate(savedInstanceState);
        showLoading();
        loadFrames();
        unlockReceiver = new FrameUnlockReceiver(this);
        // This registration is paired with unregisterReceiver in onDestroy. Broadcasts with this
        // action reach FrameUnlockReceiver for as long as the activity exists.
        IntentFilter intentFilter = new IntentFilter("com.cyvaza.re.action.unlockall");
        registerReceiver(unlockReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(unlockReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause passes true and onResume passes false, with the same tip string and the same
        // number, so each pause and resume are reported as a pair.
        FrameLockTimer.track(getString(R.string.e_frame_tip), 292000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLockTimer.track(getString(R.string.e_frame_tip), 292000, false);
        if (needRefresh) {
            unlockFrame();
        }
    }
}
