package com.cyvaza.lib.profile.data;

import syvelio.mage.a.d_2;

import com.cyvaza.lib.profile.bean.ProfileAttributes;

/**
 * This class declares no members of its own and only fixes the d_2 type parameters.
 */
public class InfoBasicData extends d_2<ProfileAttributes, InfoBasicData> {

}
