/*
 * Shows one friend's dynamics in a refreshable list and lets the user comment on them, reply to
 * comments, follow or unfollow the friend, report them and see an advert billboard. The friend's
 * uid and nickname arrive as intent extras. The list, adapter, bottom input bar and empty view are
 * built in isAdvertShadeTransition, while initTitleBar, onResume and loadMore all load through
 * loadDynamics. showCommentInput and replyToComment record selectedPosition, replying and
 * replyTarget, and the send button reads them to build the comment request. Results from a screen
 * opened with request code 1000 are merged back into the matching list entry.
 */
package com.cyvaza.re.ui.activity.fatecircle;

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
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.data.beans.user.ProfileBean;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.net.params.RequestParams;
import com.cyvaza.re.net.request.AdvertRequest;
import com.cyvaza.re.net.request.BlockApi;
import com.cyvaza.re.net.request.CommentRequest;
import com.cyvaza.re.net.request.DiscoverExtraRequest;
import com.cyvaza.re.net.request.DynamicListRequest;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.presenter.DynamicPresenter;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.util.CommentTextFormatter;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.FriendDynamicAdapter;
import com.cyvaza.re.ui.layouts.AdOneEightLayout;

import java.util.ArrayList;

public class FriendDynamicActivity extends AbsRefreshActivity implements View.OnClickListener  {
	/**
	 * Uid of the friend whose dynamics are shown, or 0 when the intent has no "friendUid" extra.
	 * It is used for the list, profile, follow, report and comment requests.
	 */
	long friendUid;
	ProfileBean profileInfo;
	public FriendDynamicAdapter adapter;
	private LinearLayout inputLayout;// 输入窗口
	EditText inputEdit;
	private ImageView emojiButton; // 表情
	private ImageView keyboardButton;// 切换键盘
	private TextView sendButton;
	private LinearLayout emojiPanel;// 面板
	private DynamicPresenter panelController;
	UserInfo currentUser;
	TextView headerText;
	TextView emptyText;
	TextView emptyActionText;
	ImageView emptyImage;
	/**
	 * Backing list handed to the adapter by reference, so onActivityResult edits its entries in
	 * place and then only needs to notify the adapter.
	 */
	ArrayList<Dynamic> dynamics;
	CommentBean replyTarget;
	String draft = "";
	/**
	 * Set by showCommentInput or replyToComment and read when Send is clicked. selectedPosition
	 * indexes dynamics, replying selects comment type 1 over 0, and replyTarget supplies the
	 * replied-to uid.
	 */
	int selectedPosition = -1;
	AdOneEightLayout adLayout;
	boolean replying = false;
	/**
	 * Paging cursor passed to the list request. "0" together with page 1 marks a first-page load,
	 * which shows the default loading view. initTitleBar resets it to "0".
	 */
	String lastId = "0";
	private InputMethodManager inputMethodManager;
	private String nickname = "";
	String replyTag = "";
	/**
	 * toggleFollow removes the friend when this is true and adds them when it is false.
	 */
	boolean isFollowing = false;

	@Override
	protected String getTitleString() {
		// The title is the friend's nickname followed by the title string resource.
		return nickname + getString(R.string.activity_friend_dynamic_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras and the current user are read before super.onCreate, so they are already set
		// if the base class runs the overridden setup hooks from its own onCreate.
		friendUid = getIntent().getLongExtra("friendUid", 0L);
		nickname = getIntent().getStringExtra("nickname");
		currentUser = UserSession.getUser();
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public long getFriendUid() {
		return friendUid;
	}

	/**
	 * Uses inputEdit's window token, so it can only run after isAdvertShadeTransition has created
	 * inputEdit. It does nothing while the input method manager reports inactive.
	 */
	public void hideKeyboard() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Opens the input bar to reply to a comment on the dynamic at position, which must index
	 * dynamics. The tag joins the current uid, the dynamic id and the reply id with no separator:
	 * uid 42, dynamic "d7" and reply "9" give "42d79". The edit text is then prefilled from that
	 * tag.
	 */
	public void replyToComment(int position, CommentBean reply) {
		selectedPosition = position;
		replyTarget = reply;
		replying = true;
		replyTag = currentUser.uid + "" + dynamics.get(position).id + reply.id;

		inputLayout.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.GONE);

		// The hint names the comment author being replied to.
		inputEdit.setHint("@" + reply.nickname);
		inputEdit.setText(CommentTextFormatter.format(replyTag));
		inputEdit.requestFocus();
		inputMethodManager.showSoftInput(inputEdit, 0);
	}

	@Override
	protected void setupTitleButtons(TextView right, ImageView icon) {
		// Shows the right-hand text button, hides the icon, keeps the text view as headerText and
		// attaches the follow click listener.
		right.setVisibility(View.VISIBLE);
		icon.setVisibility(View.GONE);
		headerText = right;
		right.setOnClickListener(new FriendFollowClickListener(this));
	}

	/**
	 * Works like replyToComment, but for a top-level comment on the dynamic. replying is cleared
	 * and the tag has no reply id: uid 42 and dynamic "d7" give "42d7".
	 */
	public void showCommentInput(int position) {
		this.selectedPosition = position;
		this.replying = false;
		replyTag = currentUser.uid + "" + dynamics.get(position).id;

		inputLayout.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.GONE);

		inputEdit.setHint("评论");
		inputEdit.setText(CommentTextFormatter.format(replyTag));
		inputEdit.requestFocus();
		inputMethodManager.showSoftInput(inputEdit, 0);
	}

