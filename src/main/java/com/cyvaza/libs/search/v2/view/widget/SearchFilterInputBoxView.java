/*
 * A framed pair of minimum and maximum input rows, inflated from one layout, each with a title, an
 * editable value and a unit label. The widget keeps a SearchOptionBean as its condition:
 * setDefaultValue binds it and seeds both fields from its hint for the minimum and its remark for
 * the maximum. The setters then write back into that bean. Each edit reaches the
 * InputValueListener through a TextWatcher and each focus change reaches the FocusValueListener,
 * both carrying the condition, the dataType string and this view. Listeners must be set before
 * setDefaultValue if the seeding edits are to be reported.
 */
package com.cyvaza.libs.search.v2.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;
import com.cyvaza.libs.search.v2.utils.LayoutChangeWatcher;

public class SearchFilterInputBoxView extends FrameLayout implements LayoutChangeWatcher.ShowHideCallback {

    /**
     * 筛选项输入框，从输入框改变的监听
     */
    public interface InputValueListener {
        /**
         * @param value 变化的值
         */
        void onMinValueChanged(String value, SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView);

        /**
         * @param value 变化的值
         */

        void onMaxValueChanged(String value, SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView);

        /** The filter rows' own names; the rows hand onMin/MaxValueChanged to them. */
        default void onMinValueInput(String value, SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView) {
        }

        default void onMaxValueInput(String value, SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView) {
        }
    }

    /**
     * 筛选输入框，从输入框聚集和失去焦点的监听
     */
    public interface FocusValueListener {
        void onMinValueFocus(SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView);

        void onMaxValueFocus(SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView);
    }

    private LinearLayout minContainer;
    private TextView minTitle;
    private EditText minValue;
    private TextView minUnit;

    private LinearLayout maxContainer;
    private TextView maxTitle;
    private EditText maxValue;

    private TextView maxUnit;

    private InputValueListener inputValueListener;
    private FocusValueListener focusValueListener;


    /**
     * Bean edited in place by the setters; null until setDefaultValue gets a non-null bean, and
     * while null the text watchers report nothing.
     */
    private SearchOptionBean condition;
    /**
     * Type string forwarded unchanged to every listener call; null until setDataType runs.
     */
    private String dataType;


    public SearchFilterInputBoxView(@NonNull Context context) {
        this(context, null);
    }

    public SearchFilterInputBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFilterInputBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent; addView at the end attaches it with this FrameLayout's
        // default params.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_search_v2_input_box_layout, null);

        view.findViewById(R.id.lib_search_filter_input_box_container);

        minContainer = (LinearLayout) view.findViewById(R.id.input_box_min_ll);
        minTitle = (TextView) view.findViewById(R.id.input_box_min_title);
        minValue = (EditText) view.findViewById(R.id.input_box_min_value);
        minUnit = (TextView) view.findViewById(R.id.input_box_min_unit);

        maxContainer = (LinearLayout) view.findViewById(R.id.input_box_max_ll);
        maxTitle = (TextView) view.findViewById(R.id.input_box_max_title);
        maxValue = (EditText) view.findViewById(R.id.input_box_max_value);
        maxUnit = (TextView) view.findViewById(R.id.input_box_max_unit);

        // The child views must be looked up before this call, since bindListeners dereferences
        // each of them.
        bindListeners();

