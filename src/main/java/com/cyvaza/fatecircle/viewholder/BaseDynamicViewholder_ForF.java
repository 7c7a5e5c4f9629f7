/*
 * Fills one list row with a FateDynamicBean post and routes the row's taps according to which of
 * four list fragments hosts it. Instanceof tests on the host fragment choose the page-name string,
 * whether the divider or the header date shows, where avatar and name taps lead, and whether the
 * adapter position is reduced by one before going back to the fragment. Presenters built in the
 * constructor handle praise, deletion and the jump check, with this holder as their callback. A
 * subclass assigns the view fields; the update and add methods then read the bound post through
 * getData() and rebuild the praise names and comment rows inside the row.
 */
package com.cyvaza.fatecircle.viewholder;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.b.DialogBuilder;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.f.DensityUtil;
import syvelio.mage.f.StringUtils;
import syvelio.mage.jump.a.ActivityJump;
import syvelio.mage.jump.a.JumpBuilder;

import com.cyvaza.c.DialogHelper;
import com.cyvaza.c.EmojiParser;
import com.cyvaza.c.ToastUtil;
import com.cyvaza.c.UserSession;
import com.cyvaza.fatecircle.FriendDynamicActivity;
import com.cyvaza.fatecircle.MyDynamicActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.fragment.MainDynamicListFragment;
import com.cyvaza.fatecircle.fragment.MyDynamicFragment;
import com.cyvaza.fatecircle.fragment.MyPastListFragment;
import com.cyvaza.fatecircle.fragment.OtherDynamicFragment;
import com.cyvaza.fatecircle.presenter.SaveTextOrImagePresenter;
import com.cyvaza.framework.a.CommentActionCallback;
import com.cyvaza.framework.a.DynamicActionCallback;
import com.cyvaza.framework.a.PraiseActionCallback;
import com.cyvaza.framework.a.ShareActionCallback;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.c.CheckFateCirclePresenter;
import com.cyvaza.framework.presenters.c.DeleteCommentPresenter;
import com.cyvaza.framework.presenters.c.DeleteDynamicPresenter;
import com.cyvaza.framework.presenters.c.PraisePresenter;
import com.cyvaza.framework.view.ClickNameSpan;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;

/**
 * Abstract, and no view field is assigned in this class, so a subclass must look them up before
 * any set, update or add method runs, because those methods use them directly. The callback
 * interfaces listed here have no methods defined in this class, so the concrete subclass supplies
 * them.
 */
