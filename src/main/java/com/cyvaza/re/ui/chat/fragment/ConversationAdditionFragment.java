/*
 * Fills the chat's addition panel: the fragment inflates a grid layout, empties its container and
 * puts in a panel with video, photo, camera and receipt entries. Each entry is clicked through its
 * own AdditionClickListener bound to this fragment.
 */
package com.cyvaza.re.ui.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.re.R;

public class ConversationAdditionFragment extends Fragment{
	/**
	 * 创建对话消息 添加内容的view
	 */
	private View createAdditionView(){
		View contentView = View.inflate(getActivity(), R.layout.conversation_addition_layout, null);
		TextView videoTextView = (TextView) contentView.findViewById(R.id.video_text);
		TextView photoTextView = (TextView) contentView.findViewById(R.id.photo_text);
		TextView cameraTextView = (TextView) contentView.findViewById(R.id.camera_text);
		TextView receiptTextView = (TextView) contentView.findViewById(R.id.receipt_text);
		
		// Four separate listener instances, all of one type and all holding this fragment.
		videoTextView.setOnClickListener(new AdditionClickListener(this));
		photoTextView.setOnClickListener(new AdditionClickListener(this));
		cameraTextView.setOnClickListener(new AdditionClickListener(this));
		receiptTextView.setOnClickListener(new AdditionClickListener(this));
		return contentView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.conversation_grid_fragment, container, false);
		FrameLayout addtionFrameLayout = (FrameLayout) rootView.findViewById(R.id.container);
		// Clears whatever the container already holds, so only the one addition panel sits in it.
		addtionFrameLayout.removeAllViews();
		addtionFrameLayout.addView(createAdditionView());
		return rootView;
	}
	
}
