package com.cyvaza.framework.view.dialog;

import android.view.View;

import org.json.JSONException;

/**
 * The picker's confirm button: hands the selections of its columns (null for the others) to the
 * result listener and closes the dialog.
 */
class PickConfirmListener implements View.OnClickListener {

    final JY_PickDialog dialog;
    private final int columns;

    PickConfirmListener(JY_PickDialog dialog, int columns) {
        this.dialog = dialog;
        this.columns = columns;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.listener.onResult(dialog.selectedFirst, columns > 1 ? dialog.selectedSecond : null, columns > 2 ? dialog.selectedThird : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.picker.dismiss();
    }
}
