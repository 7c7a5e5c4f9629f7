/*
 * Shows up to three gifts from the user's account on one pager page; each slot holds an animated
 * image, a name, a description and a count. After inflation, onFinishInflate finds the views and
 * makes this view the images' click listener. setGifts and setSource only store values; nothing is
 * shown until startGifs binds each slot whose image is not yet a GifDrawable, or resumes the slot
 * if it is. stopGifs pauses the animations, resetGifs also frees them and restores a fixed image,
 * and detaching from the window runs resetGifs. Clicking an image broadcasts that slot's gift,
 * tagged with the stored source.
 */
package com.cyvaza.re.ui.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.image.GifImageLoader;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 我的礼物Pager的Item view
 * 
 * 
 */
@SuppressLint("NewApi")
public class GiftAccountPagerItem extends LinearLayout implements View.OnClickListener
{

    private GifImageView image1;
    private GifImageView image2;
    private GifImageView image3;
    private TextView     name1;
    private TextView     name2;
    private TextView     name3;
    private TextView     description1;
    private TextView     description2;
    private TextView     description3;
    private TextView     count1;
    private TextView     count2;
    private TextView     count3;
    /**
     * Written onto each gift just before it is broadcast; stays null until setSource is called.
     */
    private String       source;
    /**
     * Kept so that slots bound later by bindSlot follow the visibility last chosen through
     * setDescriptionVisible.
     */
    private boolean      descriptionVisible = true;
    public int           firstIndex  = 1;
    public int           secondIndex = 2;
    public int           thirdIndex  = 3;
    /**
     * Set only by setGifts and read without a null check by startGifs and onClick, so setGifts
     * must run before either of them.
     */
    private Gift         gift1;
    private Gift         gift2;
    private Gift         gift3;


    public GiftAccountPagerItem(Context context)
    {
        super(context);
    }

    public GiftAccountPagerItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GiftAccountPagerItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 发送一个礼物Item被点击后的广播
     * 
     * @param gift
     */
    private void sendGiftBroadcast(Gift gift)
    {
        // This changes the Gift object that was passed to setGifts, so the source stays on that
        // object after the broadcast.
        gift.source = source; // 设置发生位置
        // Every receiver registered for this action gets the gift as the "gift" extra. putExtra
        // accepts it only because Gift is Parcelable or Serializable.
        Intent intent = new Intent("com.cyvaza.gift.action");
        intent.putExtra("gift", gift);
        getContext().sendBroadcast(intent);
    }

    /**
     * 绑定数据
     */
    private void bindSlot(Gift gift, GifImageView gifImageView, TextView name, TextView description, TextView count)
    {
        // Shows the slot again, since startGifs hides the image and description when a slot's gift
        // has an empty name.
        gifImageView.setVisibility(View.VISIBLE);
        description.setVisibility(descriptionVisible ? View.VISIBLE : View.INVISIBLE);
        // Once the loader puts a GifDrawable into this image, later startGifs calls resume it
        // instead of binding the slot again.
        GifImageLoader.getInstance().display(gifImageView, gift.accountImageUrl);
        name.setText(gift.name);
        count.setTextColor(Color.GREEN);
        // A gift whose count is 5 is shown as "x5".
        count.setText("x" + gift.count);
        description.setText(gift.description);
    }

    /**
     * 绑定views
     */
    private void bindViews()
    {
        // Runs from onFinishInflate, so these ids must be present in the inflated XML. Only the
        // three images get a click listener.
        image1 = (GifImageView) findViewById(R.id.item_image1);
        image2 = (GifImageView) findViewById(R.id.item_image2);
        image3 = (GifImageView) findViewById(R.id.item_image3);
        name1 = (TextView) findViewById(R.id.item_name1);
        name2 = (TextView) findViewById(R.id.item_name2);
        name3 = (TextView) findViewById(R.id.item_name3);
        description1 = (TextView) findViewById(R.id.item_description1);
        description2 = (TextView) findViewById(R.id.item_description2);
        description3 = (TextView) findViewById(R.id.item_description3);
        count1 = (TextView) findViewById(R.id.item_count1);
        count2 = (TextView) findViewById(R.id.item_count2);
        count3 = (TextView) findViewById(R.id.item_count3);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
    }

