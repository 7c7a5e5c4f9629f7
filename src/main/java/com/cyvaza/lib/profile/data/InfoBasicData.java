package com.cyvaza.lib.profile.data;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.profile.bean.ProfileAttributes;

/**
 * This class declares no members of its own and only fixes the BaseDataList type parameters.
 */
public class InfoBasicData extends BaseDataList<ProfileAttributes, InfoBasicData> {

}
