package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * The member club's state for the user (MemberClubHomeActivity; Api/MemberClub/info, a path of
 * ours): its data holds "is_member" (1 a member) and "member_count", the club's members.
 */
public class MemberClubInfoRequest extends LibRequest {

	public MemberClubInfoRequest(Context context, ResponseListener listener) {
		super(context, listener);
		addParam("token", UserSession.getToken());
	}

	@Override
	public String getPath() {
		return "Api/MemberClub/info";
	}
}
