package com.cyvaza.re.ui.activity.msg;

/** The official accounts' delete, cancelled: the dialog closes. */
class QyhDeleteCancelListener extends MessageDeleteCancelListener {

	QyhDeleteCancelListener(QyhListActivity activity) {
	}
}
