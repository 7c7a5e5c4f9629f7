package com.cyvaza.libs.framework.callbacks;

import com.cyvaza.libs.framework.beans.RedPointItem;

import java.util.ArrayList;

/** RedPointCountRequest 取到各种小红点的未读数，或取失败时告诉它。 */
public interface RedPointListener {

    void onUnreadCountLoaded(ArrayList<RedPointItem> redPointList);

    void onUnreadCountFail();
}
