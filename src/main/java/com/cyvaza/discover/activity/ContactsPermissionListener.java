package com.cyvaza.discover.activity;

import com.cyvaza.discover.behavior.ItemClickListener;

import syvelio.framework.activity.permission.PermissionRequest;

/** The contacts permission asked for by the mystery singles page; a grant is handed to the page. */
class ContactsPermissionListener extends PermissionRequest {

    private final ItemClickListener listener;

    ContactsPermissionListener(ItemClickListener listener, String[] permissions) {
        super(permissions);
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted() {
        listener.onContactPermissionGranted();
    }
}
