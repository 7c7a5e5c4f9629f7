package com.cyvaza.framework.view.wheel;

import android.content.Context;

import com.cyvaza.libs.framework.wheel.WheelArrayAdapterBase;

/**
 * The text rows of a {@link WheelView}: the libs framework's wheel adapter under this name.
 */
public abstract class AbstractWheelTextAdapter extends WheelArrayAdapterBase {

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
    }
}
