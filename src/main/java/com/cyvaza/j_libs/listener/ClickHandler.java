package com.cyvaza.j_libs.listener;

/** A view's tap listener ({@link ClickListener}) under the name the own info tab gives its own. */
public interface ClickHandler extends ClickListener {
}
