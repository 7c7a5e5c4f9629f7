package com.cyvaza.re.ui.activity.msg;

/** The official accounts' list's delete, cancelled: the dialog closes. */
class QyhCancelListener extends MessageDeleteCancelListener {

	QyhCancelListener(CommonQyhListActivity activity) {
	}
}
