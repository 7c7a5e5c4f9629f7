package syvelio.app.base.template.comment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.classify.image.ImageExpression;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;

/**
 * Template of a comment panel: a screen over a dimmed backdrop holding the subclass's input
 * ({@link #initPanelView}) and, below it in place of the keyboard, sub panels (expressions...)
 * that their trigger buttons open and close. A sub panel and the keyboard are never shown
 * together; the subclass hears of each change ({@link #onSubPanelShow}, {@link #onSubPanelHide},
 * {@link #onSoftInputChanged}). A downward swipe closes the panel when {@link #isSwipeEnabled}.
 */
public abstract class ABTCommentPanelActivity extends ABUniversalActivity {

    private LinearLayout rootLayout;
    private FrameLayout panelLayout;
    private FrameLayout subPanelContainer;
    private final ArrayList<CommentSubPanel> subPanels = new ArrayList<>();
    private CommentSubPanel shownPanel;
    private boolean softInputShown;
    private GestureDetector swipeDetector;

    private final ViewTreeObserver.OnGlobalLayoutListener softInputListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkSoftInput();
        }
    };

    /** Makes the backdrop close the panel when tapped (or not). */
    public abstract void bindBackgroundClose(FrameLayout panelLayout);

    /** Puts the panel's content (the input and what stands over it) into the panel layout. */
    public abstract void initPanelView(FrameLayout panelLayout);

    /** The input that the keyboard and the sub panels serve. */
    public abstract EditText getInputEditText();

    /** The sub panels, each with the button that toggles it. */
    public abstract ArrayList<CommentSubPanel> createExpressionViews();

    public abstract void onSoftInputChanged(boolean isShow);

    /** A sub panel was opened by the given trigger view. */
    public abstract void onSubPanelShow(View triggerView);

    /** The sub panel of the given trigger view was closed. */
    public abstract void onSubPanelHide(View triggerView);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        panelLayout = new FrameLayout(this);
        rootLayout.addView(panelLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        subPanelContainer = new FrameLayout(this);
        subPanelContainer.setVisibility(View.GONE);
        rootLayout.addView(subPanelContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (260 * getResources().getDisplayMetrics().density)));
        setContentView(rootLayout);

        bindBackgroundClose(panelLayout);
        initPanelView(panelLayout);
        ArrayList<CommentSubPanel> panels = createExpressionViews();
        if (panels != null) {
            for (final CommentSubPanel panel : panels) {
                subPanels.add(panel);
                panel.getPanelView().setVisibility(View.GONE);
                subPanelContainer.addView(panel.getPanelView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                panel.getTriggerView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSubPanel(panel);
                    }
                });
            }
        }
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(softInputListener);
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (isSwipeEnabled() && velocityY > 0 && Math.abs(velocityY) > 2 * Math.abs(velocityX)) {
                    onPanelDismissed();
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeDetector != null && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setPanelBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public FrameLayout getPanelLayout() {
        return panelLayout;
    }

    public boolean isSubPanelShown() {
        return shownPanel != null;
    }

    public boolean isSoftInputShown() {
        return softInputShown;
    }

    /** Opens the panel (closing the keyboard or another panel), or closes it and opens the keyboard. */
    public void toggleSubPanel(CommentSubPanel panel) {
        if (shownPanel == panel) {
            hideSubPanel();
            showSoftInput();
            return;
        }
        hideSoftInput();
        hideSubPanel();
        shownPanel = panel;
        subPanelContainer.setVisibility(View.VISIBLE);
        panel.getPanelView().setVisibility(View.VISIBLE);
        onSubPanelShow(panel.getTriggerView());
    }

    private void hideSubPanel() {
        CommentSubPanel panel = shownPanel;
        if (panel == null) {
            return;
        }
        shownPanel = null;
        panel.getPanelView().setVisibility(View.GONE);
        subPanelContainer.setVisibility(View.GONE);
        onSubPanelHide(panel.getTriggerView());
    }

    /** Closes the keyboard and any sub panel. */
    public void collapsePanels() {
        hideSoftInput();
        hideSubPanel();
    }

    public void requestInputFocus() {
        EditText input = getInputEditText();
        if (input != null) {
            input.requestFocus();
        }
    }

    public void showSoftInput() {
        EditText input = getInputEditText();
        if (input == null) {
            return;
        }
        input.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        View target = focus != null ? focus : getInputEditText();
        if (target != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Tells the keyboard's comings and goings by how much of the window it covers. */
    private void checkSoftInput() {
        Rect visible = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootLayout.getRootView().getHeight();
        int covered = screenHeight - visible.bottom;
        boolean shown = screenHeight > 0 && covered > screenHeight / 4;
        if (shown) {
            subPanelContainer.getLayoutParams().height = covered;
        }
        if (shown == softInputShown) {
            return;
        }
        softInputShown = shown;
        if (shown) {
            hideSubPanel();
        }
        onSoftInputChanged(shown);
    }

    /** Whether a downward swipe closes the panel. */
    public boolean isSwipeEnabled() {
        return true;
    }

    /** The panel is being closed by a swipe. */
    public void onPanelDismissed() {
    }

    /** An expression picked in a sub panel: put into the input. */
    public void onExpressionSelected(Expression expression) {
        EditText input = getInputEditText();
        if (input instanceof AEExpressionSpanEditText) {
            ((AEExpressionSpanEditText) input).insertExpression(expression);
        }
    }

    public void onExpressionSelected(ImageExpression expression) {
        onExpressionSelected((Expression) expression);
    }

    @Override
    protected void onDestroy() {
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(softInputListener);
        }
        super.onDestroy();
    }
}
