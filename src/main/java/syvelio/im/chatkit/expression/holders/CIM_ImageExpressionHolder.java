/*
 * Binds one image expression to a grid cell. Its picture is loaded by Glide from the item's URI,
 * and its name is shown when present. The item is stored on the image view, so a shared click
 * listener can recover which expression was tapped.
 */
package syvelio.im.chatkit.expression.holders;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.expression.classify.image.ImageExpressionItem;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;

public class CIM_ImageExpressionHolder extends RecyclerView.ViewHolder {

    // 上下文
    private Activity activity;

    // 表情图片
    private ImageView imageView;

    // 表情名称
    private TextView nameView;

    public CIM_ImageExpressionHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.imageView = itemView.findViewById(R.id.item_image);
        this.nameView = itemView.findViewById(R.id.item_name);
    }

    public void bind(ImageExpressionItem expressionItem, View.OnClickListener clickListener) {
        // Stored under R.id.image_expression; the click handler checks this key to tell image
        // expressions from input ones.
        imageView.setTag(R.id.image_expression, expressionItem);
        imageView.setOnClickListener(clickListener);

        if (!StringUtils.isEmpty(expressionItem.getName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(expressionItem.getName());
        } else {
            // INVISIBLE rather than GONE keeps the name's space, so cells with and without names
            // keep the same layout.
            nameView.setVisibility(View.INVISIBLE);
        }

        Glide.with(activity)
                .load(Uri.parse(expressionItem.getUri()))
                .dontAnimate()
                .into(imageView);
    }
}
