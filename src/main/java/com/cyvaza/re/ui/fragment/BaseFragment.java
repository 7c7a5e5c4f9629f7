package com.cyvaza.re.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvaza.re.ui.activity.BaseActivity;

/**
 * onCreateView calls createContentView first and initViews second, so initViews can use findView
 * and contentView.
 */
abstract public class BaseFragment extends Fragment {

	protected View contentView;

	/** The content view under the name the refresh list base reads (its empty view goes into it). */
	protected View rootView;

	/** The page's host, which the refresh list bases inflate their content with. */
	public Context getHostContext() {
		return getActivity();
	}

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	protected abstract View createContentView();

	protected abstract void initViews();

	/** The content view under the name the other self center writes (its createContentView hands on to it). */
	protected View createView() {
		return null;
	}

	/** The host page under the name the other self center reads. */
	public android.app.Activity getHostActivity() {
		return getActivity();
	}

	/** The loading overlay ({@link #attachContentView}) under the name the other self center shows it by. */
	protected void showLoading() {
		attachContentView();
	}

	/** The views' binding under the name the profile tabs write (their initViews calls it). */
	protected void bindViews() {
	}

	public View findView(int viewId) {
		// Valid only after onCreateView has set contentView. Calling it earlier throws a
		// NullPointerException.
		return contentView.findViewById(viewId);
	}

	public BaseActivity getBaseActivity() {
		// Assumes the host activity is a BaseActivity. Returns null while the fragment is
		// detached.
		return (BaseActivity) getActivity();
	}

	public String getFragmentName() {
		return getClass().getSimpleName();
	}

	public void attachContentView() {
		if (contentView != null)
			getBaseActivity().showLoading((ViewGroup) contentView);
	}

	/** {@link #attachContentView} under the name the profile's dynamic list uses. */
	public void showLoadingView() {
		attachContentView();
	}

	public void detachContentView() {
		if (contentView != null && isAdded()) {
			// The loading overlay is identified by the contentView hash code. isAdded keeps
			// getBaseActivity from returning null.
			getBaseActivity().hideLoading(contentView.hashCode());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = createContentView();
		rootView = contentView;
		initViews();
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
