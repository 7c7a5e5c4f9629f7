package com.cyvaza.pagestatus.empty;

import android.content.Context;
import android.view.View;

/** The empty page builder ({@link com.cyvaza.statuspage.empty.EmptyPageBuilder}) under the names the gold diamond page uses. */
public class EmptyPageBuilder extends com.cyvaza.statuspage.empty.EmptyPageBuilder {

    public EmptyPageBuilder setButtonVisible(boolean buttonVisible) {
        setShowButton(buttonVisible);
        return this;
    }

    @Override
    public EmptyPageBuilder setTipText(Context context, int tipRes) {
        super.setTipText(context, tipRes);
        return this;
    }

    @Override
    public StatusPage build(Context context, View.OnClickListener listener) {
        return new StatusPage(context, tip(), buttonText(context), listener);
    }

    // The moment grid's empty page (youplus moment/fragment/MomentFragment): an image, a tip and a
    // button whose text, side padding and colour it gives, made at once and kept as a view.
    private int image;
    private CharSequence text;
    private CharSequence buttonText;
    private int[] buttonPadding;
    private int buttonColor;
    private View view;

    public EmptyPageBuilder setImage(int image) {
        this.image = image;
        return this;
    }

    public EmptyPageBuilder setTip(Context context, int tipRes) {
        return setTipText(context, tipRes);
    }

    public EmptyPageBuilder setTip(String tip) {
        text = tip;
        return this;
    }

    public EmptyPageBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public EmptyPageBuilder setButtonPadding(int left, int top, int right, int bottom) {
        buttonPadding = new int[]{left, top, right, bottom};
        return this;
    }

    public EmptyPageBuilder setButtonColor(int colorRes) {
        buttonColor = colorRes;
        return this;
    }

    @Override
    protected CharSequence tip() {
        return text != null ? text : super.tip();
    }

    @Override
    protected CharSequence buttonText(Context context) {
        CharSequence shown = super.buttonText(context);
        return shown != null && buttonText != null ? buttonText : shown;
    }

    public EmptyPageBuilder create(Context context, View.OnClickListener listener) {
        StatusPage page = build(context, listener);
        page.setIcon(image);
        view = page.getView();
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        View last = group.getChildAt(group.getChildCount() - 1);
        if (last instanceof android.widget.Button) {
            if (buttonPadding != null) {
                last.setPadding(buttonPadding[0], buttonPadding[1], buttonPadding[2], buttonPadding[3]);
            }
            if (buttonColor != 0) {
                last.setBackgroundColor(context.getResources().getColor(buttonColor));
            }
        }
        return this;
    }

    public View getView() {
        return view;
    }
}
