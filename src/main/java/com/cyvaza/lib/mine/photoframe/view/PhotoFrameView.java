/*
 * Callbacks for loading the frame page's header data, delivering a PhotoFrameTop or an error text,
 * plus inherited loading hooks.
 */
package com.cyvaza.lib.mine.photoframe.view;

import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameTop;
import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * <p>
 * 相框界面
 */

public interface PhotoFrameView extends LoadingListener {

    void onFrameTopLoaded(PhotoFrameTop frameTop);

    void onFrameTopError(String failMotto);

}
