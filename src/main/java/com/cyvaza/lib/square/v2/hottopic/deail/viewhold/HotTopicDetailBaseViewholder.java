/*
 * Binds one NSquareDynamicModel from the topic detail feed to the shared dynamic item layout and
 * handles its clicks. findViews looks up the views and attaches most click listeners once, and
 * loadData fills them from getData. A click first sends guests to login. Otherwise it reports an
 * event and then, depending on the view, opens a GoLink, a detail page, a profile or the comment
 * panel through A/B strategy "090204", or starts a praise or say-hi request. Results return
 * through toParseSuccess and onRequestCallSuccess, which update the views and the model and send
 * local broadcasts carrying did and page_id.
 */
package com.cyvaza.lib.square.v2.hottopic.deail.viewhold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.utils.JsonUtil;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener;
import com.cyvaza.lib.square.v2.hottopic.deail.HotTopicDetailActivity;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.expandtextview.JYFExpandTextView;
import com.cyvaza.libs.search.v2.helper.BatchLikeRequest;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 话题详情页动态列表的基础 Viewholder
 */
public class HotTopicDetailBaseViewholder extends MageViewHolderForActivity<HotTopicDetailActivity, NSquareDynamicModel> implements View.OnClickListener, DynamicActionListener, BatchLikeRequest.RequestCallback {

    /**
     * The layout must contain each id looked up in findViews, because the results are used without
     * null checks.
     */
    public static final int LAYOUT_ID = R.layout.lib_square_viewholder_dynamic_all;

    // 个人信息
    private CircleImageView head_portrait; // 头像
    private TextView nickname; // 昵称
    private TextView relation;  // 关系
    private TextView distance;  // 距离

    // 个人资料
    private TextView userBaseInfo; //  身高，年龄，地域。职业
    private RelativeLayout sayHiRt; // 打招呼

    // 文字内容
    private JYFExpandTextView dynamicContent; // 动态内容

    private FrameLayout additionContent; // 动态附加内容（可以是文本外的任何多媒体媒体内容）

    public ImageView iv_link_icon;
    private ImageView sayHiIv;
    public TextView tv_link_text;
    private TextView sayHiTv;

    //发表时间定位
    private LinearLayout dynamicBottomContent; // 底部功能区域
    private TextView releaseTime; // 发布时间
    private TextView releaseLocation; // 发布地点

    private TextView commentNum; // 评价数量
    private TextView commentAdd; // 评论加号
    private LinearLayout inputLayout; // 输入框区域
    private TextView inputTextTv;
    private LinearLayout inputEmojiLayout; // Emoj表情键盘区域

    private LinearLayout parseLayout; // 点赞区域
    private TextView parseTv; // 赞数量
    private ImageView parseImg; // 赞图标
    public RelativeLayout dynamic_container_link; // 包含引入内容的整个区域

