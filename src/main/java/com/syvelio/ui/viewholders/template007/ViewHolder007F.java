package com.syvelio.ui.viewholders.template007;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.R;

import syvelio.framework.viewholder.MageViewHolderForFragment;

/**
 * Grid cell template 007 (a fragment's): an image, three texts in a row beneath it (left, center,
 * right) and a text button at the bottom. The subclass fills each view in its setter and hears a
 * tap on the cell, the image and the button.
 */
public abstract class ViewHolder007F<T1, T2> extends MageViewHolderForFragment<T1, T2> {

    public static int LAYOUT_ID = R.layout.jy_template_viewholder_007;

    private ImageView image;
    private TextView left;
    private TextView center;
    private TextView right;
    private TextView bottom;

    public ViewHolder007F(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        image = findViewById(R.id.template_007_image);
        left = findViewById(R.id.template_007_left);
        center = findViewById(R.id.template_007_center);
        right = findViewById(R.id.template_007_right);
        bottom = findViewById(R.id.template_007_bottom);
        getItemView().setOnClickListener(this::onItemClickListener);
        image.setOnClickListener(v -> onImageViewClickListener(image));
        bottom.setOnClickListener(v -> onBottomTextViewClickListener(bottom));
    }

    @Override
    public void loadData() {
        setImageView(image);
        setLeftTextView(left);
        setCenterTextView(center);
        setRightTextView(right);
        setBottomTextView(bottom);
    }

    public abstract void onItemClickListener(View view);

    public abstract void setImageView(ImageView imageView);

    public abstract void onImageViewClickListener(ImageView imageView);

    public abstract void setLeftTextView(TextView leftTextView);

    public abstract void setCenterTextView(TextView centerTextView);

    public abstract void setRightTextView(TextView rightTextView);

    public abstract void setBottomTextView(TextView bottomTextView);

    public abstract void onBottomTextViewClickListener(TextView bottomTextView);
}
