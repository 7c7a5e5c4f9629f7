/*
 * Adds the answers a history screen needs to the list callback: delete done, item confirmed, toast
 * and load finished.
 */
package com.cyvaza.sdk.vc.appointment.view;

public interface AppointmentView extends AppointmentListCallback {

    void onLoadFinished();

    /**
     * 删除后刷新列表
     */
    void onDataUpdated();

    /**
     * 更新指定条目的状态
     */
    void markItemConfirmed(int position);

    /**
     * Toast提示
     */
    void showToast(String msg);
}
