/*
 * Wraps a RecyclerView in a vertical LinearLayout with a pull-down header, a TextView kept above
 * the top edge by a negative top margin equal to its measured height. checkChildren must run once
 * the list is added, or no pull is ever intercepted. When the list rests at its top, a downward
 * drag past 13 px is taken over and the header follows the finger at movePercent of its travel.
 * Releasing with the header fully shown enters STATE_REFRESHING and calls the listener; further
 * pulls stay blocked until onRefreshComplete or resetHeader hides the header.
 */
package com.cyvaza.memberclub.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.log.Logger;
import syvelio.mage.util.DensityUtils;

import com.cyvaza.memberclub.R;

public class PullToRefreshTimeView extends LinearLayout
{

    private static final String TAG = "PullToRefreshTimeView";

    // 实际的padding的距离与界面上偏移距离的比例
    private float movePercent = 0.3f;

    /**
     * Raw screen Y of the previous touch event; set on ACTION_DOWN while intercepting and advanced
     * on each ACTION_MOVE in onTouchEvent.
     */
    private int lastY;
    private static final int STATE_NORMAL = 2;
    private static final int STATE_RELEASE_TO_REFRESH = 3;
    private static final int STATE_REFRESHING = 4;
    private static final int PULL_UP_STATE = 0;

    /**
     * Holds one of the STATE_ values; it starts at 0, matching none of them, until a move, refresh
     * or reset sets it.
     */
    private int state;
    /**
     * Starts at 0, which equals PULL_UP_STATE; canPullDown is what switches it to PULL_DOWN_STATE.
     */
    private int pullState;

    private Context context;
    // HeaderView
    private int headerHeight;
    private TextView headerView;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    // 刷新监听器
    private OnHeaderRefreshListener refreshListener;

    private static final int PULL_DOWN_STATE = 1;

