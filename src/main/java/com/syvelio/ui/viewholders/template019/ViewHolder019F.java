package com.syvelio.ui.viewholders.template019;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.R;

import syvelio.framework.viewholder.MageViewHolderForFragment;

/**
 * List row template 019 (a fragment's): three texts on the left (the first two side by side), a
 * text and an image on the right, and a bottom block with a label, an avatar, a text and its step
 * and praise counts. The subclass fills each view in its setter and hears a tap on the row.
 */
public abstract class ViewHolder019F<T1, T2> extends MageViewHolderForFragment<T1, T2> {

    public static int LAYOUT_ID = R.layout.jy_template_viewholder_019;

    public ViewHolder019F(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        getItemView().setOnClickListener(v -> onItemClicked());
    }

    @Override
    public void loadData() {
        setLeftText1((TextView) findViewById(R.id.template_019_left_1));
        setLeftText2((TextView) findViewById(R.id.template_019_left_2));
        setLeftText3((TextView) findViewById(R.id.template_019_left_3));
        setRightText((TextView) findViewById(R.id.template_019_right));
        setRightImage((ImageView) findViewById(R.id.template_019_right_image));
        setBottomLayout((RelativeLayout) findViewById(R.id.template_019_bottom));
        setBottomLeftText((TextView) findViewById(R.id.template_019_bottom_left));
        setBottomAvatar((ImageView) findViewById(R.id.template_019_bottom_avatar));
        setBottomContentText((TextView) findViewById(R.id.template_019_bottom_content));
        setBottomStepText((TextView) findViewById(R.id.template_019_bottom_step));
        setBottomPraiseText((TextView) findViewById(R.id.template_019_bottom_praise));
    }

    public abstract void setLeftText1(TextView textView);

    public abstract void setLeftText2(TextView textView);

    public abstract void setLeftText3(TextView textView);

    public abstract void setRightText(TextView textView);

    public abstract void setRightImage(ImageView imageView);

    public abstract void setBottomLayout(RelativeLayout relativeLayout);

    public abstract void setBottomLeftText(TextView textView);

    public abstract void setBottomAvatar(ImageView imageView);

    public abstract void setBottomContentText(TextView textView);

    public abstract void setBottomStepText(TextView textView);

    public abstract void setBottomPraiseText(TextView textView);

    public abstract void onItemClicked();
}
