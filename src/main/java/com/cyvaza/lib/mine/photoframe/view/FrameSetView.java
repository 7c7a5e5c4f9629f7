/*
 * Result callbacks for setting a frame, each carrying a message text, plus inherited loading
 * hooks.
 */
package com.cyvaza.lib.mine.photoframe.view;

import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * 描述：设置头像框成功视图接口
 */

public interface FrameSetView extends LoadingListener {

    void onFrameSetSuccess(String successMoto);

    void onFrameSetError(String failMotto);

}
