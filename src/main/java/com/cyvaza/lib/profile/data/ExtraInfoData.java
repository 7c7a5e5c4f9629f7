package com.cyvaza.lib.profile.data;

import syvelio.mage.a.d_2;

import com.cyvaza.lib.profile.bean.ProfileTag;

public class ExtraInfoData extends d_2<ProfileTag, ExtraInfoData> {

}
