package com.syvelio.ui.viewholders.template017;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.R;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

/**
 * List row template 017: an avatar, three lines of text beside it and a text button on the right.
 * The subclass fills each view in its setter and hears the avatar, the button and the row.
 */
public abstract class ViewHolder017A<T1, T2> extends MageViewHolderForActivity<T1, T2> {

    public static int LAYOUT_ID = R.layout.jy_template_viewholder_017;

    private RoundedImageView avatar;
    private TextView centerFirst;
    private TextView centerSecond;
    private TextView centerThird;
    private TextView right;

    public ViewHolder017A(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        avatar = findViewById(R.id.template_017_avatar);
        centerFirst = findViewById(R.id.template_017_center_first);
        centerSecond = findViewById(R.id.template_017_center_second);
        centerThird = findViewById(R.id.template_017_center_third);
        right = findViewById(R.id.template_017_right);
        avatar.setOnClickListener(v -> onAvatarClicked());
        right.setOnClickListener(v -> onRightTextViewClicked());
        getItemView().setOnClickListener(v -> onItemClicked());
    }

    @Override
    public void loadData() {
        setAvatar(avatar);
        setCenterFirstTextView(centerFirst);
        setCenterSecondTextView(centerSecond);
        setCenterThirdTextView(centerThird);
        setRightTextView(right);
    }

    public abstract void setAvatar(RoundedImageView roundedImageView);

    public abstract void setCenterFirstTextView(TextView textView);

    public abstract void setCenterSecondTextView(TextView textView);

    public abstract void setCenterThirdTextView(TextView textView);

    public abstract void setRightTextView(TextView textView);

    public abstract void onAvatarClicked();

    public abstract void onRightTextViewClicked();

    public abstract void onItemClicked();
}
