// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM (see TIMManager).
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T value);
}
