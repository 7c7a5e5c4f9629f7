/*
 * Shows up to three store items on one page, each slot made of a GIF icon, a name and a count
 * text. onFinishInflate looks up the views and routes icon taps to onClick. refreshGifs restarts a
 * slot's existing GifDrawable or binds its gift, loading .gif URLs through AppConfig.displayGif
 * and other URLs through Glide; a null gift, or one with an empty name, leaves the slot hidden. A
 * tap sends one of three broadcasts chosen by the gift's propId, and detaching runs reset to
 * recycle the GIFs.
 */
package com.cyvaza.re.ui.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.config.AppConfig;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("NewApi")
public class PropsStorePagerItem extends LinearLayout implements View.OnClickListener
{
    /**
     * 表情列表GIF显示控件1
     */
    private GifImageView gifIconFirst;
    /**
     * 表情列表GIF显示控件2
     */
    private GifImageView gifIconSecond;
    /**
     * 表情列表GIF显示控件3
     */
    private GifImageView gifIconThird;
    /**
     * 表情列表名字文本显示控件1
     */
    private TextView     nameView1;
    /**
     * 表情列表名字文本显示控件2
     */
    private TextView     nameView2;
    /**
     * 表情列表名字文本显示控件3
     */
    private TextView     nameView3;
    /**
     * 表情列表爱心文本显示空间1
     */
    private TextView     countView1;
    /**
     * 表情列表爱心文本显示空间2
     */
    private TextView     countView2;
    /**
     * 表情列表爱心文本显示空间3
     */
    private TextView     countView3;

    /**
     * Read by refreshGifs, which accepts null, and by onClick, which reads propId, so a tapped
     * slot needs a non-null gift.
     */
    private Gift                   gift1;
    private Gift                   gift2;
    private Gift                   gift3;

    /**
     * bindItem handles only 1 and 2; any other value, including the initial 0 and modeThree's 3,
     * leaves the count text unchanged.
     */
    private int         displayMode;
    public int          modeOne = 1;
    public int          modeTwo = 2;
    public int          modeThree = 3;

    /**
     * The constructors keep no context; this class calls getContext() wherever it needs one.
     */
    public PropsStorePagerItem(Context context)
    {
        super(context);
    }

    public PropsStorePagerItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PropsStorePagerItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 发送状态广播
     */
    private void broadcastBagGift(Gift gift)
    {
        // Like the other two senders here, this one does not mark the gift selected; the three
        // differ only in the action string.
        Intent intent = new Intent("com.cyvaza.gift.bag.action");
        intent.putExtra("gift", gift);
        getContext().sendBroadcast(intent);
    }

    /**
     * 显示一个表情礼物项
     * 
     * @param gift
     *            表情礼物
     * @param gifIcon
     *            表情礼物icon
     * @param nameView
     *            表情礼物名称控件
     * @param countView
     *            表情礼物要展示的数量
     */
    private void bindItem(Gift gift, GifImageView gifIcon, TextView nameView, TextView countView)
    {
        // The test is a substring match anywhere in the URL: a.gif?x=1 takes the GIF path, while
        // a.png and a null URL go to Glide.
        if (gift.iconUrl != null && gift.iconUrl.contains(".gif"))
        {
            AppConfig.getInstance().displayGif(gifIcon, gift.iconUrl);
        }
        else
        {
            // The default gift image serves as both placeholder and error image, and centerCrop
            // fills the icon bounds.
            Glide.with(getContext()).load(gift.iconUrl).placeholder(R.drawable.default_gift_firend).error(R.drawable.default_gift_firend).centerCrop().into(gifIcon);
        }

        nameView.setText(gift.name);
        // For a gift with count 3, mode 1 shows gift.price and mode 2 shows x3.
        switch (displayMode)
        {
            case 1:
                countView.setText(gift.price);
                break;
            case 2:
                countView.setText("x" + gift.count);
                break;
        }
    }

    /**
     * 发送状态广播
     */
    private void broadcastGift(Gift gift)
    {
        Intent intent = new Intent("com.cyvaza.gift.action");
        intent.putExtra("gift", gift);
        getContext().sendBroadcast(intent);
    }
    
    /**
     * 发送状态广播
     */
    private void broadcastPropsGift(Gift gift)
    {
        Intent intent = new Intent("com.cyvaza.gift.props.action");
        intent.putExtra("gift", gift);
        getContext().sendBroadcast(intent);
    }

    /**
     * 初始化视图控件
     */
    private void initViews()
    {
        // Runs from onFinishInflate; this layout has no badge views, and each id must name a view
        // of the cast type.
        gifIconFirst = (GifImageView) findViewById(R.id.first_gif_icon);
        gifIconSecond = (GifImageView) findViewById(R.id.second_gif_icon);
        gifIconThird = (GifImageView) findViewById(R.id.third_gif_icon);
        nameView1 = (TextView) findViewById(R.id.first_gif_text);
        nameView2 = (TextView) findViewById(R.id.second_gif_text);
        nameView3 = (TextView) findViewById(R.id.third_gif_text);
        countView1 = (TextView) findViewById(R.id.first_aixin_text);
        countView2 = (TextView) findViewById(R.id.second_aixin_text);
        countView3 = (TextView) findViewById(R.id.third_right_text);

        gifIconFirst.setOnClickListener(this);
        gifIconSecond.setOnClickListener(this);
        gifIconThird.setOnClickListener(this);
    }

