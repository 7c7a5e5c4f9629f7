/*
 * Asks for the camera permission through the framework's PermissionRequest, from either a
 * MageActivity or a MageFragment, and passes the outcome to a PermissionCallback. The two
 * overloads build the same request and differ only in which object sends it.
 */
package com.cyvaza.libs.security.permission;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.fragment.MageFragment;

public class CameraPermissionHelper {
    /**
     * One array per helper instance, shared by both overloads.
     */
    private String[]cameraPermissions= new String[]{"android.permission.CAMERA"};

    public void requestCameraPermission(MageActivity mageActivity,final PermissionCallback callback){
        PermissionRequest permissionRequest = new PermissionRequest(cameraPermissions) {
            @Override
            public void onPermissionGranted(String[] permissions) {
                callback.onGranted();
            }

            @Override
            public void onPermissionDenied() {
                callback.onDenied();
            }
        };
        // Rationale display is switched off before the request is handed to the activity.
        permissionRequest.setShowRationale(false);
        mageActivity.requestPermission(permissionRequest);
    }

    public void requestCameraPermission(MageFragment mageFragment,final PermissionCallback callback){
        PermissionRequest permissionRequest = new PermissionRequest(cameraPermissions) {
            @Override
            public void onPermissionGranted(String[] permissions) {
                callback.onGranted();
            }

            @Override
            public void onPermissionDenied() {
                callback.onDenied();
            }
        };
        permissionRequest.setShowRationale(false);
        mageFragment.requestPermission(permissionRequest);
    }

    /**
     * Each request reports to onGranted or onDenied; the granted permission array is not passed
     * on.
     */
    public interface PermissionCallback{
        void onGranted();

        void onDenied();
    }
}
