package com.cyvaza.framework.quickreturn;

/**
 * 随列表滚动收起的是顶部、底部还是两者（与 syvelio 的 QuickReturnViewType 同名同值）
 */
public enum QuickReturnViewType {
    HEADER, FOOTER, BOTH
}
