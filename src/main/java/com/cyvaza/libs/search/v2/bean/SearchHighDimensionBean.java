package com.cyvaza.libs.search.v2.bean;

/**
 * 高维标签（热门搜索词）：id在label，word在value，word_short在unit，word_type在minValue，
 * icon_type在maxValue，icon_url在hint，icon_corner在icon，click_count在color，
 * noservice_go在style，noservice_link在sortKey，jump在remark
 */
public class SearchHighDimensionBean {

    private String label;
    private String value;
    private String unit;
    private String minValue;
    private String maxValue;
    private String hint;
    private String icon;
    private String color;
    private String style;
    private String sortKey;
    private String remark;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getMinValue() { return minValue; }
    public void setMinValue(String minValue) { this.minValue = minValue; }
    public String getMaxValue() { return maxValue; }
    public void setMaxValue(String maxValue) { this.maxValue = maxValue; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getStyle() { return style; }
    public void setStyle(String style) { this.style = style; }
    public String getSortKey() { return sortKey; }
    public void setSortKey(String sortKey) { this.sortKey = sortKey; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
