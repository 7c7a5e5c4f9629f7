/*
 * Renders one video post in a feed list by binding a FateDynamicBean to its header, text, video
 * cover and praise/comment area. findViews looks up the views, registers this holder as click
 * listener and creates the presenters, and loadData then fills everything from getData(). Taps
 * reach onClick, which dispatches by view id to navigation, deletion, praise, sharing, the comment
 * input or the video download. Presenter results come back through the implemented listener and
 * callback methods, which change the bound bean in place, redraw the affected part and, on the
 * personal and friend pages, post the bean on EventBus. The video area shows download state taken
 * from a stored download record, from the download service's in-progress list, or from the bean
 * itself.
 */
package com.cyvaza.fatecircle.viewholder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.dialog.ListDialog;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityStarter;
import syvelio.mage.jump.activity.ModuleJump;
import syvelio.mage.jump.activity.RouteJump;
import syvelio.mage.log.LogUtil;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.utils.ActionSender;
import com.cyvaza.utils.CurrentUser;
import com.cyvaza.utils.EmojiParser;
import com.cyvaza.utils.LinkChecker;
import com.cyvaza.utils.MenuDialogHelper;
import com.cyvaza.utils.StatUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.fatecircle.FateCircleActivity;
import com.cyvaza.fatecircle.FriendDynamicActivity;
import com.cyvaza.fatecircle.MyDynamicActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.ReportDynamicActivity;
import com.cyvaza.framework.listeners.CheckGoFateCircleListener;
import com.cyvaza.framework.listeners.DeleteListener;
import com.cyvaza.framework.listeners.GoFateCircleCallback;
import com.cyvaza.framework.listeners.DeleteCallback;
import com.cyvaza.framework.listeners.ShareCallback;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.db.dao.VideoDownloadDao;
import com.cyvaza.framework.db.data.DynamicVideoBean;
import com.cyvaza.framework.presenters.dynamic.CheckGoFateCirclePresenter;
import com.cyvaza.framework.presenters.dynamic.DeleteCommentPresenter;
import com.cyvaza.framework.presenters.dynamic.DeleteDynamicPresenter;
import com.cyvaza.framework.presenters.dynamic.ShareDynamicPresenter;
import com.cyvaza.framework.presenters.dynamic.PraisePresenter;
import com.cyvaza.framework.services.DownloadVideoService;
import com.cyvaza.framework.view.JY_AvoidRepeatClickImageView;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircleProgressBar;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.framework.view.NicknameClickSpan;
import com.cyvaza.interceptor.builder.InterceptorBuilder;
import com.cyvaza.interceptor.listener.InterceptorListener;
import com.cyvaza.interceptor.view.InterceptorView;
import com.cyvaza.interceptor.dialog.InterceptorAlert;
import com.cyvaza.interceptor.dialog.InterceptorDialog;
import com.cyvaza.shareplatform.builder.ShareBuilder;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 描述：视频投稿
 */
public class DynamicVideoViewHolder extends MageViewHolderForActivity<JY_Activity, FateDynamicBean> implements View.OnClickListener, CheckGoFateCircleListener, DeleteListener, GoFateCircleCallback, DeleteCallback, ShareCallback {

    /**
     * Layout resource this holder's views are looked up in; every id used in findViews and
     * addComment's row lookup must exist in it or its row layout.
     */
    public static int LAYOUT_ID = R.layout.jy_fatecircle_dynamic_video_holder;
    //控件
    private JY_AvoidRepeatClickImageView avatar;
    private JY_AvoidRepeatClickTextView nickName;
    private LinearLayout attriInfo;
    private TextView height_income;
    private TextView tvAge;
    private TextView tvStar;
    private TextView tvEducation;
    private TextView distance;
    private TextView dynamicTimeText;
    private LinearLayout locationLayout;
    private TextView dynamicContent;
    private RatioRelativeLayout videoCoverParent;
    private ImageView videoCover;
    private JY_CircleProgressBar progressBar;
    private ImageView videoPlayTag;
    private RelativeLayout activityLayout;
    private TextView activityContent;
    private TextView tv_relation;
    private JY_AvoidRepeatClickTextView tv_delete;
    private JY_AvoidRepeatClickRelativeLayout rl_praise,rl_spread,rl_comment;
    private ImageView iv_praise;
    private LinearLayout baseCommentContainer;
    private RelativeLayout rl_praise_container;
    private JY_TextViewWithClickSpan tv_praise_names;
    private LinearLayout ll_comment_container;
    private View dividerLine;
    //数据
    private UserInfo mLoginUser = CurrentUser.get();
    /**
     * Shared parser that turns text into spans with inline emoji images; callers pass the image
     * size in pixels. The login user on the line above is read once, when the holder is built, and
     * every ownership check below compares against that snapshot.
     */
    private EmojiParser mEmojiParser = EmojiParser.getInstance();

