package com.cyvaza.libs.search.v2.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级筛选的一条筛选项（Filter节点）及其选项
 */
public class SearchFilterBean {

    private String key;
    private String defaultValue;
    private boolean multiSelect;
    private String minValue;
    private String maxValue;
    private String unit;
    private String placeholder;
    private String selectedText;
    private String subLabel;
    private boolean expanded;
    private boolean visible = true;
    private List<SearchOptionBean> options = new ArrayList<>();

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public boolean isMultiSelect() { return multiSelect; }
    public void setMultiSelect(boolean multiSelect) { this.multiSelect = multiSelect; }
    public String getMinValue() { return minValue; }
    public void setMinValue(String minValue) { this.minValue = minValue; }
    public String getMaxValue() { return maxValue; }
    public void setMaxValue(String maxValue) { this.maxValue = maxValue; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getPlaceholder() { return placeholder; }
    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }
    public String getSelectedText() { return selectedText; }
    public void setSelectedText(String selectedText) { this.selectedText = selectedText; }
    /**
     * The filter's tags (its options) as the filter rows show them, carrying the filter's check
     * type (the loaders' "checkType"), which each option takes as its colour.
     */
    public SubLabels getSubLabel() { return new SubLabels(subLabel, options); }
    public void setSubLabel(String subLabel) { this.subLabel = subLabel; }
    /** Whether the filter's row is shown (the attestation popup hides one). */
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public List<SearchOptionBean> getOptions() { return options; }
    public void setOptions(List<SearchOptionBean> options) { this.options = options; }

    /** A filter's options with its check type. */
    public static class SubLabels extends ArrayList<SearchOptionBean> {
        private final String checkType;

        public SubLabels(String checkType, List<SearchOptionBean> options) {
            super(options);
            this.checkType = checkType;
        }

        public String getCheckType() {
            return checkType;
        }
    }
}
