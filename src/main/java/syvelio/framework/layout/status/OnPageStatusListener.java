package syvelio.framework.layout.status;

import android.view.View;

/** Told when a {@link syvelio.framework.layout.PageStatusLayout} shows or hides a status view. */
public interface OnPageStatusListener {
    void onStatusViewShow(String status, View view);

    void onStatusViewHide(String status, View view);
}
