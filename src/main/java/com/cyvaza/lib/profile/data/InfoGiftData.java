package com.cyvaza.lib.profile.data;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.profile.bean.InfoItem;

/**
 * This class only fixes BaseDataList's type parameters and adds nothing else.
 */
public class InfoGiftData extends BaseDataList<InfoItem, InfoGiftData> {

}
