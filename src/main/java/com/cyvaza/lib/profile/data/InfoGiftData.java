package com.cyvaza.lib.profile.data;

import syvelio.mage.a.d_2;

import com.cyvaza.lib.profile.bean.InfoItem;

/**
 * This class only fixes d_2's type parameters and adds nothing else.
 */
public class InfoGiftData extends d_2<InfoItem, InfoGiftData> {

}
