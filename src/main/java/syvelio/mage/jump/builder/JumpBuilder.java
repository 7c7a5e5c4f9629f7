package syvelio.mage.jump.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.JumpRoutes;

/**
 * 打开一个页面：按跳转名（路由表）、页面编号或页面类找到页面，put 的参数放进 Intent。
 * 找不到的页面不打开，只记日志。
 */
public class JumpBuilder {

    private static final String TAG = "JumpBuilder";

    private final String name;
    private final Class<?> target;
    private final Bundle extras = new Bundle();
    private int flags;

    public JumpBuilder(String name) {
        this.name = name;
        this.target = null;
    }

    public JumpBuilder(int pageCode) {
        this(String.valueOf(pageCode));
    }

    public JumpBuilder(Class<?> target) {
        this.name = target == null ? null : target.getName();
        this.target = target;
    }

    public static JumpBuilder create(String name) {
        return new JumpBuilder(name);
    }

    public static JumpBuilder create(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder create(int pageCode) {
        return new JumpBuilder(pageCode);
    }

    public static JumpBuilder forClass(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder forPage(int pageCode) {
        return new JumpBuilder(pageCode);
    }

    public static JumpBuilder forRoute(String name) {
        return new JumpBuilder(name);
    }

    /** The name the function list puts its parameters under. */
    public JumpBuilder withParam(String key, Object value) {
        return put(key, value);
    }

    public JumpBuilder add(String key, Object value) {
        return put(key, value);
    }

    /** Puts text, a number, a boolean, a Parcelable (a Bundle too) or a Serializable. */
    public JumpBuilder put(String key, Object value) {
        return putObject(key, value);
    }

    public JumpBuilder put(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public JumpBuilder putString(String key, String value) {
        return put(key, value);
    }

    /** {@link #put}, under the name the old live pages call. */
    public JumpBuilder with(String key, Object value) {
        return put(key, value);
    }

    /** {@link #putString}, under the name the live rank rows call. */
    public JumpBuilder withString(String key, String value) {
        return putString(key, value);
    }

    /** Puts a value of any kind: text, number, boolean, Parcelable or Serializable. */
    public JumpBuilder putObject(String key, Object value) {
        if (value == null || value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            extras.putString(key, value.toString());
        }
        return this;
    }

    /** putObject, under the name the system task row uses. */
    public JumpBuilder extra(String key, Object value) {
        return putObject(key, value);
    }

    /** A text array extra (the onlooker photo browser's "photoArray"). */
    public JumpBuilder putStringArrayExtra(String key, String[] values) {
        extras.putStringArray(key, values);
        return this;
    }

    public JumpBuilder putParam(String key, Object value) {
        return putObject(key, value);
    }

    public JumpBuilder addParam(String key, Object value) {
        return putObject(key, value);
    }

    /** Puts the JSON object as its text under its key. */
    public JumpBuilder putJson(syvelio.mage.jump.params.JsonParam param) {
        return putObject(param.getKey(), param.getJson().toString());
    }

    public JumpBuilder putLong(String key, long value) {
        return putObject(key, value);
    }

    /** A uid kept as text, put as the text that the opened page reads with getString. */
    public JumpBuilder putLong(String key, String value) {
        return putObject(key, value);
    }

    public JumpBuilder putInteger(String key, int value) {
        return putInt(key, value);
    }

    public JumpBuilder putInt(String key, int value) {
        return putObject(key, value);
    }

    public JumpBuilder withInt(String key, int value) {
        return putInt(key, value);
    }

    public JumpBuilder withList(String key, ArrayList<String> values) {
        return putList(key, values);
    }

    public JumpBuilder param(String key, Object value) {
        return put(key, value);
    }

    /** putList, under the name the baihe chat calls. */
    public JumpBuilder putStringList(String key, ArrayList<String> values) {
        return putList(key, values);
    }

    public JumpBuilder putList(String key, ArrayList<String> values) {
        extras.putStringArrayList(key, values);
        return this;
    }

    public JumpBuilder putExtra(String key, Object value) {
        return putObject(key, value);
    }

    public JumpBuilder withExtra(String key, Object value) {
        return putObject(key, value);
    }

    public JumpBuilder putSerializable(String key, Serializable value) {
        return putObject(key, value);
    }

    public JumpBuilder putParcelable(String key, Parcelable value) {
        return putObject(key, value);
    }

    public JumpBuilder putAll(Bundle values) {
        if (values != null) extras.putAll(values);
        return this;
    }

    public JumpBuilder addParams(JumpParams params) {
        if (params != null) params.putInto(extras);
        return this;
    }

    public JumpBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /** The intent for the page, or null when it is not found. */
    public Intent buildIntent(Context context) {
        Intent intent;
        if (target != null) {
            intent = new Intent(context, target);
        } else {
            intent = JumpRoutes.intent(context, name);
            if (intent == null) return null;
        }
        intent.putExtras(extras);
        if (flags != 0) intent.addFlags(flags);
        return intent;
    }

    /** The intent for the page; null, and a log line, when there is no context or no such page. */
    private Intent intentOrLog(Context context) {
        Intent intent = context == null ? null : buildIntent(context);
        if (intent == null) Log.w(TAG, "cannot open " + name);
        return intent;
    }

    /**
     * Opens the page from context. A name that the route table lacks opens nothing.
     */
    public boolean go(Context context) {
        Intent intent = intentOrLog(context);
        return intent != null && JumpRoutes.start(context, intent);
    }

    public boolean go(Fragment fragment) {
        return go(fragment.getActivity());
    }

    public boolean start(Context context) {
        return go(context);
    }

    public boolean start(Fragment fragment) {
        return go(fragment);
    }

    public boolean jump(Fragment fragment) {
        return go(fragment);
    }

    public boolean startFrom(Context context) {
        return start(context);
    }

    public boolean startFromFragment(Fragment fragment) {
        return start(fragment);
    }

    public boolean startFrom(Fragment fragment) {
        return go(fragment);
    }

    public boolean jump(Context context) {
        return go(context);
    }

    public boolean launch(Context context) {
        return go(context);
    }

    public boolean launch(Fragment fragment) {
        return go(fragment);
    }

    /** The token the opened page sends with its requests (extra "token"). */
    public JumpBuilder setToken(String token) {
        return put("token", token);
    }

    public boolean open(Context context) {
        return go(context);
    }

    /** Opens the page for a result delivered to activity's onActivityResult. */
    public boolean jumpForResult(Activity activity, int requestCode) {
        return startForResult(activity, requestCode);
    }

    public boolean startForResult(Activity activity, int requestCode) {
        Intent intent = intentOrLog(activity);
        if (intent == null) return false;
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public boolean startForResult(Fragment fragment, int requestCode) {
        Intent intent = intentOrLog(fragment.getActivity());
        if (intent == null) return false;
        fragment.startActivityForResult(intent, requestCode);
        return true;
    }

    /** {@link #startForResult} under the name the video recorder's launcher uses. */
    public boolean go(Activity activity, int requestCode) {
        return startForResult(activity, requestCode);
    }

    /** {@link #startForResult} under the name the login screens use. */
    public boolean goForResult(Activity activity, int requestCode) {
        return startForResult(activity, requestCode);
    }

    public JumpBuilder putBoolean(String key, boolean value) {
        return put(key, value);
    }

    /** {@link #go(Fragment)}, under the name the advert rows call. */
    public boolean navigate(Fragment fragment) {
        return go(fragment);
    }

    public boolean navigate(Context context) {
        return go(context);
    }
}
