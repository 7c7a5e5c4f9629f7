/*
 * Builds the list of SmileyBean pairs once and keeps it for later calls, joining each default
 * smiley text with the drawable at the same index in EmojiResources.emojiResIds.
 */
package com.cyvaza.libs.framework.f;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.SmileyBean;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.MageApp;

/**
 * <表情列表类>
 * <p>
 * 从Resources中获取到全局的表情列表
 */
public class SmileyList {

    private static SmileyList instance;

    private List<SmileyBean> smileys = null;// 放表情的列表

    private SmileyList() {
    }

    public static SmileyList getInstance() {
        if (instance == null) instance = new SmileyList();
        return instance;
    }

    /**
     * Built on the first call and cached, so every caller gets the same list object and sees
     * changes any caller makes to it.
     */
    public List<SmileyBean> getSmileys() {
        if (smileys == null) {
            smileys = new ArrayList<SmileyBean>();
            String[] ss = MageApp.getInstance().getContext().getResources().getStringArray(R.array.default_smiley_texts);
            for (int i = 0; i < ss.length; i++) {
                // Each text index must exist in emojiResIds, or this throws
                // ArrayIndexOutOfBoundsException.
                SmileyBean smiley = new SmileyBean(EmojiResources.emojiResIds[i], ss[i]);
                smileys.add(smiley);
            }
        }
        return smileys;
    }

}