    /**
     * 停止GIF动画并恢复默认图片
     */
    public void reset()
    {
        // Stops, then recycles each GifDrawable to free its native frames and shows the default
        // image in its place; other drawables are left alone.
        stopGifs();

        if (gifIconFirst.getDrawable() != null && gifIconFirst.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconFirst.getDrawable()).recycle();
            gifIconFirst.setImageResource(R.drawable.icon_message_photo_default);
        }

        // 第二个GIF项
        if (gifIconSecond.getDrawable() != null && gifIconSecond.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconSecond.getDrawable()).recycle();
            gifIconSecond.setImageResource(R.drawable.icon_message_photo_default);
        }

        // 第三个GIF项
        if (gifIconThird.getDrawable() != null && gifIconThird.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconThird.getDrawable()).recycle();
            gifIconThird.setImageResource(R.drawable.icon_message_photo_default);
        }
    }

    /**
     * 停止所有的GIF动画
     */
    public void stopGifs()
    {
        // 第一个GIF项
        if (gifIconFirst.getDrawable() != null && gifIconFirst.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconFirst.getDrawable()).stop();
        }

        // 第二个GIF项
        if (gifIconSecond.getDrawable() != null && gifIconSecond.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconSecond.getDrawable()).stop();
        }

        // 第三个GIF项
        if (gifIconThird.getDrawable() != null && gifIconThird.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconThird.getDrawable()).stop();
        }
    }

    /**
     * 重新开始显示动画，尚未显示GIF的项绑定礼物数据
     */
    public void refreshGifs()
    {
        // A slot holding a GifDrawable is only restarted; otherwise it is bound or hidden.
        // bindItem here never changes visibility, so a slot hidden once stays invisible on later
        // refreshes even after a named gift is bound to it.
        if (gifIconFirst.getDrawable() != null && gifIconFirst.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconFirst.getDrawable()).start();
        }
        else
        {
            // A null gift is treated like one with an empty name: the icon and count are hidden
            // but keep their space.
            if (this.gift1 != null && !StringUtil.isEmpty(this.gift1.name))
            {
                bindItem(gift1, gifIconFirst, nameView1, countView1);
            }
            else
            {
                gifIconFirst.setVisibility(View.INVISIBLE);
                countView1.setVisibility(View.INVISIBLE);
            }
        }

        // 第二个GIF项
        if (gifIconSecond.getDrawable() != null && gifIconSecond.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconSecond.getDrawable()).start();
        }
        else
        {
            if (this.gift2 != null && !StringUtil.isEmpty(this.gift2.name))
            {
                bindItem(gift2, gifIconSecond, nameView2, countView2);
            }
            else
            {
                gifIconSecond.setVisibility(View.INVISIBLE);
                countView2.setVisibility(View.INVISIBLE);
            }
        }

        // 第三个GIF项
        if (gifIconThird.getDrawable() != null && gifIconThird.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconThird.getDrawable()).start();
        }
        else
        {
            if (this.gift3 != null && !StringUtil.isEmpty(this.gift3.name))
            {
                bindItem(gift3, gifIconThird, nameView3, countView3);
            }
            else
            {
                gifIconThird.setVisibility(View.INVISIBLE);
                countView3.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public void onClick(View v)
    {
        // 按道具编号选择要发送的广播
        switch (v.getId())
        {
            // Routing by propId, checked per slot: 999004 sends the plain gift action, 606 the bag
            // action, and any other value the props action. For example, a first-slot gift with
            // propId 42 goes out through broadcastPropsGift.
            case R.id.first_gif_icon:
                if (gift1.propId == 999004)
                {
                    broadcastGift(gift1);
                }
                else if(gift1.propId == 606)
                {
                    broadcastBagGift(gift1);
                }else{
                    broadcastPropsGift(gift1);
                }
                break;

            case R.id.second_gif_icon:
                if (gift2.propId == 999004)
                {
                    broadcastGift(gift2);
                }
                else if(gift2.propId == 606)
                {
                    broadcastBagGift(gift2);
                }else{
                    broadcastPropsGift(gift2);
                }
                break;

            case R.id.third_gif_icon:
                if (gift3.propId == 999004)
                {
                    broadcastGift(gift3);
                }
                else if(gift3.propId == 606)
                {
                    broadcastBagGift(gift3);
                }else{
                    broadcastPropsGift(gift3);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // After reset the icons hold the default image, so the next refreshGifs binds every slot
        // from its gift again.
        reset();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The views exist only after inflation, so the lookups happen here.
        initViews();
    }
}
