/*
 * Shows up to three gifts side by side, each slot made of a GIF icon, a name, a count text and a
 * badge layout. onFinishInflate looks up the child views and routes icon taps to onClick. Callers
 * store gifts with setGifts and a mode with setDisplayMode, then call refreshGifs, which either
 * restarts a slot's existing GifDrawable or binds its gift through Glide. A tap marks that slot's
 * gift selected and broadcasts it. reset, which also runs on detach, stops and recycles the GIFs.
 */
package com.cyvaza.re.ui.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("NewApi")
public class PropsBagPagerItem extends LinearLayout implements View.OnClickListener
{
    /**
     * The context given to whichever constructor ran; bindItem passes it to Glide, while
     * broadcastGift uses getContext() instead.
     */
    private Context context;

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
     * One badge per slot; bindItem shows it only in display mode 3 for a selected gift, and
     * refreshGifs hides it for an empty slot.
     */
    private RelativeLayout badgeLayout1;
    private RelativeLayout badgeLayout2;
    private RelativeLayout badgeLayout3;

    /**
     * Stored by setGifts and read by refreshGifs and onClick, so setGifts has to run before
     * either; these are the caller's own objects, so broadcastGift's selected flag lands on them.
     */
    private Gift                   gift1;
    private Gift                   gift2;
    private Gift                   gift3;

    /**
     * Starts at 0, for which bindItem's switch matches no case and leaves the count text
     * unchanged; the switch compares with literals, not with modeOne to modeThree.
     */
    private int         displayMode;
    public int          modeOne = 1;
    public int          modeTwo = 2;
    public int          modeThree = 3;

    /**
     * Every constructor only keeps the context; the child views are looked up in onFinishInflate,
     * because they do not exist until inflation is done.
     */
    public PropsBagPagerItem(Context context)
    {
        super(context);

        this.context = context;
    }

