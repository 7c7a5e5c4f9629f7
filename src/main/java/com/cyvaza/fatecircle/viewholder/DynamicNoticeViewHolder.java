/*
 * Binds a notification message to the template card: the base holder calls one setter for each
 * slot and one handler for each tapped area. Type 2 is the like message: it hides the second text
 * line and shows the praise icon instead. The right slot shows either a thumbnail or the detail
 * text. Item and name taps go to the action URL if one exists and otherwise to the dynamic's
 * detail page, while an avatar tap goes to the user's home page or profile.
 */
package com.cyvaza.fatecircle.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.jump.builder.JumpBuilder;

import com.syvelio.ui.viewholders.template016.ViewHolder016F;
import com.cyvaza.utils.EmojiParser;
import com.cyvaza.utils.UserSession;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.fatecircle.DynamicDetailActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.bean.DynamicNoticeBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;

/**
 * 通知消息卡片
 */
public class DynamicNoticeViewHolder extends ViewHolder016F<JY_Fragment, DynamicNoticeBean> {


    /**
     * One shared parser turns emoji codes in the second line and in the right-hand text into
     * images sized 15sp by 15sp, converted to pixels.
     */
    private EmojiParser mEmojiParser = EmojiParser.getInstance();

    public DynamicNoticeViewHolder(@NonNull Fragment context, @NonNull View convertView) {
        super(context, convertView);
    }

    @Override
    public void setAvatar(RoundedImageView avatar) {
        loadImage(avatar, getData().avatarUrl);
    }

    @Override
    public void setCenterFirstTextView(TextView textView) {
        textView.setText(getData().firstText);
    }

    @Override
    public void setCenterSecondTextView(TextView textView) {

        //点赞消息不需要设置内容
        if (getData().type != 2) {
            // Every type other than 2 shows the message text with emoji rendered at 15sp.
            textView.setText(mEmojiParser.parse(getData().secondText, DensityUtil.sp2px(getFragment().getContext(), 15f), DensityUtil.sp2px(getFragment().getContext(), 15f)));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCenterThirdTextView(TextView textView) {
        textView.setText(getData().thirdText);
    }

    @Override
    public void setCenterIconImageView(ImageView imageView) {
        // This mirrors setCenterSecondTextView: type 2 shows the praise icon in the slot where
        // other types show text.
        if (getData().type == 2) {
            imageView.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRightViews(TextView textView, ImageView imageView) {
        // Exactly one of image or text is visible. The text branch reads detail.content and shows
        // empty text when detail is missing.
        if (!StringUtils.isEmpty(getData().rightImageUrl)) {
            // 有图片显示图片消失文字
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // A non-empty thumbnail URL takes priority over any detail text.
            loadImage(imageView, getData().rightImageUrl);
        } else {
            // 没有图片显示文字消失图片
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            if (getData().detail != null) {
                textView.setText(mEmojiParser.parse(getData().detail.content, DensityUtil.sp2px(getFragment().getContext(), 15f), DensityUtil.sp2px(getFragment().getContext(), 15f)));
            } else {
                textView.setText("");
            }
        }
    }

    @Override
    public void onItemClicked() {
        // The whole handler requires detail, so a message with an action URL but no detail shows
        // no toast and does nothing.
        if (getData().detail != null) {
            ToastUtil.show(getFragment(), R.string.dynamic_notice_item_click);

            //优先跳转action
            if (!StringUtils.isEmpty(getData().actionUrl)) {
                // The action URL jump passes the message's own did, not detail.dynamicId.
                ActivityJump.create(getData().actionUrl)
                        .putExtra("isShowActivity", true)
                        .putExtra("did", getData().did)
                        .jump(getFragment());
            } else {

                // Without an action URL, the detail page is opened using the dynamic id held in
                // detail.
                ActivityJump.create(DynamicDetailActivity.class)
                        .putExtra("did", getData().detail.dynamicId)
                        .jump(getFragment());
            }

        }
    }

    @Override
    public void onAvatarClicked() {
        // The toast is shown before either jump, whichever user is tapped.
        ToastUtil.show(getFragment(), R.string.dynamic_notice_item_avatar_click);


        // Your own avatar opens your home page. Anyone else opens a profile with source "cyvaza".
        if (getData().userId == UserSession.getInstance().userId) {
            JumpBuilder.create("MyHomeActivity").jump(getFragment());
        } else {
            ProfileJumpUtil.jumpToProfile(getFragment(), getData().userId, "cyvaza");
        }
    }

    @Override
    public void onCenterFirstTextViewClicked() {

        // Unlike onItemClicked, only the fallback branch checks detail.
        // It also adds isShowActivity to the detail jump.
        ToastUtil.show(getFragment(), R.string.dynamic_notice_item_name_click);
        //优先跳转action
        if (!StringUtils.isEmpty(getData().actionUrl)) {
            ActivityJump.create(getData().actionUrl)
                    .putExtra("isShowActivity", true)
                    .putExtra("did", getData().did)
                    .jump(getFragment());
        } else if (getData().detail != null) {

            ActivityJump.create(DynamicDetailActivity.class)
                    .putExtra("isShowActivity", true)
                    .putExtra("did", getData().detail.dynamicId)
                    .jump(getFragment());
        }
    }
}
