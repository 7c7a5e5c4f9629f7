/*
 * Shows the current user's own dynamics in a refreshable list, where they can comment, reply to
 * comments, delete a dynamic and, from the empty view, open the post screen.
 * isAdvertShadeTransition builds the list, adapter and bottom input bar and starts the first load.
 * initTitleBar and loadMore load again through loadDynamics using the current user's uid.
 * showCommentInput and replyToComment store selectedPosition, replying and replyTarget for the
 * send button. Screens opened with request code 1000 either ask for a reload from the first page
 * (result 1013) or return an updated dynamic to merge into the list (result 1014).
 */
package com.cyvaza.re.ui.activity.fatecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.params.RequestParams;
import com.cyvaza.re.net.request.CommentRequest;
import com.cyvaza.re.net.request.DynamicListRequest;
import com.cyvaza.re.presenter.MyDynamicPresenter;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.CommentTextFormatter;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.MyDynamicAdapter;

import java.util.ArrayList;

/**
 * 我的经历圈
 */
public class MyDynamicActivity extends AbsRefreshActivity implements View.OnClickListener {

    public MyDynamicAdapter adapter;
    private LinearLayout inputLayout;// 输入窗口
    EditText inputEdit;
    private ImageView emojiButton; // 表情
    private ImageView keyboardButton;// 切换键盘
    private TextView sendButton;
    private LinearLayout emojiPanel;// 面板
    private MyDynamicPresenter panelController;
    UserInfo currentUser;
    TextView emptyTitle;
    /**
     * Backing list shared by reference with the adapter. Entries are edited in place and the
     * adapter is then notified.
     */
    ArrayList<Dynamic> dynamics;
    CommentBean replyTarget;
    String draft = "";
    /**
     * Index into dynamics that is set by showCommentInput, replyToComment and deleteDynamic. The
     * send button reads it.
     */
    int selectedPosition = -1;
    boolean replying = false;
    /**
     * Paging cursor for the list request. "0" with page 1 marks a first-page load, and both are
     * reset to start over.
     */
    String lastId = "0";
    private InputMethodManager inputMethodManager;
    String replyTag = "";
    TextView emptyActionText;
    ImageView emptyImage;

