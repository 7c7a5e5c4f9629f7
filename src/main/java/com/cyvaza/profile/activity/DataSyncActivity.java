/*
 * Lets the user choose one of two sync directions, confirm it in a dialog, then shows a progress
 * dialog and the result. syncTarget and the selected state of the two option views change together
 * on each click. The confirm dialog receives the current target with a SyncConfirmListener. The
 * DataSyncBehavior callbacks show or hide progress and report the result. logoutAndFinish posts a
 * logout event and closes the screen.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.DataSyncBehavior;
import com.cyvaza.profile.dialog.SyncConfirmDialog;
import com.cyvaza.profile.dialog.SyncResultDialog;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * Desc：数据同步
 */
public class DataSyncActivity extends JY_Activity implements BannerCallback, View.OnClickListener, DataSyncBehavior {

    /**
     * Target value passed to SyncConfirmDialog when the cyvaza option is chosen.
     */
    public static final int SYNC_TO_CYVAZA = 2;

    /**
     * Default target, and the only value whose result is shown as a toast.
     */
    public static final int SYNC_TO_BAIHE = 1;

    /**
     * Starts at SYNC_TO_BAIHE to match baiheView being selected in onCreate; the two must change
     * together.
     */
    int syncTarget = SYNC_TO_BAIHE;

    private TextView baiheView;
    private TextView cyvazaView;
    private TextView confirmView;


    final void logoutAndFinish() {
        // Posted with "jy.user.logout" as both payload and tag, so subscribers registered on that
        // tag receive it.
        EventBus.getDefault().post("jy.user.logout", "jy.user.logout");
        finish();
    }

    @Override
    public void showSyncLoading() {
        ProgressDialogUtil.showWithMessage(this, R.string.jy_profile_data_syncing);
    }

    @Override
    public void dismissSyncLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onSyncResult(String msg) {
        // For a BAIHE sync, a toast shows the message and the screen closes. Any other target
        // opens SyncResultDialog and the message is not shown.
        if (syncTarget == SYNC_TO_BAIHE) {
            ToastUtils.show(msg, true);
            finish();
        } else {
            new SyncResultDialog(this, new RoomListLoadListener(this)).show();
        }
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.tv_sync_to_baihe) {
            syncTarget = SYNC_TO_BAIHE;
            // Selection is kept exclusive: one option selected, the other cleared.
            baiheView.setSelected(true);
            cyvazaView.setSelected(false);

        } else if (vID == R.id.tv_sync_to_cyvaza) {
            syncTarget = SYNC_TO_CYVAZA;
            cyvazaView.setSelected(true);
            baiheView.setSelected(false);

        } else if (vID == R.id.tv_confirm) {
            // The target is read when the dialog is built, so changing the option afterwards does
            // not affect this dialog.
            new SyncConfirmDialog(this, syncTarget, new SyncConfirmListener(this)).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_profile_activity_data_sync, null);
        setContentView(view);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_profile_data_sycn);

        baiheView = (TextView) findViewById(R.id.tv_sync_to_baihe);
        cyvazaView = (TextView) findViewById(R.id.tv_sync_to_cyvaza);
        // Only the baihe option starts selected, matching the syncTarget default.
        baiheView.setSelected(true);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        baiheView.setOnClickListener(this);
        cyvazaView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog still open from a sync when the screen is destroyed.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onBannerClick(View view, int clickId) {
        // Matches on the view id of the left banner button.
        if (R.id.banner_btn_left1 == view.getId()) {
            finish();
        }
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
