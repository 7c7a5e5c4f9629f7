/*
 * Sizes and shows an image message in a chat row. On each bind, loadData reads the message's
 * original pixel width and height and fits them into a box bounded by screen fractions: width
 * 20–40% of the screen, height 20–35%. It writes that box into the ImageView's layout params, then
 * has Glide load the image URL into the view with center cropping. Tapping the image hands the
 * message's chat fields to the hosting chat activity.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_ImageMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 消息类型：图片消息
 */
public abstract class CIM_ImageHolder<T1 extends CIM_ChatPanelBaseActivity>
        extends CIM_AvatarHolder<T1, CIM_ImageMessage> {

    // 图片消息控件
    private ImageView ivImageMessage;

    // 图片MAX_WIDTH
    private float MAX_WIDTH = (float) (ScreenUtils.getScreenWidth(getActivity()) * 0.4);

    // 图片MIN_WIDTH
    private float MIN_WIDTH = (float) (ScreenUtils.getScreenWidth(getActivity()) * 0.2);

    // 图片MAX_HEIGHT
    private float MAX_HEIGHT = (float) (ScreenUtils.getScreenHeight(getActivity()) * 0.35);

    // 图片MIN_HEIGHT
    private float MIN_HEIGHT = (float) (ScreenUtils.getScreenHeight(getActivity()) * 0.2);

    /**
     * Last size computed by getImageSize, kept between binds; a message whose width and height are
     * both zero leaves it unchanged.
     */
    private float imageViewHeight;

    private float imageViewWidth;

    /**
     * The screen-fraction bounds above are field initializers, so they are computed once per
     * holder, right after the superclass constructor returns, from the screen size at that moment.
     */
    public CIM_ImageHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * 初始化图片消息
     */
    private void initImageMessage(ImageView imageView) {

        // 根据原图大小获取imageView大小
        getImageSize(imageView);

        ((RequestBuilder) Glide
                .with((FragmentActivity) getActivity())
                .load(getMessage().getImageUrl())
                .centerCrop())
                .into(imageView);
    }

    @Override
    public void findViews() {
        super.findViews();

        // 图片消息控件
        this.ivImageMessage = (ImageView) findViewById(R.id.cim_iv_image);

        this.ivImageMessage.setOnClickListener(this);
    }

    /**
     * 获取图片控件
     */
    public ImageView getImageMessageView() {
        return this.ivImageMessage;
    }

    /**
     * 根据图片的原始大小适配imageView的大小
     */
    public void getImageSize(ImageView imageView) {

        // With both sides zero the layout params stay as they were. If only one side is zero the
        // code still runs: for 0x500 the height branch keeps it 0 wide, the minimum step divides
        // by zero in float math and gets Infinity, and the cap yields MIN_WIDTH by MAX_HEIGHT.
        if (getMessage().getImageHeight() == 0 && getMessage().getImageWidth() == 0) {
            return;
        }

        /**
         * 根据原图的宽高比和max宽和max高进行比较，判断imageView最大边界
         */
        if (((float) getMessage().getImageWidth() / MAX_WIDTH) > ((float) getMessage().getImageHeight() / MAX_HEIGHT)) {
            //已max宽为最大边界
            // 判断图片是否小于imageView的最大宽
            // 如果是，显示原图大小
            if (getMessage().getImageWidth() < MAX_WIDTH) {
                // Reached when width is the tighter limit, e.g. 1000x500 on a 1080x1920 screen
                // (1000/432 > 500/672): the else below gives 432x216, then the minimum step makes
                // it 768x384 and caps the width, giving 432x384.
                imageViewWidth = getMessage().getImageWidth();
                imageViewHeight = getMessage().getImageHeight();
            } else {
                // 如不是，按最大边为max进行缩放
                imageViewWidth = MAX_WIDTH;
                // 由图片原宽比原高 x 变化后图宽比变化后图高 = 原宽比原高
                imageViewHeight = MAX_WIDTH * getMessage().getImageHeight() / getMessage().getImageWidth();
            }

            // 如果图片高小于imageView最小高度，将imageView最小高度作为显示高度，并进行图片缩放
            if (imageViewHeight < MIN_HEIGHT && getMessage().getImageWidth() != getMessage().getImageHeight()) {
                // This tests the scaled height. Example on a 1080x1920
                // screen (MAX_WIDTH 432, MIN_HEIGHT 384): a 300x100 image first stays 300x100,
                // then becomes 384 high and 1152 wide, and the width is capped to 432, giving
                // 432x384. Square images skip this step.
                imageViewHeight = MIN_HEIGHT;
                // 由图片原宽比原高 x 变化后图宽比变化后图高 = 原宽比原高
                imageViewWidth = MIN_HEIGHT * getMessage().getImageWidth() / getMessage().getImageHeight();
                // 如果图片宽高比过大，导致宽缩放后超出max宽，则按显示max宽
                if (imageViewWidth > MAX_WIDTH) {
                    imageViewWidth = MAX_WIDTH;
                }
            }


        } else {//已max高为最大边界
            // 判断图片是否小于imageView的最大高
            // 如果是，显示原图大小
            if (getMessage().getImageHeight() < MAX_HEIGHT) {
                // Example on 1080x1920: 400x1600 first scales to 168x672, then the minimum-width
                // step makes it 216 wide and 864 high, and the cap gives 216x672.
                imageViewHeight = getMessage().getImageHeight();
                imageViewWidth = getMessage().getImageWidth();
            } else {
                // 如不是，按最大边为max进行缩放
                imageViewHeight = MAX_HEIGHT;
                // 由原高比原宽 x 变化后高比变化后宽 = 原高比原宽
                imageViewWidth = MAX_HEIGHT * getMessage().getImageWidth() / getMessage().getImageHeight();
            }

            // 如果图片宽小于imageView最小宽度，将imageView最小宽度作为显示宽，并进行图片缩放
            if (imageViewWidth < MIN_WIDTH && getMessage().getImageWidth() != getMessage().getImageHeight()) {
                // This tests the scaled width. The scaled height is capped at MAX_HEIGHT, so the
                // stretched side can still reach the maximum bound.
                imageViewWidth = MIN_WIDTH;
                // 由图片原高比原宽 x 变化后图高比变化后图宽 = 原高比原宽
                imageViewHeight = MIN_WIDTH * getMessage().getImageHeight() / getMessage().getImageWidth();
                // 如果图片宽高比过大，导致高缩放后超出max高，则按显示max高
                if (imageViewHeight > MAX_HEIGHT) {
                    imageViewHeight = MAX_HEIGHT;
                }
            }

        }

        // The cast requires the ImageView to sit in a LinearLayout; the params object is changed
        // in place, and the float sizes are truncated to whole pixels.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = (int) imageViewWidth;
        imgParams.height = (int) imageViewHeight;

    }

    @Override
    public void loadData() {
        super.loadData();
        // initImageMessage sizes the view before the Glide load, whose centerCrop fills that box
        // and crops whichever side overflows after clamping; it also casts the activity to
        // FragmentActivity.
        this.initImageMessage(ivImageMessage);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // 点击事件
        if (view.getId() == R.id.cim_iv_image) {
            // The message's chat fields, not the raw holder data, are what the activity receives
            // here.
            this.getActivity().onMessageClick(getMessage().getChatFields());
        }

    }

    @Override
    public CIM_ImageMessage createMessage() {
        return new CIM_ImageMessage(getData());
    }
}
