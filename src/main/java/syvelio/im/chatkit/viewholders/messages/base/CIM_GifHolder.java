/*
 * Shows an attachment message as an image loaded with Glide from the message's attachment URL, on
 * top of the avatar and source handling of CIM_AvatarHolder. findViews finds the image and routes
 * its clicks to this holder. loadData refreshes the image after the superclass has bound the rest
 * of the row.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_AttachmentMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;

public abstract class CIM_GifHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_AvatarHolder<T1, CIM_AttachmentMessage> {

    ///////////////////////////////////////////////////////////////////////////
    // 消息区域
    ///////////////////////////////////////////////////////////////////////////
    // GIF消息
    private ImageView ivGifMessage;

    public CIM_GifHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化GIF消息
    ///////////////////////////////////////////////////////////////////////////

    private void initImageMessage(ImageView ivMessage) {
        // With no attachment URL any pending load is cancelled and the view is cleared, so a reused
        // row does not keep the image it showed before.
        if (!StringUtils.isEmpty(this.getMessage().getAttachmentUrl())){
            // Glide is tied to the activity's lifecycle, so the request follows the hosting chat
            // activity rather than the row.
            Glide.with(this.getActivity()).load(this.getMessage().getAttachmentUrl()).into(ivMessage);
        } else {
            Glide.with(this.getActivity()).clear(ivMessage);
            ivMessage.setImageDrawable(null);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void findViews() {
        super.findViews();

        this.ivGifMessage = findViewById(R.id.cim_iv_gif);
        // Taps on the image reach onClick below, which here only passes them up the chain;
        // subclasses can override onClick to react to image taps.
        ivGifMessage.setOnClickListener(this);
    }

    public ImageView getGifMessageView() {
        return ivGifMessage;
    }

    @Override
    public void loadData() {
        super.loadData();

        // 初始化GIF消息
        this.initImageMessage(ivGifMessage);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 创建消息体
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public CIM_AttachmentMessage createMessage() {
        // Each call builds a new CIM_AttachmentMessage from the current chat data; it is invoked
        // when new data is set.
        return new CIM_AttachmentMessage(this.getData());
    }

    @Override
    public void onClick(View v) {
        // Only passes the click on, so a tap on the image has no effect at this level beyond the
        // avatar check in the superclass.
        super.onClick(v);
    }
}
