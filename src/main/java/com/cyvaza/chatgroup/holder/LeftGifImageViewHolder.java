/*
 * Row for a received GIF gift. Each bind resolves a Gift from the message's gift id, stops and
 * recycles any GifDrawable still in the image view, and then loads the gift's image URL with
 * Glide. Tapping the image opens a preview of the message's GIF URL as a single image.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.Gift;
import com.cyvaza.chatgroup.bean.message.ChatGroupGifImageMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

import pl.droidsonroids.gif.GifImageView;

/**
 * 群聊左侧GIF图片消息ViewHolder
 */
public class LeftGifImageViewHolder extends BaseImageViewHolder
{

    private LinearLayout gifContentLayout;
    private GifImageView gifImage;

    private ChatGroupGifImageMessage gifMessage;

    private int previewIndex = 0;

    public LeftGifImageViewHolder(View itemView, Activity activity)
    {
        super(itemView, activity);
    }

    @Override
    public void bindMessage(Object message)
    {
        gifMessage = (ChatGroupGifImageMessage) message;

        // Nothing is loaded when the parsed gift has an empty image URL, so the freshly inflated
        // view keeps its layout default.
        Gift gift = ChatGroupGifImageMessage.parseGift(gifMessage.getGiftId());
        // 加载图像
        if (!StringUtils.isEmpty(gift.imageUrl))
        {
            // 先停止并释放之前的动图
            pl.droidsonroids.gif.GifDrawable gifDrawable = (pl.droidsonroids.gif.GifDrawable) gifImage.getDrawable();
            // The cast assumes any current drawable is a GifDrawable. Recycling frees its frame
            // buffers, and clearing the drawable afterwards stops the view from drawing the
            // recycled GIF.
            if (gifDrawable != null)
            {
                if (!gifDrawable.isRecycled())
                {
                    gifDrawable.stop();
                    gifDrawable.recycle();
                    gifImage.setImageDrawable(null);
                }
            }

            com.bumptech.glide.Glide.with(activity)
                    .load(gift.imageUrl)
                    .into(gifImage);
        }
    }

    @Override
    public View createContentView()
    {
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_gif_image, null);
        gifContentLayout = (LinearLayout) view.findViewById(R.id.gif_rece_content_layout);
        gifImage = (GifImageView) view.findViewById(R.id.gif_rece_content_img);
        // The image is the only click target set here; onClick checks its id and then runs the
        // base handling.
        gifImage.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.gif_rece_content_img)
        {
            previewImage(activity, gifMessage.getGifUrl(), previewIndex);
        }
        super.onClick(v);
    }

    @Override
    public void sendMessage(ChatGroupMessage message)
    {

    }
}