    public PropsBagPagerItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
    }

    public PropsBagPagerItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    /**
     * 设置数量控件的显示模式
     * 
     * @param displayMode
     *            1、2、3 决定数量控件显示的内容
     */
    public void setDisplayMode(int displayMode)
    {
        // Read only inside bindItem, so set it before refreshGifs; a slot already holding a
        // GifDrawable is merely restarted there and keeps the text of the old mode.
        this.displayMode = displayMode;
    }

    /**
     * 标记为选中并发送状态广播
     */
    private void broadcastGift(Gift gift)
    {
        // The flag is set on the same object held in gift1, gift2 or gift3, so a later bindItem in
        // mode 3 shows that slot's badge; nothing here clears selected on the other gifts.
        gift.selected = true;
        Intent intent = new Intent("com.cyvaza.gift.action");
        // Passing the gift as an extra requires Gift to be Parcelable or Serializable.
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
    private void bindItem(Gift gift, GifImageView gifIcon, TextView nameView, TextView countView, View badgeLayout)
    {
        Log.i("picurl", gift.iconUrl);
        // Glide loads asynchronously and shows the default photo placeholder until the image
        // arrives.
        Glide.with(context).load(gift.iconUrl).placeholder(R.drawable.icon_message_photo_default).into(gifIcon);

        // A slot that was shown empty before gets its icon and count back.
        if (gifIcon.getVisibility() != View.VISIBLE)
        {
            gifIcon.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
        }

        nameView.setText(gift.name);
        // For a gift with count 5: mode 1 shows gift.price instead of the count, mode 2 shows x5,
        // and mode 3 shows x5 and also sets the badge from gift.selected.
        switch (displayMode)
        {
            case 1:
                countView.setText(gift.price);
                break;
            case 2:
                countView.setText("x" + gift.count);
                break;
            case 3:
                countView.setText("x" + gift.count);
                if (gift.selected) {
                    badgeLayout.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the badge's space, so the slot's layout is
                    // the same whether or not it is selected.
                    badgeLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * 初始化视图控件
     */
    private void initViews()
    {
        // Every method that touches these fields depends on this lookup having run; each id has to
        // name a view of the cast type in the inflated layout, or the cast throws.
        gifIconFirst = (GifImageView) findViewById(R.id.first_gif_icon);
        gifIconSecond = (GifImageView) findViewById(R.id.second_gif_icon);
        gifIconThird = (GifImageView) findViewById(R.id.third_gif_icon);
        nameView1 = (TextView) findViewById(R.id.first_gif_text);
        nameView2 = (TextView) findViewById(R.id.second_gif_text);
        nameView3 = (TextView) findViewById(R.id.third_gif_text);
        countView1 = (TextView) findViewById(R.id.first_aixin_text);
        countView2 = (TextView) findViewById(R.id.second_aixin_text);
        countView3 = (TextView) findViewById(R.id.third_right_text);
        this.badgeLayout1 = (RelativeLayout) findViewById(R.id.first_right_layout);
        this.badgeLayout2 = (RelativeLayout) findViewById(R.id.second_right_layout);
        this.badgeLayout3 = (RelativeLayout) findViewById(R.id.third_right_layout);

        // Only the three icons are clickable; onClick tells them apart by view id.
        gifIconFirst.setOnClickListener(this);
        gifIconSecond.setOnClickListener(this);
        gifIconThird.setOnClickListener(this);
    }

    /**
     * 停止GIF动画并恢复默认图片
     */
    public void reset()
    {
        // Stops first, then recycles each GifDrawable, which frees its native frame memory, and
        // puts the default image in its place; slots holding any other drawable are left as they
        // are.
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

    public void setGifts(Gift gift1, Gift gift2, Gift gift3)
    {
        this.gift1 = gift1;
        this.gift2 = gift2;
        this.gift3 = gift3;
    }
    
    /**
     * bindItem makes a count visible again only when its icon was not visible, so a count hidden
     * here can stay hidden after a refresh.
     */
    public void setCountVisible(boolean visible) 
    {
        if (visible)
        {
            countView1.setVisibility(View.VISIBLE);
            countView2.setVisibility(View.VISIBLE);
            countView3.setVisibility(View.VISIBLE);
        }
        else
        {
            countView1.setVisibility(View.INVISIBLE);
            countView2.setVisibility(View.INVISIBLE);
            countView3.setVisibility(View.INVISIBLE);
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
        // A slot already holding a GifDrawable is only restarted, not rebound, so gifts passed to
        // setGifts since then are not shown there; any other slot is bound from its gift or, if
        // the name is empty, hidden.
        if (gifIconFirst.getDrawable() != null && gifIconFirst.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconFirst.getDrawable()).start();
        }
        else
        {
            // An empty name marks an empty slot. Its icon, count and badge are hidden but keep
            // their space until a real gift is bound there again.
            if (!StringUtil.isEmpty(this.gift1.name))
            {
                bindItem(gift1, gifIconFirst, nameView1, countView1, badgeLayout1);
            }
            else
            {
                gifIconFirst.setVisibility(View.INVISIBLE);
                countView1.setVisibility(View.INVISIBLE);

                badgeLayout1.setVisibility(View.INVISIBLE);
            }
        }

        // 第二个GIF项
        if (gifIconSecond.getDrawable() != null && gifIconSecond.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconSecond.getDrawable()).start();
        }
        else
        {
            if (!StringUtil.isEmpty(this.gift2.name))
            {
                bindItem(gift2, gifIconSecond, nameView2, countView2, badgeLayout2);
            }
            else
            {
                gifIconSecond.setVisibility(View.INVISIBLE);
                countView2.setVisibility(View.INVISIBLE);

                badgeLayout2.setVisibility(View.INVISIBLE);
            }
        }

        // 第三个GIF项
        if (gifIconThird.getDrawable() != null && gifIconThird.getDrawable() instanceof GifDrawable)
        {
            ((GifDrawable) gifIconThird.getDrawable()).start();
        }
        else
        {
            if (!StringUtil.isEmpty(this.gift3.name))
            {
                bindItem(gift3, gifIconThird, nameView3, countView3, badgeLayout3);
            }
            else
            {
                gifIconThird.setVisibility(View.INVISIBLE);
                countView3.setVisibility(View.INVISIBLE);

                badgeLayout3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each icon maps to the gift of its own slot, and any other id is ignored. For example,
     * tapping the second icon marks gift2 selected and broadcasts it; its badge appears only when
     * bindItem next runs for that slot in mode 3.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.first_gif_icon:
                broadcastGift(gift1);
                
                break;

            case R.id.second_gif_icon:
                broadcastGift(gift2);
                
                break;

            case R.id.third_gif_icon:
                broadcastGift(gift3);
                
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // After reset the icons hold the default image instead of a GifDrawable, so the next
        // refreshGifs after reattaching binds each slot from its gift again.
        reset();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        initViews();
    }
}
