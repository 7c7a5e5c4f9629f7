package com.cyvaza.re.ui.activity.msg;

/** A message list's delete, cancelled: the dialog closes. */
class DialogCancelListener extends MessageDeleteCancelListener {

	DialogCancelListener(CommonListActivity activity) {
	}
}
