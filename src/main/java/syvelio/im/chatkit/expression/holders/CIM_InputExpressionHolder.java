/*
 * Binds one input expression to a square ImageView: the expression is stored on the view under
 * R.id.input_expression for the shared click listener, and its picture is loaded by Glide from the
 * expression's URI without a fade animation.
 */
package syvelio.im.chatkit.expression.holders;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.expression.classify.input.ExpressionClassify;

import com.bumptech.glide.Glide;

public class CIM_InputExpressionHolder extends RecyclerView.ViewHolder {

    // 上下文
    private Activity activity;

    // 表情图片
    private ImageView imageView;

    public CIM_InputExpressionHolder(ImageView imageView, Activity activity) {
        super(imageView);
        this.imageView = imageView;
        this.activity = activity;
    }

    public void bind(ExpressionClassify classify, View.OnClickListener clickListener) {

        // The click handler tests this key before the image-expression key.
        imageView.setTag(R.id.input_expression, classify);
        imageView.setOnClickListener(clickListener);

        Glide.with(activity)
                .load(Uri.parse(classify.getUri()))
                .dontAnimate()
                .into(imageView);
    }
}
