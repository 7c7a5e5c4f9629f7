/*
 * Holds the settings of one expression category: display title, identifier, grid rows and columns,
 * a base path for its resources, visibility, and two positions, the category's sort index and a
 * selected index. The type constants name the kinds of content a category can hold: none, text,
 * image or a custom layout.
 */
package syvelio.im.chatkit.expression.classify;

import syvelio.mage.utils.StringUtils;

public abstract class CIM_ExpressionClassify {

    /**
     * 无类型
     */
    public static final int TYPE_NONE = -1;

    /**
     * 文字类型
     */
    public static final int TYPE_TEXT = 0;

    /**
     * 图片类型
     */
    public static final int TYPE_IMAGE = 1;

    /**
     * 自定义表情布局
     */
    public static final int TYPE_CUSTOM = 2;

    public @interface ExpressionType {

    }

    // 分类标题
    private String title;

    // 基础路径
    private String basePath;

    // 分类的标识符
    private String identifier;

    // 行
    private int rowCount;

    // 列
    private int columnCount;

    // 当前展示或隐藏
    private boolean visible = false;

    // 当前分类的排序位置
    private int index = -1;

    /**
     * selectedIndex starts at -1 until setSelectedIndex is called.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * index is the category's sort position and starts at -1 until assigned.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Makes a non-empty path end with a slash, so a name can be appended directly, and stores the
     * slashed form back into the field; e.g. "emoji" becomes "emoji/". A path StringUtils.isEmpty
     * reports as empty is returned unchanged.
     */
    public String getBasePath() {
        if (!StringUtils.isEmpty(basePath)) {
            if (!basePath.endsWith("/")) {
                basePath += "/";
            }
        }
        return basePath;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    // 当前被选中的index
    private int selectedIndex = -1;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
