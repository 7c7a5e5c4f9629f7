package com.cyvaza.j_libs.listener;

import android.view.View;

/** A view's tap listener, under the name part re's pages give theirs. */
public interface ClickListener extends View.OnClickListener {
}
