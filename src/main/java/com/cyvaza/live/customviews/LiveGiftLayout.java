/*
 * Holds the same gift item layout as the animated gift banner and tracks its state through flags.
 * setCanDismiss stores its flag and calls dismiss at once when showing is set. dismiss calls
 * reset, then clears running, showing, canDismiss and currentGift, returning to the state before a
 * gift was chosen. Both constructors reach initViews, which looks up the item's image and text
 * views once.
 */
package com.cyvaza.live.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.live.R;
import com.cyvaza.live.beans.IMGiftMsg;

import syvelio.mage.log.LogUtil;

/**
 * 礼物控件
 */
public class LiveGiftLayout extends RelativeLayout {

    //是否正处于动画状态
    private boolean running = false;
    //是否正处于是否打开时候的动画状态
    private boolean showing;
    //是否可以被消失，如果为true，则礼物立刻消失
    private boolean canDismiss;
    //上下文
    private Context context;
    //需要加载的视图
    private View itemView;
    //礼物图片和头像
    private ImageView giftImage, photoImage;
    //动画数字和礼物内容
    private StrokeTextView numberText;
    private TextView contentText;
    //当前礼物
    private IMGiftMsg currentGift;
    //上浮动画完成的监听器
    private OnTopEndListener topEndListener;
    //上浮动画完成的监听接口
    public interface OnTopEndListener {
    }

    //延后线程
    private Handler handler;

    public LiveGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        this.context = context;
        initViews();
    }

    public void setCanDismiss(boolean canDismiss) {
        // The flag is stored before dismiss runs, but dismiss clears it again, so canDismiss reads
        // false after a dismissal.
        this.canDismiss = canDismiss;
        //立即执行消失
        if (showing) dismiss();
    }

    public LiveGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化布局
     */
    public void initViews() {
        // Runs during construction before running changes, so it logs the field's initial false
        // value.
        LogUtil.log("lg---- isRunning" + running);
        //获取布局
        itemView = LayoutInflater.from(context).inflate(R.layout.jy_live_git_item, null);
        addView(itemView);
        //找到对应的礼物图片，头像，数字，和内容
        giftImage = (ImageView) itemView.findViewById(R.id.img_gift);
        photoImage = (ImageView) itemView.findViewById(R.id.img_photo);
        // The layout's number view must be a StrokeTextView, or this cast throws
        // ClassCastException.
        numberText = (StrokeTextView) itemView.findViewById(R.id.animation_num);
        contentText = (TextView) itemView.findViewById(R.id.content);
        reset();
    }

    /**
     * 重新设置界面
     */
    public void reset() {

    }

    /**
     * 上浮动画完成事件
     *
     * @param listener 监听器
     */
    public void setTopEndListener(OnTopEndListener listener) {
        this.topEndListener = listener;
    }

    /**
     * 全部重置，回到点击到礼物前的状态
     */
    public void dismiss() {
        reset();
        running = false;
        currentGift = null;
        canDismiss = false;
        showing = false;
        LogUtil.log("lg----gift dismissAniamtion1: dismiss");
    }

    //================================  getter,setter ============================

    public IMGiftMsg getCurrentGift() {
        // Null after dismiss.
        return currentGift;
    }
}