        addView(view);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Tapping anywhere in a row's container asks KeyboardUtil to show the keyboard for that
        // row's EditText, so the title and unit areas also open input.
        maxContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                syvelio.app.effect.kpswitch.util.KeyboardUtil.showKeyboard(maxValue);
            }
        });

        minContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                syvelio.app.effect.kpswitch.util.KeyboardUtil.showKeyboard(minValue);
            }
        });

        minValue.setFocusable(true);
        minValue.setFocusableInTouchMode(true);
        minValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including programmatic setText from setMinValue or
                // setInputMixValue, so callers also hear their own writes.
                if (inputValueListener != null && condition != null) {
                    inputValueListener.onMinValueChanged(s.toString(), condition, dataType, SearchFilterInputBoxView.this);
                }
            }
        });

        minValue.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key to the EditText's normal handling.
                return false;
            }
        });

        minValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                // hasFocus is ignored, so the listener is called both when the field gains focus
                // and when it loses it.
                if (focusValueListener != null) {
                    focusValueListener.onMinValueFocus(condition, dataType, SearchFilterInputBoxView.this);
                }

            }
        });

        maxValue.setFocusable(true);
        maxValue.setFocusableInTouchMode(true);

        maxValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the minimum watcher, reported through onMaxValueChanged.
                if (inputValueListener != null && condition != null) {
                    inputValueListener.onMaxValueChanged(s.toString(), condition, dataType, SearchFilterInputBoxView.this);
                }
            }
        });

        maxValue.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });


        maxValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusValueListener != null) {
                    focusValueListener.onMaxValueFocus(condition, dataType, SearchFilterInputBoxView.this);
                }
            }
        });
    }


    /**
     * 设置本控件的默认值
     */
    public void setDefaultValue(SearchOptionBean condition) {
        // A null bean is ignored and leaves any earlier condition and text in place.
        if (null == condition) {
            return;
        }
        this.condition = condition;
        // Units start hidden on every bind; callers show them again with setVisibleMinUnit or
        // setVisibleMaxUnit.
        setVisibleMinUnit(false);
        setVisibleMaxUnit(false);
        // The hint seeds the minimum field only when it is non-empty and is neither "不限" nor "-1";
        // otherwise the field keeps its current text. A hint of "20" writes "20" to the bean and
        // the field, while "-1" leaves both alone.
        if (!"不限".equals(condition.getHint()) && !StringUtil2.isEmpty(condition.getHint()) && !"-1".equals(condition.getHint())) {
            setMinValue(condition.getHint());
        }
        // The remark seeds the maximum field under the same three checks.
        if (!"不限".equals(condition.getRemark()) && !StringUtil2.isEmpty(condition.getRemark()) && !"-1".equals(condition.getRemark())) {
            setMaxValue(condition.getRemark());
        }
    }

    /**
     * 设置最大标题
     */
    public void setMaxTitle(String text) {
        maxTitle.setText(text);
    }

    /**
     * 设置最小标题
     */
    public void setMinTitle(String text) {
        minTitle.setText(text);
    }


    /**
     * 设置初始的最小值
     */
    public void setMinValue(String hint) {
        // Needs a condition bound by setDefaultValue, or this throws NullPointerException. The
        // bean is written before the text, so the watcher reports a condition that already holds
        // the new value.
        condition.setHint(hint);
        this.minValue.setText(hint);
    }

    /**
     * 设置初始的最大值
     */
    public void setMaxValue(String remark) {
        // Same order as setMinValue: bean first, then the text that triggers onMaxValueChanged.
        condition.setRemark(remark);
        this.maxValue.setText(remark);
    }

    /**
     * Updates only the bean; the field's text stays as it is and no listener is called.
     */
    public void setInputBeanMinValue(String hint) {
        condition.setHint(hint);
    }

    public void setInputBeanMaxValue(String remark) {
        condition.setRemark(remark);
    }

    /**
     * Updates only the field's text; the watcher still reports it when a condition is bound, but
     * the bean's hint is left untouched here.
     */
    public void setInputMixValue(String value) {
        this.minValue.setText(value);
    }

    public void setInputMaxValue(String value) {
        this.maxValue.setText(value);
    }

    public void setInputChecked(boolean checked) {
        // Writes the bean's selected flag; like the other bean setters, it needs a bound
        // condition.
        condition.setSelected(checked);
    }

    /**
     * 设置最小值单位
     */
    public void setMinUnit(String uint) {
        this.minUnit.setText(uint);
    }

    /**
     * 设置最大值单位
     */
    public void setMaxUnit(String uint) {
        this.maxUnit.setText(uint);
    }

    /**
     * 设置输入框类型
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * 设置最小值单位是否显示
     */
    public void setVisibleMinUnit(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden unit frees its space in the row.
        if (visible) {
            this.minUnit.setVisibility(View.VISIBLE);
        } else {
            this.minUnit.setVisibility(View.GONE);
        }

    }

    /**
     * 设置最大值单位是否显示
     */
    public void setVisibleMaxUnit(boolean visible) {
        if (visible) {
            this.maxUnit.setVisibility(View.VISIBLE);
        } else {
            this.maxUnit.setVisibility(View.GONE);
        }

    }

    /**
     * 设置输入框变化监听
     */
    public void setOnInputValueTextWatcher(InputValueListener valueListener) {
        // Replaces any earlier listener; passing null stops edit reports.
        inputValueListener = valueListener;
    }

    /**
     * 设置本控件输入框的焦点变化监听
     */
    public void setOnFocusValueTextWatcher(FocusValueListener focusValueListener) {
        // Replaces any earlier listener; passing null stops focus reports.
        this.focusValueListener = focusValueListener;
    }

    /**
     * Both LayoutChangeWatcher callbacks are empty, so show and hide events change nothing in this
     * view.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
