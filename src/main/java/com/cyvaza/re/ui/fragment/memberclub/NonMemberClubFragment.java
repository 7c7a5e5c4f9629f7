package com.cyvaza.re.ui.fragment.memberclub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.BlockApi;
import com.cyvaza.re.ui.activity.pay.PayCallback;
import com.cyvaza.re.ui.activity.pay.PayHelper;
import com.cyvaza.re.util.ToastUtil;

/**
 * The member club for anyone not a member (MemberClubHomeActivity): the club's member count and
 * the join button: the membership's order (the program's Api3rd/Finance/levelOrder, product
 * "member", through BlockApi) paid through PayHelper, which answers unpaid (a toast).
 */
public class NonMemberClubFragment extends Fragment implements View.OnClickListener, ResponseListener, PayCallback {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.re_non_member_club_fragment, container, false);
		long count = getArguments() == null ? 0 : getArguments().getLong("member_count");
		((TextView) root.findViewById(R.id.member_club_count)).setText("已有" + count + "位会员加入俱乐部");
		root.findViewById(R.id.member_club_join).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View view) {
		new BlockApi(getActivity(), this).requestService("member", 210000);
	}

	@Override
	public void onResponse(Object result) {
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer != null && answer.data != null && getActivity() != null) {
			PayHelper.getInstance(getActivity(), this).startAlipay((String) answer.data);
		}
	}

	@Override
	public void onPayResult(int status) {
		if (status != PayHelper.PAID) {
			ToastUtil.show("支付未完成，开通会员后可进入会员俱乐部", false);
		} else if (getActivity() != null) {
			getActivity().recreate();
		}
	}
}
