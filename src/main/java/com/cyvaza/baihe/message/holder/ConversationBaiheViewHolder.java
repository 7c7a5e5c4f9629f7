package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DisplayUtils;
import syvelio.mage.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.baihe.message.ConversationBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.baihe.message.bean.ConversationBaiheBean;
import com.cyvaza.baihe.message.request.ConversationActionRequest;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.interceptor.beans.PayCell;
import com.cyvaza.interceptor.core.InterceptorContext;
import com.cyvaza.interceptor.impl.Interceptor;
import com.cyvaza.interceptor.listener.UnlockListener;
import com.cyvaza.interceptor.manager.InterceptorManager;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.ToastUtil;

import net.qiujuer.imageblurring.util.FastBlur;

import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * 百合会消息
 */

public class ConversationBaiheViewHolder extends MageViewHolderForActivity<ConversationBaiheActivity, ConversationBaiheBean> {

    public static int LAYOUT_ID = R.layout.holder_baihe_conversation;

    private RelativeLayout avatarLayout;
    private RoundedImageView avatar;
    private ImageView avatarLock;
    private TextView nickname;
    private TextView tagString;
    private TextView time;
    private TextView content;
    private CheckBox edit;
    private QBadgeView qConversationBaiheUnread;

    public ConversationBaiheViewHolder(Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        avatarLayout = (RelativeLayout) itemView.findViewById(R.id.baihe_conversation_avatar_layout);
        avatar = (RoundedImageView) itemView.findViewById(R.id.baihe_conversation_avatar);
        avatarLock = (ImageView) itemView.findViewById(R.id.baihe_conversation_avatar_lock);
        this.nickname = (TextView) itemView.findViewById(R.id.baihe_conversation_nickname);
        tagString = (TextView) itemView.findViewById(R.id.baihe_conversation_tag);
        time = (TextView) itemView.findViewById(R.id.baihe_conversation_time);
        content = (TextView) itemView.findViewById(R.id.baihe_conversation_content);
        edit = (CheckBox) itemView.findViewById(R.id.baihe_conversation_edit);


        // Built once per holder and bound to avatarLayout, then reused on every loadData.
        qConversationBaiheUnread = new QBadgeView(getActivity());
        qConversationBaiheUnread//未读百合会消息
                .bindTarget(avatarLayout)//绑定用户头像
                .setBadgeGravity(GravityCompat.END | Gravity.TOP)//未读信息提醒靠头像的顶部右部
                .setExactMode(false)
                .setBadgeTextSize(8f, true)
                .setGravityOffset(0, 0, true)//x、y轴的偏移量
                .setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.badge_color))
                .setBadgeTextColor(getActivity().getResources().getColor(R.color.badge_text_color))//未读信息显示的文字颜色
                .c(false);


    }

    @Override
    public void loadData() {

        // Captured as final so the listeners below can use it. They are replaced on every bind, so
        // a recycled row never acts on an old bean.
        final ConversationBaiheBean bean = getData();

        // 显示头像
        if (bean.avatarUrl == null) {
            // 没有头像时显示异性的默认头像
            if ("m".equals(UserCache.getInstance().sex)) {
                avatar.setImageResource(R.drawable.jy_baihe_female);
            } else {
                avatar.setImageResource(R.drawable.jy_baihe_male);
            }

        } else {
            if (bean.isLocked) {
                // 锁定状态，显示锁图标
                avatarLock.setVisibility(View.VISIBLE);
                // 锁定状态显示模糊头像，.gif 头像改用本地默认图模糊
                if (bean.avatarUrl.contains(".gif")) {
                    // 人为模糊处理
                    Bitmap bitmap;
                    // Same rule as the no-avatar case: a user whose cached sex is "m" sees the
                    // female default, anyone else the male one.
                    int baiheLockDefaultHead = "m".equals(UserCache.getInstance().sex) ? R.drawable.jy_baihe_female : R.drawable.jy_baihe_male;
                    // Context.getDrawable(int) needs API 21, and this branch runs only from API 22
                    // up. It draws the drawable into an ARGB_8888 bitmap at its intrinsic size.
                    // Older versions decode the resource directly.
                    if (Build.VERSION.SDK_INT > 21) {
                        Drawable avatarDrawable = getActivity().getDrawable(baiheLockDefaultHead);
                        bitmap = Bitmap.createBitmap(
                                avatarDrawable.getIntrinsicWidth(),
                                avatarDrawable.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // A drawable's bounds start empty, so without this it would draw nothing
                        // onto the canvas. Matching the canvas makes it fill the whole bitmap.
                        avatarDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        avatarDrawable.draw(canvas);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getActivity().getResources(), baiheLockDefaultHead);
                    }
                    // Blur radius 50, the same value as the network branch, so both locked paths
                    // look alike.
                    Bitmap fastblur = FastBlur.doBlur(bitmap, 50, false);
                    avatar.setImageBitmap(fastblur);
                } else {
                    // Glide 3: returning true from onResourceReady stops Glide from setting the
                    // unblurred bitmap on the target, so the blurred one set by hand stays.
                    // Returning false from onException leaves error handling to Glide.
                    Glide.with(getActivity()).load(bean.avatarUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String o, Target<Bitmap> target, boolean b) {
                            return handleLoadException(e, o, target, b);
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String o, Target<Bitmap> target, boolean b, boolean b1) {
                            return showBlurredBitmap(resource, o, target, b, b1);
                        }

                        public boolean handleLoadException(Exception paramException, String paramString, Target<Bitmap> target, boolean paramBoolean) {
                            return false;
                        }

                        public boolean showBlurredBitmap(Bitmap resource, String paramString, Target<Bitmap> target, boolean paramBoolean1, boolean paramBoolean2) {
                            Bitmap fastblur = FastBlur.doBlur(resource, 50, false);
                            avatar.setImageBitmap(fastblur);
                            return true;
                        }
                    }).into(avatar);
                }

            } else {
                // 未锁定，正常显示头像
                avatarLock.setVisibility(View.GONE);
                loadImage(avatar, bean.avatarUrl);
            }
        }

