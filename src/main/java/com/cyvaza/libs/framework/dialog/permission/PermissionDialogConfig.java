/*
 * Carries the permission entries and the click listener for a permission dialog; both setters
 * return the same object so calls can be chained. The listener interface hands back both the
 * dialog and the tapped view, so one handler gets everything it needs to react.
 */
package com.cyvaza.libs.framework.dialog.permission;

import android.view.View;

import com.cyvaza.libs.framework.beans.PermissionBean;
import com.cyvaza.libs.framework.dialog.JYFPermissionDialog;

import java.util.List;

public class PermissionDialogConfig {
    private OnPermissionClickListener listener;

    private List<PermissionBean> permissions;

    public List<PermissionBean> getPermissions() {
        return permissions;
    }

    public PermissionDialogConfig setPermissions(List<PermissionBean> permissions) {
        this.permissions = permissions;
        return this;
    }

    public OnPermissionClickListener getListener() {
        return listener;
    }

    public PermissionDialogConfig setListener(OnPermissionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPermissionClickListener {
        void onClick(JYFPermissionDialog dialog, View view);
    }
}
