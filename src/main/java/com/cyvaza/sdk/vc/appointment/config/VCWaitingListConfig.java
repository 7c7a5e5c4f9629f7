package com.cyvaza.sdk.vc.appointment.config;

import syvelio.mage.model.PagedListModel;

import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;

/**
 * The date history page's list: its dates and the page it has loaded.
 */
public class VCWaitingListConfig extends PagedListModel<VCMyAppointmentModel, Object> {

    public VCMyAppointmentModel getData(int position) {
        return get(position);
    }

    public void removeData(int position) {
        getDataList().remove(position);
    }
}
