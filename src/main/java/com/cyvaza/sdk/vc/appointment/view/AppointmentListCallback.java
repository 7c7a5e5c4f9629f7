/*
 * Defines the callback through which an appointment list request reports one page of results or an
 * error message.
 */
package com.cyvaza.sdk.vc.appointment.view;

import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;

import java.util.List;

public interface AppointmentListCallback {

    /**
     * 处理收到的返回数据列表
     */
    void onListLoaded(List<VCMyAppointmentModel> appointmentList);

    /**
     * 处理请求失败
     */
    void onLoadFailed(String msg);
}