	@Override
	protected void isAdvertShadeTransition() {
		// The base class's setup runs first. contentView must be a RelativeLayout, and the
		// inflated input-bar layout is added as its last child.
		super.isAdvertShadeTransition();

		// 底部输入框配置方法添加
		RelativeLayout layout = (RelativeLayout) contentView;
		View rootView = LayoutInflater.from(this).inflate(
				2130903073, null);
		layout.addView(rootView);

		emojiPanel = (LinearLayout) rootView.findViewById(R.id.emoji_panel);
		inputLayout = (LinearLayout) rootView.findViewById(R.id.input_layout);
		inputEdit = (EditText) rootView.findViewById(R.id.edit_text_input);
		emojiButton = (ImageView) rootView.findViewById(R.id.emoji_img);
		keyboardButton = (ImageView) rootView.findViewById(R.id.keyboard_img);
		sendButton = (TextView) rootView.findViewById(R.id.send_button);
		adLayout = (AdOneEightLayout) contentView.findViewById(R.id.ad_1_8_layout);
		// The input bar stays hidden until showCommentInput or replyToComment opens it.
		inputLayout.setVisibility(View.GONE);

		setFastScroll(false);
		// The adapter gets this exact list instance, so later changes to dynamics appear after
		// notifyDataSetChanged.
		dynamics = new ArrayList<Dynamic>();
		adapter = new FriendDynamicAdapter(this, dynamics);
		setupListView();
		setAdapter2(adapter);
		panelController = new DynamicPresenter(this);
		setupEmptyView();
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		// Touch, focus and text listeners each receive this activity so they can reach its fields
		// and methods.
		getListView().setOnTouchListener(new FriendListTouchListener(this));
		inputEdit.setOnFocusChangeListener(new FriendInputFocusListener(this));
		inputEdit.addTextChangedListener(new FriendInputTextWatcher(this));
		// adLayout must have been found above, because the billboard is added to it.
		showBillBoard(adLayout);
	}

	@Override
	protected void initTitleBar() {
		// Restarts from the first cursor. It then shows the "FriendDynamic" advert if the
		// controller already has one, and otherwise requests one through uploadActionLog.
		lastId = "0";
		loadDynamics();
		if (!AdManager.getInstance().getController("FriendDynamicActivity")
				.hasAd("FriendDynamic")) {
			uploadActionLog("251000_1", "FriendDynamicActivity",
					"FriendDynamic");
		} else {
			AdManager
					.getInstance()
					.getController("FriendDynamicActivity")
					.showAd("FriendDynamic");
		}

	}

	private void setupEmptyView() {
		// Builds the empty-list view from the shared loading layout. The n_btxt2 action text is
		// hidden here but still gets the click listener that onClick treats as report.
		View e_view = View.inflate(this, R.layout.i_normal_loading, null);
		emptyImage = (ImageView) e_view.findViewById(R.id.n_face);
		LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels. The -20dp top margin pulls the image
		// upward.
		lpi.setMargins(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(-20.0F), DensityUtil.dp2px(10.0F),
				DensityUtil.dp2px(30.0F));
		emptyImage.setLayoutParams(lpi);
		emptyImage.setImageResource(2130838025);
		emptyText = (TextView) e_view.findViewById(R.id.n_etxt_1);
		emptyText.setTextColor(getResources().getColor(R.color.text_color_9));
		emptyText.setText(R.string.friend_dynamics_empty);
		LinearLayout.LayoutParams lpt = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
		lpt.setMargins(DensityUtil.dp2px(20.0F), 0, DensityUtil.dp2px(20.0F), 0);
		emptyText.setLayoutParams(lpt);
		emptyActionText = (TextView) e_view.findViewById(R.id.n_btxt2);
		emptyActionText.setVisibility(View.GONE);
		emptyActionText.setOnClickListener(this);
		setEmptyView(e_view);
	}

