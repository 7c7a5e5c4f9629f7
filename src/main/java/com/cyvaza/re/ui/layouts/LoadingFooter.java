/*
 * A list footer that switches among four states, Normal, Loading, TheEnd and NetWorkError, showing
 * at most one of its loading, end and error views. Each view sits in a ViewStub, is inflated on
 * the first entry into its state, and is only shown or hidden on later entries. The static
 * endTextView lets setEndText reach the end view of the attached footer that last entered TheEnd,
 * and attach and detach keep that pointer in step.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;

public class LoadingFooter extends RelativeLayout {
    private View loadingView;
    private View theEndView;
    private View errorView;

    /**
     * Static, so it is shared by every footer. It points to the end view of the attached footer
     * that last entered TheEnd; before any footer reaches TheEnd, or once that footer is
     * detached, it is null.
     */
    private static TextView endTextView;

    private ProgressBar loadingProgress;
    private TextView loadingText;

    protected LayoutState state = LayoutState.Normal;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Does nothing when no footer currently holds the end view.
     */
    public static void setEndText(String endText) {
        if (endTextView != null)
            endTextView.setText(endText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the shared pointer when a footer that is already at TheEnd is attached again.
        if (state == LayoutState.TheEnd && theEndView != null)
            endTextView = (TextView) theEndView.findViewById(R.id.listview_foot_more);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared only when the pointer is this footer's own view, so detaching a different footer
        // leaves it in place.
        if (theEndView != null && endTextView == theEndView.findViewById(R.id.listview_foot_more))
            endTextView = null;
        super.onDetachedFromWindow();
    }

    public void init(Context context) {
        // Inflates into this layout; the state views stay inside their stubs until needed.
        inflate(context, 2130969070, this);
        this.setOnClickListener(null);
        // state already starts as Normal, so this call changes nothing and no stub is inflated.
        updateState(LayoutState.Normal, true);
    }

    /**
     *
     * @param showView true：显示相应的View ，false：全部隐藏
     */
    public void updateState(LayoutState state, boolean showView) {
        // Setting the current state again is a no-op, even when showView differs.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case Normal: //普通状态（什么都不显示）
                    setOnClickListener(null);
                    if(loadingView != null)
                        loadingView.setVisibility(GONE);
                    if(theEndView != null)
                        theEndView.setVisibility(GONE);
                    if(errorView != null)
                        errorView.setVisibility(GONE);
                    break;
                case Loading:// 加载中
                    setOnClickListener(null);
                    if(theEndView != null)
                        theEndView.setVisibility(GONE);
                    if(errorView != null)
                        errorView.setVisibility(GONE);
                    if(loadingView == null) {
                        // A ViewStub can inflate only once and then leaves the view tree, so the
                        // result is cached in loadingView and later entries take the else branch.
                        loadingView = ((ViewStub) findViewById(R.id.loading_container)).inflate();
                        loadingProgress = ((ProgressBar) loadingView.findViewById(R.id.listview_foot_progress));
                        loadingText = ((TextView) loadingView.findViewById(R.id.listview_foot_more));
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    // showView sets the final visibility, overriding the VISIBLE set just above.
                    loadingView.setVisibility(showView ? VISIBLE : GONE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    // The progress and the text are reset on each entry into Loading.
                    loadingText.setText(2131231337);
                    break;
                case TheEnd:// 显示'到底了'字样
                    setOnClickListener(null);
                    if(loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    if(errorView != null)
                        errorView.setVisibility(View.GONE);

                    if(theEndView==null) {
                        theEndView = ((ViewStub) findViewById(R.id.theend_container)).inflate();    //没有view的时候去inflate
                    } else {
                        theEndView.setVisibility(View.VISIBLE);
                    }
                    // Set on each entry into TheEnd so that setEndText targets this footer.
                    endTextView = (TextView) theEndView.findViewById(R.id.listview_foot_more);
                    theEndView.setVisibility(showView ? VISIBLE : GONE);
                    break;
                case NetWorkError://无网络状态
                    if(loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    if(theEndView != null)
                        theEndView.setVisibility(View.GONE);

                    if(errorView==null) {
                        errorView = ((ViewStub)findViewById(R.id.errorview_container)).inflate();    //没有view的时候去inflate
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    errorView.setVisibility(showView ? VISIBLE : GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public LayoutState getState() {
        return state;
    }

    public void setState(final LayoutState status) {
        // Always shows the new state's view; use updateState with false to enter a state hidden.
        updateState(status, true);
    }



}
