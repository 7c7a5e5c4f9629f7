/*
 * ImageView that works as a two-state switch: each click toggles a checked flag, which is copied
 * into the view's selected state so a selector drawable can show on or off. The android:tag from
 * XML picks the drawable at construction time. An OnCheckedChangeListener is told of each real
 * change and receives a hidden CheckBox that carries this view's id.
 */
package com.cyvaza.libs.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.cyvaza.libs.setting.R;

public class JYF_SwitchView extends ImageView implements View.OnClickListener, Checkable {

    private static final String SEX_TAG = "sex"; //xml布局中设置此标签，表示这个控件为性别开关
    private static final String ON_OFF_TAG = "on-off"; //xml布局中设置此标签，表示这个控件为开关类型开关

    private boolean checked;

    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * This CheckBox is never added to a layout; it only fills the CompoundButton argument of the
     * listener, and it has this view's id so a shared listener can tell switches apart by getId().
     */
    private CheckBox checkBox;

    public JYF_SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public JYF_SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JYF_SwitchView(Context context) {
        super(context);
        init();
    }

    private void init() {
        checkBox = new CheckBox(getContext());
        // getId() here returns the id from XML, because the View constructor has already read it.
        // A view built in code has no id yet, so its CheckBox gets View.NO_ID, and a later setId
        // on the switch does not reach it.
        checkBox.setId(getId());
        setOnClickListener(this);

        // The tag is also already set from XML. Any other tag, or no tag as with the one-argument
        // constructor, leaves the image unset.
        String tag = (String) getTag();
        if (SEX_TAG.equals(tag)) {
            setImageResource(R.drawable.cr_switch_sex);
        } else if (ON_OFF_TAG.equals(tag)) {
            setImageResource(R.drawable.cr_switch_on_off);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current value does nothing, so the listener fires only on a real change.
        // The field is updated before the listener runs, so isChecked inside the listener already
        // returns the new value.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(this.checked);
            refreshDrawableState();

            if (checkedListener != null) {
                checkedListener.onCheckedChanged(checkBox, this.checked);
            }
        }
    }

    /**
     * This makes the same state change without notifying the listener, for changes that must not
     * echo back, such as setting the state from inside the listener, where setChecked with a new
     * value would call the listener again.
     */
    public void setCheckedInListener(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(this.checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }
}