	// 隐藏输入框
	final void hideInputPanel() {
		// Runs after a comment is sent. It hides the emoji panel, the bar and the keyboard, and
		// tells the presenter to hide its panel.
		emojiPanel.setVisibility(View.GONE);
		inputLayout.setVisibility(View.GONE);
		hideKeyboard();
		panelController.hidePanel();
	}


	private void loadDynamics() {
		// loading is set before the request starts. The default loading view appears only for page
		// 1 at cursor "0", so loads with a later cursor keep the current list on screen.
		loading = true;
		if (page == 1 && lastId.equals("0")){
			showDefaultLoading();
		}

		DynamicListRequest req = new DynamicListRequest(this, new FriendDynamicListCallback(this));
		req.load(0, 2, lastId, friendUid, "");
	}

	private void loadProfile() {
		// Fetches the friend's profile by friendUid. onResume calls this each time the screen
		// returns to the foreground.
		ProfileRequest req = new ProfileRequest(this);
		req.getUserInfo(new FriendProfileCallback(this), friendUid);
	}

	final void toggleFollow() {
		// A loading dialog is shown first. Both the add and remove branches go through BlockApi
		// with the same callback.
		DialogUtil.showLoading(this);

		BlockApi api = new BlockApi(this, new FriendFollowCallback(this));

		if (isFollowing) {
			api.remove(friendUid);
		} else {
			api.add(friendUid);
		}

	}

	private void reportUser() {
		DiscoverExtraRequest req = new DiscoverExtraRequest(this, new FriendReportCallback(this));
		// The friend's uid is sent as a decimal string.
		req.report(friendUid + "");
	}

	private void requestDynamicAction(RequestParams action) {
		// Runs an ActionTask with 251000, the same code this screen uses for its statistics
		// events, on context2.
		ActionTask task = new ActionTask(251000, action, new FriendDynamicActionCallback(this));
		task.execute(context2);
	}

	final void sendComment(String content, int type, String id, long tuid, long u, int firstComment) {
		// onClick passes type 1 for a reply and 0 for a comment, the dynamic's id, the target uid,
		// friendUid as u and 0 as firstComment.
		CommentRequest req = new CommentRequest(this, new FriendCommentSendCallback(this));

		req.send(content, type, id, tuid, u, firstComment);
	}

	private void uploadActionLog(String location, String pageName, String tag) {

		// The callback receives pageName and tag. The uid is read from UserSession.getUser() at
		// call time rather than from currentUser.
		AdvertRequest req = new AdvertRequest(this, new FriendAdvertCallback(this, pageName, tag));
		req.addParam("funType", "2");
		req.addParam("platform", "0");
		req.addParam("location", location);
		req.addParam("screenWidth", ScreenSize.width + "");
		req.addParam("screenHeight", ScreenSize.height + "");
		req.addParam("uid", UserSession.getUser().uid + "");
		req.addParam("product", "2");
		req.addParam("token", UserSession.getToken());
		req.addParam("clientVer", ClientInfo.getClientVersion());
		req.addParam("clientID", ClientInfo.getClientId());
		req.addParam("channelID", ClientInfo.getChannelId());
		// The request is built with fixed funType, platform and product values, plus screen size,
		// token and client identifiers, and is executed through AppConfig.
		AppConfig.getInstance().execute(req);
	}

