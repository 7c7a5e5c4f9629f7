/*
 * Supplies a RecyclerView with a grid of image expressions, each cell sized to fixed pixel
 * dimensions chosen by the caller. Cells are inflated from a layout and given the item width and
 * height. Their image is shrunk to a square that fits inside the cell with a margin. Binding is
 * delegated to CIM_ImageExpressionHolder, which receives one shared click listener so a single
 * handler serves every cell.
 */
package syvelio.im.chatkit.expression.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.expression.classify.image.ImageExpressionItem;
import syvelio.im.chatkit.expression.holders.CIM_ImageExpressionHolder;
import syvelio.mage.utils.DensityUtils;

import java.util.ArrayList;

public class CIM_ImageExpressionAdapter extends RecyclerView.Adapter<CIM_ImageExpressionHolder> {

    // 上下文
    private Activity activity;

    // 每一项的宽度
    private int itemWidth;

    // 每一项的高度
    private int itemHeight;

    // 图片的大小
    private int imageSize;

    // 表情的列表
    private ArrayList<ImageExpressionItem> expressionList;

    // 表情点击事件
    private View.OnClickListener clickListener;

    public CIM_ImageExpressionAdapter(Activity activity,
                                      ArrayList<ImageExpressionItem> expressionList,
                                      int itemWidth,
                                      int itemHeight,
                                      View.OnClickListener clickListener) {
        this.activity = activity;
        this.expressionList = expressionList;
        this.clickListener = clickListener;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // Square image side is the smaller cell dimension minus 16dp in pixels; e.g. a 200x240
        // cell where dp2px gives 32 yields a 168px image.
        this.imageSize = Math.min(itemWidth, itemHeight) - DensityUtils.dp2px(activity, 16.0F);
    }

    @Override
    public void onBindViewHolder(CIM_ImageExpressionHolder holder, int position) {
        // Each bound cell gets the same listener, which later reads the item back from the image
        // view's tag.
        holder.bind(expressionList.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells.
        return expressionList == null ? 0 : expressionList.size();
    }

    @Override
    public CIM_ImageExpressionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.cim_chat_panel_expression_image_item, parent, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        ImageView imageView = v.findViewById(R.id.item_image);
        // LinearLayout params here assume the image's parent in the inflated layout is a
        // LinearLayout.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        return new CIM_ImageExpressionHolder(v, activity);
    }
}
