package com.cyvaza.re.ui.activity;

/** The desktop's tab listener ({@link ActivityCallback}) under the name the other self center implements. */
public interface PageListener extends ActivityCallback {
}
