/*
 * Shows up to three gifts offered for sending on one pager page; each slot holds an animated store
 * image, a name and a description. onFinishInflate finds the views and makes this view the images'
 * click listener. startGifs resumes a slot that already holds a GifDrawable and otherwise binds
 * that slot's gift, while stopGifs pauses the GIFs and resetGifs also frees them and restores a
 * fixed image. Detaching from the window runs resetGifs. A click picks its broadcast by the gift's
 * type: "1" sends the gift action, "2" or "3" the gift-bag action, and any other type sends
 * nothing.
 */
package com.cyvaza.re.ui.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
 * 送礼物Pager的Item view
 * 
 * 
 */
@SuppressLint("NewApi")
public class GiftStorePagerItem extends LinearLayout implements View.OnClickListener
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
    public int           firstIndex  = 1;
    public int           secondIndex = 2;
    public int           thirdIndex  = 3;
    /**
     * Read by startGifs, which skips a null gift, and by onClick, which reads the type field
     * directly.
     */
    private Gift         gift1;
    private Gift         gift2;
    private Gift         gift3;

    public GiftStorePagerItem(Context context)
    {
        super(context);
    }

    public GiftStorePagerItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GiftStorePagerItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 发送一个礼物包点击事件的广播
     * 
     * @param gift
     */
    private void sendGiftBagBroadcast(Gift gift)
    {
        // A separate action from the single-gift one, so receivers can tell a bag click from a
        // gift click. No source is written onto the gift here.
        Intent intent = new Intent("com.cyvaza.gift.bag.action");
        intent.putExtra("gift", gift);
        getContext().sendBroadcast(intent);
    }

    /**
     * 绑定数据
     */
    private void bindSlot(Gift gift, GifImageView gifImageView, TextView name, TextView description)
    {
        // Uses storeImageUrl. Once a GifDrawable is in place, later startGifs calls resume it
        // instead of binding again. No count is shown, and the slot's visibility is left as it
        // was.
        GifImageLoader.getInstance().display(gifImageView, gift.storeImageUrl);
        name.setText(gift.name);
        description.setText(gift.description);
    }

    /**
     * 发送一个礼物Item被点击的广播
     * 
     * @param gift
     */
    private void sendGiftBroadcast(Gift gift)
    {

        // Same action as the account pager's gift broadcast, but the gift is sent without setting
        // its source.
        Intent intent = new Intent("com.cyvaza.gift.action");
        intent.putExtra("gift", gift);
        getContext().sendBroadcast(intent);
    }

    /**
     * 绑定View
     */
    private void bindViews()
    {
        // These ids must be present in the inflated XML. Only the three images get this view as
        // their click listener.
        image1 = (GifImageView) findViewById(R.id.item_image1);
        image2 = (GifImageView) findViewById(R.id.item_image2);
        image3 = (GifImageView) findViewById(R.id.item_image3);
        name1 = (TextView) findViewById(R.id.item_name1);
        name2 = (TextView) findViewById(R.id.item_name2);
        name3 = (TextView) findViewById(R.id.item_name3);
        description1 = (TextView) findViewById(R.id.item_description1);
        description2 = (TextView) findViewById(R.id.item_description2);
        description3 = (TextView) findViewById(R.id.item_description3);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);

    }

    /**
     * Pauses, then recycles each GifDrawable and puts a fixed image in its place, so the next
     * startGifs binds that slot again from its gift.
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
     * Pauses each GifDrawable without freeing it, so startGifs can resume it in place.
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
        // A slot that already holds a GifDrawable is only resumed; any other slot is bound from
        // its gift. A null gift, like an empty name, leaves its slot hidden.
        if (image1.getDrawable() != null && image1.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) image1.getDrawable()).start();
        }
        else
        {
            // For example, if gift1 is null, image1 and description1 are hidden while name1 keeps
            // whatever text it had.
            if (gift1 != null && !StringUtil.isEmpty(gift1.name))
            {
                bindSlot(gift1, image1, name1, description1);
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
            if (gift2 != null && !StringUtil.isEmpty(gift2.name))
            {
                bindSlot(gift2, image2, name2, description2);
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
            if (gift3 != null && !StringUtil.isEmpty(gift3.name))
            {
                bindSlot(gift3, image3, name3, description3);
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
        // Only the three image views get this listener in bindViews.
        switch (v.getId())
        {
        case R.id.item_image1:
            // The type is compared as a String. For example, "3" goes to sendGiftBagBroadcast,
            // while an unlisted type such as "4" sends nothing. The gift and its type must be
            // non-null when the image is clicked.
            if (gift1.type.equals("1"))
            {
                sendGiftBroadcast(gift1);
            }
            else if (gift1.type.equals("2") || gift1.type.equals("3"))
            {
                sendGiftBagBroadcast(gift1);
            }
            break;
        case R.id.item_image2:
            if (gift2.type.equals("1"))
            {
                sendGiftBroadcast(gift2);
            }
            else if (gift2.type.equals("2") || gift2.type.equals("3"))
            {
                sendGiftBagBroadcast(gift2);
            }
            break;
        case R.id.item_image3:
            if (gift3.type.equals("1"))
            {
                sendGiftBroadcast(gift3);
            }
            else if (gift3.type.equals("2") || gift3.type.equals("3"))
            {
                sendGiftBagBroadcast(gift3);
            }
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Frees the decoded GIF frames once the page leaves the window.
        resetGifs();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Must run after the children are inflated, because every other method here uses these
        // view fields.
        bindViews();
    }
}
