/*
 * Callbacks for saving a charm frame, plus the loading hooks inherited from LoadingListener.
 */
package com.cyvaza.lib.mine.photoframe.view;

import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * 描述：魅力头像框视图接口
 */

public interface CharmFrameView extends LoadingListener {

    /**
     * 魅力头像保存成功
     * @param successMoto 提示语
     */
    void onCharmFrameSaved(String successMoto);

    void onCharmFrameDone();

}
