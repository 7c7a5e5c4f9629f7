package com.cyvaza.re.ui.activity.msg;

/** The notices page's delete, cancelled: the dialog closes. */
class DeleteCancelListener extends MessageDeleteCancelListener {

	DeleteCancelListener(NotifyListActivity activity) {
	}
}
