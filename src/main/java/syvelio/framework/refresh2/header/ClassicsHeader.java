package syvelio.framework.refresh2.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import syvelio.framework.refresh2.api.RefreshHeader;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.constant.RefreshState;
import syvelio.framework.refresh2.internal.InternalAbstract;

/**
 * The default header: an arrow (or progress) image and a line that says what letting go does,
 * with the time of the last refresh under it.
 */
public class ClassicsHeader extends InternalAbstract implements RefreshHeader {
    protected final ImageView arrowView;
    protected final TextView titleText;
    protected final TextView lastUpdateText;
    protected Drawable arrowDrawable;
    protected Drawable progressDrawable;
    protected Date lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, padding, 0, padding);
        arrowView = new ImageView(context);
        row.addView(arrowView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setText("下拉可以刷新");
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextSize(12);
        lastUpdateText.setVisibility(GONE);
        texts.addView(titleText);
        texts.addView(lastUpdateText);
        row.addView(texts);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setAccentColor(0xff666666);
        setEnableLastTime(true);
    }

    /** Sets the colour of the texts. */
    public ClassicsHeader setAccentColor(int accentColor) {
        titleText.setTextColor(accentColor);
        lastUpdateText.setTextColor(accentColor);
        return this;
    }

    /** Shows or hides the time of the last refresh. */
    public ClassicsHeader setEnableLastTime(boolean showLastUpdateTime) {
        lastUpdateText.setVisibility(showLastUpdateTime && lastTime != null ? VISIBLE : GONE);
        lastUpdateText.setTag(showLastUpdateTime);
        return this;
    }

    /** Sets the image shown while pulling; null shows none. */
    public ClassicsHeader setArrowDrawable(Drawable arrow) {
        arrowDrawable = arrow;
        arrowView.setImageDrawable(arrow);
        return this;
    }

    /** Sets the image shown while refreshing; null shows none. */
    public ClassicsHeader setProgressDrawable(Drawable progress) {
        progressDrawable = progress;
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉可以刷新");
                arrowView.setImageDrawable(arrowDrawable);
                arrowView.setRotation(0);
                break;
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                arrowView.setRotation(180);
                break;
            case Refreshing:
                titleText.setText("正在刷新...");
                arrowView.setImageDrawable(progressDrawable);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        titleText.setText(success ? "刷新完成" : "刷新失败");
        if (success) {
            lastTime = new Date();
            lastUpdateText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(lastTime));
            setEnableLastTime(!Boolean.FALSE.equals(lastUpdateText.getTag()));
        }
        return super.onFinish(refreshLayout, success);
    }
}
