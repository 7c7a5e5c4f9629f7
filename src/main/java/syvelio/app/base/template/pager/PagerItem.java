package syvelio.app.base.template.pager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * One page of a fragment pager: the fragment class to create (or a fragment already made) and the
 * arguments it gets.
 */
public class PagerItem {

    private final String className;
    private final Fragment fragment;
    private final Bundle arguments = new Bundle();

    public PagerItem(String className) {
        this.className = className;
        this.fragment = null;
    }

    public PagerItem(Fragment fragment) {
        this.className = fragment.getClass().getName();
        this.fragment = fragment;
    }

    /** The page's fragment class name (getClassName), as the profile and relation pages read it. */
    public String getFragmentName() {
        return getClassName();
    }

    public String getFragmentClassName() {
        return getClassName();
    }

    public String getClassName() {
        return className;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public PagerItem putString(String key, String value) {
        arguments.putString(key, value);
        return this;
    }

    public PagerItem putInt(String key, int value) {
        arguments.putInt(key, value);
        return this;
    }

    public PagerItem putBoolean(String key, boolean value) {
        arguments.putBoolean(key, value);
        return this;
    }

    /** Puts a value of any type a Bundle holds under its own type. */
    public PagerItem putArgument(String key, Object value) {
        if (value == null || value instanceof String) {
            arguments.putString(key, (String) value);
        } else if (value instanceof Integer) {
            arguments.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            arguments.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            arguments.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            arguments.putDouble(key, (Double) value);
        } else if (value instanceof Parcelable) {
            arguments.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            arguments.putSerializable(key, (Serializable) value);
        } else {
            arguments.putString(key, value.toString());
        }
        return this;
    }

    public PagerItem addArgument(String key, Object value) {
        return putArgument(key, value);
    }

    public PagerItem put(String key, Object value) {
        return putArgument(key, value);
    }

    public PagerItem putExtra(String key, Object value) {
        return putArgument(key, value);
    }
}
