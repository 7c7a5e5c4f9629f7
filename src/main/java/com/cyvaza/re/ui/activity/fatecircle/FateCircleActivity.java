/*
 * Shows a paged feed of dynamics with an unread-notice bar, a comment input panel with an emoji
 * panel, and a popup that filters the feed by activity. loadFeed sends a DynamicListRequest using
 * lastId as the cursor and selectedActivityId as the filter, and FeedListCallback handles the
 * response. The dynamics list is shared with FateCircleAdapter, so changes to it show up after
 * notifyDataSetChanged. replyToComment, commentOnDynamic and deleteDynamic take a list position
 * and store it in replyPosition; the send click later reads that position, so one of the first two
 * must run before a comment is sent. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.cyvaza.re.ui.activity.fatecircle;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.api.net.CommentRequest;
import com.cyvaza.re.api.net.DynamicListRequest;
import com.cyvaza.re.api.params.RequestParams;
import com.cyvaza.re.chat.FaceInputHelper;
import com.cyvaza.re.data.beans.ActivityItem;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.ui.activity.LeftTitleRefreshActivity;
import com.cyvaza.re.ui.adapter.ActivityListAdapter;
import com.cyvaza.re.ui.adapter.FateCircleAdapter;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.CommentTextFormatter;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

public class FateCircleActivity extends LeftTitleRefreshActivity implements View.OnClickListener{
	
	/**
	 * Popup filter entries; created empty in initPopup and shared with activityAdapter.
	 */
	ArrayList<ActivityItem> activities;
	private LinearLayout inputLayout;
	private TextView sendText;
	private LinearLayout actionLayout;
	EditText inputEdit;
	private ImageView sendButton;
	private ImageView emojiButton;
	private FaceInputHelper faceInputHelper;
	RelativeLayout noticeLayout;
	TextView noticeText;
	TextView emptyText;
	TextView emptyActionText;
	ImageView emptyImage;
	public FateCircleAdapter adapter;
	ArrayList<Dynamic> dynamics;
	/**
	 * Feed cursor sent with each request; "0" means start from the top.
	 */
	String lastId = "0";
	private View popupContent;
	PopupWindow popupWindow;
	private ListView popupList;
	ActivityListAdapter activityAdapter;
	String selectedActivityId = "";
	/**
	 * Position in activities of the selected filter, or -1 when it is not known yet.
	 */
	int selectedActivityIndex = -1;
	CommentBean replyTarget;
	/**
	 * 用户的输入的评论信息
	 */
	String commentText = "";
	//被操作的缘份说的position
	int replyPosition = -1;
	boolean isReplyToComment = false;
	boolean noticeChecked = false;
	int noticeNum = 0;
	boolean isSending = false;
	private InputMethodManager inputMethodManager;
	String replyDraft = "";
	private FateCircleReceiver receiver;
	UserInfo currentUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the user is set before any base-class setup runs; the send
		// handler reads its uid and nickname.
		currentUser = UserSession.getCurrentUser();
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		receiver = new FateCircleReceiver(this);
		// Listens for this page's broadcast action until onDestroy unregisters it.
		registerReceiver(receiver,new IntentFilter("com.cyvaza.re.action.fatecircle"));
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses a popup that is still showing so it does not outlive the activity's window.
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void initContentView() {
		//在列表容器中加入通知栏和评论输入栏
		RelativeLayout container = (RelativeLayout)listContainer;
		// Inflated without a parent and then added to the list container, which must be a
		// RelativeLayout for the cast above to work.
		View header = LayoutInflater.from(this).inflate(R.layout.activity_fate_circle_header, null);
		container.addView(header);
		noticeLayout = (RelativeLayout)header.findViewById(R.id.fate_notice_layout);
		noticeText = (TextView)header.findViewById(R.id.fate_notice_text);
		actionLayout = (LinearLayout)header.findViewById(R.id.input_action_layout);
		inputLayout = (LinearLayout)header.findViewById(R.id.fate_circle_input_layout);
		inputEdit = (EditText)header.findViewById(R.id.notice_chat_content_input);
		sendButton = (ImageView)header.findViewById(R.id.btn_fate_chat_input_text);
		emojiButton = (ImageView)header.findViewById(R.id.btn_fate_chat_input_face);
		sendText = (TextView)header.findViewById(R.id.fate_input_send);
		// The input panel and notice bar stay hidden until the user starts a comment or a notice
		// count arrives.
		inputLayout.setVisibility(View.GONE);
		noticeLayout.setVisibility(View.GONE);
		this.setFastScrollEnabled(false);
		// The same list object backs the adapter, so the code edits it in place and does not
		// replace it.
		dynamics = new ArrayList<Dynamic>();
		adapter = new FateCircleAdapter(this, dynamics);
		initMoreView();
		setAdapter(adapter);
		getListView().setSelector(R.color.transparent);
		faceInputHelper = new FaceInputHelper(this);
		initEmptyView();
		noticeLayout.setOnClickListener(this);
		sendText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		getListView().setOnTouchListener(new ListTouchListener(this));
		inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		// Taken from the launching intent and defaults to 0; for example, 3 shows the bar with 3
		// formatted into unread_notice, and 0 keeps it hidden.
		noticeNum = getIntent().getIntExtra("noticeNum", 0);
		setLoadingVisible(noticeChecked);
		if(noticeNum > 0){
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText(String.format(getString(R.string.unread_notice), noticeNum));
		}else{
			noticeLayout.setVisibility(View.GONE);
		}
		// Creates the activities list, which onClick and showActivityPopup both read.
		initPopup();
		setTitle(getString(R.string.fate_circle));
		loadFeed();
	}
	
	private void initEmptyView(){
		View view = View.inflate(this, R.layout.layout_empty_list, null);
		emptyImage = (ImageView)view.findViewById(R.id.empty_default_image);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to px; the negative top margin pulls the image up
		// by 20dp.
		params.setMargins(DensityUtil.dip2px(10.0F), DensityUtil.dip2px(-20.0F), DensityUtil.dip2px(10.0F), DensityUtil.dip2px(30.0F));
		emptyImage.setLayoutParams(params);
		emptyImage.setImageResource(R.drawable.empty_fate);
		emptyText = (TextView)view.findViewById(R.id.empty_default_text);
		emptyText.setTextColor(getResources().getColor(R.color.text_color_92));
		emptyText.setText(R.string.empty_fate_text);
		LayoutParams textParams = (LayoutParams)emptyText.getLayoutParams();
		textParams.setMargins(DensityUtil.dip2px(20.0F), 0, DensityUtil.dip2px(20.0F), 0);
		emptyText.setLayoutParams(textParams);
		emptyActionText = (TextView)view.findViewById(R.id.empty_default_action);
		emptyActionText.setText(R.string.fate_circle_publish);
		emptyActionText.setVisibility(View.VISIBLE);
		emptyActionText.setOnClickListener(this);
		setEmptyView(view);
	}
	
	@Override
	protected void refreshData() {
		// A refresh restarts from the top of the feed; a load-more keeps the current cursor.
		lastId = "0";
		loadFeed();
	}
	
	@Override
	protected void loadMoreData() {
		loadFeed();
	}
	
	final void loadFeed(){
		isLoading = true;
		// The full-screen loading view is shown only for a first-page load from the top, not for
		// later pages.
		if(pageIndex == 1 && lastId.equals("0")){
			showDefaultLoading();
		}
		DynamicListRequest listRequest = new DynamicListRequest(this, new FeedListCallback(this));
		listRequest.loadDynamics(0, 1, lastId, -1L, selectedActivityId);
	}
	
	@Override
	protected void initFooterView(TextView footerText, ImageView footerAnim) {
		footerText.setVisibility(View.GONE);
		footerAnim.setVisibility(View.VISIBLE);
		footerAnim.setImageResource(R.drawable.duration_dot_loading);
		// A tap on the footer animation goes to FooterClickListener.
		footerAnim.setOnClickListener(new FooterClickListener(this));
	}
	
	private void submitRequest(RequestParams params){
		// Runs the action for page code 249000 on taskExecutor, and ActionCallback receives the
		// result.
		ActionTask task = new ActionTask(249000, params, new ActionCallback(this));
		task.execute(taskExecutor);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fate_notice_layout://未读缘份说通知
			StatisticsUtil.onClickEvent(249000, R.string.btn_249000_027);
			// Marks the notices as read in the session and hides the bar before opening route
			// 253000.
			UserSession.setNoticeChecked(true);
			noticeLayout.setVisibility(View.GONE);
			ActivityRouter.getInstance().open(FateCircleActivity.this, 253000, null);
			break;
		case R.id.right_title_right_icon:
			StatisticsUtil.onClickEvent(249000, R.string.btn_249000_009);
			// The popup opens only when filter entries are loaded and no feed load is running;
			// PopupDismissListener turns the arrow back down.
			if(activities.size() > 0 && !isLoading){
				rightIcon.setImageResource(R.drawable.action_bar_arrow_up);
				showActivityPopup();
			}
			break;
		case R.id.empty_default_action:
			StatisticsUtil.onClickEvent(249000, R.string.btn_249000_011);
			// Request code 1000 is handled in onActivityResult.
			ActivityRouter.getInstance().openForResult(FateCircleActivity.this, 1000, 254000, null);
			break;
		case R.id.fate_input_send://评论按钮
			StatisticsUtil.onClickEvent(249000, R.string.btn_249000_015);
			commentText = inputEdit.getText().toString();
			//用户输入文本为空
			if(StringUtil.isEmpty(commentText)){
				return;
			}
			//判断用户输入的内容是否包含自己的id或昵称
			if(commentText.contains(currentUser.uid+"") || commentText.contains(currentUser.nickname)){
				ToastUtil.show(R.string.fate_circle_toast_anonymous, false);
				return;
			}
			// replyPosition comes from replyToComment or commentOnDynamic. A reply sends type 1
			// with the comment author's uid; a plain comment sends type 0 with the dynamic owner's
			// uid. Both send the owner's uid as the fourth argument.
			if(isReplyToComment){
				//回复评论
				sendComment(commentText, isReplyToComment?1:0, dynamics.get(replyPosition).dynamicId, replyTarget.uid, 
						dynamics.get(replyPosition).uid, 0);
			}else{
				//评论动态
				sendComment(commentText, isReplyToComment?1:0, dynamics.get(replyPosition).dynamicId, dynamics.get(replyPosition).uid, 
						dynamics.get(replyPosition).uid, 0);
			}
			// The text is cleared and the panel collapsed right after the request is sent, without
			// waiting for CommentCallback.
			inputEdit.setText("");
			resetInputPanel();
			break;
		case R.id.notice_chat_content_input:
			StatisticsUtil.onClickEvent(249000, R.string.btn_249000_012);
			faceInputHelper.hideFacePanel();
			inputEdit.requestFocus();
			inputMethodManager.showSoftInput(inputEdit, 0);
			break;
		// sendButton and emojiButton swap visibility, so only one shows at a time: this one opens
		// the face panel and reveals the other.
		case R.id.btn_fate_chat_input_text:
			StatisticsUtil.onClickEvent(249000, R.string.btn_249000_014);
			hideKeyboard();
			inputLayout.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			emojiButton.setVisibility(View.VISIBLE);
			faceInputHelper.showFacePanel();
			break;
		// The reverse of the case above: the face panel closes and the keyboard opens on the
		// input.
		case R.id.btn_fate_chat_input_face:
			StatisticsUtil.onClickEvent(249000, R.string.btn_249000_013);
			faceInputHelper.hideFacePanel();
			actionLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			emojiButton.setVisibility(View.GONE);
			inputEdit.requestFocus();
			inputMethodManager.showSoftInput(inputEdit, 0);
			break;
		default:
			break;
		}
	}
	
	private void showActivityPopup(){
		// A View can have only one parent, so popupContent is detached from the old popup before
		// it goes into a new PopupWindow.
		if(popupWindow != null && popupWindow.getContentView() != null){
			if(popupWindow.getContentView().getParent() != null){
				((ViewGroup)popupWindow.getContentView().getParent()).removeAllViews();
				popupWindow = null;
			}
    	}
		popupWindow = new PopupWindow(popupContent, DensityUtil.dip2px(200.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		popupContent.setPadding(0, 0, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Centers the 200dp popup under rootLayout; for example, a 1080px root with 200dp = 600px
		// gives an x offset of (1080 - 600)/2 = 240px.
		popupWindow.showAsDropDown(rootLayout, (rootLayout.getWidth() - DensityUtil.dip2px(200.0F))/2, DensityUtil.dip2px(1.0F));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// Reuses the known index when there is one; otherwise it searches by selectedActivityId.
		if(selectedActivityIndex != -1){
			activities.get(selectedActivityIndex).selected = true;
			activityAdapter.notifyDataSetChanged();
		}else{
			selectCurrentActivity();
		}
	}
	
	/**
	 * Marks the first item whose id matches. If none matches, selectedActivityIndex is -1.
	 */
	private void selectCurrentActivity(){
		selectedActivityIndex = -1;
		if(activities.size() > 0){
			for(int i = 0; i < activities.size(); i++){
				if(activities.get(i).id.equals(selectedActivityId)){
					activities.get(i).selected = true;
					selectedActivityIndex = i;
					break;
				}
			}
			// The adapter is refreshed only when there are entries to show.
			activityAdapter.notifyDataSetChanged();
		}
	}
	
	private void initPopup(){
		popupContent = getLayoutInflater().inflate(R.layout.activity_popup, null);
		popupList = (ListView)popupContent.findViewById(R.id.popup_list);
		activities = new ArrayList<ActivityItem>();
		activityAdapter = new ActivityListAdapter(this, activities);
		popupList.setAdapter(activityAdapter);
		popupList.setOnItemClickListener(new ActivityItemClickListener(this));
		titleText.setOnClickListener(this);
	}
	
	/**
	 * Collapses every input surface at once: both layouts, the keyboard and the face panel.
	 */
	final void resetInputPanel(){
		actionLayout.setVisibility(View.GONE);
		inputLayout.setVisibility(View.GONE);
		hideKeyboard();
		faceInputHelper.hideFacePanel();
	}
	
	final void sendComment(String comment, int replyType, String dynamicId_, 
			long userId, long toUserId_, int isAnoymouse_){
		// CommentCallback receives the server's answer to this request.
		showDefaultLoading();
		CommentRequest request = new CommentRequest(this, new CommentCallback(this));
		request.sendComment(comment, replyType, dynamicId_, userId, toUserId_, isAnoymouse_);
	}
	
	public void replyToComment(int position, CommentBean comment){
		replyPosition = position;
		replyTarget = comment;
		Logger.debug("AAA", "------------------position-----------------------"+position);
		isReplyToComment = true;
		// The draft key joins uid, dynamicId and commentId as strings; for example, 12, "d5" and 7
		// give "12d57". CommentTextFormatter.format turns it into the initial text.
		replyDraft = String.valueOf(currentUser.uid) + dynamics.get(position).dynamicId + comment.commentId;
		inputLayout.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.GONE);
		inputEdit.setHint("@"+comment.nickname);
		inputEdit.setText(CommentTextFormatter.format(replyDraft));
		inputEdit.requestFocus();
		inputMethodManager.showSoftInput(inputEdit, 0);
	}
	
	public void commentOnDynamic(int position){
		replyPosition = position;
		Logger.debug("AAA", "------------------position-----------------------"+position);
		isReplyToComment = false;
		// Same as the reply key but without a comment id, so it is uid followed by dynamicId.
		replyDraft = String.valueOf(currentUser.uid) + dynamics.get(position).dynamicId;
		inputLayout.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.GONE);
		inputEdit.setHint("评论");
		inputEdit.setText(CommentTextFormatter.format(replyDraft));
		inputEdit.requestFocus();
		inputMethodManager.showSoftInput(inputEdit, 0);
	}
	
	public void deleteDynamic(int position){
		// The position is also passed to DeleteCallback, so the callback can find the row to
		// remove.
		this.replyPosition = position;
		CommentRequest request = new CommentRequest(this, new DeleteCallback(this, position));
		request.deleteDynamic(dynamics.get(position).dynamicId);
	}
	
	public void hideKeyboard(){
		// The keyboard is hidden only when the input method manager reports itself active.
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The same page event is sent with false on resume and true on pause, bracketing the time
		// the page is visible.
		StatisticsUtil.onPageEvent(getString(R.string.page_fate), 249000, false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPageEvent(getString(R.string.page_fate), 249000, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1013 resets paging and the cursor, updates the filter and reloads the feed.
		// Result code 1014 merges one edited dynamic back into the list.
		if(requestCode == 1000){
			if(resultCode == 1013){
				pageIndex = 1;
				lastId = "0";
				if(data != null && activities.size() > 0 && data.getStringExtra("activityId") != null){
					// If the returned id matches the current filter, only the reload happens; if
					// it differs (for example "5" after ""), the filter, the selection and the
					// title all change.
					if(!selectedActivityId.equals(data.getStringExtra("activityId"))){
						selectedActivityId = data.getStringExtra("activityId");
						selectCurrentActivity();
						if(selectedActivityIndex != -1){
							setTitle(activities.get(selectedActivityIndex).title);
						}
					}
				}else{
					// Falls back to activity id "1" when there is no data, no activity id or no
					// activities are loaded.
					selectedActivityId = "1";
					selectCurrentActivity();
					if(selectedActivityIndex != -1){
						setTitle(activities.get(selectedActivityIndex).title);
					}
				}
				loadFeed();
			}
			if(resultCode == 1014 && data != null){
				// A missing extra gives -1, so nothing is merged.
				int dPosition = data.getIntExtra("dposition", -1);
				if(dPosition >= 0){
					Dynamic dynamic = (Dynamic)data.getSerializableExtra("dynamic");
					// Counts, praises and comments are copied even when the returned dynamic has none.
					if(dynamic != null){
						if(dynamics.get(dPosition).comments == null){
							dynamics.get(dPosition).comments = new ArrayList<>();
						}
						// Clearing and refilling keeps the same list objects, so anything holding
						// them sees the new contents.
						dynamics.get(dPosition).comments.clear();
						dynamics.get(dPosition).praiseCount = dynamic.praiseCount;
						dynamics.get(dPosition).praised = dynamic.praised;
						dynamics.get(dPosition).commentCount = dynamic.commentCount;
						dynamics.get(dPosition).praiseText = dynamic.praiseText;
						if(dynamic.comments != null){
							dynamics.get(dPosition).comments.addAll(dynamic.comments);
						}
						if(dynamics.get(dPosition).praises == null){
							dynamics.get(dPosition).praises = new ArrayList<>();
						}
						dynamics.get(dPosition).praises.clear();
						if(dynamic.praises != null){
							dynamics.get(dPosition).praises.addAll(dynamic.praises);
						}
						// Redraws once, after both comments and praises are merged.
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// The base's steps under the names this page writes them.
	@Override
	protected void initData() {
		initContentView();
	}

	@Override
	protected void loadData() {
		refreshData();
	}

	@Override
	protected void loadMore() {
		loadMoreData();
	}

	/** The title's right text and picture are not used. */
	@Override
	protected void setupTitleButtons(TextView titleText1, ImageView titleImage) {
		titleText1.setVisibility(View.GONE);
		titleImage.setVisibility(View.GONE);
	}

	/** The footer made, the page sets it up. */
	@Override
	public void initMoreView() {
		super.initMoreView();
		initFooterView(getMoreView().footerText, getMoreView().footerAnim);
	}

	/** The context the page's actions are sent from. */
	final Context taskExecutor = this;

	/** The activity popup closed: the title's arrow points down again. */
	static class PopupDismissListener implements PopupWindow.OnDismissListener {

		/**
		 * The nested class is static and reaches the page only through this reference.
		 */
		private final FateCircleActivity activity;

		PopupDismissListener(FateCircleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss() {
			activity.rightIcon.setImageResource(R.drawable.action_bar_arrow_down);
		}
	}
}
