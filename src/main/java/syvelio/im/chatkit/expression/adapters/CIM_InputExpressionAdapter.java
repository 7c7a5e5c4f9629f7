/*
 * Supplies a RecyclerView with square cells for input expressions, where each cell is a plain
 * ImageView built in code rather than inflated from a layout. The caller fixes the cell side and
 * the inner padding. Binding is delegated to CIM_InputExpressionHolder together with one shared
 * click listener.
 */
package syvelio.im.chatkit.expression.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.im.chatkit.expression.classify.input.ExpressionClassify;
import syvelio.im.chatkit.expression.holders.CIM_InputExpressionHolder;

import java.util.ArrayList;

public class CIM_InputExpressionAdapter extends RecyclerView.Adapter<CIM_InputExpressionHolder> {

    // 上下文
    private Activity activity;

    // 每一项的宽度
    private int itemWidth;

    // 项目的内边距
    private int padding;

    // 表情的列表
    private ArrayList<ExpressionClassify> expressionList;

    // 表情点击事件
    private View.OnClickListener clickListener;

    public CIM_InputExpressionAdapter(Activity activity,
                                      ArrayList<ExpressionClassify> expressionList,
                                      int itemWidth,
                                      int padding,
                                      View.OnClickListener clickListener) {
        this.activity = activity;
        this.expressionList = expressionList;
        this.itemWidth = itemWidth;
        this.padding = padding;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(CIM_InputExpressionHolder holder, int position) {
        // The listener is shared by all cells; the handler tells them apart by the classify stored
        // on each view's tag.
        holder.bind(expressionList.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return expressionList == null ? 0 : expressionList.size();
    }

    @Override
    public CIM_InputExpressionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView v = new ImageView(activity);
        // The width is used for both dimensions, so every cell is square; e.g. itemWidth 120 with
        // padding 20 leaves an 80px area for the image.
        v.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
        v.setPadding(padding, padding, padding, padding);
        return new CIM_InputExpressionHolder(v, activity);
    }
}
