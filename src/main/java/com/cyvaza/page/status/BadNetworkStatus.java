package com.cyvaza.page.status;

import android.view.View;

/** A built bad-network page: its view. */
public interface BadNetworkStatus {
    View getView();
}
