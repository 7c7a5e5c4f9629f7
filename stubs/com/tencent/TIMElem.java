// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM (see TIMManager).
// One part of a message: text, custom data or a group system notice.
package com.tencent;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
