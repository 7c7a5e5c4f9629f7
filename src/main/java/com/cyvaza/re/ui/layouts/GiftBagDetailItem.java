/*
 * Shows three gifts of a gift bag, each with an animated image, a name, a description and a check
 * box. The views are found once inflation finishes, and this view becomes the images' click
 * listener. Clicking an image flips the checked flag on that slot's Gift and copies the flag into
 * the matching check box. stopGifs pauses the GIFs, resetGifs also frees them and restores a fixed
 * image, and detaching from the window runs resetGifs.
 */
package com.cyvaza.re.ui.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("NewApi")
public class GiftBagDetailItem extends LinearLayout implements View.OnClickListener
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
     * The checked flag on each Gift is the selection state; the check boxes only show it.
     */
    private Gift         gift1;
    private Gift         gift2;
    private Gift         gift3;
    /**
     * Updated in code by onClick from the gifts' checked flags.
     */
    private CheckBox     checkBox1;
    private CheckBox     checkBox2;
    private CheckBox     checkBox3;

    public GiftBagDetailItem(Context context)
    {
        super(context);
    }

    public GiftBagDetailItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GiftBagDetailItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 绑定views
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
        checkBox1 = (CheckBox) findViewById(R.id.item_checkbox1);
        checkBox2 = (CheckBox) findViewById(R.id.item_checkbox2);
        checkBox3 = (CheckBox) findViewById(R.id.item_checkbox3);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
    }

    /**
     * Pauses the GIFs, then recycles each GifDrawable to free its frames and puts a fixed image in
     * its place.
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
     * Pauses each GifDrawable without freeing it; an image that is not a GifDrawable is left
     * alone.
     */
    public void stopGifs()
    {
        if (image1.getDrawable() != null && image1.getDrawable() instanceof GifDrawable)
            ((GifDrawable) image1.getDrawable()).stop();
        if (image2.getDrawable() != null && image2.getDrawable() instanceof GifDrawable)
            ((GifDrawable) image2.getDrawable()).stop();
        if (image3.getDrawable() != null && image3.getDrawable() instanceof GifDrawable)
            ((GifDrawable) image3.getDrawable()).stop();
    }

    @Override
    public void onClick(View v)
    {
        // Each case toggles only its own slot, so one click changes exactly one gift.
        switch (v.getId())
        {
        // Each slot matches both its checkbox id and its image id.
        case R.id.item_checkbox1:
        case R.id.item_image1:
            // When a slot has no gift the click does nothing, and its check box keeps its state.
            if (gift1 != null)
            {
                // The flag on the Gift changes here, and the CheckBox view follows it.
                if (gift1.checked)
                {
                    gift1.checked = false;
                }
                else
                {
                    gift1.checked = true;
                }
                // Copying the flag after the flip keeps the box equal to it; for example, a flag
                // of true becomes false and the box is cleared.
                checkBox1.setChecked(gift1.checked);
            }
            break;
        case R.id.item_checkbox2:
        case R.id.item_image2:
            if (gift2 != null)
            {
                if (gift2.checked)
                {
                    gift2.checked = false;
                }
                else
                {
                    gift2.checked = true;
                }
                checkBox2.setChecked(gift2.checked);
            }
            break;
        case R.id.item_checkbox3:
        case R.id.item_image3:
            if (gift3 != null)
            {
                if (gift3.checked)
                {
                    gift3.checked = false;
                }
                else
                {
                    gift3.checked = true;
                }
                checkBox3.setChecked(gift3.checked);
            }
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Frees the GIF frames once this item leaves the window.
        resetGifs();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Must run after the children exist; every other method here uses the fields it fills.
        bindViews();
    }
}
