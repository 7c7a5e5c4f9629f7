/*
 * An ImageView that works as a two-state switch. A tap toggles the checked flag, which is copied
 * into the view's selected state so a selector drawable can show on or off, and any CompoundButton
 * listener is told of the change. The listener receives a hidden CheckBox carrying this view's id
 * in place of a real button. setCheckedInListener changes the state without calling the listener.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.cyvaza.framework.R;

/**
 * 自定义开关
 */

public class JY_SwitchView extends ImageView implements Checkable, View.OnClickListener {

    private static final String TAG_SEX = "sex";
    private static final String TAG_ON_OFF = "on-off";

    private boolean checked; // 此开关是否是选中的状态
    private CheckBox checkBox; // 其实还是用调用CheckBox的监听来实现
    private CompoundButton.OnCheckedChangeListener checkedChangeListener; // 此开关的监听

    public JY_SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public JY_SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JY_SwitchView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        checkBox = new CheckBox(getContext());
        // The id from the layout is copied so one listener shared by several switches can tell
        // them apart by the button it is given.
        checkBox.setId(getId());

        setOnClickListener(this);

        // A layout tag of "sex" or "on-off" picks the drawable. Any other tag, or no tag, leaves
        // the image unset.
        String tag = (String) getTag();
        if (TAG_SEX.equals(tag)) {
            setImageResource(R.drawable.jy_framework_switch_sex);
        } else if (TAG_ON_OFF.equals(tag)) {
            setImageResource(R.drawable.jy_framework_switch_on_off);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change updates the state and fires the listener, so setting the same value
        // twice calls it once.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(this.checked);
            refreshDrawableState();
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(checkBox, this.checked);
            }
        }
    }

    public void setCheckedInListener(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(this.checked);
            refreshDrawableState();
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
