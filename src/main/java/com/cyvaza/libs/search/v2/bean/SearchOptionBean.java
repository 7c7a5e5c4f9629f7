package com.cyvaza.libs.search.v2.bean;

/**
 * 高级筛选的一个选项（Tag节点）：value为id，text为名称，link为提交的值，
 * hint/remark为最小/最大值，subText/color/icon抄自所属筛选项
 */
public class SearchOptionBean {

    private String value;
    private String text;
    private String link;
    private boolean selected;
    private boolean disabled;
    private String hint;
    private String remark;
    private String subText;
    private String color;
    private String icon;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    /** The tag list's name for choosing or clearing the option. */
    public void setValue(boolean selected) { this.selected = selected; }
    /** The filter popups' name for the option's availability. */
    public void setEnabled(boolean enabled) { this.disabled = !enabled; }
    /** An option takes its filter's check type as its colour (the condition sends it). */
    public void setColor(SearchFilterBean.SubLabels subLabels) { this.color = subLabels.getCheckType(); }
    public boolean isDisabled() { return disabled; }
    public void setDisabled(boolean disabled) { this.disabled = disabled; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getSubText() { return subText; }
    public void setSubText(String subText) { this.subText = subText; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
