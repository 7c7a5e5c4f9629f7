package syvelio.im.chatkit.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import syvelio.framework.refresh.MageRefreshContent;
import syvelio.framework.refresh.MageRefreshHeader;

/**
 * The header above the message list while older messages are pulled in: a line of text for
 * pulling, ready to load, loading, and no more messages.
 */
public class CIM_RefreshHeader extends MageRefreshHeader
{
    public static final int STATE_PULLING = 0;

    public static final int STATE_PRE_LOAD = 1;

    public static final int STATE_LOADING = 2;

    private final TextView textView;

    private String textForPulling = "";

    private String textForPreLoad = "";

    private String textForLoading = "";

    private String textForNoMore = "";

    private boolean hasMore = true;

    private int state = STATE_PULLING;

    public CIM_RefreshHeader(Context context)
    {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullLoadMoreBackgroundColor(int color)
    {
        setBackgroundColor(color);
    }

    public void setPullLoadMoreTextColor(int color)
    {
        textView.setTextColor(color);
    }

    public void setTextForPulling(String text)
    {
        textForPulling = text;
        update();
    }

    public void setTextForPreLoad(String text)
    {
        textForPreLoad = text;
        update();
    }

    public void setTextForLoading(String text)
    {
        textForLoading = text;
        update();
    }

    public void setTextForNoMore(String text)
    {
        textForNoMore = text;
        update();
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    /**
     * Also ends a load: the header goes back to pulling.
     */
    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
        this.state = STATE_PULLING;
        update();
    }

    public void setState(int state)
    {
        this.state = state;
        update();
    }

    @Override
    public void onUIReset(MageRefreshContent frame)
    {
        setState(STATE_PULLING);
    }

    @Override
    public void onUIRefreshBegin(MageRefreshContent frame)
    {
        setState(STATE_LOADING);
    }

    /**
     * Pulled past the height that starts a load: letting go loads.
     */
    @Override
    public void onUIPositionChange(MageRefreshContent frame, boolean underTouch, int offset, int offsetToRefresh)
    {
        if (state != STATE_LOADING)
            setState(offset >= offsetToRefresh ? STATE_PRE_LOAD : STATE_PULLING);
    }

    public CharSequence getText()
    {
        return textView.getText();
    }

    private void update()
    {
        if (!hasMore)
            textView.setText(textForNoMore);
        else if (state == STATE_LOADING)
            textView.setText(textForLoading);
        else if (state == STATE_PRE_LOAD)
            textView.setText(textForPreLoad);
        else
            textView.setText(textForPulling);
    }
}
