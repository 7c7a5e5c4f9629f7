package com.cyvaza.re.ui.fragment.memberclub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.R;

/**
 * The member club for a member (MemberClubHomeActivity): the club's member count and its pages:
 * the member match (route 212000, told the user is a member), and the program's club lists, the
 * beauty list, the reliable list and the videos (com.cyvaza.memberclub).
 */
public class MemberClubFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.re_member_club_fragment, container, false);
		long count = getArguments() == null ? 0 : getArguments().getLong("member_count");
		((TextView) root.findViewById(R.id.member_club_count)).setText("俱乐部已有" + count + "位会员");
		root.findViewById(R.id.member_club_match).setOnClickListener(this);
		root.findViewById(R.id.member_club_beauty).setOnClickListener(this);
		root.findViewById(R.id.member_club_reliable).setOnClickListener(this);
		root.findViewById(R.id.member_club_video).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.member_club_match) {
			Intent intent = new Intent().putExtra("isMember", true)
					.putExtra("member_count", getArguments() == null ? 0 : getArguments().getLong("member_count"));
			ActivityRouter.getInstance().open(getActivity(), 212000, intent);
			return;
		}
		String page = id == R.id.member_club_beauty ? "BeautyListActivity"
				: id == R.id.member_club_reliable ? "ReliableHotActivity" : "MemberVideoListActivity";
		startActivity(new Intent().setClassName(getActivity(), "com.cyvaza.memberclub.activity." + page));
	}
}
