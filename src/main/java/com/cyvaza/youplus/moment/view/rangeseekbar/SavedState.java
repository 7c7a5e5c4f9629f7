/*
 * Carries a range seek bar's min, max, progress, thumb index, offset and width through view state
 * saving. The fields are written to a Parcel after the base state and read back in the same order
 * through the creator.
 */
package com.cyvaza.youplus.moment.view.rangeseekbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {


    public float minValue;
    public float maxValue;
    public float progress;
    public int thumbIndex;


    public float offset;
    public float width;

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

    /**
     * Wraps the superclass state when a view saves itself.
     */
    SavedState(Parcelable parcel) {

        super(parcel);
    }

    /**
     * Reads the fields in exactly writeToParcel's order; changing the order in only one place
     * shifts every later value.
     */
    private SavedState(Parcel in) {

        super(in);

        this.minValue = in.readFloat();
        this.maxValue = in.readFloat();
        this.progress = in.readFloat();
        this.thumbIndex = in.readInt();

        this.offset = in.readFloat();
        this.width = in.readFloat();
    }


    @Override
    public void writeToParcel(Parcel bundle, int flags) {

        super.writeToParcel(bundle, flags);

        bundle.writeFloat(this.minValue);
        bundle.writeFloat(this.maxValue);
        bundle.writeFloat(this.progress);
        bundle.writeInt(this.thumbIndex);

        bundle.writeFloat(this.offset);
        bundle.writeFloat(this.width);
    }

    /**
     * Restores a SavedState from its parcel, in writeToParcel's order.
     */
    static class SavedStateCreator implements Parcelable.Creator<SavedState> {

        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }
}