    @Override
    protected String getTitleString() {
        // Unlike the friend screen, the title is a fixed string resource.
        return this.getString(R.string.activity_my_dynamic_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // currentUser is read before super.onCreate, because setup that may run from the base
        // class calls loadDynamics, and that reads currentUser.uid.
        currentUser = UserSession.getUser();
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Only works after isAdvertShadeTransition has created inputEdit, whose window token it uses.
     */
    public void hideKeyboard() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Opens the bar to reply to a comment on the dynamic at position. The tag joins uid, dynamic
     * id and reply id with no separator: 42, "d7" and "9" give "42d79". The edit text is prefilled
     * from it.
     */
    public void replyToComment(int position, CommentBean reply) {
        selectedPosition = position;
        replyTarget = reply;
        replying = true;
        replyTag = currentUser.uid + "" + dynamics.get(position).id + reply.id;

        inputLayout.setVisibility(View.VISIBLE);
        emojiButton.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.GONE);

        inputEdit.setHint("@" + reply.nickname);
        inputEdit.setText(CommentTextFormatter.format(replyTag));
        inputEdit.requestFocus();
        inputMethodManager.showSoftInput(inputEdit, 0);
    }

    @Override
    protected void setupTitleButtons(TextView right, ImageView settings) {
        // Both title-bar controls are hidden on this screen.
        right.setVisibility(View.GONE);
        settings.setVisibility(View.GONE);
    }

    /**
     * Opens the bar for a top-level comment. replying is cleared and the tag has no reply id: uid
     * 42 and dynamic "d7" give "42d7".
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

    public void deleteDynamic(int position) {
        // The position is stored and also passed to the delete callback. The dynamic at that index
        // is deleted by its id.
        this.selectedPosition = position;
        CommentRequest req = new CommentRequest(this, new MyDynamicDeleteCallback(this, position));
        req.delete(dynamics.get(position).id);
    }

    @Override
    protected void isAdvertShadeTransition() {
        // Runs the base setup first. contentView must be a RelativeLayout, and the input-bar
        // layout is added as its last child.
        super.isAdvertShadeTransition();

        // 底部输入框配置方法添加
        RelativeLayout layout = (RelativeLayout) contentView;
        View rootView = LayoutInflater.from(this).inflate(2130903096, null);
        layout.addView(rootView);

        emojiPanel = (LinearLayout) rootView.findViewById(R.id.emoji_panel);
        inputLayout = (LinearLayout) rootView.findViewById(R.id.input_layout);
        inputEdit = (EditText) rootView.findViewById(R.id.edit_text_input);
        emojiButton = (ImageView) rootView.findViewById(R.id.emoji_img);
        keyboardButton = (ImageView) rootView.findViewById(R.id.keyboard_img);
        sendButton = (TextView) rootView.findViewById(R.id.send_button);
        // The bar stays hidden until showCommentInput or replyToComment opens it.
        inputLayout.setVisibility(View.GONE);

        setFastScroll(false);
        dynamics = new ArrayList<Dynamic>();
        // The adapter receives this exact list, so edits plus notifyDataSetChanged update the
        // rows.
        adapter = new MyDynamicAdapter(this, dynamics);
        setupListView();
        setAdapter2(adapter);
        panelController = new MyDynamicPresenter(this);
        setupEmptyView();
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        getListView().setOnTouchListener(new MyListTouchListener(this));
        inputEdit.setOnFocusChangeListener(new MyInputFocusListener(this));
        inputEdit.addTextChangedListener(new MyInputTextWatcher(this));
        // The first load starts here, and initTitleBar starts another from cursor "0".
        loadDynamics();
    }

    @Override
    protected void initTitleBar() {
        // Restarts paging from cursor "0" before loading.
        lastId = "0";
        loadDynamics();
    }

    private void setupEmptyView() {
        // Builds the empty-list view. Its n_btxt1 action is shown with the post text and is
        // handled in onClick.
        View e_view = View.inflate(this, R.layout.i_normal_loading, null);
        emptyImage = (ImageView) e_view.findViewById(R.id.n_face);
        LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted to pixels. The -20dp top margin pulls the image
        // upward.
        lpi.setMargins(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(-20.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(30.0F));
        emptyImage.setLayoutParams(lpi);
        emptyImage.setImageResource(2130838025);
        emptyTitle = (TextView) e_view.findViewById(R.id.n_etxt_1);
        emptyTitle.setTextColor(getResources().getColor(R.color.text_color_9));
        emptyTitle.setText(R.string.my_dynamics_empty);
        LinearLayout.LayoutParams lpt = (LinearLayout.LayoutParams) emptyTitle.getLayoutParams();
        lpt.setMargins(DensityUtil.dp2px(20.0F), 0, DensityUtil.dp2px(20.0F), 0);
        emptyTitle.setLayoutParams(lpt);
        emptyActionText = (TextView) e_view.findViewById(R.id.n_btxt1);
        emptyActionText.setText(R.string.i_want_to_dynamic_post);
        emptyActionText.setVisibility(View.VISIBLE);
        emptyActionText.setOnClickListener(MyDynamicActivity.this);
        setEmptyView(e_view);
    }

    // 重置输入法
    final void resetInputPanel() {
        // Besides hiding the bar, keyboard and presenter panel, it restores the emoji button and
        // hides the keyboard button, so the next opened bar starts in keyboard mode.
        emojiPanel.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        hideKeyboard();
        panelController.hidePanel();
        emojiButton.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.GONE);
    }

    private void loadDynamics() {
        // loading is set before the request. The default loading view appears only for page 1 at
        // cursor "0". The list is requested for currentUser.uid.
        loading = true;
        if (page == 1 && lastId.equals("0")){
        	showDefaultLoading();
        }
        DynamicListRequest req = new DynamicListRequest(this, new MyDynamicListCallback(this));
        req.load(0, 2, lastId, currentUser.uid, "");
    }

    private void requestDynamicAction(RequestParams action) {
        // Uses 250000, the same code this screen uses for its statistics events.
        ActionTask task = new ActionTask(250000, action, new MyDynamicActionCallback(this));
        task.execute(context2);
    }

    final void sendComment(String content, int type, String id, long tuid, long u, int firstComment) {
        // onClick passes type 1 for a reply and 0 for a comment, the dynamic id, the target uid,
        // the current uid as u and 0 as firstComment.
        CommentRequest req = new CommentRequest(this, new MyCommentSendCallback(this));
        req.send(content, type, id, tuid, u, firstComment);
    }

    @Override
    protected void loadMore() {
        // Each further page reuses loadDynamics with the current lastId.
        loadDynamics();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled. Result 1013 resets page to 1 and lastId to "0", so
        // loadDynamics shows the loading view and starts over.
        if (requestCode == 1000) {
            // 重新加载第一页
            if(resultCode == 1013){
            	page = 1;
            	lastId = "0";
                loadDynamics();
            }
            // 用返回的动态数据更新对应的列表项
            if(resultCode == 1014){
                // For result 1014, counts, praise uids and the praised flag are copied into the
                // entry at "dposition". Comments and replies are cleared and refilled inside the
                // existing lists, which are created if null. Without a non-null "dynamic" extra
                // nothing changes.
                if(data != null){
                    // dposition must be a valid index.
                    int selectedPosition = data.getIntExtra("dposition",-1);
                    if(selectedPosition >= 0){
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
                            // Needed so the adapter, which holds the same list, redraws the
                            // changed row.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each branch logs its own statistics event under 250000 before
        // acting.
        int vid = v.getId();
        if (vid == R.id.n_btxt1) {// “我要发经历”情空白页侧按钮触发添加经历
            StatisticsUtil.onEvent(250000, 2131427798);
            // Opens route 254000 for a result with request code 1000, so the returned result
            // reaches onActivityResult.
            ActivityRouter.getInstance().open(this, 1000, Integer.valueOf(254000), null);
        } else if (vid == R.id.send_button) {
            StatisticsUtil.onEvent(250000, 2131427802);
            draft = inputEdit.getText().toString();
            // The text is stored in draft. Empty text is ignored. Text still containing the
            // current uid or nickname is rejected with a toast, and the prefill comes from
            // replyTag, which starts with that uid.
            if(!StringUtil.isEmpty(draft)){
            	if(draft.contains(currentUser.uid + "") || draft.contains(currentUser.nickname)){
                    ToastUtil.show(R.string.comment_null, false);
            	}else{
	            	// Needs selectedPosition set by an earlier showCommentInput or replyToComment.
	            	// The target uid is the replied-to author's when replying, and otherwise the
	            	// current user's.
	            	sendComment(draft, replying ? 1 : 0, dynamics.get(selectedPosition).id,
	            			replying ? replyTarget.uid : currentUser.uid, currentUser.uid, 0);
	            	// The field is cleared before the panel is reset, so the next opening starts
	            	// from the new prefill.
	            	inputEdit.setText("");
	            	resetInputPanel();
            	}
            }
        } else if (vid == R.id.edit_text_input) {
            StatisticsUtil.onEvent(250000, 2131427799);
            // Tapping the field closes the presenter panel and puts the button pair back in emoji
            // mode before showing the keyboard.
            panelController.hidePanel();
            emojiButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);
            inputEdit.requestFocus();
            inputMethodManager.showSoftInput(inputEdit, 0);
        } else if (vid == R.id.keyboard_img) {// show key
            StatisticsUtil.onEvent(250000, 2131427801);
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
            StatisticsUtil.onEvent(250000, 2131427800);
            // Switches to emoji mode. The keyboard is hidden before the presenter shows its panel.
            hideKeyboard();
            inputLayout.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.VISIBLE);
            panelController.showPanel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume form a page-time pair, flagged true here and false on resume.
        // Unlike the friend screen, resuming does not reload the list.
        StatisticsUtil.onPageTime(this.getString(2131428027), 250000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageTime(this.getString(2131428027), 250000, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the last sent or attempted comment text.
        draft = "";
    }
}
