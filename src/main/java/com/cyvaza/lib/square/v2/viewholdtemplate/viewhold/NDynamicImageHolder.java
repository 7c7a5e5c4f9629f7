/*
 * Row holder for a single image: the constructor looks up the ImageView with id img_holder_iv
 * once, so binding code can set images without looking it up again.
 */
package com.cyvaza.lib.square.v2.viewholdtemplate.viewhold;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;

public class NDynamicImageHolder extends RecyclerView.ViewHolder {

    /**
     * 加载图片
     */
    public ImageView imageView;

    public NDynamicImageHolder(View itemView) {
        super(itemView);

        findViews();
    }

    private void findViews() {
        imageView = itemView.findViewById(R.id.img_holder_iv);
    }

}
