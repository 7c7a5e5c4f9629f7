package com.cyvaza.gallery;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.gallery.config.GalleryState;

/**
 * 基础Activity，统一状态
 */
public class JY_GalleryBaseActivity extends JY_Activity {

    /**
     * 选择器的配置
     */
    public static GalleryState pickerConfig;

    /** Asks for the request's permissions ({@link #requestPermission}), under the name the album and cropper call. */
    public void canHandleMessage(syvelio.framework.activity.permission.PermissionRequest request) {
        requestPermission(request);
    }
}
