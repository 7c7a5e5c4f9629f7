/*
 * Sizes and loads image message views. Both loaders cap the width at maxImageSize, a static value
 * computed once as 100 dp and then shared by every holder. When the width is capped they scale the
 * height in proportion, set the view's LinearLayout params to the result, and load the image
 * through Glide with a listener bound to this holder. loadLocalImage reads the dimensions of a
 * file on disk, while loadImageMessage uses the width and height carried by the message.
 * previewImage opens a photo preview route with a single image.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import syvelio.mage.log.Logger;
import syvelio.mage.router.core.Router;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupImageMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片消息ViewHolder基类
 */
public abstract class BaseImageViewHolder extends BaseChatViewHolder
{

    public BaseImageViewHolder(View itemView, Activity activity)
    {
        super(itemView, activity);
    }

    /**
     * 图片最大宽或高
     */
    public static int maxImageSize = -1;

    /**
     * 加载本地图片
     *
     * @param imageView  加载目标图片控件
     * @param sourcePath 本地图片路径
     */
    protected void loadLocalImage(ImageView imageView, String sourcePath)
    {
        File localPicFile = new File(sourcePath);
        // A missing or zero-length file is skipped entirely, and the view keeps its previous size
        // and image.
        if (localPicFile.exists() && localPicFile.length() > 0)
        {
            Logger.d("file:" + localPicFile.getAbsolutePath());
            // 读取图片尺寸，改变显示时的图片大小
            BitmapFactory.Options sizeOption = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
            // large photos are measured cheaply.
            sizeOption.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPicFile.getAbsolutePath(), sizeOption);

            int imageWidth = sizeOption.outWidth;
            int imageHeight = sizeOption.outHeight;

            // -1 marks the static size as not yet computed. Computing it needs the activity, so it
            // is filled in on the first load.
            if (BaseImageViewHolder.maxImageSize == -1)
            {
                BaseImageViewHolder.maxImageSize = DensityUtils.dp2px(activity, 100);
            }

            // Only the width is capped; a narrow but tall image keeps its full height.
            if (imageWidth <= BaseImageViewHolder.maxImageSize)
            {
                // 宽度小于等于最大边宽度，直接显示
            }
            else
            {
                // 按比例显示
                imageHeight = (int) (float) (BaseImageViewHolder.maxImageSize * imageHeight * 1.0 / imageWidth);
                // The height is scaled first because it needs the original width. Example with a
                // max of 300 px: 1200×900 becomes 300×225.
                imageWidth = BaseImageViewHolder.maxImageSize;
            }

            // The override below decodes at this same size, so the loaded bitmap matches the
            // view's dimensions.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            // 异步加载
            com.bumptech.glide.Glide.with(activity)
                    .load(localPicFile)
                    .listener(new LocalImageLoadListener(this, imageView))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .override(imageWidth, imageHeight)
                    .into(imageView);
        }
    }

    /**
     * 加载图片消息
     *
     * @param imageView 加载目标图片控件
     * @param message   图片消息
     */
    protected void loadImageMessage(ImageView imageView, ChatGroupImageMessage message)
    {
        int imageWidth = message.getWidth();
        int imageHeight = message.getHeight();

        if (BaseImageViewHolder.maxImageSize == -1)
        {
            BaseImageViewHolder.maxImageSize = DensityUtils.dp2px(activity, 100);
        }

        // 宽高为0时使用默认宽高
        if (imageWidth <= BaseImageViewHolder.maxImageSize)
        {
            // 宽度小于等于最大边宽度，直接显示
            imageWidth = imageWidth == 0 ? DensityUtils.dp2px(activity, 120) : imageWidth;
            // Only an exact 0 is replaced. Example at 3 px per dp: a 0×0 message becomes 360×360
            // px.
            imageHeight = imageHeight == 0 ? DensityUtils.dp2px(activity, 120) : imageHeight;
        }
        else
        {
            // 按比例显示
            imageHeight = (int) (float) (BaseImageViewHolder.maxImageSize * imageHeight * 1.0 / imageWidth);
            // Example with a max of 300 px: a 600×800 message becomes 300×400.
            imageWidth = BaseImageViewHolder.maxImageSize;
        }

        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        // 异步加载
        com.bumptech.glide.Glide.with(activity)
                .load(message.getImagePath())
                .listener(new SizedImageLoadListener(this, imageView))
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(imageView);
    }

    /**
     * 预览图片
     *
     * @param context       上下文
     * @param previewImgUrl 网络或本地图片地址
     */
    public void previewImage(Context context, String previewImgUrl, int previewPosition)
    {
        ArrayList<String> photoList = new ArrayList<>();
        // 图片地址
        photoList.add(previewImgUrl);

        // The list holds only the given image, so selected index 0 always points at it.
        Router.build("JY_PhotoPreview")
                .withList("photoList", photoList)
                // 选中第一张
                .withInt("selected_index", 0)
                .go(context);
    }

}
