package com.cyvaza.framework.callback;

/** {@link com.cyvaza.framework.hongbao.callback.ProgressCallback} under the name the baihe profile page implements. */
public interface ProgressListener extends com.cyvaza.framework.hongbao.callback.ProgressCallback {
}
