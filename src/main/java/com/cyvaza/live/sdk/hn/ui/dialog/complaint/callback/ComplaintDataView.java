package com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback;

import com.cyvaza.live.sdk.hn.ui.dialog.complaint.model.ComplaintOption;

import java.util.List;

/**
 * Shows the kinds of complaint the backend offers.
 */
public interface ComplaintDataView {

    void showComplaints(List<ComplaintOption> options);
}
