package com.cyvaza.re.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that tells its result to a callback (the desktop's advert and update dialogs, the
 * review notice of the home page): its button calls the callback's onResult and closes it.
 */
public class ResultCallback extends Dialog {

	public ResultCallback(Context context) {
		super(context);
	}
}
