package com.cyvaza.libs.framework.template.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import syvelio.app.base.template.comment.SubPanel;
import syvelio.app.base.template.comment.SubPanelItem;

/**
 * The app's title-and-content screen with a keyboard panel switch: below the content stand a
 * bottom bar and, in place of the keyboard, the sub panels (expressions, gallery...) that their
 * buttons on the bar toggle. A sub panel and the keyboard are never shown together. The hooks are
 * called under each name the publishing screens override.
 */
public abstract class JYFActivityKPSTitleContent extends JYFActivityTitleContent {

    private FrameLayout bottomLayout;
    private FrameLayout panelContainer;
    private final ArrayList<SubPanel> subPanels = new ArrayList<>();
    private SubPanel shownPanel;
    private boolean keyboardShown;
    private boolean restored;
    private View root;

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
        LinearLayout layout = (LinearLayout) getContentLayout().getParent();
        root = layout;
        if (isTitleOverlay()) {
            // The title stands over the top of the content instead of above it.
            layout.removeView(getTitleLayout());
            getContentLayout().addView(getTitleLayout());
        }
        bottomLayout = new FrameLayout(this);
        layout.addView(bottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        panelContainer = new FrameLayout(this);
        panelContainer.setVisibility(View.GONE);
        layout.addView(panelContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (260 * getResources().getDisplayMetrics().density)));
        onCreateBottomLayout(bottomLayout);
        initBottomLayout(bottomLayout);
        if (isKeyboardPanelEnabled()) {
            addPanels(createSubPanels());
            addPanels(getSubPanels());
            layout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
        onPanelsReady();
        onPanelsInitialized();
    }

    private void addPanels(ArrayList<? extends SubPanel> panels) {
        if (panels == null) {
            return;
        }
        for (final SubPanel panel : panels) {
            subPanels.add(panel);
            panel.getPanelView().setVisibility(View.GONE);
            panelContainer.addView(panel.getPanelView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            panel.getTriggerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePanel(panel);
                }
            });
        }
    }

    /** Whether the screen was rebuilt from saved state. */
    public boolean isRestored() {
        return restored;
    }

    public FrameLayout getBottomLayout() {
        return bottomLayout;
    }

    /** Opens the sub panel of the given button (closing the keyboard and any other panel). */
    public void showPanel(View triggerView) {
        for (SubPanel panel : subPanels) {
            if (panel.getTriggerView() == triggerView) {
                if (shownPanel != panel) {
                    togglePanel(panel);
                }
                return;
            }
        }
    }

    private void togglePanel(SubPanel panel) {
        if (shownPanel == panel) {
            hidePanel();
            showKeyboard();
            return;
        }
        hideKeyboard();
        hidePanel();
        shownPanel = panel;
        panelContainer.setVisibility(View.VISIBLE);
        panel.getPanelView().setVisibility(View.VISIBLE);
        onSubPanelShow(panel.getTriggerView());
    }

    private void hidePanel() {
        SubPanel panel = shownPanel;
        if (panel == null) {
            return;
        }
        shownPanel = null;
        panel.getPanelView().setVisibility(View.GONE);
        panelContainer.setVisibility(View.GONE);
        onSubPanelHide(panel.getTriggerView());
    }

    /** Closes the keyboard and any sub panel. */
    public void hideKeyboardAndPanel() {
        hideKeyboard();
        hidePanel();
        resetPanelSelection();
        onAllPanelsHidden();
    }

    public void hideKeyboardAndPanels() {
        hideKeyboardAndPanel();
    }

    public void dismissPanels() {
        hideKeyboardAndPanel();
    }

    public void hideAllPanels() {
        hideKeyboardAndPanel();
    }

    public boolean isPanelShown() {
        return shownPanel != null;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    private void showKeyboard() {
        ArrayList<EditText> inputs = getInputEditTexts();
        View focus = getCurrentFocus();
        EditText input = focus instanceof EditText ? (EditText) focus
                : inputs == null || inputs.isEmpty() ? null : inputs.get(0);
        if (input != null) {
            input.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
        }
    }

    private void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Tells the keyboard's comings and goings by how much of the window it covers. */
    private void checkKeyboard() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        int covered = screenHeight - visible.bottom;
        boolean shown = screenHeight > 0 && covered > screenHeight / 4;
        if (shown) {
            panelContainer.getLayoutParams().height = covered;
        }
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            hidePanel();
        }
        onKeyboardVisibilityChanged(shown);
        onKeyboardStateChanged(shown);
    }

    @Override
    public void onSaveData(Bundle outState) {
        onSaveInstanceData(outState);
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        onRestoreInstanceData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }

    // ---- hooks, under the names the screens override ------------------------------------------

    /** The inputs that the keyboard serves. */
    public ArrayList<EditText> getInputEditTexts() {
        return null;
    }

    public void onCreateBottomLayout(FrameLayout bottomLayout) {
    }

    public void initBottomLayout(FrameLayout bottomLayout) {
    }

    /** The sub panels, each with the button on the bottom bar that toggles it. */
    public ArrayList<SubPanel> createSubPanels() {
        return null;
    }

    public ArrayList<SubPanelItem> getSubPanels() {
        return null;
    }

    public void onSubPanelShow(View triggerView) {
    }

    public void onSubPanelHide(View triggerView) {
    }

    /** The keyboard and every sub panel were closed. */
    public void resetPanelSelection() {
    }

    public void onAllPanelsHidden() {
    }

    public void onKeyboardVisibilityChanged(boolean isVisible) {
    }

    public void onKeyboardStateChanged(boolean isVisible) {
    }

    public void onPanelsReady() {
    }

    public void onPanelsInitialized() {
    }

    public void onSaveInstanceData(Bundle outState) {
    }

    public void onRestoreInstanceData(Bundle savedInstanceState) {
    }

    /** Whether the bottom bar's buttons switch sub panels against the keyboard. */
    public boolean isKeyboardPanelEnabled() {
        return true;
    }

    /** Whether the title stands over the content rather than above it. */
    public boolean isTitleOverlay() {
        return false;
    }
}