public abstract class BaseDynamicViewholder_ForF extends MageViewHolderForFragment<JY_Fragment, FateDynamicBean>
        implements View.OnClickListener, DynamicActionCallback, PraiseActionCallback, CommentActionCallback, ShareActionCallback {

    /**
     * Header部分
     */
    protected JY_CircularImage avatar;
    protected JY_AvoidRepeatClickTextView nickName;
    protected LinearLayout attriInfo;
    protected TextView tvHeight, tvAge, tvLocation, tvPhone;
    protected TextView mHeaderDate;

    /**
     * Content部分
     */
    protected RelativeLayout activityLayout;
    protected TextView activityContent;
    protected TextView dynamicContent;

    /**
     * 分割线部分
     */
    protected View itemDivider;

    /**
     * 底部部分
     */
    protected LinearLayout praiseCommentsBg;
    protected TextView dynamicTimeText;
    protected JY_AvoidRepeatClickRelativeLayout rl_praise, rl_comment;
    protected RelativeLayout rl_praise_container;
    protected JY_TextViewWithClickSpan tv_praise_names;
    protected View dividerLine;
    protected LinearLayout ll_comment_container;
    protected ImageView ivDelete;
    protected ImageView iv_praise;

    /**
     * 点赞评论Item的横线
     */
    protected LinearLayout baseCommentContainer;

    /**
     * 数据部分
     */
    protected UserInfo mLoginUser = UserSession.a();
    protected EmojiParser mEmojiParser = EmojiParser.a();

    /**
     * 点赞功能的Presenter
     */
    protected PraisePresenter toPraiseOrCanclePresenter;

    /**
     * 删除自己动态的Presenter
     */
    protected DeleteDynamicPresenter deleteSelfDynamicPresenter;

    /**
     * 删除自己评论的Presenter
     */
    protected DeleteCommentPresenter deleteSelfCommentPresenter;

    /**
     * 保存文字或图片的presenter
     */
    protected SaveTextOrImagePresenter saveTextOrImagePresenter;

    /**
     * 检查是否跳到缘分圈的Presenter
     */
    protected CheckFateCirclePresenter checkGoFateCirclePresenter;

    /**
     * initPresenter runs after the super constructor returns but before a subclass's own field
     * initializers, so an override of initPresenter cannot rely on fields that the subclass
     * initializes in their declarations.
     */
    public BaseDynamicViewholder_ForF(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        initPresenter();
    }

    /**
     * Every presenter except saveTextOrImagePresenter receives this holder as its callback, so
     * their results come back through the callback methods the subclass implements.
     */
    protected void initPresenter() {
        //初始化保存文字或图片的Presenter
        saveTextOrImagePresenter = new SaveTextOrImagePresenter();

        //初始化点赞功能的Presenter
        toPraiseOrCanclePresenter = new PraisePresenter(this);

        //初始化删除自己动态的Presenter
        deleteSelfDynamicPresenter = new DeleteDynamicPresenter(this);

        //初始化删除自己评论的Presenter
        deleteSelfCommentPresenter = new DeleteCommentPresenter(this);

        //检查是否跳到缘分圈的Presenter
        checkGoFateCirclePresenter = new CheckFateCirclePresenter(this);
    }

    /**
     * 获取当前Fragment的类型
     *
     * @return 1 缘分圈，2 我的曾经，3 我的动态，4 Ta的动态，其他为-1
     */
    protected int getFragmentType() {
        // The checks run in order and the first match decides the result, so a fragment
        // subclassing one of these four gets that fragment's number.
        if (getFragment() instanceof MainDynamicListFragment)
            return 1;

        if (getFragment() instanceof MyPastListFragment)
            return 2;

        if (getFragment() instanceof MyDynamicFragment)
            return 3;

        if (getFragment() instanceof OtherDynamicFragment)
            return 4;

        return -1;
    }

    /**
     * 显示评论框
     *
     * @param bean 被点击的评论对应的数据，null代表的是点击评论按钮触发的event
     */
    protected void showCommonInput(final DynamicCommentBean bean) {
        // MyDynamicFragment and OtherDynamicFragment receive this position minus one, while the
        // other two receive it unchanged; for example, a row at adapter position 5 reaches them as
        // 4.
        int currentPosition = getAdapterPosition();

        // A null bean means the comment button itself was tapped, which goes to the fragment's
        // b(position). A bean means a reply to that comment, which goes to a(position, bean)
        // instead.
        if (bean == null) {
            //在缘分圈内的点击
            if (getFragment() instanceof MainDynamicListFragment) {
                // This applies only on the main feed. When the login user's bl is 0 and
                // UserSession.I() is true, the flag is cleared with l(false) and the avatar upload
                // screen opens in place of the input box.
                if (UserSession.a().bl == 0 && UserSession.I()) {
                    UserSession.l(false);

                    JumpBuilder.byName("UploadAvatarActivity").putObject("page_id", "249001").go(getFragment());
                    return;
                }

                ((MainDynamicListFragment) getFragment()).b(currentPosition);
            }

            //在我的曾经中的点击
            if (getFragment() instanceof MyPastListFragment) {
                ((MyPastListFragment) getFragment()).b(currentPosition);
            }

            //在我的动态中的点击
            if (getFragment() instanceof MyDynamicFragment) {
                ((MyDynamicFragment) getFragment()).b(currentPosition - 1);
            }

            //在Ta的动态中的点击
            if (getFragment() instanceof OtherDynamicFragment) {
                ((OtherDynamicFragment) getFragment()).b(currentPosition - 1);
            }
        } else {
            //在缘分圈内的点击
            if (getFragment() instanceof MainDynamicListFragment) {
                // This is the same gate as in the null-bean branch, so replying to a comment on
                // the main feed is held back in the same case.
                if (UserSession.a().bl == 0 && UserSession.I()) {
                    UserSession.l(false);

                    JumpBuilder.byName("UploadAvatarActivity").putObject("page_id", "249001").go(getFragment());
                    return;
                }

                ((MainDynamicListFragment) getFragment()).a(currentPosition, bean);
            }

            //在我的曾经中的点击
            if (getFragment() instanceof MyPastListFragment) {
                ((MyPastListFragment) getFragment()).a(currentPosition, bean);
            }

            //在我的动态中的点击
            if (getFragment() instanceof MyDynamicFragment) {
                ((MyDynamicFragment) getFragment()).a(currentPosition - 1, bean);
            }

            //在Ta的动态中的点击
            if (getFragment() instanceof OtherDynamicFragment) {
                ((OtherDynamicFragment) getFragment()).a(currentPosition - 1, bean);
            }
        }
    }

    /**
     * 根据参数跳到不同页面
     *
     * @param uid
     * @param nickname 点击当前Item的nickname
     * @param fateId
     */
    protected void clickAvatarNameJump(long uid, String nickname, String fateId) {
        //在缘分圈内的点击，需要跳到朋友动态页面或者自己的页面
        if (getFragment() instanceof MainDynamicListFragment) {
            // Tapping one's own uid opens MyDynamicActivity with no extras. Any other uid opens
            // FriendDynamicActivity carrying friendUid and nickname.
            if (uid == UserCache.f()) {
                ActivityJump.byClass(MyDynamicActivity.class).go(getFragment());
            } else {
                ActivityJump.byClass(FriendDynamicActivity.class).putObject("friendUid", uid).putObject("nickname", nickname).go(getFragment());
            }
        }

        //在我的曾经或者我的动态界面点击头像会跳到自己的主页
        else if (getFragment() instanceof MyPastListFragment || getFragment() instanceof MyDynamicFragment) {
            // The uid is not checked in this branch, so any avatar tapped on these two pages opens
            // MyHomeActivity.
            JumpBuilder.byName("MyHomeActivity").go(getFragment());
        }

        //在Ta的动态界面点击头像会跳到Ta的主页
        else if (getFragment() instanceof OtherDynamicFragment) {
            // ProfileJumpUtil.a gets the host fragment, the tapped uid and a fixed source string.
            ProfileJumpUtil.a(getFragment(), uid, "cyvaza");
        }
    }

    /**
     * 判断点击点赞名字或者评论名字后的跳转逻辑
     *
     * @param uid
     */
    protected void checkNameClickJump(long uid) {
        //在我的曾经或者我的动态界面点击别人头像或者点赞名字，先检查是否可以跳转到缘分圈，可以的话才跳
        if (getFragment() instanceof MyPastListFragment || getFragment() instanceof MyDynamicFragment) {
            // Tapping one's own name does nothing on these pages. For any other uid the presenter
            // decides whether to jump, with 0 as its third argument.
            if (uid != mLoginUser.m)
                checkGoFateCirclePresenter.a(getFragment(), uid, 0);
        }

        //在Ta的动态界面点击头像或者点赞名字，先检查是否可以跳转到缘分圈，可以的话才跳
        else if (getFragment() instanceof OtherDynamicFragment) {
            // Nothing happens when r() is null, when its m is not above 0, or when the tapped uid
            // equals that m.
            if (((OtherDynamicFragment) getFragment()).r() != null) {
                if (((OtherDynamicFragment) getFragment()).r().m > 0
                        && uid != ((OtherDynamicFragment) getFragment()).r().m) {
                    checkGoFateCirclePresenter.a(getFragment(), uid, 0);
                }
            }
        }

        //在缘分圈内点击别人头像或者点赞名字，需判断后再跳
        else {
            // This covers the main feed and any other host. Every uid, including the viewer's own,
            // goes to the presenter here.
            checkGoFateCirclePresenter.a(getFragment(), uid, 0);
        }
    }

    /**
     * 显示评论长按复制的menu对话框
     *
     * @param bean
     */
    protected void showMenuDialog(final DynamicCommentBean bean) {
        // A comment by someone else gets a two-item copy and cancel list. One's own comment gets
        // the DialogHelper dialog, whose listener deletes the comment by its id b.
        if (bean.f != UserCache.f()) {
            DialogBuilder.with(getFragment().getContext())
                    .setItems(new String[]{getFragment().getString(R.string.jy_menu_copy), getFragment().getString(R.string.jy_cancel)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 is the copy entry; any other index, including cancel, runs
                            // no code here.
                            if (which == 0) {
                                ClipboardManager clip = (ClipboardManager) getFragment().getContext()
                                        .getSystemService(Context.CLIPBOARD_SERVICE);

                                //复制内容到剪切板
                                clip.setText(bean.c);
                            }
                        }
                    }).show();

        } else {
            DialogHelper.a(getFragment().getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The numeric id b becomes a String by concatenating it with an empty string
                    // before it is sent to the presenter.
                    deleteSelfCommentPresenter.a(getFragment(), bean.b + "");
                }
            });
        }
    }

    /**
     * 用当前页面的标题格式化字符串资源
     *
     * @param fatePeopleNum 为-1时不参与格式化
     * @return
     */
    protected String getFormatString(int redId, int fatePeopleNum) {
        // The resource must be a format string whose first placeholder takes the page name and,
        // unless fatePeopleNum is -1, whose second takes the number. For example, 3 on the main
        // feed formats with the feed title and 3.
        String contentFormatTemp = getFragment().getActivity().getResources().getString(redId);
        String currentPageName = "";

        if (getFragment() instanceof MainDynamicListFragment) {
            currentPageName = getFragment().getResources().getString(R.string.jy_fatecircle_fate_circle_title);
        }

        //在我的曾经或者我的动态界面
        else if (getFragment() instanceof MyPastListFragment || getFragment() instanceof MyDynamicFragment) {
            currentPageName = getFragment().getResources().getString(R.string.jy_fatecircle_my_profile_right_title);
        }

        //在Ta的动态界面
        else if (getFragment() instanceof OtherDynamicFragment) {
            currentPageName = getFragment().getResources().getString(R.string.jy_fatecircle_others_fate_circle_title);
        }

        // Only -1 is treated as absent; 0 or any other negative value is still passed as the
        // second format argument.
        if (fatePeopleNum != -1)
            contentFormatTemp = String.format(contentFormatTemp, currentPageName, fatePeopleNum);
        else
            contentFormatTemp = String.format(contentFormatTemp, currentPageName);

        return contentFormatTemp;
    }

    /**
     * 设置头部时间分割栏的显示
     */
    protected void setHeaderDateVisible() {
        // On the main feed the row shows the divider and hides the header date; on every other
        // host it does the reverse. Both are set each time because rows are reused.
        if (getFragment() instanceof MainDynamicListFragment) {
            itemDivider.setVisibility(View.VISIBLE);
            mHeaderDate.setVisibility(View.GONE);
        } else {
            itemDivider.setVisibility(View.GONE);
            mHeaderDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置身高年龄地点整体部分的显示
     */
    protected void setAttriInfo() {
        // Height shows only when m is above 0, and age only when n is above 0. Phone is hidden
        // whenever StringUtils.a(u) returns true.
        attriInfo.setVisibility(View.VISIBLE);

        if (((FateDynamicBean) getData()).m > 0) {
            tvHeight.setVisibility(View.VISIBLE);
            // For example, an m of 170 shows as 170 followed by the cm unit string.
            tvHeight.setText(((FateDynamicBean) getData()).m
                    + getFragment().getResources().getString(R.string.jy_height_unit_cm));
        } else {
            tvHeight.setVisibility(View.GONE);
        }

        if (((FateDynamicBean) getData()).n <= 0) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(((FateDynamicBean) getData()).n
                    + getFragment().getString(R.string.jy_age));
        }

        if (StringUtils.a(((FateDynamicBean) getData()).u)) {
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(((FateDynamicBean) getData()).u);
        }
    }

    /**
     * 设置点赞评论整体背景的显示
     */
    protected void setPraiseCommentBgVisible() {
        //如果评论数量大于0
        if (((FateDynamicBean) getData()).J > 0) {
            //如果点赞的人数量大于0
            if (((FateDynamicBean) getData()).I > 0) {
                dividerLine.setVisibility(View.VISIBLE);
            }

            //点赞人数不大于0
            else {
                dividerLine.setVisibility(View.GONE);
            }
        }

        //如果评论数量不大于0，隐藏横线
        else {
            dividerLine.setVisibility(View.GONE);
        }

        //点赞数大于0 或者 评论数大于0，显示整个部分
        if (((FateDynamicBean) getData()).I > 0
                || ((FateDynamicBean) getData()).F.size() > 0
                || ((FateDynamicBean) getData()).J > 0) {
            if (praiseCommentsBg.getVisibility() != View.VISIBLE)
                praiseCommentsBg.setVisibility(View.VISIBLE);
        }

        //否则隐藏整个部分
        else {
            praiseCommentsBg.setVisibility(View.GONE);
        }
    }

    /**
     * 更新点赞数量
     */
    protected void updatePraiseNum() {
        //有人点过赞
        if (((FateDynamicBean) getData()).I > 0
                || ((FateDynamicBean) getData()).F.size() > 0) {
            //显示点赞的layout
            rl_praise_container.setVisibility(View.VISIBLE);

            //选中了点赞
            if (((FateDynamicBean) getData()).L == 1)
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_selected);

                //否则是没点赞
            else
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);

            // The names carry ClickNameSpan objects, and this movement method is set on the view
            // so that it handles touches on those spans.
            tv_praise_names.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovement.a());

            //设置点赞人名字
            tv_praise_names.setText(getPraiseNames());
        }

        //没人点过赞
        else {
            // The icon is reset to normal here too, because a reused row may still show the
            // selected icon from the post it showed before.
            rl_praise_container.setVisibility(View.GONE);
            iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
        }
    }

    /**
     * 更新评论更多数据
     */
    protected void updateCommentNum() {
        //如果评论数不大于0
        if (((FateDynamicBean) getData()).J <= 0) {
            //隐藏评论的布局
            ll_comment_container.setVisibility(View.GONE);
        } else {
            //显示评论的布局
            ll_comment_container.setVisibility(View.VISIBLE);
            // Rows from an earlier binding are removed first, because addComment and
            // addCommentMore only append to this container. When J is above 0 but E is null or
            // empty, the container stays visible with no rows in it.
            ll_comment_container.removeAllViews();

            //如果有评论
            if (((FateDynamicBean) getData()).E != null
                    && ((FateDynamicBean) getData()).E.size() > 0) {
                //如果评论总数不大于评论数组的数量，或者评论总数大于30
                if (((FateDynamicBean) getData()).J <= ((FateDynamicBean) getData()).E.size()
                        || ((FateDynamicBean) getData()).J > 30) {
                    //如果评论总数大于30
                    if (((FateDynamicBean) getData()).J > 30) {
                        //添加前30条评论
                        for (int i = 0; i < 30 && i < ((FateDynamicBean) getData()).E.size(); i++) {
                            // When J is above 30, the loop stops at 30 rows or at the end of E,
                            // whichever comes first, and a more row carrying J follows. For
                            // example, J of 45 with 20 loaded gives 20 rows and then more(45).
                            addComment(((FateDynamicBean) getData()).E.get(i));
                        }

                        //显示评论总数
                        addCommentMore(((FateDynamicBean) getData()).J);
                    } else {
                        //遍历添加评论
                        for (int i = 0; i < ((FateDynamicBean) getData()).E.size(); i++) {
                            // This is reached when J is at most E.size(): every loaded comment
                            // shows and no more row is added. For example, J of 4 with 4 loaded
                            // gives 4 rows.
                            addComment(((FateDynamicBean) getData()).E.get(i));
                        }
                    }
                } else {
                    //如果评论总数大于30
                    if (((FateDynamicBean) getData()).J > 30) {
                        //添加前30条评论
                        for (int i = 0; i < 30; i++) {
                            addComment(((FateDynamicBean) getData()).E.get(i));
                        }

                        //显示评论总数
                        addCommentMore(((FateDynamicBean) getData()).J);
                    } else {
                        //遍历添加评论
                        for (int i = 0; i < ((FateDynamicBean) getData()).E.size(); i++) {
                            // This is reached when E.size() is below J and J is at most 30: all
                            // loaded comments show, followed by a more row with the total. For
                            // example, J of 12 with 5 loaded gives 5 rows and then more(12).
                            addComment(((FateDynamicBean) getData()).E.get(i));
                        }

                        //显示评论总数
                        addCommentMore(((FateDynamicBean) getData()).J);
                    }
                }
            }
        }
    }

    /**
     * 获取点赞的人的名字串
     *
     * @return 返回点赞的名字串，SpannableStringBuilder对象
     */
    protected SpannableStringBuilder getPraiseNames() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.clearSpans();

        //如果没点赞人
        if (((FateDynamicBean) getData()).F == null || ((FateDynamicBean) getData()).F.size() <= 0)
            return stringBuilder;

        // Each name in F gets a ClickNameSpan over its full length, and names are joined by commas
        // with no spaces. For example, names A, B and C give "A,B,C", where each comma carries its
        // own colour span.
        for (int i = 0; i < ((FateDynamicBean) getData()).F.size(); i++) {
            // Field p of each entry supplies the shown name, and field m supplies the uid used on
            // tap.
            SpannableString nameString = new SpannableString(((FateDynamicBean) getData()).F.get(i).p);
            //点击了名字
            final int index = i;

            nameString.setSpan(new ClickNameSpan(getFragment().getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                    getFragment().getActivity().getResources().getColor(R.color.whiteColor),
                    getFragment().getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    //记录点击埋点
                    ToastUtil.c(getFragment(), getFormatString(R.string.fate_circle_praise_name_click, -1));

                    // index is a final copy of i so the anonymous span can capture it. The entry
                    // is looked up through getData() only at tap time, so it reads whatever post
                    // the holder is bound to then.
                    checkNameClickJump(((FateDynamicBean) getData()).F.get(index).m);
                }
            }, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            stringBuilder.append(nameString);

            if (i != ((FateDynamicBean) getData()).F.size() - 1) {
                SpannableString commaString = new SpannableString(",");
                commaString.setSpan(new ForegroundColorSpan(Color.parseColor("#196cc6")), 0, commaString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(commaString);
            }
        }

        return stringBuilder;
    }

    /**
     * 给当前Item部分添加一条评论的显示
     *
     * @param bean
     */
    protected void addComment(final DynamicCommentBean bean) {
        // The row is inflated with a null parent, so the layout root's own layout attributes are
        // not applied; the container's default params apply when addView attaches it at the end.
        View commentView = View.inflate(getFragment().getActivity(), R.layout.jy_fatecircle_item_dynamic_comment, null);
        JY_TextViewWithClickSpan commentContentText = (JY_TextViewWithClickSpan)
                commentView.findViewById(R.id.tv_comment_content);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // When d is true, the text reads g, then the reply string, then i: tapping g checks uid f
        // and tapping i checks uid h. Otherwise only g is shown, and tapping it checks f.
        if (bean.d) {
            SpannableString nameString = new SpannableString(bean.g);
            nameString.setSpan(new ClickNameSpan(getFragment().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                    getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    ToastUtil.c(getFragment(), getFormatString(R.string.fate_circle_comment_name_click, -1));

                    checkNameClickJump(bean.f);
                }
            }, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString replayString = new SpannableString(getString(R.string.jy_framework_reply_text));
            replayString.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color.dynamic_comment_black_color)),
                    0, replayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString otherNameString = new SpannableString(bean.i);
            otherNameString.setSpan(new ClickNameSpan(getFragment().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                    getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    ToastUtil.c(getFragment(), getFormatString(R.string.fate_circle_comment_name_click, -1));

                    checkNameClickJump(bean.h);
                }
            }, 0, otherNameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(nameString);
            builder.append(replayString);
            builder.append(otherNameString);
        }

        //不是对话模式
        else {
            SpannableString nameString = new SpannableString(bean.g);
            nameString.setSpan(new ClickNameSpan(getFragment().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                    getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    ToastUtil.c(getFragment(), getFormatString(R.string.fate_circle_comment_name_click, -1));

                    checkNameClickJump(bean.f);
                }
            }, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(nameString);
        }

        // The body c follows a full-width colon. For example, name "A" with body "hi" gives
        // "A：hi", and the reply form gives "A", the reply text, "B", then "：hi".
        SpannableString mh = new SpannableString("：" + bean.c);
        mh.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color.dynamic_comment_black_color)),
                0, mh.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(mh);

        // EmojiParser.a receives the already spanned text, so the name and colour spans must be
        // built before this call.
        commentContentText.setText(mEmojiParser
                .a(builder,
                        DensityUtil.b(getFragment().getContext(), 15.0F),
                        DensityUtil.b(getFragment().getContext(), 15.0F)));

        commentContentText.setClickable(true);
        commentContentText.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovement.a());

        // The bean is stored as the tag so that a click handler given only this view can read back
        // which comment was tapped.
        commentContentText.setTag(bean);

        // Tap handling is attached only to comments by other users. One's own comments respond to
        // long press alone, which leads to the delete dialog.
        if (bean.f != mLoginUser.m)
            commentContentText.setOnClickListener(this);

        // Every comment gets the long press, and showMenuDialog chooses between copy and delete by
        // the comment's author.
        commentContentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenuDialog(bean);
                // Returning true consumes the long press, so the click listener set above does
                // not fire when the finger is released.
                return true;
            }
        });

        ll_comment_container.addView(commentView);
    }

    /**
     * 添加评论更多按钮
     *
     * @param moreNum 显示的更多评论数目
     */
    protected void addCommentMore(final int moreNum) {
        View moreView = View.inflate(getFragment().getContext(), R.layout.jy_fatecircle_item_dynamic_comment_more, null);
        TextView moreNumText = (TextView) moreView.findViewById(R.id.txt_more);

        // moreNum is the total J from updateCommentNum, not the number of hidden comments; for
        // example, 45 stays 45 even when 30 rows are shown.
        moreNumText.setText(String.format(getFragment().getString(R.string.jy_fate_check_more_comment), moreNum));
        moreNumText.setVisibility(View.VISIBLE);
        // This uses the same listener as the comment rows, so the holder's onClick receives both
        // kinds of taps.
        moreNumText.setOnClickListener(this);

        // It is appended after the comment rows because updateCommentNum always calls it after its
        // loops.
        ll_comment_container.addView(moreView);
    }
}
