/*
 * Binds one feed entry (NSquareDynamicModel) to a row of the dynamic list. findViews looks up each
 * child view once and wires the fixed click targets; loadData then fills them from getData() on
 * every bind, so findViews must run first. Every click goes through one onClick, which sends
 * guests to login and otherwise opens a profile, the comment panel, a praise request, a say-hi
 * request or a detail page. Results come back through the DynamicActionListener callbacks
 * toParseSuccess/failParse and the BatchLikeRequest callbacks. These update the shown views and
 * write the new state into the model, so a later rebind shows the same thing.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.json.JsonUtil;
import syvelio.mage.jump.activity.ActivityJumper;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.util.ClickUtil;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.expandtextview.JYFExpandTextView;
import com.cyvaza.libs.search.v2.helper.BatchLikeRequest;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 主 ViewHolder
 */
public class NDynamicBaseViewholder extends MageViewHolderForFragment<NDynamicMainListFragment, NSquareDynamicModel> implements View.OnClickListener, DynamicActionListener, BatchLikeRequest.RequestCallback {

    // 布局 ID
    public static final int LAYOUT_ID = R.layout.lib_square_viewholder_dynamic_all;

    // *************************************** 控件对象

    // 用户基本信息容器
    public ConstraintLayout userBaseInfoLayout;

    // 用户头像
    private CircleImageView head_portrait;

    // 用户昵称
    private TextView nickname;

    // 关系文本
    private TextView relation;

    // 距离容器
    private LinearLayout view_distance_linear;

    // 距离文本
    private TextView distance;

    // 用户基本信息
    private TextView userBaseInfo;

    // 互动按钮
    private RelativeLayout sayHiRt;

    // 互动按钮图标
    private ImageView sayHiIv;

    // 互动按钮文本
    private TextView sayHiTv;

    // 动态信息文本
    private JYFExpandTextView dynamicContent;

    // 动态附加内容
    private FrameLayout additionContent;

    // 动态底部信息容器
    private LinearLayout dynamicBottomContent;

    // 发布时间
    private TextView releaseTime;

    // 发布地点
    private TextView releaseLocation;

    // 评论数量
    private TextView commentNum;

    // 评论数量增加提示
    private TextView commentAdd;

    // 输入布局
    private LinearLayout inputLayout;

    // 输入文本
    private TextView inputTextTv;

    // 输入表情布局
    private LinearLayout inputEmojiLayout;

    // 点赞布局
    private LinearLayout parseLayout;

    // 点赞文本
    private TextView parseTv;

    // 点赞图标
    private ImageView parseImg;

    // 链接布局
    public RelativeLayout dynamic_container_link;

    // 链接图标
    public ImageView iv_link_icon;

    // 链接文本
    public TextView tv_link_text;


    public NDynamicBaseViewholder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    /**
     * The casts assume the view types in LAYOUT_ID; a wrong type fails here with a
     * ClassCastException.
     */
    @Override
    public void findViews() {

        userBaseInfoLayout = (ConstraintLayout) findViewById(R.id.viewholder_baseinfo_content);

        head_portrait = (CircleImageView) findViewById(R.id.head_portrait);

        nickname = (TextView) findViewById(R.id.viewholder_nickname);

        relation = (TextView) findViewById(R.id.viewhold_relation);

        view_distance_linear = (LinearLayout) findViewById(R.id.view_distance_linear);

        distance = (TextView) findViewById(R.id.viewhold_distance);

        userBaseInfo = (TextView) findViewById(R.id.viewholder_baseinfo);

        sayHiRt = (RelativeLayout) findViewById(R.id.view_holder_rl_like);

        sayHiIv = (ImageView) findViewById(R.id.view_holder_iv_like);

        sayHiTv = (TextView) findViewById(R.id.view_holder_tv_like);

        dynamicContent = (JYFExpandTextView) findViewById(R.id.dynamic_content);

        additionContent = (FrameLayout) findViewById(R.id.addition_content);

        dynamicBottomContent = (LinearLayout) findViewById(R.id.dynamic_bottom_content);

        releaseTime = (TextView) findViewById(R.id.release_time);

        releaseLocation = (TextView) findViewById(R.id.release_location);

        commentNum = (TextView) findViewById(R.id.viewholder_comment);

        commentAdd = (TextView) findViewById(R.id.viewholder_comment2);

        inputLayout = (LinearLayout) findViewById(R.id.bottom_input_layout);

        inputTextTv = (TextView) findViewById(R.id.jy_square_input_text);

        inputEmojiLayout = (LinearLayout) findViewById(R.id.input_emoji_layout);

        parseLayout = (LinearLayout) findViewById(R.id.parse_layout);

        parseTv = (TextView) findViewById(R.id.parse_tv);

        parseImg = (ImageView) findViewById(R.id.parse_img);

        dynamic_container_link = (RelativeLayout) findViewById(R.id.dynamic_container_link);

        iv_link_icon = (ImageView) findViewById(R.id.iv_link_icon);

        tv_link_text = (TextView) findViewById(R.id.tv_link_text);

        // These listeners are set once per holder and read the bound entry through getData() only
        // at click time, so they stay correct after the holder is rebound. The avatar and say-hi
        // listeners are set in loadData instead.
        nickname.setOnClickListener(this);

        inputEmojiLayout.setOnClickListener(this);

        inputTextTv.setOnClickListener(this);

        parseLayout.setOnClickListener(this);

        // 整条内容区点击
        getItemView().setOnClickListener(this);

    }

