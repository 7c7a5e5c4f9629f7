package com.cyvaza.framework.callback;

/**
 * {@link com.cyvaza.framework.hongbao.callback.ProgressCallback} under the package the life photo
 * page and the friend moments page name it in: a page that shows and dismisses the loading box.
 */
public interface ProgressCallback extends com.cyvaza.framework.hongbao.callback.ProgressCallback {
}
