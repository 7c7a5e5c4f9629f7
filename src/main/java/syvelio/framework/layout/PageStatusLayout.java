package syvelio.framework.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import syvelio.framework.layout.status.OnPageStatusListener;

/**
 * A layer over a page's content that shows one status view at a time (loading, empty, error …),
 * each registered under a status name. Showing a status hides the one shown before; with no status
 * shown the layer is gone and the content underneath is seen.
 */
public class PageStatusLayout extends FrameLayout {
    private final Map<String, View> statusViews = new LinkedHashMap<>();
    private String currentStatus;
    private OnPageStatusListener listener;

    public PageStatusLayout(Context context) {
        this(context, null);
    }

    public PageStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPageStatusListener(OnPageStatusListener listener) {
        this.listener = listener;
    }

    /** Registers (or replaces) the view shown for the status. */
    public void addStatusView(String status, View view) {
        View old = statusViews.put(status, view);
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(status.equals(currentStatus) ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getStatusView(String status) {
        return statusViews.get(status);
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    /** Shows the status's view in place of the current one; an unknown status hides the layer. */
    public void showStatus(String status) {
        if (currentStatus != null && !currentStatus.equals(status)) {
            hideStatus(currentStatus);
        }
        View view = statusViews.get(status);
        if (view == null) {
            return;
        }
        currentStatus = status;
        view.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onStatusViewShow(status, view);
        }
    }

    /** Shows the list's empty status ({@code RefreshLoadMoreLayout.STATUS_EMPTY}). */
    public void showEmpty() {
        showStatus(syvelio.app.base.template.list.RefreshLoadMoreLayout.STATUS_EMPTY);
    }

    public void setStatus(String status) {
        showStatus(status);
    }

    /** Hides the status's view; when it was the current one the layer goes too. */
    public void hideStatus(String status) {
        View view = statusViews.get(status);
        if (view != null) {
            view.setVisibility(GONE);
            if (listener != null) {
                listener.onStatusViewHide(status, view);
            }
        }
        if (status != null && status.equals(currentStatus)) {
            currentStatus = null;
            setVisibility(GONE);
        }
    }

    public void hideStatus() {
        if (currentStatus != null) {
            hideStatus(currentStatus);
        }
    }
}