    /*
     * Presenter
     */
    private CheckGoFateCirclePresenter checkGoFateCirclePresenter;
    /**
     * Each presenter gets this holder as its listener, so its results arrive on the interface
     * methods at the end of the class. All of them stay null until findViews calls initPresenter,
     * so no click handler may run before findViews.
     */
    private DeleteDynamicPresenter deleteSelfDynamicPresenter;
    private DeleteCommentPresenter deleteSelfCommentPresenter;
    private PraisePresenter toPraiseOrCanclePresenter;
    private ShareDynamicPresenter shareDynamicPresenter;
    /**
     * Only passes the host activity and item view to the base holder; views and presenters are set
     * up later in findViews.
     */
    public DynamicVideoViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * Runs once per item view: it caches every child view, sets the video area to its idle state,
     * routes seven views' clicks to onClick, and creates the presenters. loadData depends on all
     * of these fields being set first.
     */
    @Override
    public void findViews() {
        avatar = (JY_AvoidRepeatClickImageView) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        attriInfo = (LinearLayout) findViewById(R.id.ll_attriinfo);
        height_income = (TextView) findViewById(R.id.tv_height_income);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvStar = (TextView) findViewById(R.id.tv_star);
        tvEducation = (TextView) findViewById(R.id.tv_education);
        distance = (TextView) findViewById(R.id.tv_distance);
        dynamicTimeText = (TextView) findViewById(R.id.tv_time);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);
        videoCoverParent = (RatioRelativeLayout) findViewById(R.id.video_iv_parent);
        videoCover = (ImageView) findViewById(R.id.iv_video_cover);
        progressBar = (JY_CircleProgressBar) findViewById(R.id.progress_bar);
        videoPlayTag = (ImageView) findViewById(R.id.img_play_tag);
        activityLayout = (RelativeLayout) findViewById(R.id.rl_activitytag);
        activityContent = (TextView) findViewById(R.id.tv_activity_tag);
        tv_relation = (TextView) findViewById(R.id.tv_relation);
        tv_delete = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_delete);
        rl_praise = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_praise);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        rl_spread = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_spread);
        rl_comment = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);
        baseCommentContainer = (LinearLayout) findViewById(R.id.ll_dynamic_comments);
        rl_praise_container = (RelativeLayout) findViewById(R.id.dynamic_container_praise);
        ll_comment_container = (LinearLayout) findViewById(R.id.dynamic_container_comment);
        tv_praise_names = (JY_TextViewWithClickSpan) findViewById(R.id.tv_praiser_name);
        dividerLine = findViewById(R.id.view_divider);
        // Idle state is no progress ring and a visible play icon; refreshVideoProgress changes it
        // later from the download status.
        progressBar.setVisibility(View.GONE);
        videoPlayTag.setVisibility(View.VISIBLE);

        avatar.setOnClickListener(this);
        nickName.setOnClickListener(this);
        videoCover.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        rl_praise.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        rl_spread.setOnClickListener(this);
        initPresenter();
    }

    /**
     * Every presenter is built with this holder as its callback target, which is why the class
     * implements all of their listener interfaces.
     */
    private void initPresenter() {
        toPraiseOrCanclePresenter = new PraisePresenter(this);
        checkGoFateCirclePresenter = new CheckGoFateCirclePresenter(this);
        deleteSelfDynamicPresenter = new DeleteDynamicPresenter(this);
        deleteSelfCommentPresenter = new DeleteCommentPresenter(this);
        shareDynamicPresenter = new ShareDynamicPresenter(this);
    }

    /**
     * Fills the whole item from getData(): header and attributes, the delete button, location,
     * praise and comment blocks, text, activity tag, time, and the video cover last.
     */
    @Override
    public void loadData() {
        // isMine is only ever set to true here and never set back to false, so a bean keeps
        // whatever isMine it arrived with when the uid differs from the login user.
        if (getData().uid == mLoginUser.uid){
            getData().isMine = true;
        }
        loadImage(avatar,getData().avatarUrl);
        nickName.setText(getData().nickname);
        setAttriInfo();
        // INVISIBLE rather than GONE keeps the delete button's space, so the header layout lines
        // up the same for own and other posts.
        if(getData().isMine){
            tv_delete.setVisibility(View.VISIBLE);
        }else{
            tv_delete.setVisibility(View.INVISIBLE);
        }

        // An empty location and the literal placeholder text are treated alike: the text is
        // cleared and the whole location row is hidden.
        if (StringUtil.isEmpty(getData().location) || getData().location.equals("未知")) {//距离为空或者未知
            distance.setText("");
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            distance.setText(getData().location);
        }

        // The outer praise/comment container is made visible first; updatePraiseNum and
        // updateCommentNum then show or hide their inner parts, and their own visibility checks on
        // it find it already visible.
        baseCommentContainer.setVisibility(View.VISIBLE);
        updatePraiseNum();
        updateCommentNum();

        // The literal string "null" counts as no content, as does an empty string.
        if(StringUtil.isEmpty(getData().content) || getData().content.equals("null")){
            dynamicContent.setVisibility(View.GONE);
        }else {
            dynamicContent.setVisibility(View.VISIBLE);
            // Link detection and the link movement method are turned on only when LinkChecker
            // finds a link. The text is then run through the emoji parser with 18dp emoji,
            // converted to pixels for this activity.
            if(LinkChecker.containsLink(getData().content)){
                dynamicContent.setAutoLinkMask(Linkify.ALL);
                dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            dynamicContent.setText(mEmojiParser.parse(getData().content, DisplayUtil.dpToPx(getActivity(),18),DisplayUtil.dpToPx(getActivity(),18)));
        }

        // The bean is stored as the view's tag so the long-click listener reads the bean bound at
        // press time. Returning false leaves the long press unconsumed.
        dynamicContent.setTag(getData());
        dynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                FateDynamicBean data = (FateDynamicBean) view.getTag();
                setMenuData(data);
                return false;
            }
        });

        if(StringUtil.isEmpty(getData().activityTag)){
            activityLayout.setVisibility(View.GONE);
        }else {
            activityLayout.setVisibility(View.VISIBLE);
            activityContent.setText(getData().activityTag);
        }

        if (StringUtil.isEmpty(getData().time)) {
            dynamicTimeText.setVisibility(View.GONE);
        } else {
            dynamicTimeText.setVisibility(View.VISIBLE);
            dynamicTimeText.setText(getData().time);
        }

        // With no video on the bean the cover area is not touched.
        if (getData().video != null) {
            setVideoInfo(getData().video);
        }
    }


    /**
     * 设置视频信息
     */
    private void setVideoInfo(DynamicVideoBean dynamicVideoBean) {
        // The cover box is sized to a third of the screen width; the cast requires the cover's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoCoverParent.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getActivity()) / 3;
        videoCoverParent.setLayoutParams(layoutParams);
        loadImage(videoCover, dynamicVideoBean.coverUrl);
        // Download state is drawn from the status and progress stored on the bean itself.
        refreshVideoProgress(dynamicVideoBean);
    }

    /**
     * The first attribute slot depends on sex: "f" with a positive height shows the height plus
     * the cm unit string (165 becomes "165" followed by the unit), "m" with non-empty income shows
     * the income, and any other case hides the slot.
     */
    private void setAttriInfo() {
        attriInfo.setVisibility(View.VISIBLE);
        if(getData().sex.equals("f") && getData().height > 0){
            height_income.setVisibility(View.VISIBLE);
            height_income.setText(getData().height + getActivity().getResources().getString(R.string.jy_height_unit_cm));
        }else if(getData().sex.equals("m") && !StringUtil.isEmpty(getData().income)){
            height_income.setVisibility(View.VISIBLE);
            height_income.setText(""+getData().income);
        }else{
            height_income.setVisibility(View.GONE);
        }

        // Zero or negative ages are hidden; 28 is shown as "28" followed by the age unit string.
        if (getData().age <= 0) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(getData().age + getActivity().getString(R.string.jy_age));
        }

        if (StringUtil.isEmpty(getData().star)) {
            tvStar.setVisibility(View.GONE);
        } else {
            tvStar.setVisibility(View.VISIBLE);
            tvStar.setText(getData().star);
        }

        if (StringUtil.isEmpty(getData().education)) {
            tvEducation.setVisibility(View.GONE);
        } else {
            tvEducation.setVisibility(View.VISIBLE);
            tvEducation.setText(getData().education);
        }

        // The relation label shares the same rule as the other attributes: empty hides it,
        // anything else is shown as given.
        if (StringUtil.isEmpty(getData().relation)) {
            tv_relation.setVisibility(View.GONE);
        } else {
            tv_relation.setVisibility(View.VISIBLE);
            tv_relation.setText(getData().relation);
        }
    }

    /**
     * The praise row is hidden only when both the count is zero or less and the praiser list is
     * empty; a count of 0 with one listed praiser still shows it. The icon is the selected one
     * only for praiseStatus 1, so 2 (set after a cancel) or any other value shows the normal icon.
     */
    private void updatePraiseNum(){
        if(getData().praiseCount <= 0 && getData().praisers.size() <= 0){
            rl_praise_container.setVisibility(View.GONE);
            iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
        }else{
            if(baseCommentContainer.getVisibility() != View.VISIBLE){
                baseCommentContainer.setVisibility(View.VISIBLE);
            }
            rl_praise_container.setVisibility(View.VISIBLE);
            if(getData().praiseStatus == 1){
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_selected);
            }else{
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
            }

            // 设置movementMethod，这步设置使超链接起作用
            tv_praise_names.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
            tv_praise_names.setText(getPraiseNames());
        }
    }

    /*只更新点赞人的昵称*/
    private void updatePraiseNickName(){
        // 设置movementMethod，这步设置使超链接起作用
        tv_praise_names.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
        // Redraws only the praiser names, leaving the icon and visibility as they are; used after
        // a nickname change, when the count and status have not moved.
        tv_praise_names.setText(getPraiseNames());
    }

    /**
     * Visibility follows commentCount, while the rows come from the loaded comments list, so a
     * count of 5 with 2 loaded comments shows 2 rows, and a count of 0 hides the list even if
     * comments are present. Rows are cleared before rebuilding so repeated calls do not stack
     * duplicates.
     */
    private void updateCommentNum(){
        if(getData().commentCount <= 0){
            dividerLine.setVisibility(View.GONE);
            ll_comment_container.setVisibility(View.GONE);
        }else{
            dividerLine.setVisibility(View.VISIBLE);
            if(baseCommentContainer.getVisibility() != View.VISIBLE){
                baseCommentContainer.setVisibility(View.VISIBLE);
            }
            ll_comment_container.setVisibility(View.VISIBLE);
            ll_comment_container.removeAllViews();
            if(getData().comments != null && getData().comments.size() > 0){
                for(int i =0;i<getData().comments.size();i++){
                        addComment(getData().comments.get(i));
                }

            }
        }
    }

    /**
     * Builds a span string of praiser nicknames separated by colored commas, each name carrying
     * its own click span; an empty builder is returned for a null or empty list.
     */
    public SpannableStringBuilder getPraiseNames(){
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.clearSpans();

        if(getData().praisers == null || getData().praisers.size() <= 0){
            return  result;
        }

        for(int i =0;i<getData().praisers.size();i++){
            SpannableString ss = new SpannableString(getData().praisers.get(i).nickname);
            // The index is captured, and the praiser is looked up in getData().praisers when the
            // span is clicked, so the list bound at click time is used.
            final int position = i;
            NicknameClickSpan clickSpan = new NicknameClickSpan(getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color), getActivity().getResources().getColor(R.color.whiteColor), getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    // The same click rule is used for praisers and commenters: on the user's own
                    // page tapping oneself does nothing, on a friend's page tapping that friend
                    // does nothing, and everywhere else the check runs with flag 0. Flag 1 is only
                    // sent after an interceptor dialog is confirmed.
                    if(getActivity() instanceof MyDynamicActivity){
                        if(getData().praisers.get(position).uid != mLoginUser.uid){
                            checkGoFateCirclePresenter.check(getActivity(), getData().praisers.get(position).uid, 0);
                        }
                    }else if(getActivity() instanceof FriendDynamicActivity){
                        if(getData().praisers.get(position).uid != ((FriendDynamicActivity)getActivity()).getFriendUid()){
                            checkGoFateCirclePresenter.check(getActivity(), getData().praisers.get(position).uid, 0);
                        }
                    }else{
                        checkGoFateCirclePresenter.check(getActivity(), getData().praisers.get(position).uid, 0);
                    }
                }
            };
            ss.setSpan(clickSpan,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(ss);
            // A separator is added after every name but the last, so three names give two commas.
            if(i != getData().praisers.size()-1){
                SpannableString ss2 = new SpannableString(",");
                ForegroundColorSpan ss3 = new ForegroundColorSpan(Color.parseColor("#196cc6"));
                ss2.setSpan(ss3,0,ss2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.append(ss2);
            }
        }
        return  result;
    }

    /**
     * Appends one comment row to ll_comment_container, so callers must clear the container first;
     * both callers do. The row reads "commenter reply-text target：content" for replies and
     * "commenter：content" otherwise, with each name clickable and the rest in the black comment
     * color.
     */
    public void addComment(final DynamicCommentBean comment){
        View root = View.inflate(getActivity(), R.layout.jy_fatecircle_item_dynamic_comment,null);
        JY_TextViewWithClickSpan commentTextview = (JY_TextViewWithClickSpan) root.findViewById(R.id.tv_comment_content);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Both names in a reply follow the same rule as praiser names, each checked against its
        // own uid.
        if(comment.isReply == true){//回复包含两个名字，可点击
            SpannableString ss1 = new SpannableString(comment.nickname);//评论人
            NicknameClickSpan clickSpan1 = new NicknameClickSpan(getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color), getActivity().getResources().getColor(R.color.whiteColor), getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    if(getActivity() instanceof MyDynamicActivity){
                        if(comment.uid != mLoginUser.uid){//自己不能点自己
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    }else if(getActivity() instanceof FriendDynamicActivity){
                        if(comment.uid != ((FriendDynamicActivity)getActivity()).getFriendUid()){//动态的主人不能点自己
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    }else {
                        checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                    }
                }
            };
            ss1.setSpan(clickSpan1,0,ss1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString ss2 = new SpannableString(getString(R.string.jy_framework_reply_text));//回复
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.dynamic_comment_black_color));//黑色
            ss2.setSpan(colorSpan,0,ss2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString ss3 = new SpannableString(comment.replyNickname);//被回复的人
            NicknameClickSpan clickSpan3 = new NicknameClickSpan(getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color), getActivity().getResources().getColor(R.color.whiteColor), getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    if(getActivity() instanceof MyDynamicActivity){
                        if(comment.replyUid != mLoginUser.uid){//自己不能点自己
                            checkGoFateCirclePresenter.check(getActivity(), comment.replyUid, 0);
                        }
                    }else if(getActivity() instanceof FriendDynamicActivity){
                        if(comment.replyUid != ((FriendDynamicActivity)getActivity()).getFriendUid()){//动态的主人不能点自己
                            checkGoFateCirclePresenter.check(getActivity(), comment.replyUid, 0);
                        }
                    }else {
                        checkGoFateCirclePresenter.check(getActivity(), comment.replyUid, 0);
                    }
                }
            };
            ss3.setSpan(clickSpan3,0,ss3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss1);
            ssb.append(ss2);
            ssb.append(ss3);
        }else{//只包含一个名字，可点击
            SpannableString ss1 = new SpannableString(comment.nickname);//评论人
            NicknameClickSpan clickSpan1 = new NicknameClickSpan(getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color), getActivity().getResources().getColor(R.color.whiteColor), getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    if(getActivity() instanceof MyDynamicActivity){
                        if(comment.uid != mLoginUser.uid){//自己不能点自己
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    }else if(getActivity() instanceof FriendDynamicActivity){
                        if(comment.uid != ((FriendDynamicActivity)getActivity()).getFriendUid()){//动态的主人不能点自己
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    }else {
                        checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                    }
                }
            };
            ss1.setSpan(clickSpan1,0,ss1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss1);
        }

        // The content is prefixed with a full-width colon and colored as one span, so any emoji
        // inside it take that color span too.
        SpannableString ss4 = new SpannableString("："+comment.content);//回复内容
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.dynamic_comment_black_color));//黑色
        ss4.setSpan(colorSpan2,0,ss4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss4);

        // Emoji are parsed after all spans are built, at 15dp, so the parser receives the finished
        // span string.
        commentTextview.setText(mEmojiParser.parse(ssb, DisplayUtil.dpToPx(getActivity(),15), DisplayUtil.dpToPx(getActivity(),15)));
        // The click-span movement method is what lets the name spans react to taps; the tag lets
        // onClick recover the comment for a reply.
        commentTextview.setClickable(true);
        commentTextview.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
        commentTextview.setTag(comment);
        // Rows written by the login user get no click listener, so tapping them opens no reply
        // input.
        if(comment.uid != mLoginUser.uid){//自己不能回复自己
            commentTextview.setOnClickListener(this);
        }
        commentTextview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenuDialog(comment);
                // Returning true consumes the long press, so the row's click does not also fire
                // and open the reply input.
                return true;
            }
        });
        ll_comment_container.addView(root);
    }

    /**
     * Rebuilds the comment rows only, without touching any visibility; used when nicknames change
     * but the count does not.
     */
    private void updateOnlyComment(){
        ll_comment_container.removeAllViews();
        if(getData().comments != null && getData().comments.size() > 0){
            for(int i =0;i<getData().comments.size();i++){
                addComment(getData().comments.get(i));
            }
        }
    }

    /**
     * Copies a fresh nickname from userBean into the bound bean and redraws only the part that
     * changed. Only the first matching praiser is renamed, but every comment matching as writer or
     * reply target is. Example: a user who praised and wrote two comments gets the praiser name
     * redrawn once, and both comments renamed with one rebuild of the rows.
     */
    private void checkToChangeNick(UserInfo userBean) {
        boolean generalDataChanged = false;
        for (int i = 0; i < getData().praisers.size(); i++) {
            if (getData().praisers.get(i).uid == userBean.uid) {
                getData().praisers.get(i).nickname = userBean.nickname;
                generalDataChanged = true;
                break;
            }
        }
        if(generalDataChanged){
            updatePraiseNickName();
            // Clearing the flag lets the comment pass start fresh, so a praiser rename alone does
            // not force a rebuild of the comment rows.
            generalDataChanged = false;
        }

        for (int i = 0; i < getData().comments.size(); i++) {
            if(getData().comments.get(i).uid == userBean.uid){
                getData().comments.get(i).nickname = userBean.nickname;
                generalDataChanged = true;
            }
            if(getData().comments.get(i).replyUid == userBean.uid){
                getData().comments.get(i).replyNickname = userBean.nickname;
                generalDataChanged = true;
            }
        }
        if(generalDataChanged){
            updateOnlyComment();
        }
    }

    /**
     * 设置更多操作对话框内容
     *
     * @param dynamic 要显示的动态
     */
    private void setMenuData(final FateDynamicBean dynamic) {
        // isControl is true only for posts by other users, which MenuDialogHelper gets along with
        // false for its third argument.
        boolean isControl = false; //是否为他人的动态
        if (dynamic.uid == mLoginUser.uid) {
            isControl = false;
        } else {
            isControl = true;
        }

        MenuDialogHelper.showMoreMenu(getActivity(), isControl, false, new MenuDialogHelper.MenuActionListener() {
            @Override
            public void onAction(String action, String targetNickName, String targetNickHeader) {
                // Action "0" copies the post text, falling back to extra.text when the content is
                // empty; action "1" opens the report screen with the post id under "did". Other
                // actions do nothing.
                if (!StringUtil.isEmpty(action) && action.equals("0")) {//复制
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (StringUtil.isEmpty(dynamic.content)) {//文本内容为空
                        clipboardManager.setText(dynamic.extra.text);
                    } else {
                        clipboardManager.setText(dynamic.content);
                    }
                } else if (!StringUtil.isEmpty(action) && action.equals("1")) {//举报
                    ActivityStarter.of(ReportDynamicActivity.class)
                            .with("did", dynamic.dynamicId)
                            .go(getActivity());
                }
            }
        });
    }

    /**
     * Comments by other users get a two-item list where only index 0, copy, acts; the user's own
     * comments get a delete confirmation that hands the id to the comment presenter, whose result
     * returns in OnDeleteCommentSuccess or OnDeleteCommentFail.
     */
    private void showMenuDialog(final DynamicCommentBean comment) {
        if(comment.uid != mLoginUser.uid){
            ListDialog.with(getActivity())
                    .setItems(new String[]{getActivity().getString(R.string.jy_menu_copy),
                            getActivity().getString(R.string.jy_cancel)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setText(comment.content);
                                    break;
                            }
                        }
                    }).show();
        }else {
            MenuDialogHelper.showDeleteDialog((Activity) getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The numeric comment id is turned into a string by concatenation with an
                    // empty string.
                    deleteSelfCommentPresenter.deleteComment(getActivity(),""+comment.commentId);
                }

            });
        }
    }

    /**
     * A null comment asks the host for a new-comment input and a non-null one for a reply input,
     * both keyed by this item's adapter position. Only the three known host activities are
     * handled; under any other host nothing happens.
     */
    private void showCommonInput(DynamicCommentBean commentBean) {
        int commentParent = getAdapterPosition();
        if(commentBean == null){
            if (getActivity() instanceof FateCircleActivity) {
                ((FateCircleActivity) getActivity()).showCommentInput(commentParent);
            }

            if (getActivity() instanceof MyDynamicActivity) {
                ((MyDynamicActivity) getActivity()).showCommentInput(commentParent);
            }
            if (getActivity() instanceof FriendDynamicActivity) {
                ((FriendDynamicActivity) getActivity()).showCommentInput(commentParent);
            }
        }else{
            if (getActivity() instanceof FateCircleActivity) {
                ((FateCircleActivity) getActivity()).showReplyInput(commentParent,commentBean);
            }

            if (getActivity() instanceof MyDynamicActivity) {
                ((MyDynamicActivity) getActivity()).showReplyInput(commentParent,commentBean);
            }
            if (getActivity() instanceof FriendDynamicActivity) {
                ((FriendDynamicActivity) getActivity()).showReplyInput(commentParent,commentBean);
            }
        }
    }

    /**
     * Each block tests the clicked view's id on its own, and since ids differ, at most one block
     * acts per click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nick_name) {//进入个人主页 - 就是个人动态列表
            // Either block flag set to 1 stops the jump to a profile; no feedback is shown.
            if (getData().forbidJump == 1 || getData().forbidProfile == 1) {
                //不允许进入个人主页
            } else {
                StatUtil.onEvent(getActivity(),getFormatString(R.string.fate_circle_avatar_click, -1));

                // The destination depends on the host: the feed opens the user's own list or the
                // friend's list with uid and nickname, the user's own list routes to "JY_MyHome",
                // and a friend's list routes to "JY_Profile" with uid, sex and src 36.
                if (getActivity() instanceof FateCircleActivity) {//缘分圈进入动态列表
                    if(getData().isMine){
                        ActivityStarter.of(MyDynamicActivity.class)
                                .go(getActivity());
                    }else{
                        ActivityStarter.of(FriendDynamicActivity.class)
                                .with("friendUid", getData().uid)
                                .with("nickname", getData().nickname)
                                .go(getActivity());
                    }

                } else if (getActivity() instanceof MyDynamicActivity) {//我的个人中心
                    ModuleJump.route("JY_MyHome").go(getActivity());
                } else if (getActivity() instanceof FriendDynamicActivity) {//他人的详情界面
                    ModuleJump.route("JY_Profile")
                            .with("uid", getData().uid)
                            .with("sex", getData().sex)
                            .with("src", 36).go(getActivity());
                }
            }
        }

        if(v.getId() == R.id.tv_delete){
            //删除
            StatUtil.onEvent(getActivity(),getFormatString(R.string.fate_circle_delete_click, -1));

            // The delete request goes to the presenter; success arrives in OnDeleteDynamicSuccess,
            // which tells the list by EventBus.
            deleteSelfDynamicPresenter.deleteDynamic(getActivity(),getData().dynamicId);
        }

        if(v.getId() == R.id.rl_praise){
            //点赞
            StatUtil.onEvent(getActivity(),getFormatString(R.string.fate_circle_praise_click, -1));

            // The flag sent follows the current status: 1 when already praised, 0 otherwise.
            // ToPraiseOrCancleSuccess reads praiseStatus again to decide how to update the bean.
            if(getData().praiseStatus == 1){//已点赞过取消
                toPraiseOrCanclePresenter.praiseOrCancel(getActivity(),getData().dynamicId,getData().uid,1);
            }else{
                toPraiseOrCanclePresenter.praiseOrCancel(getActivity(),getData().dynamicId,getData().uid,0);
            }
        }

        if(v.getId() == R.id.rl_spread){
            StatUtil.onEvent(getActivity(),getFormatString(R.string.fate_circle_share_click, -1));

            // Only a successful platform share is reported to the server, with flag 1; an error
            // shows a failure toast, and a cancel or an invalid client is only logged.
            new ShareBuilder()
                    .setData(getActivity(),getData())
                    .setListener(new com.cyvaza.shareplatform.listener.ShareCallback() {
                        @Override
                        public void onStart(String s) {

                        }

                        @Override
                        public void onSuccess(String s) {
                            LogUtil.debug("LLL","onSuccess platformName ="+s);
                            shareDynamicPresenter.shareDynamic(getActivity(),getData().dynamicId,1);
                        }

                        @Override
                        public void onClientNotValid(String s) {
                            LogUtil.debug("LLL","onClientNotValid platformName ="+s);
                        }

                        @Override
                        public void onError(String s, Throwable throwable) {
                            LogUtil.debug("LLL","onError platformName ="+s);
                            ToastUtil.show(getString(R.string.jy_fatecircle_share_fail),false);
                        }

                        @Override
                        public void onCancel(String s) {
                            LogUtil.debug("LLL","onCancel platformName ="+s);
                        }
                    })
                    .share();
        }

        if(v.getId() == R.id.rl_comment){//点击评论按钮
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_comment_click, -1));
            showCommonInput(null);
        }

        // The comment is recovered from the row's tag, set in addComment; only rows by other users
        // reach here.
        if(v.getId() == R.id.tv_comment_content){//点击评论内容表示发表回复留言
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_comment_item_click, -1));
            DynamicCommentBean commentBean = (DynamicCommentBean) v.getTag();
            showCommonInput(commentBean);
        }

        // Three paths: a stored record with status 3 plays the saved file; a stored record with
        // any other status shows its saved progress; with no record, a download already running in
        // the service is redrawn from the service's bean, and otherwise a new download is started.
        if (v.getId() == R.id.iv_video_cover) {//点击视频
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_video_click, -1));

            /*
             * 判断该动态视频是否已有下载记录
             */
            VideoDownloadDao videoDownloadDao = VideoDownloadDao.getInstance();
            if (videoDownloadDao.getVideoInfo(getData().dynamicId) != null) {
                LogUtil.debug("LLL", "Viewholder getVideoInfo true");
                // The DAO is queried again for each field read, not once for the whole record.
                if (videoDownloadDao.getVideoInfo(getData().dynamicId).downloadStatus == 3) {
                    RouteJump.route("PlayVideo")
                            .with("videoPath", videoDownloadDao.getVideoInfo(getData().dynamicId).videoPath)
                            .go(getActivity());
                } else {
                    progressBar.setProgress(videoDownloadDao.getVideoInfo(getData().dynamicId).progress);
                    progressBar.setVisibility(View.VISIBLE);
                    videoPlayTag.setVisibility(View.GONE);
                }

            } else {
                DynamicVideoBean dynamicVideoBean = DownloadVideoService.getDownloadingVideo(getData().dynamicId);
                if (dynamicVideoBean != null) {//本条视频正在后台下载中，不再重复下载
                    LogUtil.debug("LLL", "Viewholder 已存在service下载列表中");
                    refreshVideoProgress(dynamicVideoBean);
                } else {//本条视频未进行下载
                    // The adapter position is written onto the video bean before it is serialized,
                    // so the service receives it in the "dynamic_video" extra.
                    getData().video.dynamicPossition = getAdapterPosition();//添加该动态的position
                    Intent intent = new Intent(getActivity(), DownloadVideoService.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dynamic_video", getData().video);
                    intent.putExtras(bundle);
                    getActivity().startService(intent);
                }
            }
        }
    }

    /**
     * Formats a statistic label by putting the host page's title into baseId's string; under any
     * other host the page name is empty. type -1 passes only the page, so the string needs one
     * format slot, while any other type also passes the number, e.g. (page, 2).
     */
    public String getFormatString(int baseId, int type){
        String baseString = getActivity().getResources().getString(baseId);
        String page = "";
        if(getActivity() instanceof FateCircleActivity){
            page = getActivity().getResources().getString(R.string.jy_fatecircle_fate_circle_title);
        }else if(getActivity() instanceof MyDynamicActivity) {
            page = getActivity().getResources().getString(R.string.jy_fatecircle_my_profile_right_title);
        }else if(getActivity() instanceof FriendDynamicActivity){
            page = getActivity().getResources().getString(R.string.jy_fatecircle_others_fate_circle_title);
        }

        if(type == -1){//只替换页面名
            return String.format(baseString,page);
        }else{
            return String.format(baseString,page,type);
        }
    }

    /**
     * 下载过程中进度条刷新,把service下载的进度更新到activity页面中
     */
    public void refreshVideoProgress(DynamicVideoBean dynamicVideoBean) {
        // The status switch below draws all of the video overlay state.
        LogUtil.debug("LLL", " refreshVideoProgress bean.progress-->" + dynamicVideoBean.progress);
        LogUtil.debug("LLL", " refreshVideoProgress bean.downloadStatus-->" + dynamicVideoBean.downloadStatus);
        // Status 1 shows a progress bar at 0. Status 2 shows the stored progress. Statuses 3 and 5
        // show the play icon. Status 4 shows the error icon. Any other value shows the play icon
        // with no progress.
        switch (dynamicVideoBean.downloadStatus) {
            case 1:
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                videoPlayTag.setVisibility(View.GONE);
                break;

            case 2:
                progressBar.setProgress(dynamicVideoBean.progress);
                progressBar.setVisibility(View.VISIBLE);
                videoPlayTag.setVisibility(View.GONE);
                break;

            case 3:
            case 5:
            default:
                // The image is set again on each use because status 4 swaps the same ImageView to
                // the error icon, and a later status must put the play icon back.
                videoPlayTag.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                videoPlayTag.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;

            case 4://下载出错
                videoPlayTag.setImageResource(R.drawable.jy_action_error);
                videoPlayTag.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A null user does nothing. Otherwise nicknames in this post are refreshed from the returned
     * user, then an action is sent on the given channel with the user's uid and nickname as its
     * single JSON extra.
     */
    @Override
    public void CheckGoFateCircleSuccess(String channel, UserInfo userBean) {
        if (userBean != null) {
            checkToChangeNick(userBean);//昵称修改

            JSONObject extra = new JSONObject();
            try {
                extra.put("friendUid", userBean.uid);
                extra.put("nickname", userBean.nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ActionSender.send(getActivity(), channel, new JSONObject[]{extra});
        }
    }
    /**
     * For "999001" a dialog is shown whose confirm re-runs the check for the same uid with flag 1;
     * for "999002" an alert is shown; any other action is ignored.
     */
    @Override
    public void CheckGoFateCircleInterceptor(final long uid,String action,JSONObject object){
        if(action.equals("999001")){
            InterceptorDialog mInterceptorDialog = (InterceptorDialog) new InterceptorBuilder<>(action).build(object);

            mInterceptorDialog.setListener(new InterceptorListener() {
                @Override
                public void onConfirm(InterceptorView interceptorView, boolean b) {
                    interceptorView.dismiss();
                    checkGoFateCirclePresenter.check(getActivity(), uid,1);
                }

                @Override
                public void onCancel(InterceptorView interceptorView, boolean b) {
                    interceptorView.dismiss();
                }
            }).show(getActivity());
        }else if(action.equals("999002")){
            InterceptorAlert mInterceptorAlert = (InterceptorAlert) new InterceptorBuilder<>(action).build(object);
            mInterceptorAlert.show(getActivity());
        }
    }

    /**
     * Removes the first comment with the given id, then lowers commentCount by one whether or not
     * a match was found. On the personal and friend pages the bean is posted for the feed under
     * its update tag, then the rows are rebuilt: a count going from 1 to 0 hides the list.
     */
    @Override
    public void OnDeleteCommentSuccess(long commentId,String msg) {
        for(int i =0;i<getData().comments.size();i++){
            if(getData().comments.get(i).commentId == commentId){
                getData().comments.remove(i);
                break;
            }
        }
        getData().commentCount--;
        if(getActivity() instanceof FriendDynamicActivity || getActivity() instanceof MyDynamicActivity){
            LogUtil.debug("LLL"," to delete Comment");
            EventBus.getDefault().post(getData(),"FateCircleActivity_updateOneDynamic");
        }
        updateCommentNum();
        ToastUtil.show(msg,true);
    }

    @Override
    public void OnDeleteCommentFail(String msg) {
        ToastUtil.show(msg,false);
    }

    /**
     * Only the adapter position is posted on EventBus; removing the row is left to whoever handles
     * that tag.
     */
    @Override
    public void OnDeleteDynamicSuccess(String msg) {
        EventBus.getDefault().post(getAdapterPosition(), "com.cyvaza.fatecircle.delete.dynamic");
        ToastUtil.show(msg,true);
    }

    @Override
    public void OnDeleteDynamicFail(String msg) {
        ToastUtil.show(msg,false);
    }

    /**
     * Loading state is shown by the host activity, whose type is JY_Activity.
     */
    @Override
    public void needShowLoading() {
        getActivity().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getActivity().dismissLoading();
    }

    /**
     * Direction comes from the current praiseStatus, not from the flag sent. A cancel lowers the
     * count, sets status 2 and removes the user's entry. A praise first drops any entry for the
     * user, so the list holds no duplicate, then raises the count, sets status 1 and appends the
     * user. With count 4 and status 2, a praise gives 5, status 1 and the user named last. A null
     * user changes nothing but still posts and redraws.
     */
    @Override
    public void ToPraiseOrCancleSuccess(UserInfo userInfo) {
        if(getData().praiseStatus == 1){//之前是点过赞要取消操作
            if(userInfo != null){
                getData().praiseCount--;
                getData().praiseStatus = 2;
                if(getData().praisers != null && getData().praisers.size() > 0){
                    for(int i=0;i<getData().praisers.size();i++){
                        if(getData().praisers.get(i).uid == userInfo.uid){
                            getData().praisers.remove(i);
                            break;
                        }
                    }
                }
            }
        }else {//之前未点赞需要点赞操作
            if (userInfo != null) {
                for(int i=0;i<getData().praisers.size();i++){
                    if(getData().praisers.get(i).uid == userInfo.uid){
                        getData().praisers.remove(i);
                        break;
                    }
                }
                getData().praiseCount++;
                getData().praiseStatus = 1;
                getData().praisers.add(userInfo);
            }
        }
        if(getActivity() instanceof FriendDynamicActivity || getActivity() instanceof MyDynamicActivity){
            EventBus.getDefault().post(getData(),"FateCircleActivity_updateOneDynamic");
        }
        updatePraiseNum();
    }

    @Override
    public void ToPraiseOrCancleFail(String msg) {
        ToastUtil.show(msg,false);
    }

    /**
     * The share result only shows a toast; the item's own views are not changed.
     */
    @Override
    public void OnShareDynamicSuccess(String msg) {
        ToastUtil.show(msg,true);
    }

    @Override
    public void OnShareDynamicFail(String msg) {
        ToastUtil.show(msg,false);
    }

}
