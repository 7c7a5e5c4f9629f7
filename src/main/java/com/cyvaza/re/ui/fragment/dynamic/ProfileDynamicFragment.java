/*
 * Shows a friend's dynamics on their profile page, with an inline bar for commenting on a dynamic
 * or replying to one of its comments. loadData adds the input bar over the list, wires its buttons
 * and the list through listener classes, and loads the first page by the cursor lastDynamicId,
 * which reloadData resets to "0". startComment and startReplyToComment record the target in
 * replyPosition, isReplyToUser and replyTarget and prefill the input. The send button reads that
 * state and calls sendReply, which posts a CommentRequest; submitComment runs an ActionTask for
 * the same values. onActivityResult copies counts, praises and comments back from the detail page,
 * and addBillboard and requestAd place ads under the channel "ProfileDynamicFragment", which
 * onDestroy removes.
 */
package com.cyvaza.re.ui.fragment.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.core.AdManager;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.text.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.helper.DynamicPresenter;
import com.cyvaza.re.network.request.AdvertRequest;
import com.cyvaza.re.network.request.CommentRequest;
import com.cyvaza.re.network.request.DiscoverExtraRequest;
import com.cyvaza.re.network.request.DynamicListRequest;
import com.cyvaza.re.network.response.RequestParams;
import com.cyvaza.re.ui.adapter.DynamicAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.ui.layouts.AdOneEightLayout;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.CommentTextFormatter;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

/**
 * 资料页中的动态列表，支持评论和回复
 */
public class ProfileDynamicFragment extends AbsRefreshFragment implements View.OnClickListener {

	/** 本次进入对方资料页的好友uid */
	private long friendUid;
	/** 个人信息 */
	UserInfo userProfile;
	/** 动态列表 */
	ArrayList<Dynamic> dynamics;
	/** 动态Adapter */
	public DynamicAdapter dynamicAdapter;

	/** CursorId */
	String lastDynamicId = "0";
	/** 回复信息 */
	String replyPrefix = "";
	/** 正在回复的信息在列表中的位置，-1：并未回复 */
	int replyPosition = -1;
	/** 直接被使用的输入法 */
	private InputMethodManager inputMethodManager;
	/** 键盘切换按钮 */
	private ImageView keyboardButton;
	/** 添加表情按钮 */
	private ImageView emojiButton;
	/** 发送按钮 */
	private TextView sendButton;
	/** 表情键盘布局 */
	private LinearLayout emojiPanel;
	/** 说点啥布局 */
	private LinearLayout commentLayout;
	/** 输入框 */
	EditText commentInput;

	/** 加载无数据时的图片 */
	ImageView emptyImage;
	/** 加载无数据时的文字 */
	TextView emptyText;
	/** 更多按钮 */
	TextView moreButton;
	/** 回复对象 */
	private CommentBean replyTarget;
	/** 是回复给其他人还是动态主人，true 回复给其他人，false 回复动态主人 */
	private boolean isReplyToUser = false;
	/** 草稿*/
	String draftText = "";
	/** 表情键盘处理工具 */
	private DynamicPresenter emojiHelper;
	/** 广告布局 */
	AdOneEightLayout adLayout;

	@Override
	protected void loadData() {
		// The base progress bar is hidden; loadDynamics shows the loading view instead for a fresh
		// load.
		setProgressBarVisibility(View.GONE);

		// contentView must be a RelativeLayout for this cast. The inflated bar is added on top of
		// the existing content.
		RelativeLayout layout = (RelativeLayout) contentView;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View dynamicRoot = inflater.inflate(2130903073, null);
		layout.addView(dynamicRoot);
		/** 表情键盘 */
		emojiPanel = (LinearLayout) dynamicRoot.findViewById(R.id.public_comment_container_emotion_container);
		/** 说点啥容器 */
		commentLayout = (LinearLayout) dynamicRoot.findViewById(R.id.public_comment_container_input_container);
		/** 输入框 */
		commentInput = (EditText) dynamicRoot.findViewById(R.id.public_comment_container_input_editbox);
		/** 添加表情 */
		emojiButton = (ImageView) dynamicRoot.findViewById(R.id.public_comment_container_emotion_button);
		/** 键盘切换 */
		keyboardButton = (ImageView) dynamicRoot.findViewById(R.id.public_comment_container_keyboard_button);
		/** 发送按钮 */
		sendButton = (TextView) dynamicRoot.findViewById(R.id.public_comment_container_send_button);

		// The bar stays hidden until startComment, startReplyToComment or the keyboard button
		// shows it.
		commentLayout.setVisibility(View.GONE);

		// 设置表情键盘处理工具
		emojiHelper = new DynamicPresenter(getActivity());

		dynamics = new ArrayList<Dynamic>();
		dynamicAdapter = new DynamicAdapter(getActivity(), dynamics);
		initMoreView();
		setAdapter(dynamicAdapter);

		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);

