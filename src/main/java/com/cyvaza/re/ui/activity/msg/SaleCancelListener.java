package com.cyvaza.re.ui.activity.msg;

/** The sale list's delete, cancelled: the dialog closes. */
class SaleCancelListener extends MessageDeleteCancelListener {

	SaleCancelListener(CommonSaleListActivity activity) {
	}
}
