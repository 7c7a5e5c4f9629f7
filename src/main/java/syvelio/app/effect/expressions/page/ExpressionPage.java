package syvelio.app.effect.expressions.page;

import android.view.View;

/**
 * 表情面板的一页：所属表情分类的名字和这一页的视图。
 */
public class ExpressionPage {

    private String classifyName;
    private View view;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