		// 关闭表情布局
		getListView().setOnTouchListener(new ListTouchListener(this));

		commentInput.setOnFocusChangeListener(new InputFocusListener(this));

		commentInput.addTextChangedListener(new InputTextWatcher(this));

		// The empty view is replaced before the first request, so an empty result shows the layout
		// with the more button.
		initDynamicHeader();
		loadDynamics();
	}

	/**
	 * 重新加载数据
	 */
	@Override
	protected void reloadData() {
		// Resetting the cursor to "0" makes the next load start from the beginning; loadMore keeps
		// the current cursor.
		lastDynamicId = "0";
		loadDynamics();
	}

	/** 加载更多数据中的“加载更多” */
	@Override
	protected void loadMore() {
		loadDynamics();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result code pair is handled. A missing intent, or a dposition
		// below 0, leaves the list unchanged.
		if (requestCode == 1000 && resultCode == 1014) {
			// 从动态详情页回来
			if (data != null) {
				int dposition = data.getIntExtra("dposition", -1);
				if (dposition >= 0) {
					Dynamic bean = (Dynamic) data.getSerializableExtra("dynamic");
					// Counts and praises are always copied back. Comments are replaced only when
					// the returned bean carries a comment list.
					dynamics.get(dposition).praiseCount = bean.praiseCount;
					dynamics.get(dposition).praised = bean.praised;
					dynamics.get(dposition).commentCount = bean.commentCount;
					dynamics.get(dposition).shareCount = bean.shareCount;
					// praises is created when null and then cleared, so it mirrors the returned
					// list and ends up empty when bean.praises is null.
					if (dynamics.get(dposition).praises == null) {
						dynamics.get(dposition).praises = new ArrayList<>();
					}
					dynamics.get(dposition).praises.clear();
					if (bean.praises != null) {
						dynamics.get(dposition).praises.addAll(bean.praises);
					}
					if (bean.comments != null) {
						// 回复数据
						if (dynamics.get(dposition).comments == null) {
							dynamics.get(dposition).comments = new ArrayList<>();
						}
						dynamics.get(dposition).comments.clear();
						dynamics.get(dposition).comments.addAll(bean.comments);
					}
					dynamicAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.public_comment_container_send_button:// 发送
				StatisticsUtil.trackEventRes(282001,
						2131427825);
				draftText = commentInput.getText().toString();
				// An empty draft does nothing and leaves the bar open.
				if (!StringUtil.isEmpty(draftText)) {
					// A draft containing the user's own uid in decimal, or their own nickname, is
					// refused with a toast and not sent. With uid 1024, "call 1024" is refused.
					if (draftText.contains("" + userProfile.uid)
							|| draftText.contains(userProfile.nickname)) {
						ToastUtil.show(2131428989, false);
						break;
					}
					// Relies on replyPosition having been set by startComment or
					// startReplyToComment. Type 0 comments on the dynamic and passes friendUid as
					// the fourth argument; type 1 replies to a comment and passes replyTarget.uid
					// there instead.
					int typeCode = 0;
					if (isReplyToUser) {
						typeCode = 1;
						sendReply(draftText, typeCode,
								dynamics.get(replyPosition).dynamicId, replyTarget.uid, friendUid, 0);
					} else {
						sendReply(draftText, typeCode,
								dynamics.get(replyPosition).dynamicId, friendUid, friendUid, 0);
					}
					// Clearing the input and closing the bar end the interaction; draftText keeps
					// the sent text until onDestroy.
					commentInput.setText("");
					resetInput();
				}
				break;
			case R.id.public_comment_container_input_editbox:// 输入框
				StatisticsUtil.trackEventRes(282001,
						2131427822);
				// Tapping the input leaves emoji mode: the panel closes, the emoji button image is
				// set back, and the soft keyboard is requested.
				emojiHelper.hideEmotionPanel();
				emojiButton.setImageResource(2130837635);
				commentInput.requestFocus();
				inputMethodManager.showSoftInput(commentInput, 0);
				break;
			case R.id.public_comment_container_keyboard_button:// 切换键盘

				StatisticsUtil.trackEventRes(282001,
						2131427824);
				// The keyboard and emoji buttons swap visibility so only one of them shows. This
				// case returns to typing; the next case hides the keyboard and opens the emoji
				// panel.
				emojiHelper.hideEmotionPanel();
				emojiPanel.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.VISIBLE);
				keyboardButton.setVisibility(View.GONE);
				commentInput.requestFocus();
				inputMethodManager.showSoftInput(commentInput, 0);
				break;
			case R.id.public_comment_container_emotion_button:// 选择表情
				StatisticsUtil.trackEventRes(282001,
						2131427823);
				hideKeyboard();
				commentLayout.setVisibility(View.VISIBLE);
				emojiPanel.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.GONE);
				keyboardButton.setVisibility(View.VISIBLE);
				emojiHelper.showEmotionPanel();
				break;
			case R.id.dnm_more_button:// 查看更多动态
				StatisticsUtil.trackEventRes(282001, 2131427821);
				// Requests the friend's other dynamics, sending friendUid as a string.
				loadFriendDynamics();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the contact pages, arguments must be present here; a missing "friendUid" gives 0.
		friendUid = getArguments().getLong("friendUid", 0L);
		userProfile = UserSession.getUser();// 本人信息
		// inputMethodManager is used by every method that shows or hides the keyboard, so it is
		// fetched before loadData runs.
		inputMethodManager =
				(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		draftText = "";
		// Drops the ad channel that addBillboard creates under the same name.
		AdManager.getInstance().removeChannel("ProfileDynamicFragment");
	}

	/** 加载动态列表 */
	private void loadDynamics() {
		loading = true;
		// The full loading view appears only for a fresh load, meaning page 1 with cursor "0";
		// later pages load behind the existing list.
		if (page == 1 && lastDynamicId.equals("0")) {
			showLoadingView();
		}
		new DynamicListRequest(getActivity(), new DynamicListListener(
				this)).load(0, 2,
				lastDynamicId, friendUid, "");

	}

	/** 加载好友的其他动态 */
	private void loadFriendDynamics(){
		new DiscoverExtraRequest(getActivity(), new DiscoverExtraListener(this)).request(friendUid + "");

	}
	/** 点击评论按钮后 */
	public void startComment(int position) {
		replyPosition = position;
		isReplyToUser = false;
		// The prefix joins the user's uid and the dynamic id as text, so uid 7 and dynamicId "42"
		// give "742". It is passed through CommentTextFormatter to fill the input.
		replyPrefix = "" + userProfile.uid + dynamics.get(position).dynamicId;
		commentLayout.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.GONE);
		commentInput.setHint("\u8bc4\u8bba");
		commentInput.setText(CommentTextFormatter.format(replyPrefix));
		commentInput.requestFocus();
		inputMethodManager.showSoftInput(commentInput, 0);
	}

	/** 回复他人 */
	public void startReplyToComment(int position, CommentBean replyTarget) {
		replyPosition = position;
		this.replyTarget = replyTarget;
		isReplyToUser = true;
		// Works like startComment, but also keeps replyTarget, sets isReplyToUser so the send
		// button uses type 1, and appends the comment id to the prefix.
		replyPrefix = "" + userProfile.uid + dynamics.get(position).dynamicId + replyTarget.commentId;
		commentLayout.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.GONE);
		commentInput.setHint("@" + replyTarget.nickname);
		commentInput.setText(CommentTextFormatter.format(replyPrefix));
		commentInput.requestFocus();
		inputMethodManager.showSoftInput(commentInput, 0);
	}

	/** 初始化无数据时的视图 */
	private void initDynamicHeader() {
		// 替换掉空视图
		View emptyView2 = View.inflate(getActivity(), 2130903248, null);
		// This no-data layout brings its own more button and ad container; onClick handles the
		// more button.
		emptyText = (TextView) emptyView2.findViewById(R.id.loading_nodata_text);
		moreButton = (TextView) emptyView2.findViewById(R.id.dnm_more_button);
		emptyImage = (ImageView) emptyView2.findViewById(R.id.loading_nodata_image);
		adLayout = (AdOneEightLayout) emptyView2.findViewById(R.id.public_loading_nodata_more_ad_container);
		RelativeLayout.LayoutParams nodataLytParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Margins of 10dp left and right, -20dp top and 30dp bottom are converted to pixels for
		// the image.
		nodataLytParams.setMargins(DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(-20.0F), DensityUtil.dpToPx(10.0F),
				DensityUtil.dpToPx(30.0F));
		emptyImage.setLayoutParams(nodataLytParams);

		moreButton.setOnClickListener(this);
		setEmptyView(emptyView2);
	}

	/** 提交回复 */
	void sendReply(String draftText, int replyType, String outerMessageId, long parentCommentId, long createrUid,
								  int type) {
		// The listener receives the same values as the request. This parameter list matches
		// submitComment, which runs an ActionTask with RequestParams for those values.
		new CommentRequest(getActivity(), new CommentSendListener(this, draftText, replyType, outerMessageId, parentCommentId, createrUid))
				.send(draftText, replyType, outerMessageId, parentCommentId, createrUid, type);
	}

	/** 提交回复的后续操作 */
	final void submitComment(RequestParams params, String draftText, int replyType, String outerMessageId, long parentCommentId, long createrUid, int type) {
		new ActionTask(282000, params, new CommentActionListener(this, draftText, replyType, outerMessageId, parentCommentId, createrUid)).execute(getActivity());
	}

	/**
	 * 动态提交完评论以后调用，代表一次回复互动的结束
	 */
	final void resetInput() {
		// Closes the emoji panel and the whole bar and hides the keyboard; the send button calls
		// it after each send.
		emojiPanel.setVisibility(View.GONE);
		commentLayout.setVisibility(View.GONE);
		hideKeyboard();
		emojiHelper.hideEmotionPanel();
	}

	/** 关闭屏幕上的键盘 */
	public void hideKeyboard() {
		// An input method is asked to hide only when it is active, using the input box's window
		// token.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		}
	}

	/** 返回好友uid */
	public long checkNetworkConnected() {
		// Gives callers the uid this profile page was opened for.
		return friendUid;
	}

	/** 为当前动态加入广告 */
	private void addBillboard(ViewGroup adContainer) {
		BillBoard billboard = AdManager.getInstance().createBillBoard(getActivity(), "ProfileDynamicFragment");
		AdManager.getInstance().getChannel("ProfileDynamicFragment");
		// The switch interval is set to 2 * 1000, that is 2000.
		billboard.switchInterval = 2 * 1000;
		// The container is made visible before the billboard is added to it.
		if (adContainer.getVisibility() != View.VISIBLE) {
			adContainer.setVisibility(View.VISIBLE);
		}
		adContainer.addView(billboard);
		// An ad named "ProfileDynamic" already in the channel is shown at once; otherwise one is
		// requested for location "282001_1".
		if (!AdManager.getInstance().getChannel("ProfileDynamicFragment").hasAd("ProfileDynamic")) {
			requestAd("282001_1", "ProfileDynamicFragment", "ProfileDynamic");
		} else {
			AdManager.getInstance().getChannel("ProfileDynamicFragment").showAd("ProfileDynamic");
		}
	}

	/** 请求显示广告 */
	private void requestAd(final String loc, final String channelName, final String adName) {
		AdvertRequest advertRequest = new AdvertRequest(this.getActivity(), new AdvertListener(this, channelName, adName));
		// The parameters carry the screen size from ScreenSize, the session user's uid and token,
		// and the client version, client id and channel id. AdvertListener receives the channel
		// and ad names.
		advertRequest.addParam("funType", "2");
		advertRequest.addParam("platform", "0");
		advertRequest.addParam("location", loc);
		advertRequest.addParam("screenWidth", ScreenSize.width + "");
		advertRequest.addParam("screenHeight", ScreenSize.height + "");
		advertRequest.addParam("uid", UserSession.getUser().uid + "");
		advertRequest.addParam("product", "2");
		advertRequest.addParam("token", UserSession.getToken());
		advertRequest.addParam("clientVer", ProfileNavigator.getClientVersion());
		advertRequest.addParam("clientID", ProfileNavigator.getClientId());
		advertRequest.addParam("channelID", ProfileNavigator.getChannelId());

		// The request is executed through AppConfig.
		AppConfig.getInstance().execute(advertRequest);
	}
}