    @Override
    public void loadData() {

        // 设置关系/置顶标签
        if (TextUtils.isEmpty(getData().relationText) && !getData().top) {
            // The label is hidden only when there is no relation text and the entry is not pinned.
            relation.setVisibility(View.GONE);
        } else {

            relation.setVisibility(View.VISIBLE);

            // The pinned flag wins: an entry with top=true shows the pinned label and background
            // even if relationText is also set.
            if (getData().top) {
                relation.setText("置顶");
                relation.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_square_dynamic_top_bg_shape));
            } else {
                relation.setText(getData().relationText);
                relation.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_square_dynamic_relmation_bg_shape));
            }

        }

        if (!TextUtils.isEmpty(getData().distance)) {
            view_distance_linear.setVisibility(View.VISIBLE);
            distance.setText(getData().distance);
        } else {
            view_distance_linear.setVisibility(View.GONE);
        }

        // dontAnimate skips Glide's transition, so the avatar shows at once when a row is reused;
        // the request is tied to the fragment.
        Glide.with(getFragment()).load(getData().avatarUrl).dontAnimate().into(head_portrait);
        head_portrait.setOnClickListener(this);

        // 设置姓名
        nickname.setText(getData().nickname);

        // 设置基本信息
        if (!TextUtils.isEmpty(getData().baseInfo)) {
            userBaseInfo.setVisibility(View.VISIBLE);
            userBaseInfo.setText(getData().baseInfo);
        } else {
            userBaseInfo.setVisibility(View.GONE);
        }

        // 判断是否显示打招呼按钮
        if (getData().official || LoginCache.getUser().sex.equals(getData().sex)
                            || LoginCache.getUser().uid.equals(getData().uid)) {
            // The button is hidden for official entries, for authors of the same sex as the
            // logged-in user, and for the user's own entries. Both user checks read fields of
            // LoginCache.getUser().
            sayHiRt.setVisibility(View.GONE);
        } else {
            sayHiRt.setVisibility(View.VISIBLE);
        }

        sayHiRt.setOnClickListener(this);

        // canSayHi picks the active look or the sent look. onRequestCallSuccess sets the same sent
        // look directly, so the two places must match.
        if (getData().canSayHi) {
            sayHiRt.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_square_round_coner_f83985));
            sayHiIv.setImageResource(R.drawable.lib_square_main_item_send_hello_img);
            sayHiTv.setText("打招呼");
            sayHiTv.setTextColor(ContextCompat.getColor(getFragment().getActivity(), R.color.lib_square_dynamic_item_sayhi_color));
        } else {
            sayHiRt.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_square_round_coner_999999));
            sayHiIv.setImageResource(R.drawable.lib_square_main_item_send_hello_gray_img);
            sayHiTv.setText("已发送");
            sayHiTv.setTextColor(ContextCompat.getColor(getFragment().getActivity(), R.color.lib_square_dynamic_item_des_text_color));
        }

        // Reset on every bind because holders are reused across entries.
        dynamicContent.setMaxLines(3);

        if (TextUtils.isEmpty(getData().content) && TextUtils.isEmpty(getData().topicTitle)) {
            dynamicContent.setVisibility(View.GONE);
        } else {

            dynamicContent.setVisibility(View.VISIBLE);

            // 首先把带链接话题拼上
            if (TextUtils.isEmpty(getData().topicTitle)) {
                // With no topic the title argument is empty, so only the content text is set and
                // no topic span listener is attached in this branch.
                dynamicContent.setContent("", getData().content);
            } else {

                // 设置文本点击
                dynamicContent.setmTitleButtonSpan(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        try {

                            SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.话题文字链接|56.217.822");

                            JSONObject json = new JSONObject(getData().topicLink);
                            GoLink.open(getFragment(), json);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                dynamicContent.setTopicContent(getData().topicTitle, getData().content, getData().topicExtra);

            }

        }

        //发布时间
        if (TextUtils.isEmpty(getData().releaseTime)) {
            releaseTime.setVisibility(View.GONE);
        } else {
            releaseTime.setVisibility(View.VISIBLE);
            releaseTime.setText(getData().releaseTime);
        }

        //发布地点
        if (TextUtils.isEmpty(getData().releaseLocation)) {
            releaseLocation.setVisibility(View.GONE);
        } else {
            releaseLocation.setVisibility(View.VISIBLE);
            releaseLocation.setText(getData().releaseLocation);
        }

        // A zero count hides the label, but the text below is still set, so the count is ready if
        // the row is later shown.
        if (getData().commentCount == 0) {
            commentNum.setVisibility(View.GONE);

        } else {
            commentNum.setVisibility(View.VISIBLE);
        }

        //评论数据
        if (getData().commentCount < 1000) {
            commentNum.setText(getData().commentCount + "条评论");
        } else if (getData().commentCount > 999 && getData().commentCount < 9999) {
            // Counts of 1000 and above are shortened with one decimal through division. For
            // example, 1500 becomes "1.5k条评论", and in the last branch 25000 / 10000 becomes
            // "2.5w条评论".
            commentNum.setText(division(getData().commentCount, 1000) + "k条评论");

        } else {
            commentNum.setText(division(getData().commentCount, 10000) + "w条评论");

        }

        // 底部显示/隐藏逻辑
        if (releaseTime.getVisibility() == View.GONE && releaseLocation.getVisibility() == View.GONE && commentNum.getVisibility() == View.GONE
                && !getData().isCommented) {
            // The footer is hidden only when time, place and count are all hidden and no
            // new-comment hint is due. It reads visibilities set just above, so it must stay after
            // those steps.
            dynamicBottomContent.setVisibility(View.GONE);
        } else {
            dynamicBottomContent.setVisibility(View.VISIBLE);
        }

        //判断是否显示评论输入框
        if (getData().showInput) {
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            inputLayout.setVisibility(View.GONE);
        }

        //判断点赞数
        if (getData().praiseCount == 0) {
            // A zero count shows the word 点赞 instead of "0". toParseSuccess shows the same word
            // when un-praising brings the count to zero.
            parseTv.setText("点赞");
        } else {
            parseTv.setText(getData().praiseCount + "");
        }

        //判断是否被点赞过
        if (getData().isLiked) {
            // isLiked drives the selected state of both text and icon; toParseSuccess sets the
            // same pair after a praise request.
            parseTv.setSelected(true);
        } else {
            parseTv.setSelected(false);
        }

        if (getData().isLiked) {
            parseImg.setSelected(true);
        } else {
            parseImg.setSelected(false);
        }

        if (getData().isCommented) {
            commentAdd.setVisibility(View.VISIBLE);
            // The runnable only hides the view after 2000 ms and does not clear isCommented, so
            // any later bind with isCommented still true shows the hint again.
            commentAdd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentAdd.setVisibility(View.GONE);
                }
            }, 2000);

        } else {
            commentAdd.setVisibility(View.GONE);
        }
    }

    //除法
    public String division(int num1, int num2) {
        // The float division keeps the fraction that integer division would drop. The "0.0"
        // pattern gives one decimal with HALF_EVEN rounding, so 12345 / 10000 gives "1.2". The
        // decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format((float) num1 / (float) num2);
    }

    @Override
    public void onClick(View view) {

        // For a guest every tap, including a tap on the whole row, opens login and stops here.
        if (isOrNotGuest()) {
            return;
        }

        // 头像 or 昵称
        if (view.getId() == R.id.head_portrait) {

            SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.头像点击|56.217.168");

            // 判断是否是官方动态
            if (getData().official) {

                // 判断跳转是否为空
                if (isJumpEmpty()) {
                    // isJumpEmpty returns true after it has already opened jumpLink. So an
                    // official entry goes to the detail page only when it has no usable jumpLink.
                    return;
                }

                // 跳转动态详情
                jumpDynamicDetail();

            } else {

                // A tap on one's own avatar does nothing. Other profiles open through the strategy
                // from AbTestManager; if none is returned, the tap is ignored. The cast assumes
                // the fragment is a MageFragment.
                if (isOrNotUserSelf()) return;
                DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");

                if (strategy != null) {
                    strategy.openProfile((MageFragment) getFragment(), getData().uid, getData().sex);
                }

            }

        } else if (view.getId() == R.id.viewholder_nickname) {

            // Same flow as the avatar branch, with its own click report.
            SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.昵称点击|56.217.169");

            // 判断是否是官方动态
            if (getData().official) {

                // 判断跳转是否为空
                if (isJumpEmpty()) {
                    return;
                }

                // 跳转动态详情
                jumpDynamicDetail();

            } else {

                if (isOrNotUserSelf()) return;

                DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");

                if (strategy != null) {
                    strategy.openProfile((MageFragment) getFragment(), getData().uid, getData().sex);
                }

            }

        } else if (view.getId() == R.id.view_holder_rl_like) {

            SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.打招呼|56.217.491");

            // Only entries not yet greeted send a request; otherwise a toast is shown and no
            // request is made.
            if (getData().canSayHi) {
                sendSayHi();
            } else {
                getFragment().showToast("今天已经打过招呼了～", 0);
            }

        } else if (view.getId() == R.id.jy_square_input_text) {

            SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.评论框|56.217.846");

            DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");

            if (strategy != null) {
                // The text-field and emoji branches differ only in the last argument: false here,
                // true for the emoji button.
                strategy.openCommentPanel((MageFragment) getFragment(), getData(), "square_2210", false);
            }

        } else if (view.getId() == R.id.input_emoji_layout) {

            SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.表情键盘|56.217.827");

            DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");

            if (strategy != null) {
                strategy.openCommentPanel((MageFragment) getFragment(), getData(), "square_2210", true);
            }

        } else if (view.getId() == R.id.parse_layout) {

            SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.点赞|56.217.172");

            // The button stays disabled until toParseSuccess or failParse enables it, which blocks
            // repeat requests. When no strategy exists, no callback will come, so it is enabled
            // again at once.
            parseLayout.setEnabled(false);

            DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");

            if (strategy != null) {
                strategy.praiseDynamic(getFragment(), getData(), this);
            } else {
                parseLayout.setEnabled(true);
            }

        } else if (view.getId() == R.id.layout) {

            // The row tap reports official and normal entries under separate keys. It then tries
            // jumpLink before opening the detail page.
            if (getData().official) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.查看官方动态详情|56.217.826");
            } else {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.缘分圈.查看动态详情|56.217.174");
            }

            // 判断跳转是否为空
            if (isJumpEmpty()) {
                return;
            }

            // 跳转动态详情
            jumpDynamicDetail();

        }

    }

    /**
     * 是否是游客模式
     */
    public boolean isOrNotGuest() {
        // Besides returning the answer, this opens login for guests, so each call in a guest
        // session starts that screen.
        if (!LoginCache.isLogin()) {
            LoginJumper.jumpToLogin(getFragment());
            return true;
        }
        return false;
    }

    /**
     * 是否是自己的动态
     */
    public boolean isOrNotUserSelf() {
        if (LoginCache.isLogin()) {
            // Guests get false without uid being read.
            if (getData().uid.equals(LoginCache.getUser().uid)) {
                // 自己
                return true;
            }
        }
        return false;
    }

    // 判断跳转是否为空
    private boolean isJumpEmpty() {

        // A jumpLink is used only if it is non-empty, not the literal "[]" or "{}", parses as a
        // JSON object and has a non-empty "go" field. Only then is it opened and true returned.
        // Otherwise the result is false, which includes a parse failure such as a JSON array.
        if (!TextUtils.isEmpty(getData().jumpLink) && !"[]".equals(getData().jumpLink) &&  !"{}".equals(getData().jumpLink)) {

            try {

                JSONObject json = new JSONObject(getData().jumpLink);

                // 有跳转数据了
                if (!TextUtils.isEmpty(JsonUtil.getString("go", json))) {

                    // 统一跳转
                    GoLink.open(getFragment(), json);
                    return true;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    // 跳转动态详情
    private void jumpDynamicDetail() {

        // When ClickUtil reports a fast repeat, the jump is skipped. Type 3 opens
        // VideoDetailActivity with the video cover url, which reads videoInfo. Every other type
        // opens MomentDetailActivity with only the id.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // 判断是否是视频动态
        if (getData().dynamicType == 3) {

            // 跳转视频详情
            ActivityJumper.create("VideoDetailActivity")
                    .put("did", getData().dynamicId)
                    .put("coverImage", getData().videoInfo.url)
                    .go(getFragment());

        } else {

            // 跳转动态详情
            ActivityJumper.create("MomentDetailActivity")
                    .put("did", getData().dynamicId)
                    .go(getFragment());

        }

    }

    @Override
    public void toParseSuccess(int flag) {

        parseLayout.setEnabled(true);

        // Flag 0 means the praise succeeded; any other value takes the un-praise branch. The shown
        // number is praiseCount ± 1, taken before updatePraiseState below changes it. Un-praising
        // from 1 shows "点赞" instead of "0".
        if (flag == 0) {//点赞成功
            parseImg.setSelected(true);
            parseTv.setText((getData().praiseCount + 1) + "");
            parseTv.setSelected(true);

        } else {//取消点赞成功
            parseImg.setSelected(false);
            parseTv.setSelected(false);
            if (getData().praiseCount - 1 == 0) {
                parseTv.setText("点赞");
            } else {
                parseTv.setText((getData().praiseCount - 1) + "");
            }
        }

        // The praised flag and praiseCount are stored together, so a later loadData shows the
        // same value as above.
        getData().updatePraiseState(flag == 1 ? false : true);

    }

    @Override
    public void failParse() {
        // On failure only the button is enabled again. Icon and count are changed only on success,
        // so nothing needs undoing.
        parseLayout.setEnabled(true);
    }


    @Override
    public void onRequestCallSuccess() {

        // Applies the same sent look as loadData's canSayHi=false branch and clears canSayHi. A
        // later tap or rebind then shows the already-greeted toast instead of sending again.
        getFragment().showToast("打招呼成功", 0);

        sayHiRt.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_square_round_coner_999999));
        sayHiIv.setImageResource(R.drawable.lib_square_main_item_send_hello_gray_img);
        sayHiTv.setText("已发送");
        sayHiTv.setTextColor(ContextCompat.getColor(getFragment().getActivity(), R.color.lib_square_dynamic_item_des_text_color));

        getData().setCanSayHi(false);

    }

    /**
     * Errors change neither the button nor canSayHi, so the user can tap again.
     */
    @Override
    public void onRequestCallError(String msg) {

    }

    /**
     * Gives other code the addition_content frame; nothing in this class puts views into it.
     */
    public FrameLayout getAdditionContent() {
        return additionContent;
    }

    private void sendSayHi() {


        // The request body maps the author's uid to sayHiParam and is sent as a string, with the
        // fragment's source page and tag. This holder receives the result callbacks. If building
        // the JSON throws, the error is printed and no request is sent.
        JSONObject likeJsonLog = new JSONObject();

        try {
            likeJsonLog.put(getData().uid, getData().sayHiParam);
            BatchLikeRequest request = new BatchLikeRequest();
            request.setCallback(this);

            request.sendLike((MageActivity) getFragment().getActivity(),
                    likeJsonLog.toString(),
                    getFragment().getSourcePage(), getFragment().getSourceTag(), "56.217.491");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the comment text field found in findViews.
     */
    public TextView getInputTextTv() {
        return inputTextTv;
    }
}