    public PullToRefreshTimeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // The header is built here, before any XML children are added, so it becomes child 0.
        init();
    }

    public PullToRefreshTimeView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 根据移动距离更新当前状态
     */
    private void updateStateOnMove(int deltaY)
    {
        // 根据偏移量更新HeaderView的topMargin
        int topMargin = moveHeader(deltaY);

        // 如果topMargin>=0并且当前状态不是释放刷新状态
        if (topMargin >= 0 && state != STATE_RELEASE_TO_REFRESH)
        {
            // Example with headerHeight 90: once the margin climbs from -90 to 0 or more, the
            // refresh is armed for ACTION_UP.
            state = STATE_RELEASE_TO_REFRESH;
            // 如果topMargin<0并且topMargin>-headerHeight
        }
        else if (topMargin < 0 && topMargin > -headerHeight)
        {
            // Falling back between -89 and -1 disarms it; at exactly -90 the state is left as it
            // was.
            state = STATE_NORMAL;
        }
    }

    /**
     * 初始化HeaderView
     */
    private void initHeaderView()
    {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setHeight(DensityUtils.dp2px(context, 30));
        // The base size is 5 sp because setRefreshTime scales every span by 3 or 4, giving 15 sp
        // and 20 sp text.
        headerView.setTextSize(5);
        headerView.setBackgroundColor(context.getResources().getColor(R.color.refresh_more_bg_color));
        // The header is not laid out yet, so it is measured here; its measured height would
        // otherwise still be 0 when the hiding margin is computed.
        measureChild(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    /**
     * 初始化
     */
    private void init()
    {
        initHeaderView();
    }

    private void findRecyclerView()
    {
        // 如果子控件少于2个则抛出异常
        if (getChildCount() < 2) throw new IllegalArgumentException("this layout must contain 2 child views,"
                + "and AdapterView or ScrollView must in the second position!");
        // Index 1, because the header holds index 0; the list must be the first child added after
        // it.
        View secondChild = getChildAt(1);
        if (secondChild instanceof RecyclerView)
        {
            recyclerView = (RecyclerView) secondChild;
            // A list using any other layout manager type fails this cast with a
            // ClassCastException.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        // 如果第二个子控件不是RecyclerView则抛出异常
        if (recyclerView == null)
        {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * 获取当前HeaderView的topMargin
     */
    private int getHeaderTopMargin()
    {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * 设置HeaderView的topMargin的值
     */
    private void setHeaderTopMargin(int topMargin)
    {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    /**
     * @param state 1 使用匹配的刷新文案, 否则使用热门的刷新文案
     * @param time  刷新时间
     */
    public void setRefreshTime(int state, String time)
    {
        String stateStr = null;
        // A state of 1 picks the match wording; any other value picks the hot wording.
        if (state == 1)
        {
            stateStr = context.getString(R.string.jy_member_match_refresh_time2);
        }
        else
        {

            stateStr = context.getString(R.string.jy_member_hot_refresh_time);
        }


        // Builds tip, then time, then state wording, with no separators added between the pieces.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String tip = context.getString(R.string.jy_member_match_refresh_time1);
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(3f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(spannableString);

        SpannableString timeSpan = new SpannableString(time);
        timeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FE5165")), 0, timeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The time gets its own color and a 4x scale so it stands out between the two 3x pieces.
        timeSpan.setSpan(new RelativeSizeSpan(4f), 0, timeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(timeSpan);

        SpannableString stateSpan = new SpannableString(stateStr);
        stateSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, stateSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stateSpan.setSpan(new RelativeSizeSpan(3f), 0, stateSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(stateSpan);

        headerView.setText(sb);
    }

    /**
     * Until this runs, recyclerView is null and canPullDown rejects every pull. It throws
     * IllegalArgumentException when there are fewer than two children or child 1 is not a
     * RecyclerView.
     */
    public void checkChildren()
    {
        findRecyclerView();
    }

    /** {@link #checkChildren()} under the name the reliable list calls: finds the list below the header. */
    public void prepareHeader()
    {
        checkChildren();
    }

    /** {@link #setRefreshTime(int, String)} under the name the reliable list calls. */
    public void updateRefreshTime(int state, String time)
    {
        setRefreshTime(state, time);
    }

    /** {@link #onRefreshComplete(long)} at once, as the reliable list ends a pull. */
    public void completeRefresh()
    {
        onRefreshComplete(0);
    }

    /**
     * 是否应该到了父控件进行拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Raw coordinates are screen based, so moving the header, which shifts this view's
        // children, does not distort deltaY.
        int rawY = (int) ev.getRawY();
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                // DOWN is never intercepted, so the list still gets the start of every gesture and
                // can scroll or take clicks.
                lastY = rawY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // deltaY > 0 是向下运动,< 0是向上运动
                int deltaY = rawY - lastY;
                // A 13 px slop leaves small downward jitters with the list, and canPullDown
                // receives the excess; a 20 px drag passes 7. Returning true takes the rest of the
                // gesture away from the list.
                if (deltaY > 13 && canPullDown(deltaY - 13))
                {
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * 下拉时让HeaderView跟着手指移动, 松手后根据HeaderView的位置决定是否刷新.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int rawY = (int) event.getRawY();
        int deltaY;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:

                // On the first move after interception lastY still holds the DOWN position, so the
                // whole drag so far applies; 20 px moves the header 6 px at the default 0.3.
                deltaY = rawY - lastY;

                if (pullState == PULL_DOWN_STATE)
                {
                    Logger.info(TAG, " pull down!parent view move!314");
                    updateStateOnMove(deltaY);
                }
                else if (pullState == PULL_UP_STATE)
                {
                    Logger.info(TAG, "pull up!parent view move!319");
                }
                // Advancing lastY makes each later move apply only its own increment.
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are handled alike, so a cancelled drag that had fully revealed the
                // header still starts a refresh.
                int topMargin = getHeaderTopMargin();

                if (pullState == PULL_DOWN_STATE)
                {
                    Logger.info(TAG, " **************PULL_DOWN_STATE****328");
                    if (topMargin >= 0)
                    {
                        // 开始刷新
                        startRefresh();
                    }
                    else
                    {
                        // When the pull falls short, the header jumps back to fully hidden without
                        // animation.
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setMovePercent(float percent)
    {
        // Ratio of header travel to finger travel; 0.5 makes a 100 px drag move the header 50 px.
        movePercent = percent;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener)
    {
        // Only one listener is kept; a later call replaces it, and null turns the callback off.
        this.refreshListener = headerRefreshListener;
    }

    /**
     * 如果RecyclerView滚到顶部,并且手指是下拉状态,就可以下拉.
     */
    private boolean canPullDown(int delta)
    {
        if (state == STATE_REFRESHING)
        {
            return false;
        }

        // recyclerView stays null until checkChildren runs.
        if (recyclerView != null && delta > 0)
        {
            // The first attached child view, the topmost item currently laid out; an empty list
            // has none.
            View child = layoutManager.getChildAt(0);
            if (child == null)
            {
                // 如果RecyclerView中没有子View不拦截
                return false;
            }

            if (layoutManager.findFirstVisibleItemPosition() == 0 && child.getTop() == 0)
            {
                pullState = PULL_DOWN_STATE;
                return true;
            }
            else
            {
                // Tolerates top padding: with padding 10, an item top of 14 differs by 4, which is
                // within 8 px, so the pull is still allowed.
                int top = child.getTop();
                int padding = layoutManager.getPaddingTop();
                // 第一个可见位置为0, 并且item顶部与顶部padding的距离不超过8
                if (layoutManager.findFirstVisibleItemPosition() == 0 && Math.abs(top - padding) <= 8)
                {
                    pullState = PULL_DOWN_STATE;
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 测量子控件的宽和高
     */
    private void measureChild(View child)
    {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            // The header has no layout params before addView, so a match-width, wrap-height
            // default is used.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else
        {
            // For wrap or match heights the child chooses its own height; the header's setHeight
            // fixes that at 30 dp in pixels.
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 根据deltaY距离相应的移动HeadView
     */
    private int moveHeader(int deltaY)
    {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // Example: headerHeight 90, margin -90 and deltaY 100 at 0.3 give -60; the int cast
        // truncates toward zero, so -59.7 becomes -59.
        float changingHeaderViewTopMargin = params.topMargin + deltaY * movePercent;
        Logger.info(TAG, " newTopMargin  changingHeaderViewTopMargin" + changingHeaderViewTopMargin + "  deltaY " + deltaY);
        // Clamped only from below, so upward drags stop at the hidden position, while downward
        // drags can push the margin past 0 and the list down with it.
        params.topMargin = Math.max((int) changingHeaderViewTopMargin, -headerHeight);
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    public void startRefresh()
    {
        // Set before the listener runs, so no new pull can start during the refresh.
        state = STATE_REFRESHING;
        setHeaderTopMargin(0);
        if (refreshListener != null)
        {
            // Called synchronously with this view; the listener must later end the refresh through
            // onRefreshComplete or resetHeader.
            refreshListener.onHeaderRefresh(this);
        }
    }

    public void onRefreshComplete(long delay)
    {
        resetHeader();
    }

    /**
     * Resets the header to a normal state after a refresh.
     */
    public void resetHeader()
    {
        setHeaderTopMargin(-headerHeight);
        state = STATE_NORMAL;
    }

    // 刷新监听接口
    public interface OnHeaderRefreshListener
    {

        public void onHeaderRefresh(PullToRefreshTimeView view);

    }

}
