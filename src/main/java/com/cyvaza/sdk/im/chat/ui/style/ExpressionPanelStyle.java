package com.cyvaza.sdk.im.chat.ui.style;

import android.graphics.Color;

/**
 * 表情面板样式：面板、标签栏、页面与分割线的颜色，翻页指示点，以及输入行、分割线、标签栏、
 * 删除键是否显示。The setters chain; the hosts name the same switch in several ways
 * (setShowTab / setShowClassifyBar / setClassifyHidden, ...), each sets the one value.
 *
 * @param <T> the type of the style's name
 */
public class ExpressionPanelStyle<T> {

    private final T name;
    private int backgroundColor = Color.WHITE;
    private int tabBackgroundColor = Color.WHITE;
    private int selectedTabColor = Color.LTGRAY;
    private int pageBackgroundColor = Color.WHITE;
    private int dividerColor = Color.LTGRAY;
    private int indicatorSelected;
    private int indicatorUnselected;
    private boolean showIndicator;
    private boolean inputHidden;
    private boolean dividerHidden;
    private boolean classifyHidden;
    private boolean deleteHidden;

    public ExpressionPanelStyle(T name) {
        this.name = name;
    }

    public T getName() {
        return name;
    }

    public ExpressionPanelStyle<T> setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ExpressionPanelStyle<T> setTabBackgroundColor(int color) {
        tabBackgroundColor = color;
        return this;
    }

    public ExpressionPanelStyle<T> setTabColor(int color) {
        return setTabBackgroundColor(color);
    }

    public ExpressionPanelStyle<T> setSelectedTabColor(int color) {
        selectedTabColor = color;
        return this;
    }

    public ExpressionPanelStyle<T> setPageBackgroundColor(int color) {
        pageBackgroundColor = color;
        return this;
    }

    public ExpressionPanelStyle<T> setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public ExpressionPanelStyle<T> setIndicatorSelected(int drawableId) {
        indicatorSelected = drawableId;
        return this;
    }

    public ExpressionPanelStyle<T> setIndicatorUnselected(int drawableId) {
        indicatorUnselected = drawableId;
        return this;
    }

    public ExpressionPanelStyle<T> setShowIndicator(boolean show) {
        showIndicator = show;
        return this;
    }

    public ExpressionPanelStyle<T> setInputHidden(boolean hidden) {
        inputHidden = hidden;
        return this;
    }

    public ExpressionPanelStyle<T> setShowSendButton(boolean show) {
        return setInputHidden(!show);
    }

    public ExpressionPanelStyle<T> setDividerHidden(boolean hidden) {
        dividerHidden = hidden;
        return this;
    }

    public ExpressionPanelStyle<T> setClassifyHidden(boolean hidden) {
        classifyHidden = hidden;
        return this;
    }

    public ExpressionPanelStyle<T> setShowTab(boolean show) {
        return setClassifyHidden(!show);
    }

    public ExpressionPanelStyle<T> setShowClassifyBar(boolean show) {
        return setClassifyHidden(!show);
    }

    public ExpressionPanelStyle<T> setShowDelete(boolean show) {
        deleteHidden = !show;
        return this;
    }

    public ExpressionPanelStyle<T> setShowDeleteButton(boolean show) {
        return setShowDelete(show);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTabBackgroundColor() {
        return tabBackgroundColor;
    }

    public int getSelectedTabColor() {
        return selectedTabColor;
    }

    public int getPageBackgroundColor() {
        return pageBackgroundColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getIndicatorSelected() {
        return indicatorSelected;
    }

    public int getIndicatorUnselected() {
        return indicatorUnselected;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public boolean isInputHidden() {
        return inputHidden;
    }

    public boolean isDividerHidden() {
        return dividerHidden;
    }

    public boolean isClassifyHidden() {
        return classifyHidden;
    }

    public boolean isDeleteHidden() {
        return deleteHidden;
    }
}