    public HotTopicDetailBaseViewholder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }

    /**
     * 初始化 Viewholder 的控件
     */
    @Override
    public void findViews() {
        // 基础信息
        head_portrait = findViewById(R.id.head_portrait);
        nickname = findViewById(R.id.viewholder_nickname);
        relation = findViewById(R.id.viewhold_relation);
        distance = findViewById(R.id.viewhold_distance);
        view_distance_linear = findViewById(R.id.view_distance_linear);
        userBaseInfo = findViewById(R.id.viewholder_baseinfo);
        sayHiRt = findViewById(R.id.view_holder_rl_like);
        sayHiIv = findViewById(R.id.view_holder_iv_like);
        sayHiTv = findViewById(R.id.view_holder_tv_like);

        // 文本内容
        dynamicContent = findViewById(R.id.dynamic_content);
        // Max lines is set here and again in loadData before each content bind.
        dynamicContent.setMaxLines(3);
        additionContent = findViewById(R.id.addition_content);

        // 底部功能区域
        dynamicBottomContent = findViewById(R.id.dynamic_bottom_content);
        releaseTime = findViewById(R.id.release_time);
        releaseLocation = findViewById(R.id.release_location);
        commentNum = findViewById(R.id.viewholder_comment);
        commentAdd = findViewById(R.id.viewholder_comment2);

        // 输入框
        inputLayout = findViewById(R.id.bottom_input_layout);
        inputTextTv = findViewById(R.id.jy_square_input_text);
        inputEmojiLayout = findViewById(R.id.input_emoji_layout);

        // ZAN
        parseLayout = findViewById(R.id.parse_layout);
        parseTv = findViewById(R.id.parse_tv);
        parseImg = findViewById(R.id.parse_img);

        dynamic_container_link = findViewById(R.id.dynamic_container_link);
        iv_link_icon = findViewById(R.id.iv_link_icon);
        tv_link_text = findViewById(R.id.tv_link_text);


        // 添加监听
        inputEmojiLayout.setOnClickListener(this); // 评论弹窗
        inputTextTv.setOnClickListener(this); // 评论弹窗

        parseLayout.setOnClickListener(this);

        nickname.setOnClickListener(this);
        // onClick dispatches by view id and ignores ids it has no branch for.
        getItemView().setOnClickListener(this);
    }

    /**
     * 初始化 Viewholder 的控件内容
     */
    @Override
    public void loadData() {

        // 关系标签
        if (!TextUtils.isEmpty(getData().relation)) {
            relation.setText(getData().relation);
            relation.setVisibility(View.VISIBLE);
        } else {
            relation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getData().distance)) {
            view_distance_linear.setVisibility(View.VISIBLE);
            distance.setText(getData().distance);
        } else {
            view_distance_linear.setVisibility(View.GONE);
        }

        // 头像
        Glide.with(getActivity()).load(getData().avatarUrl).dontAnimate().into(head_portrait);
        // The avatar and say-hi listeners are attached on each bind, unlike the ones attached once
        // in findViews.
        head_portrait.setOnClickListener(this);
        // Nick
        nickname.setText(getData().nickname);

        // Base Info
        if (!TextUtils.isEmpty(getData().baseInfo)) {
            userBaseInfo.setVisibility(View.VISIBLE);
            userBaseInfo.setText(getData().baseInfo);
        } else {
            userBaseInfo.setVisibility(View.GONE);
        }

        // SayHi
        if (getData().official || LoginCache.getCurrentUser().accountId.equals(getData().accountId) || LoginCache.getCurrentUser().uid.equals(getData().uid)) {
            // The say-hi button is hidden for official posts and for the logged-in user's own
            // posts, matched by account id or uid. The current user and its accountId are
            // dereferenced, so they must be non-null.
            sayHiRt.setVisibility(View.GONE);
        } else {
            sayHiRt.setVisibility(View.VISIBLE);
        }

        sayHiRt.setOnClickListener(this);

        if (getData().canSayHi) { // 可以打招呼
            sayHiRt.setBackground(ContextCompat.getDrawable(getActivity().getActivity(), R.drawable.lib_square_round_coner_f83985));
            sayHiIv.setImageResource(R.drawable.lib_square_main_item_send_hello_img);
            sayHiTv.setText("打招呼");
            sayHiTv.setTextColor(ContextCompat.getColor(getActivity().getActivity(), R.color.lib_square_dynamic_item_sayhi_color));
        } else {
            // This is the same grey style that onRequestCallSuccess applies, so a rebound item
            // keeps the sent look.
            sayHiRt.setBackground(ContextCompat.getDrawable(getActivity().getActivity(), R.drawable.lib_square_round_coner_999999));
            sayHiIv.setImageResource(R.drawable.lib_square_main_item_send_hello_gray_img);
            sayHiTv.setText("已发送");
            sayHiTv.setTextColor(ContextCompat.getColor(getActivity().getActivity(), R.color.lib_square_dynamic_item_des_text_color));
        }


        // 文字内容
        dynamicContent.setMaxLines(3); // 最大行是3
        // Text is hidden only when both content and topic title are empty; with a title present,
        // setContentWithTopic is used instead of setContent.
        if (TextUtils.isEmpty(getData().content) && TextUtils.isEmpty(getData().topicTitle)) {
            dynamicContent.setVisibility(View.GONE);
        } else {
            dynamicContent.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(getData().topicTitle)) {
                dynamicContent.setContent((CharSequence) "", (CharSequence) getData().content);
            } else {
                dynamicContent.setContentWithTopic(getData().topicTitle, getData().content, getData().topicData);
            }
        }

        // 发布时间
        if (TextUtils.isEmpty(getData().releaseTime)) {
            releaseTime.setVisibility(View.GONE);
        } else {
            releaseTime.setVisibility(View.VISIBLE);
            releaseTime.setText(getData().releaseTime);
        }

        // 发布地点
        if (TextUtils.isEmpty(getData().releaseLocation)) {
            releaseLocation.setVisibility(View.GONE);
        } else {
            releaseLocation.setVisibility(View.VISIBLE);
            releaseLocation.setText(getData().releaseLocation);
        }

        // 评论数量
        if (getData().commentCount == 0) {
            // Zero comments hide the label, but its text is still set below.
            commentNum.setVisibility(View.GONE);
        } else {
            commentNum.setVisibility(View.VISIBLE);
        }

        //如果评论数量小于1000
        if (getData().commentCount < 1000) {
            // Counts under 1000 show as they are. Counts from 1000 to 9998 are divided by 1000
            // with a k suffix, so 1500 gives 1.5k. Counts of 9999 and above are divided by 10000
            // with a w suffix, so 9999 gives 1.0w and 12345 gives 1.2w.
            commentNum.setText(getData().commentCount + "条评论");
        } else if (getData().commentCount > 999 && getData().commentCount < 9999) {
            // 如果评论数量大于999，小于9999
            commentNum.setText(division(getData().commentCount, 1000) + "k条评论");
        } else {
            commentNum.setText(division(getData().commentCount, 10000) + "w条评论");
        }
        // 输入区域

        if (getData().showInput) {
            inputLayout.setVisibility(View.VISIBLE);

        } else {
            inputLayout.setVisibility(View.GONE);
        }

        // A zero count shows the 点赞 label instead of a number; toParseSuccess follows the same
        // rule.
        if (getData().praiseCount == 0) {
            parseTv.setText("点赞");
        } else {
            parseTv.setText(getData().praiseCount + "");
        }
        // parse status
        if (getData().praised) {
            parseTv.setSelected(true);
        } else {
            parseTv.setSelected(false);
        }
        // parse icon
        if (getData().praised) {
            parseImg.setSelected(true);
        } else {
            parseImg.setSelected(false);
        }

    }

    //除法
    public String division(int fz, int fm) {
        // Float division followed by one-decimal DecimalFormat output with its default half-even
        // rounding, so 1500/1000 gives "1.5". An fm of 0 does not throw but gives infinity or NaN.
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
        float z = (float) fz / fm;
        String filesize = df.format(z);//返回的是String类型的
        return filesize;
    }

    @Override
    public void onClick(View view) {
        // Guests are sent to login and the click is dropped, so each branch below runs only with a
        // valid token.
        if (isOrNotGuest()) {
            // 判断游客身份
            return;
        }
        if (R.id.head_portrait == view.getId()) {
            // 头像
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.头像点击|56.40.168");
            // Official posts open their GoLink when it holds one, otherwise the detail page. Other
            // users' avatars open the profile through the strategy, and the user's own avatar does
            // nothing.
            if (getData().official) {
                if (isJumpEmpty()) {
                    return;
                }
                jumpDynamicDetail();
            } else {
                if (isOrNotUserSelf()) {
                    // 判断是否是用户自己
                    return;
                }
                // A null strategy means the click only gets reported.
                DynamicStrategy attemptParesStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                if (attemptParesStrategy != null) {
                    attemptParesStrategy.openProfile(getActivity(), getData().uid, getData().accountId);
                }
            }
        } else if (R.id.viewholder_nickname == view.getId()) {
            // 昵称
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.昵称点击|56.40.169");
            // Same routing as the avatar branch, with a different report tag.
            if (getData().official) {
                if (isJumpEmpty()) {
                    return;
                }
                jumpDynamicDetail();
            } else {
                if (isOrNotUserSelf()) {
                    // 判断是否是用户自己
                    return;
                }
                DynamicStrategy attemptParesStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                if (attemptParesStrategy != null) {
                    attemptParesStrategy.openProfile(getActivity(), getData().uid, getData().accountId);
                }
            }
        } else if (R.id.view_holder_rl_like == view.getId()) {
            // 打招呼
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.打招呼|56.40.491");
            // onRequestCallSuccess sets canSayHi to false on the model, so a second tap shows the
            // toast instead of sending again.
            if (getData().canSayHi) {
                sendSayHi();
            } else {
                getActivity().showToast("今天已经打过招呼了～", 0);
            }
        } else if (R.id.jy_square_input_text == view.getId()) {
            // 点击发表评论区域
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.评论框|56.40.846");
            DynamicStrategy attemptParesStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
            if (attemptParesStrategy != null) {
                // The text box and the emoji area open the same panel with the same tag and differ
                // only in the last flag: false here, true below.
                attemptParesStrategy.openCommentPanel(getActivity(), getData(), "square_2504", false);
            }
        } else if (R.id.input_emoji_layout == view.getId()) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.表情键盘|56.40.827");
            DynamicStrategy attemptParesStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
            if (attemptParesStrategy != null) {
                attemptParesStrategy.openCommentPanel(getActivity(), getData(), "square_2504", true);
            }
        } else if (R.id.parse_layout == view.getId()) {
            // 点赞
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.点赞|56.40.172");
            DynamicStrategy attemptParesStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
            if (attemptParesStrategy != null) {
                // This holder is the callback, so the result arrives in toParseSuccess or
                // failParse.
                attemptParesStrategy.praiseDynamic(getActivity(), getData(), this);
            }
        } else if (R.id.layout == view.getId()) {
            // 跳转详情
            if (getData().official) {
                SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.查看官方动态详情|56.40.826");
            } else {
                SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.查看动态详情|56.40.174");
            }
            // Here both official and ordinary posts try the GoLink first and fall back to the
            // detail page.
            if (isJumpEmpty()) {
                return;
            }
            jumpDynamicDetail();
        }
    }

    private void jumpDynamicDetail() {
        // 类型 3 为视频动态
        if (getData().dynamicType == 3) {
            // videoInfo is dereferenced here, so type 3 posts need it set; other types pass only
            // the did.
            ActivityJumper.create("VideoDetailActivity").putExtra("did", getData().did).putExtra("coverImage", getData().videoInfo.coverImage).go(getActivity());
        } else {
            ActivityJumper.create("MomentDetailActivity").putExtra("did", getData().did).go(getActivity());
        }
    }

    /**
     * 是否是游客身份
     */
    public boolean isOrNotGuest() {
        // Starts the login screen as a side effect before returning true, so callers only need to
        // return.
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(getActivity());
            return true;
        }
        return false;
    }

    /**
     * 是否是用户自己
     */
    public boolean isOrNotUserSelf() {
        // The token check runs first, so a guest is never treated as the author. The post's uid is
        // dereferenced, so it must be non-null.
        return LoginCache.isTokenValid() && getData().uid.equals(LoginCache.getCurrentUser().uid);
    }

    private boolean isJumpEmpty() {
        // Returns true only when a link was actually opened. That needs goLink to be non-empty,
        // not "[]" or "{}", to parse as a JSON object and to carry a non-empty go value. A parse
        // failure is logged and counts as no link, so callers fall back to the detail page.
        if (!TextUtils.isEmpty(getData().goLink) && !"[]".equals(getData().goLink) && !"{}".equals(getData().goLink)) {
            try {
                JSONObject jsonObject = new JSONObject(getData().goLink);
                if (!TextUtils.isEmpty(JsonUtil.getString("go", jsonObject))) {
                    GoLink.open((Context) getActivity(), jsonObject);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public void toParseSuccess(int praiseType) {
        // The add flag is false only for praiseType 1, while the views below draw the praised
        // state only for 0.
        boolean isAdd = false;
        //发送广播 更新点赞动态
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.praise_change");
        intent.putExtra("did", getData().did);
        intent.putExtra("add", !(praiseType == 1));
        isAdd = !(praiseType == 1);
        intent.putExtra("page_id", getActivity().getPageId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        parseLayout.setEnabled(true);
        // The shown text comes from the old count because updatePraiseState runs last; moving that
        // call up would apply the step twice. With praiseCount 5, type 0 shows 6 and type 1 shows
        // 4.
        if (praiseType == 0) {
            parseImg.setSelected(true);
            // The shown count is praiseCount ±1, which updatePraiseState then stores. For example,
            // a count of 1 with a removed praise shows "点赞".
            parseTv.setText((getData().praiseCount + 1) + "");
            parseTv.setSelected(true);
        } else {
            parseImg.setSelected(false);
            parseTv.setSelected(false);
            if (getData().praiseCount - 1 == 0) {
                parseTv.setText("点赞"); // 赞数归零
            } else {
                parseTv.setText((getData().praiseCount - 1) + "");
            }

        }
        // The praised flag and praiseCount are stored together.
        getData().updatePraiseState(isAdd);
    }

    @Override
    public void failParse() {
        // Only re-enables the praise area; the views and the model stay as they were.
        parseLayout.setEnabled(true);
    }

    /**
     * Public getter for the additional-content container, which this class itself never fills.
     */
    public FrameLayout getAdditionContent() {
        return additionContent;
    }


    /**
     * Distance row container found in findViews; loadData shows or hides this row rather than the
     * distance text alone.
     */
    private LinearLayout view_distance_linear;


    // 发送打招呼请求
    private void sendSayHi() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is a JSON object keyed by the author's uid with sayHiValue as the
            // value, sent as a string. A JSON error is only logged, so nothing is sent and the
            // button stays unchanged.
            jsonObject.put(getData().uid, getData().sayHiValue);
            BatchLikeRequest batchLikeRequest = new BatchLikeRequest();
            batchLikeRequest.setCallback(this);
            // This holder is the callback, so success lands in onRequestCallSuccess; the report
            // tag matches the say-hi click event.
            batchLikeRequest.sendLike(getActivity(), jsonObject.toString(), getActivity().getPageId(),
                    getActivity().getSourcePageId(), "56.40.491");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestCallSuccess() { // 打招呼成功
        getActivity().showToast("打招呼成功", 0);
        sayHiRt.setBackground(ContextCompat.getDrawable(getActivity().getActivity(), R.drawable.lib_square_round_coner_999999));
        sayHiIv.setImageResource(R.drawable.lib_square_main_item_send_hello_gray_img);
        sayHiTv.setText("已发送");
        sayHiTv.setTextColor(ContextCompat.getColor(getActivity().getActivity(), R.color.lib_square_dynamic_item_des_text_color));


        // The model flag keeps the grey state after rebinding, because loadData reads canSayHi.
        getData().setCanSayHi(false); // 标记为不可再打招呼
        // 广播打招呼状态变化
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.sayhi.dynamic");
        intent.putExtra("did", getData().did);
        intent.putExtra("page_id", getActivity().getPageId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Errors are ignored here: the button stays in the can-say-hi state and this method shows no
     * message.
     */
    @Override
    public void onRequestCallError(String error) {
    }
}