    /**
     * Pauses the GIFs, then recycles each GifDrawable to free its frames. The fixed image put in
     * its place is not a GifDrawable, so the next startGifs binds that slot from its gift again.
     */
    public void resetGifs()
    {
        stopGifs();
        if (image1.getDrawable() != null && image1.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image1.getDrawable()).recycle();
            image1.setImageResource(2130837893);
        }
        if (image2.getDrawable() != null && image2.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image2.getDrawable()).recycle();
            image2.setImageResource(2130837893);
        }
        if (image3.getDrawable() != null && image3.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image3.getDrawable()).recycle();
            image3.setImageResource(2130837893);
        }
    }

    /**
     * 重新设置三个礼物
     * 
     * @param gift1
     * @param gift2
     * @param gift3
     */
    public void setGifts(Gift gift1, Gift gift2, Gift gift3)
    {
        // Only stored. startGifs rebinds only slots that do not hold a GifDrawable, so new gifts
        // appear after resetGifs, while a slot still holding a GIF keeps playing it.
        this.gift1 = gift1;
        this.gift2 = gift2;
        this.gift3 = gift3;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    /**
     * 设置描述是不是可见的
     * 
     * @param isVisible
     */
    public void setDescriptionVisible(boolean isVisible)
    {
        // Stored first so that bindSlot applies the same choice later. INVISIBLE, unlike GONE,
        // keeps the description's space, so the slot does not shift.
        descriptionVisible = isVisible;
        if (isVisible)
        {
            description1.setVisibility(View.VISIBLE);
            description2.setVisibility(View.VISIBLE);
            description3.setVisibility(View.VISIBLE);
        }
        else
        {
            description1.setVisibility(View.INVISIBLE);
            description2.setVisibility(View.INVISIBLE);
            description3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only pauses each GifDrawable without freeing it, so startGifs can later resume it in place.
     */
    public void stopGifs()
    {
        if (image1.getDrawable() != null && image1.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image1.getDrawable()).stop();
        }
        if (image2.getDrawable() != null && image2.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image2.getDrawable()).stop();
        }
        if (image3.getDrawable() != null && image3.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image3.getDrawable()).stop();
        }
    }

    /**
     * 开始所有的动画
     */
    public void startGifs()
    {
        // For each slot, a GifDrawable already in place is resumed. Otherwise a gift with a
        // non-empty name is bound; an empty name hides the image and description, while the name
        // and count keep their old text.
        if (image1.getDrawable() != null && image1.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image1.getDrawable()).start();
        }
        else
        {
            if (!StringUtil.isEmpty(gift1.name))
            {
                bindSlot(gift1, image1, name1, description1, count1);
            }
            else
            {
                image1.setVisibility(View.INVISIBLE);
                description1.setVisibility(View.INVISIBLE);
            }
        }

        if (image2.getDrawable() != null && image2.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image2.getDrawable()).start();
        }
        else
        {
            if (!StringUtil.isEmpty(gift2.name))
            {
                bindSlot(gift2, image2, name2, description2, count2);
            }
            else
            {
                image2.setVisibility(View.INVISIBLE);
                description2.setVisibility(View.INVISIBLE);
            }
        }

        if (image3.getDrawable() != null && image3.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image3.getDrawable()).start();
        }
        else
        {
            if (!StringUtil.isEmpty(gift3.name))
            {
                bindSlot(gift3, image3, name3, description3, count3);
            }
            else
            {
                image3.setVisibility(View.INVISIBLE);
                description3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 动画被点击事件
     */
    @Override
    public void onClick(View v)
    {
        // Only the three image views get this listener in bindViews, so these ids are the only
        // ones handled.
        switch (v.getId())
        {
        case R.id.item_image1:
            sendGiftBroadcast(gift1);
            break;
        case R.id.item_image2:
            sendGiftBroadcast(gift2);
            break;
        case R.id.item_image3:
            sendGiftBroadcast(gift3);
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Frees the decoded GIF frames once the page leaves the window; a later startGifs binds
        // the slots again.
        resetGifs();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Must run after the children are inflated. The GIF, visibility and click methods all use
        // these view fields and would throw a NullPointerException before this runs.
        bindViews();
    }
}
