// Stand-in for the permission helper com.anthonycr.grant (no registry serves it): told once whether
// all the asked permissions are granted, or of the first one denied.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
