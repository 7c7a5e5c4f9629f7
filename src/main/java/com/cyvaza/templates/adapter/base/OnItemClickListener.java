package com.cyvaza.templates.adapter.base;

/** A list row tapped, by its position among the content rows. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
