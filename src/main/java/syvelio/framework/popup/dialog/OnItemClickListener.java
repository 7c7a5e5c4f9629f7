package syvelio.framework.popup.dialog;

import android.view.View;

/** A tap on a row of a {@link PopupDialog}: the row's item, its view and index. */
public interface OnItemClickListener {
    void onItemClick(PopupDialog popup, Object item, View view, int itemIndex);
}