	/**
	 * 显示一个广告牌
	 */
	private void showBillBoard(ViewGroup layout) {
		BillBoard adBillBoardView = AdManager.getInstance().createBillBoard(this, "FriendDynamicActivity");
		AdManager.getInstance().getController("FriendDynamicActivity");
		// The billboard is added to the layout before the ad check.
		adBillBoardView.switchInterval = 2000;
		layout.addView(adBillBoardView);
		// The layout is made visible only when the controller already has the "FriendDynamic" ad.
		// Otherwise its visibility is left unchanged and an advert is requested.
		if (!AdManager.getInstance().getController("FriendDynamicActivity")
				.hasAd("FriendDynamic")) {
			uploadActionLog("251000_1", "FriendDynamicActivity",
					"FriendDynamic");
		} else {
			AdManager.getInstance().getController("FriendDynamicActivity")
					.showAd("FriendDynamic");
			if (layout.getVisibility() != View.VISIBLE) {
				layout.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Each branch first logs its own statistics event
		// under 251000.
		int vid = v.getId();
		if (vid == R.id.n_btxt2) {
			// 举报
			StatisticsUtil.onEvent(251000, 2131427821);
			reportUser();
		} else if (vid == R.id.send_button) {
			StatisticsUtil.onEvent(251000, 2131427825);
			// The text is kept in draft. Empty text is ignored. Text that still contains the
			// current uid or nickname is rejected with a toast, and the prefill is built from
			// replyTag, which begins with that uid.
			draft = inputEdit.getText().toString();
			if(!StringUtil.isEmpty(draft)){
				if(draft.contains(currentUser.uid + "") || draft.contains(currentUser.nickname )){
					ToastUtil.show(R.string.comment_null, false);
				}else{
					// Requires a prior showCommentInput or replyToComment, so that
					// selectedPosition indexes dynamics and, when replying, replyTarget is set.
					// The target uid is the reply author's or else the friend's.
					sendComment(draft, replying ? 1 : 0, dynamics.get(selectedPosition).id,
							replying ? replyTarget.uid : friendUid, friendUid, 0);
					inputEdit.setText("");
					hideInputPanel();
				}
			}
		} else if (vid == R.id.edit_text_input) {
			StatisticsUtil.onEvent(251000, 2131427822);
			// Tapping the field closes the presenter panel and resets the emoji icon before
			// showing the keyboard.
			panelController.hidePanel();
			emojiButton.setImageResource(R.drawable.face_normal);
			inputEdit.requestFocus();
			inputMethodManager.showSoftInput(inputEdit, 0);
		} else if (vid == R.id.keyboard_img) {// show key
			StatisticsUtil.onEvent(251000, 2131427824);
			// Switches to keyboard mode. The emoji panel is hidden and only the emoji button of
			// the pair stays visible.
			panelController.hidePanel();
			emojiPanel.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			emojiButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			inputEdit.requestFocus();
			inputMethodManager.showSoftInput(inputEdit, 0);
		} else if (vid == R.id.emoji_img) {// show face
			StatisticsUtil.onEvent(251000, 2131427823);
			// Switches to emoji mode. The keyboard is hidden first, then the panel opens and only
			// the keyboard button of the pair stays visible.
			hideKeyboard();
			inputLayout.setVisibility(View.VISIBLE);
			emojiPanel.setVisibility(View.VISIBLE);
			emojiButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			panelController.showPanel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles request 1000 with result 1014 by merging the returned Dynamic into the entry at
		// "dposition". Counts, praise uids and the praised flag are copied. Comments and replies
		// are cleared and refilled inside the existing list objects, which are created first if
		// null. Nothing changes without a non-null "dynamic" extra.
		if (requestCode == 1000) {
			if(resultCode == 1014){
				if(data != null){
					int selectedPosition = data.getIntExtra("dposition",-1);
					if(selectedPosition >= 0){
						// dposition must be below dynamics.size().
						Dynamic dynamic = (Dynamic) data.getSerializableExtra("dynamic");
						if(dynamic != null){
							if(dynamics.get(selectedPosition).comments == null){
								dynamics.get(selectedPosition).comments = new ArrayList<>();
							}
							dynamics.get(selectedPosition).comments.clear();
							dynamics.get(selectedPosition).praiseCount = dynamic.praiseCount;
							dynamics.get(selectedPosition).praiseUids = dynamic.praiseUids;
							dynamics.get(selectedPosition).commentCount = dynamic.commentCount;
							dynamics.get(selectedPosition).praised = dynamic.praised;
							if(dynamic.comments != null){
								dynamics.get(selectedPosition).comments.addAll(dynamic.comments);
							}
							if(dynamics.get(selectedPosition).replies == null){
								dynamics.get(selectedPosition).replies = new ArrayList<>();
							}
							dynamics.get(selectedPosition).replies.clear();
							if(dynamic.replies != null){
								dynamics.get(selectedPosition).replies.addAll(dynamic.replies);
							}
							// Needed because the adapter holds the same list and only redraws when
							// notified.
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	@Override
	protected void loadMore() {
		// Each further page goes through the same loadDynamics path, using whatever lastId
		// currently holds.
		loadDynamics();
	}

	@Override
	protected void onPause() {
		// onPause and onResume form a page-time pair, flagged true here and false on resume, under
		// the nickname-prefixed page name.
		super.onPause();
		StatisticsUtil.onPageTime(nickname + this.getString(2131428026),
				251000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageTime(nickname + this.getString(2131428026),
				251000, false);
		// The list and the profile are requested again on every resume.
		loadDynamics();
		loadProfile();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ad controller registered under "FriendDynamicActivity" and clears the draft
		// text.
		super.onDestroy();
		draft = "";
		AdManager.getInstance().release("FriendDynamicActivity");
	}
}
