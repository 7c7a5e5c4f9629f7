/*
 * A BaseDataList of ProfileTag items that adds nothing beyond its type parameters.
 */
package com.cyvaza.lib.profile.data;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.profile.bean.ProfileTag;

public class ExtraInfoData extends BaseDataList<ProfileTag, ExtraInfoData> {

}
