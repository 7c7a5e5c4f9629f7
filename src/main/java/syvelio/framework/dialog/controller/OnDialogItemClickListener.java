package syvelio.framework.dialog.controller;

import android.view.View;

/** A tap on a row of a framework list dialog: the row's item, its view and index. */
public interface OnDialogItemClickListener {
    void onItemClick(DialogController dialog, Object item, View view, int index);
}
