package com.cyvaza.sdk.vc.appointment.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.appointment.presenter.VCAppointmentHistoryPresenter;
import com.cyvaza.sdk.vc.appointment.viewholder.MyAppointmentConfirmedHolder;
import com.cyvaza.sdk.vc.chat.VideoChatPreActivity;
import com.cyvaza.sdk.vc.dialog.VCDateDialog;

/**
 * 我的约会-已确认: the confirmed dates, their time left counted each second while the page shows;
 * a date's start opens the call screen.
 */
public class VCConfirmedAppointmentFragment extends VCAppointmentListFragment {

    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (getListLayout() != null && !model.getDataList().isEmpty()) {
                getListAdapter().notifyDataSetChanged();
            }
            timerHandler.postDelayed(this, 1000);
        }
    };
    private boolean reloading;

    @Override
    protected int getListType() {
        return VCAppointmentHistoryPresenter.LIST_CONFIRMED;
    }

    @Override
    protected Class<?> getHolderClass() {
        return MyAppointmentConfirmedHolder.class;
    }

    @Override
    protected String getEmptyText() {
        return "最近没有安排约会\n有空的时候可以邀约一下对方哦~";
    }

    @Override
    public void onResume() {
        super.onResume();
        timerHandler.removeCallbacks(tick);
        timerHandler.postDelayed(tick, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(tick);
    }

    @Override
    protected void loadData(boolean initRequest) {
        reloading = initRequest;
        super.loadData(initRequest);
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        reloading = false;
    }

    /**
     * A row whose date has just started or whose call is over asks for the list again (its
     * state and the arrivals come from the backend), once while a reload is on its way.
     */
    public void updateTimer(boolean reload) {
        if (reload && !reloading) {
            timerHandler.post(() -> loadData(true));
            reloading = true;
        }
    }

    public void showDetail(VCMyAppointmentModel appointment, int position) {
        VCDateDialog dateDialog = new VCDateDialog(getActivity());
        dateDialog.setData("confirmed", appointment, position);
        dateDialog.show();
    }

    /** The date's call screen, with the other user and the date, as the call's permission page takes them. */
    public void onStartClick(int position, VCMyAppointmentModel appointment) {
        Intent intent = new Intent(getActivity(), VideoChatPreActivity.class);
        intent.putExtra("user_id", appointment.getUserId());
        intent.putExtra("platform", appointment.getPlatform());
        intent.putExtra("nickname", appointment.getNickname());
        intent.putExtra("head_photo_url", appointment.getAvatar());
        intent.putExtra("status", String.valueOf(appointment.getArriveState()));
        intent.putExtra("appointed_time", String.valueOf(appointment.getAppointmentTime() / 1000));
        intent.putExtra("room_id", appointment.getAppointmentId());
        startActivity(intent);
    }
}
