// Stand-in for the support library's ActionBar (com.android.support:appcompat-v7 28.0.0,
// served as an AAR; Apache License 2.0): the library's own class, decompiled from the served AAR's
// classes.jar (no sources of it are served), with the shortened names that the first commit calls on
// it, each a thin alias of the real member: a(boolean) and b(boolean) for
// setDisplayHomeAsUpEnabled (the home pages of myhome and re, the fate circle).
// tools/android-build.sh leaves the library's copy of the class (and its inner classes) out of the
// unpacked classes.
package android.support.v7.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.appcompat.R;
import android.support.v7.view.ActionMode;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ActionBar {
    @Deprecated
    public static final int NAVIGATION_MODE_STANDARD = 0;
    @Deprecated
    public static final int NAVIGATION_MODE_LIST = 1;
    @Deprecated
    public static final int NAVIGATION_MODE_TABS = 2;
    public static final int DISPLAY_USE_LOGO = 1;
    public static final int DISPLAY_SHOW_HOME = 2;
    public static final int DISPLAY_HOME_AS_UP = 4;
    public static final int DISPLAY_SHOW_TITLE = 8;
    public static final int DISPLAY_SHOW_CUSTOM = 16;

    public abstract void setCustomView(View var1);

    public abstract void setCustomView(View var1, LayoutParams var2);

    public abstract void setCustomView(int var1);

    public abstract void setIcon(@DrawableRes int var1);

    public abstract void setIcon(Drawable var1);

    public abstract void setLogo(@DrawableRes int var1);

    public abstract void setLogo(Drawable var1);

    @Deprecated
    public abstract void setListNavigationCallbacks(SpinnerAdapter var1, OnNavigationListener var2);

    @Deprecated
    public abstract void setSelectedNavigationItem(int var1);

    @Deprecated
    public abstract int getSelectedNavigationIndex();

    @Deprecated
    public abstract int getNavigationItemCount();

    public abstract void setTitle(CharSequence var1);

    public abstract void setTitle(@StringRes int var1);

    public abstract void setSubtitle(CharSequence var1);

    public abstract void setSubtitle(int var1);

    public abstract void setDisplayOptions(int var1);

    public abstract void setDisplayOptions(int var1, int var2);

    public abstract void setDisplayUseLogoEnabled(boolean var1);

    public abstract void setDisplayShowHomeEnabled(boolean var1);

    public abstract void setDisplayHomeAsUpEnabled(boolean var1);

    /** {@link #setDisplayHomeAsUpEnabled} under the shortened name part of the code calls. */
    public void a(boolean showHomeAsUp) {
        this.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** {@link #setDisplayHomeAsUpEnabled} under the shortened name part of the code calls. */
    public void b(boolean showHomeAsUp) {
        this.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public abstract void setDisplayShowTitleEnabled(boolean var1);

    public abstract void setDisplayShowCustomEnabled(boolean var1);

    public abstract void setBackgroundDrawable(@Nullable Drawable var1);

    public void setStackedBackgroundDrawable(Drawable d) {
    }

    public void setSplitBackgroundDrawable(Drawable d) {
    }

    public abstract View getCustomView();

    @Nullable
    public abstract CharSequence getTitle();

    @Nullable
    public abstract CharSequence getSubtitle();

    @Deprecated
    public abstract int getNavigationMode();

    @Deprecated
    public abstract void setNavigationMode(int var1);

    public abstract int getDisplayOptions();

    @Deprecated
    public abstract Tab newTab();

    @Deprecated
    public abstract void addTab(Tab var1);

    @Deprecated
    public abstract void addTab(Tab var1, boolean var2);

    @Deprecated
    public abstract void addTab(Tab var1, int var2);

    @Deprecated
    public abstract void addTab(Tab var1, int var2, boolean var3);

    @Deprecated
    public abstract void removeTab(Tab var1);

    @Deprecated
    public abstract void removeTabAt(int var1);

    @Deprecated
    public abstract void removeAllTabs();

    @Deprecated
    public abstract void selectTab(Tab var1);

    @Deprecated
    @Nullable
    public abstract Tab getSelectedTab();

    @Deprecated
    public abstract Tab getTabAt(int var1);

    @Deprecated
    public abstract int getTabCount();

    public abstract int getHeight();

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void addOnMenuVisibilityListener(OnMenuVisibilityListener var1);

    public abstract void removeOnMenuVisibilityListener(OnMenuVisibilityListener var1);

    public void setHomeButtonEnabled(boolean enabled) {
    }

    public Context getThemedContext() {
        return null;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public boolean isTitleTruncated() {
        return false;
    }

    public void setHomeAsUpIndicator(@Nullable Drawable indicator) {
    }

    public void setHomeAsUpIndicator(@DrawableRes int resId) {
    }

    public void setHomeActionContentDescription(@Nullable CharSequence description) {
    }

    public void setHomeActionContentDescription(@StringRes int resId) {
    }

    public void setHideOnContentScrollEnabled(boolean hideOnContentScroll) {
        if (hideOnContentScroll) {
            throw new UnsupportedOperationException("Hide on content scroll is not supported in this action bar configuration.");
        }
    }

    public boolean isHideOnContentScrollEnabled() {
        return false;
    }

    public int getHideOffset() {
        return 0;
    }

    public void setHideOffset(int offset) {
        if (offset != 0) {
            throw new UnsupportedOperationException("Setting an explicit action bar hide offset is not supported in this action bar configuration.");
        }
    }

    public void setElevation(float elevation) {
        if (elevation != 0.0f) {
            throw new UnsupportedOperationException("Setting a non-zero elevation is not supported in this action bar configuration.");
        }
    }

    public float getElevation() {
        return 0.0f;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public void setDefaultDisplayHomeAsUpEnabled(boolean enabled) {
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public void setShowHideAnimationEnabled(boolean enabled) {
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public void onConfigurationChanged(Configuration config) {
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public void dispatchMenuVisibilityChanged(boolean visible) {
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public boolean openOptionsMenu() {
        return false;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public boolean closeOptionsMenu() {
        return false;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public boolean invalidateOptionsMenu() {
        return false;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public boolean onKeyShortcut(int keyCode, KeyEvent ev) {
        return false;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public boolean collapseActionView() {
        return false;
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public void setWindowTitle(CharSequence title) {
    }

    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    boolean requestFocus() {
        return false;
    }

    void onDestroy() {
    }

    public static class LayoutParams
    extends ViewGroup.MarginLayoutParams {
        public int gravity = 0;

        public LayoutParams(@NonNull Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            this.gravity = a.getInt(R.styleable.ActionBarLayout_android_layout_gravity, 0);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            this.gravity = 8388627;
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(int gravity) {
            this(-2, -1, gravity);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Deprecated
    public static interface TabListener {
        public void onTabSelected(Tab var1, FragmentTransaction var2);

        public void onTabUnselected(Tab var1, FragmentTransaction var2);

        public void onTabReselected(Tab var1, FragmentTransaction var2);
    }

    @Deprecated
    public static abstract class Tab {
        public static final int INVALID_POSITION = -1;

        public abstract int getPosition();

        public abstract Drawable getIcon();

        public abstract CharSequence getText();

        public abstract Tab setIcon(Drawable var1);

        public abstract Tab setIcon(@DrawableRes int var1);

        public abstract Tab setText(CharSequence var1);

        public abstract Tab setText(int var1);

        public abstract Tab setCustomView(View var1);

        public abstract Tab setCustomView(int var1);

        public abstract View getCustomView();

        public abstract Tab setTag(Object var1);

        public abstract Object getTag();

        public abstract Tab setTabListener(TabListener var1);

        public abstract void select();

        public abstract Tab setContentDescription(@StringRes int var1);

        public abstract Tab setContentDescription(CharSequence var1);

        public abstract CharSequence getContentDescription();
    }

    public static interface OnMenuVisibilityListener {
        public void onMenuVisibilityChanged(boolean var1);
    }

    @Deprecated
    public static interface OnNavigationListener {
        public boolean onNavigationItemSelected(int var1, long var2);
    }

    @Retention(value=RetentionPolicy.SOURCE)
    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public static @interface DisplayOptions {
    }

    @Retention(value=RetentionPolicy.SOURCE)
    @RestrictTo(value={RestrictTo.Scope.LIBRARY_GROUP})
    public static @interface NavigationMode {
    }
}

