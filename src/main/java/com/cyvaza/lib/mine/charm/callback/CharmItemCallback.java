/*
 * Listener notified with the MyCharmInfo item a user selects.
 */
package com.cyvaza.lib.mine.charm.callback;

import com.cyvaza.lib.mine.charm.bean.MyCharmInfo;

/**
 * 魅力提升回调接口
 */
public interface CharmItemCallback {

    public void onCharmSelected(MyCharmInfo item);
}
