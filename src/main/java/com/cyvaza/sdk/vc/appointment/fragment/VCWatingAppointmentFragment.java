package com.cyvaza.sdk.vc.appointment.fragment;

import com.cyvaza.sdk.vc.appointment.presenter.VCAppointmentHistoryPresenter;
import com.cyvaza.sdk.vc.appointment.viewholder.MyAppointmentWaitingHolder;

/**
 * 我的约会-等待确认: the dates the user asked for (status 1, waiting for the other side) and the
 * invitations the user received, which the rows accept or refuse.
 */
public class VCWatingAppointmentFragment extends VCAppointmentListFragment {

    @Override
    protected int getListType() {
        return VCAppointmentHistoryPresenter.LIST_WAITING;
    }

    @Override
    protected Class<?> getHolderClass() {
        return MyAppointmentWaitingHolder.class;
    }

    @Override
    protected String getEmptyText() {
        return "暂时没有待确认的约会";
    }

    /** An accepted invitation is a confirmed date now: it leaves this list. */
    public void onConfirmed(int position) {
        removeRow(position);
    }

    /** A refused invitation leaves the list. */
    public void onRefused(int position) {
        removeRow(position);
    }
}
