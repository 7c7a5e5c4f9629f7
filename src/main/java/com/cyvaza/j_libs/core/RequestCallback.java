package com.cyvaza.j_libs.core;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** A request's listener under the name the pages that keep one for all their requests give it. */
public interface RequestCallback extends ResponseListener {
}
