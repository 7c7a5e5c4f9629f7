package com.cyvaza.re.ui.activity.msg;

/** The public accounts' list's delete, cancelled: the dialog closes. */
class AccountCancelListener extends MessageDeleteCancelListener {

	AccountCancelListener(CommonAccountListActivity activity) {
	}
}
