/*
 * Coordinates a chat input area with an extra bottom panel (the attach view) that takes the soft
 * keyboard's place. After inflation, several children are wrapped in one vertical LinearLayout,
 * string tags under it are collected into a map, and the views tagged for the input box and the
 * attach view must both exist. onSizeChanged runs a three-state machine: the first height is
 * stored as keyboardHeight, the next change as savedHeight, and their difference becomes
 * panHeight, which sizes the attach view and is reported to listeners. Touches on the input,
 * toggleShowPanView and hidePanel switch between keyboard and panel by changing the attach view's
 * visibility and the content view's height, then notify OnPanChangeListener instances; some steps
 * are posted to a handler with a 200 ms delay.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.utils.ExpressLayoutConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CM_InputPanLayout extends LinearLayout implements View.OnTouchListener {

    /**
     * 输入框的tag
     */
    private static final String TAG_EDIT_MSG = "tag_edit_msg";

    /**
     * 底部拓展框布局
     */
    private static final String TAG_LAYOUT_ATTACH = "tag_layout_attach";
    /**
     * Posted to handler after a 200 ms delay when a touch needs the panel shown later.
     */
    private static final int MSG_SHOW_PAN = 200;
    /**
     * Used only to hide the soft keyboard from the input box's window.
     */
    private InputMethodManager inputMethodManager;
    /**
     * viewTagMap 参数通过tag获取相关View的参数
     */
    private Map<String, View> viewTagMap;

    /**
     * 监听器
     */
    private List<OnPanChangeListener> listeners;

    /**
     * 位于底部的，平常与编辑框放在一起的，平常看不见的panView
     */
    View attachView;    //底部拓展框布局（自定义）
    /**
     * Found by tag in onFinishInflate; this view listens to its touches.
     */
    private EditText inputEdit;  //输入框
    /**
     * First child after wrapping; its height is set to savedHeight or keyboardHeight as the panel
     * and keyboard swap.
     */
    View contentView;
    /**
     * Moves 0 to 1 on the first size with oldh 0, 1 to 2 on the next change, then stays at 2.
     */
    private int state = 0;//0最初，1已记录初始高度，2之后的尺寸变化
    /**
     * Posted with a 200 ms delay whenever the layout grows taller.
     */
    private static final int MSG_HIDE_PAN = 100;
    /**
     * Set to the first measured height, then raised whenever a later height exceeds it.
     */
    int keyboardHeight = 0;
    private Handler handler;
    /**
     * Starts from the saved config value; later it is recomputed as keyboardHeight - savedHeight.
     */
    private int panHeight = 0;
    /**
     * Changed only by updatePanState, which notifies listeners when it changes.
     */
    private boolean panShowing = false;

    public CM_InputPanLayout(Context context) {
        this(context, null);
    }

    private void setAddPanShow(boolean show) {
        // Never forces a notification; listeners hear only real changes of panShowing.
        updatePanState(show, false);
    }

    private static final int MSG_RESTORE_PAN = 200;

    public CM_InputPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored so onFinishInflate can create the wrapper layout.
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new PanMessageHandler(this);
        viewTagMap = new HashMap<>();
        listeners = new ArrayList<>();
        // 218dp in pixels, e.g. 436px at density 2; compared with panHeight and savedHeight to
        // detect default sizes.
        minKeyboardHeight = DensityUtils.dip2px(context, 218.0F);
        // Restored from the saved config; addListener writes the current value back.
        panHeight = ExpressLayoutConfig.getPanHeight();
    }

    /**
     * Content height while the keyboard is open; 0 means it is not known yet.
     */
    private int savedHeight;

    private final int minKeyboardHeight;


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are dropped on detach, so a re-attached view needs addListener again.
        listeners.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        if (childCount > 1) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Children are copied first because removeView shifts indices; e.g. A, B, C end up in
            // the wrapper in the same order, and the wrapper becomes child 0.
            View child[] = new View[childCount];
            for (int i = 0; i < childCount; i++) {
                child[i] = getChildAt(i);
            }
            for (int i = 0; i < childCount; i++) {
                View view = child[i];
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                removeView(view);
                linearLayout.addView(view, i, lp);
            }
            addView(linearLayout);
        }

        //对布局元素进行动态添加
        contentView = getChildAt(0);   //onFinishInflate()布局初始化完成后调用：getChildAt(0)获取第一个子View，及最顶端的layout布局，：输入框
        // Tags are collected only below contentView; a ViewGroup's own tag is not registered, only
        // its descendants' tags.
        bindTagViews(contentView);   //bindTagViews（）绑定tag

        //为输入框添加触摸事件
        inputEdit = (EditText) findTagView(TAG_EDIT_MSG);  //根据tag获取EditText
        if (null == inputEdit)
            throw new RuntimeException("没有设置输入框tag");
        inputEdit.setOnTouchListener(this);//设置输入框的触摸监听

        //获取底部拓展框
        attachView = findTagView(TAG_LAYOUT_ATTACH);  //根据tag 获取attachView布局
        if (null == attachView)
            throw new RuntimeException("没有设置拓展框tag");

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs once, on the first layout, when oldh is 0.
        if (state == 0 && oldh == 0) {
            //首次测量：记录完整高度，并根据保存的拓展框高度推算内容高度
            state = 1;
            keyboardHeight = h;
            if (panHeight == minKeyboardHeight) {
                savedHeight = 0;
            } else {
                // Example: full height 1800 and saved panHeight 700 give savedHeight 1100, and
                // listeners hear 700.
                savedHeight = keyboardHeight - panHeight;
                notifyHeightChanged(panHeight);
            }
        } else if (state == 1) {
            // The second change is taken as the keyboard opening: e.g. 1800 shrinking to 1100
            // gives panHeight 700, applied to the attach view.
            state = 2;
            if (savedHeight == 0) {
                // With savedHeight 0 the show notification is forced even if panShowing is already
                // true.
                updatePanState(true, true);
            } else {
                setAddPanShow(true);
            }
            savedHeight = h;
            panHeight = keyboardHeight - h;
            //将attachView的高度设置为panHeight
            LayoutParams lp = (LayoutParams) attachView.getLayoutParams();
            lp.height = panHeight;
            attachView.setLayoutParams(lp);
            notifyHeightChanged(panHeight);
        } else {
            // Only heights outside [savedHeight, keyboardHeight] widen the range: with 1100 and
            // 1800, h = 1000 sets savedHeight 1000 and panHeight 800; heights inside the range
            // change nothing.
            if (!(keyboardHeight >= h && savedHeight <= h)) {   //等价于if(keyboardHeight<h||savedHeight>h)
                if (savedHeight > h) {
                    savedHeight = h;
                } else {
                    keyboardHeight = h;
                }
                panHeight = keyboardHeight - savedHeight;
                notifyHeightChanged(panHeight);
            }
            // A taller layout is treated as the keyboard closing; a shorter one pins contentView
            // to savedHeight and marks the panel as showing.
            if (h > oldh) {
                //判断是否有显示拓展框
                handler.sendEmptyMessageDelayed(MSG_HIDE_PAN, 200);
                if (isPanHidden()) {
                    setAddPanShow(false);
                }
            } else {
                LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                lp.height = savedHeight;
                contentView.setLayoutParams(lp);
                setAddPanShow(true);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //touch到输入框展示键盘后，需要先隐藏拓展框
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is handled, and returning false lets the EditText still take focus
            // and open the keyboard.
            if (isPanHidden()) {
                setAddPanShow(true);
            }
            if (0 == savedHeight) {
                //将消息体发送给PanMessageHandler，直到200毫秒后显示
                handler.sendEmptyMessageDelayed(MSG_SHOW_PAN, 200);
            } else {
                // Example: keyboardHeight 1800 and minKeyboardHeight 436 give 1364; a savedHeight
                // equal to that, or 0, defers to the delayed message, and any other value swaps
                // back at once.
                if (savedHeight == keyboardHeight - minKeyboardHeight) {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_PAN, 200);
                } else {
                    //点击展示键盘，编辑框获取焦点
                    inputEdit.requestFocus();
                    inputEdit.setFocusable(true);
                    //隐藏展开的布局
                    attachView.setVisibility(View.GONE);
                    //重置内容布局高度
                    ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                    lp.height = savedHeight;
                    contentView.setLayoutParams(lp);
                }
            }
        }
        return false;
    }

    /**
     * 递归绑定 Tag View
     */
    private void bindTagViews(View view) {
        // Recurses depth-first; registerTagView keeps the first view found for each tag.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                Object tag = childView.getTag();
                if (null != tag && tag instanceof String) {
                    registerTagView((String) tag, childView);
                }
                if (childView instanceof ViewGroup)
                    bindTagViews(childView);
            }
        } else {
            Object tag = view.getTag();
            if (null != tag && tag instanceof String) {
                registerTagView((String) tag, view);
            }
        }
    }

    /**
     * 拓展框布局是否隐藏
     */
    private boolean isPanHidden() {
        // Only GONE counts as hidden; INVISIBLE counts as showing.
        return attachView.getVisibility() == GONE;
    }

    /**
     * 显示拓展框布局
     */
    public void toggleShowPanView() {
        int visibility = attachView.getVisibility();
        int height = attachView.getHeight();
        Logger.d("xhw", "toggleShowPanView " + visibility + " height " + height);
        // Only shows the panel, never hides it; an already visible panel with nonzero height is
        // left alone.
        if (attachView.getVisibility() == View.VISIBLE && height != 0) {
            return;
        }
        //初始状态为隐藏的 即visibility == GONE
        attachView.setVisibility(VISIBLE); //显示
        setAddPanShow(true); //设置状态
        //内容高度跟随键盘高度
        if (0 != savedHeight) {
            //需要显示且占用高度，就必须设置PanView高度和内容高度
            LayoutParams lp = (LayoutParams) attachView.getLayoutParams();  //PanView高度
            // The panel and content are resized only once savedHeight is known; before that the
            // panel just becomes visible.
            lp.height = panHeight;
            attachView.setLayoutParams(lp);
            //内容布局的height = keyboardHeight
            ViewGroup.LayoutParams contentLp = contentView.getLayoutParams();
            contentLp.height = keyboardHeight;
            contentView.setLayoutParams(contentLp);
            notifyPanVisibility(true);
        }
        // Hides the keyboard only while the input method is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * 将component 与 tag所绑定
     */
    public void registerTagView(String componentTag, View component) {
        // A second view with the same tag is ignored.
        if (!viewTagMap.containsKey(componentTag)) {
            viewTagMap.put(componentTag, component);
        }
    }

    /**
     * 通过tag 获取已绑定的 view
     */
    private View findTagView(String componentID) {
        if (!viewTagMap.containsKey(componentID)) {
            return null;
        }
        return viewTagMap.get(componentID);
    }

    private Context context;

    /**
     * 更新 + 号（等号） 个板块是否显示的标志，并且 发出信号
     * @param lagerSizeHeight 为true时即使显示状态未改变也发出信号
     */
    private void updatePanState(boolean show, boolean lagerSizeHeight) {
        // A change of showing state always notifies; an unchanged state notifies only when
        // lagerSizeHeight is true.
        if (panShowing) {
            if (show) {
                if (lagerSizeHeight) {
                    panShowing = true;
                    notifyPanVisibility(panShowing);
                }
            } else {
                panShowing = false;
                notifyPanVisibility(panShowing);
            }
        } else {
            if (show) {
                panShowing = true;
                notifyPanVisibility(panShowing);
            } else {
                if (lagerSizeHeight) {
                    panShowing = false;
                    notifyPanVisibility(panShowing);
                }
            }
        }
    }

    /**
     * 隐藏下方拓展框
     */
    public boolean hidePanel() {
        // Returns true only if the panel was visible; listeners may hear false twice, once from
        // setAddPanShow and again when savedHeight is nonzero.
        if (attachView.getVisibility() == View.VISIBLE) {
            attachView.setVisibility(GONE);    //隐藏拓展框
            setAddPanShow(false);
            if (0 != savedHeight) {
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                lp.height = keyboardHeight;     //让内容布局等于键盘的高度
                contentView.setLayoutParams(lp);
                notifyPanVisibility(false);
            }
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            return true;
        }
        return false;
    }


    /**
     * 通知 + 号（等号） 个板块的全改变
     */
    private void notifyPanVisibility(boolean visibility) {
        for (OnPanChangeListener listener : listeners) {
            // Every call passes the current panHeight along with the visibility.
            listener.onPanVisibilityChanged(visibility, panHeight);   //onPanVisibilityChanged（boolean,int）
        }
    }

    /**
     * 通知高度更改
     */
    private void notifyHeightChanged(int height) {
        for (OnPanChangeListener listener : listeners) {
            listener.onHeightChanged(height);
        }
    }

    /**
     * 添加监听
     */
    public void addListener(OnPanChangeListener listener) {
        // The current panHeight is saved on every call, even when the listener is null or already
        // added.
        ExpressLayoutConfig.savePanHeight(panHeight);
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public interface OnPanChangeListener {
        void onHeightChanged(int height);

        void onPanVisibilityChanged(boolean showing, int panHeight);
    }

}
