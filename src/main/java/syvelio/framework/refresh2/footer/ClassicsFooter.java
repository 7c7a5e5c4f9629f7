package syvelio.framework.refresh2.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.constant.RefreshState;
import syvelio.framework.refresh2.internal.InternalAbstract;

/** The default footer: a progress wheel while loading and a line that says what letting go does. */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {
    /** Shown when there is no more data. */
    public String noMoreDataText = "没有更多数据了";
    protected final ProgressBar progressView;
    protected final TextView titleText;
    protected boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, padding, 0, padding);
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        row.addView(progressView, new LinearLayout.LayoutParams(padding * 3 / 2, padding * 3 / 2));
        titleText = new TextView(context);
        titleText.setText("上拉加载更多");
        row.addView(titleText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the gap, in dp, between the progress wheel and the text. */
    public ClassicsFooter setDrawableMarginRight(int marginDp) {
        ((LinearLayout.LayoutParams) progressView.getLayoutParams()).rightMargin =
                (int) (marginDp * getResources().getDisplayMetrics().density);
        progressView.requestLayout();
        return this;
    }

    /** Sets the size of the footer's text, in sp. */
    public ClassicsFooter setTitleTextSize(float sizeSp) {
        titleText.setTextSize(sizeSp);
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        progressView.setVisibility(GONE);
        titleText.setText(noMoreData ? noMoreDataText : "上拉加载更多");
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        progressView.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        switch (newState) {
            case ReleaseToLoad:
                titleText.setText("释放立即加载");
                break;
            case Loading:
                titleText.setText("正在加载...");
                break;
            case None:
            case PullUpToLoad:
                titleText.setText("上拉加载更多");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            titleText.setText(success ? "加载完成" : "加载失败");
        }
        return super.onFinish(refreshLayout, success);
    }
}
