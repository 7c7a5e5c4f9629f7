/*
 * Turns an ImageView into a checkable switch: clicks toggle a private checked flag, the flag is
 * mirrored into the selected state so a selector drawable can show it, and changes are reported
 * through a CompoundButton listener. An internal CheckBox that shares this view's id is passed as
 * the listener's source view, so handlers that branch on the button id keep working.
 */
package com.cyvaza.libs.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;

public class JYF_SwitchView extends ImageView implements Checkable,View.OnClickListener {
    private CheckBox checkBox;//checkBox passed to the listener as the source view

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private static final String ON_OFF_TAG = "on-off";
    private static final String SEX_TAG = "sex";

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
        checkBox =new CheckBox(getContext());
        // The id is copied only during construction; a later setId on this view does not update
        // the CheckBox.
        checkBox.setId(this.getId());

        setOnClickListener(this);

        // The tag is read once during construction, so it only counts when supplied through the
        // attribute set; the single-argument constructor sees no tag and sets no image.
        String tag = (String) this.getTag();
        if (SEX_TAG.equals(tag)) {
            setImageResource(R.drawable.cr_switch_sex);
        } else if (ON_OFF_TAG.equals(tag)) {
            setImageResource(R.drawable.cr_switch_on_off);
        }
    }
    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener fires only on a real
        // change.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(this.checked);
            refreshDrawableState();

            if (checkedChangeListener!=null) {
                checkedChangeListener.onCheckedChanged(checkBox, this.checked);
            }
        }
    }

    /**
     * Same state update as setChecked but never notifies the listener, so it can be called from
     * inside onCheckedChanged without re-entering it.
     */
    public void setCheckedInListener(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(this.checked);
            refreshDrawableState();

        }
    }

    private boolean checked;

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        this.toggle();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }
}