// 显示未读信息
        int unread = bean.unreadCount;
        // Counts above 99 show "99+", and 1 to 99 show the number. Zero and negatives pass 0 to
        // the badge.
        if (unread > 0) {
            if (unread > 99) {
                qConversationBaiheUnread.setBadgeText("99+");
            } else {
                // 按未读数位数调整头像右边距
                if (unread < 10) {
                    avatarLayout.setPadding(0, 0, DisplayUtils.dp2px(getActivity(), 8f), 0);
                } else {
                    avatarLayout.setPadding(0, 0, DisplayUtils.dp2px(getActivity(), 5f), 0);
                }
                qConversationBaiheUnread.setBadgeNumber(unread);
            }
        } else {
            qConversationBaiheUnread.setBadgeNumber(0);
        }

        // 显示用户昵称
        nickname.setText(bean.nickname);
        if (bean.isLocked) {
            // 锁定状态，显示标签
            tagString.setText(bean.tag);
            tagString.setVisibility(View.VISIBLE);
        } else {
            tagString.setVisibility(View.GONE);
        }
        // 显示信息时间
        time.setText(TimeUtils.format(bean.time, "yyyy.MM.dd HH:mm"));

        // 信息内容
        content.setText(bean.content);

        // 头像点击
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 未锁定时才打开资料页
                if (!bean.isLocked) {
                    JumpBuilder.create("BaiheProfileActivity")
                            .put("uid", bean.uid)//百合会用户的ID
                            .put("brandID", bean.brandId)//用户当前的百合会品牌ID
                            .put("src", 92)
                            .go(getActivity());
                }
            }
        });

        // 点击进入会话页面
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on every row tap, so unlockPosition only holds a row position when this
                // tap led to the 999017 interceptor below.
                getActivity().unlockPosition = -1;
                // 锁定状态先请求服务端
                if (bean.isLocked) {
                    // A locked conversation opens only after the server answers with success.
                    // Failure shows the message, and an intercept hands the JSON to an
                    // interceptor.
                    new ConversationActionRequest(getActivity())
                            .send(String.valueOf(bean.uid)
                                    , bean.conversationId
                                    , bean.brandId
                                    , "100103"
                                    , new ConversationActionRequest.ConversationActionCallback() {
                                        @Override
                                        public void onSuccess() {
                                            getActivity().openConversation(bean);
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            ToastUtil.show(message, false);
                                        }

                                        @Override
                                        public void onIntercept(JSONObject jsonObject) {

                                            // optString returns an empty string when "go" is
                                            // absent, so equals() is never called on null.
                                            // Unmatched codes fall through to InterceptorUtil.
                                            String interceptor = jsonObject.optString("go");
                                            if (interceptor.equals("999017")) {
                                                InterceptorManager interceptorManager = new InterceptorManager(interceptor);
                                                Interceptor fightInterceptor = (Interceptor) interceptorManager.build(jsonObject);
                                                fightInterceptor.setUnlockListener(new UnlockListener() {
                                                    @Override
                                                    public void onPay(PayCell payCell, InterceptorContext interceptorContext) {

                                                    }
                                                }).show(getActivity());

                                                Logger.debug("Coder", "unlockInterceptor.getPosition=" + getPosition());
                                                // Stores this row's adapter position on the activity
                                                // while the interceptor dialog is open.
                                                getActivity().unlockPosition = getPosition();
                                            } else {
                                                InterceptorUtil.handle(getActivity(), interceptor, jsonObject);
                                            }
                                        }
                                    });
                } else {
                    // 未锁定直接打开会话
                    getActivity().openConversation(bean);
                }
            }
        });

        // 长按交给页面处理
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getActivity().onConversationLongClick(bean);
                // Returning true consumes the long press, so the row's click listener does not
                // fire as well.
                return true;
            }
        });
    }

}
