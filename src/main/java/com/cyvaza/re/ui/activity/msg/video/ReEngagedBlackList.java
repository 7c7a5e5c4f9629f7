package com.cyvaza.re.ui.activity.msg.video;

import com.cyvaza.re.data.beans.user.BlackUser;

import java.util.ArrayList;

/** The certified members' answer (VideoCertificationMemberActivity): its users, in the server's order. */
public class ReEngagedBlackList extends BaseHttpBean {

    public final ArrayList<BlackUser> items = new ArrayList<BlackUser>();
}
