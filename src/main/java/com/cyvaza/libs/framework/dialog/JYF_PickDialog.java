/*
 * Shows a picker dialog with one to three scroll wheels. The wheel view is inflated once in the
 * constructor and reused by every setup method. Each setup method fills the wheels from string
 * arrays and keeps the shown entries in the shared selectedFirst, selectedSecond and selectedThird
 * fields through scroll listeners. When the confirm button's check passes, it hands those values
 * to the OnPickListener. In the range, area and date modes, a change on a left wheel rebuilds the
 * adapter of the wheel to its right and tries to keep the earlier right-hand choice, falling back
 * to index 0. Each setup wires adapters, listeners and buttons first and calls showDialog last;
 * the static helpers indexOf and isAdult find a starting entry and check a chosen birth date.
 */
package com.cyvaza.libs.framework.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.libs.framework.wheel.OnWheelScrollListener;
import com.cyvaza.libs.framework.wheel.WheelArrayAdapterBase;

import java.util.Calendar;

import org.json.JSONException;

/**
 * One inflated view per instance, so every setup called on the same instance works on the same
 * three wheels, the same two buttons and the same selection fields.
 */
public class JYF_PickDialog {


    /**
     * Day strings currently on the third wheel. The year and month listeners rebuild this list,
     * and the day listener indexes into it, so it has to match the adapter last set on that wheel.
     */
    private String[] dayOptions;
    private Context context;
    /**
     * Current wheel values, read by the confirm handlers. Only showDatePicker sets selectedThird,
     * so the area pickers pass it on as null unless the date picker ran earlier on this instance.
     */
    private String selectedFirst, selectedSecond, selectedThird;
    /**
     * Receives the confirmed values. A JSONException it throws is printed, and the dismiss that
     * follows the try block still runs.
     */
    private OnPickListener listener;
    private DialogHelper dialogHelper;
    private View view;
    /**
     * Wheel lists for the range pickers. They are fields, not locals, so the second wheel's
     * listener reads whichever list the first wheel's callback built last.
     */
    String[] options1;
    String[] options2;
    private int selectedIndex1;
    /**
     * Index to restore on the second wheel after its list is rebuilt; indexOf makes it 0 when the
     * earlier value is not in the new list.
     */
    private int selectedIndex2;

    /**
     * Inflates the wheel layout and sets the title text only; nothing is visible until a setup
     * method reaches showDialog.
     */
    public JYF_PickDialog(Context context, String topTitle, OnPickListener listener) {
        this.context = context;
        this.listener = listener;
        dialogHelper = new DialogHelper();
        view = View.inflate(context, R.layout.cr_dialog_wheel_layout, null);
        // Fixes the wheel area to the screen height divided by 2.3 and truncated to int, e.g. a
        // 2116 px screen gives 920 px.
        view.findViewById(R.id.l_layout_1).getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(context) / 2.3f);
        ((TextView) view.findViewById(R.id.txt_1)).setText(topTitle);
    }

    /**
     * Single wheel that starts on the first entry.
     */
    public void showOptions(String[] strings) {
        showOptionsAt(strings, 0);
    }

    /**
     * 方式一:1个滚轮
     */
    public void showOptionsAt(final String[] strings, int index) {
        // Seeds the value with the first entry, so a confirm with no scrolling reports strings[0];
        // the array must not be empty or this index throws.
        selectedFirst = strings[0];

        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, strings));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                // The modulo maps any wheel index into the array, e.g. index 7 on a five-entry
                // list gives entry 2.
                selectedFirst = strings[newValue % strings.length];
            }
        });

        // Hides the second wheel so that only one wheel shows in this mode.
        view.findViewById(R.id.layout2).setVisibility(View.GONE);

        // setOnClickListener replaces any handler an earlier setup on this instance left on the
        // button.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the prompt entry 请选择 is shown, confirm is refused with a toast and the
                // dialog stays open.
                if ("请选择".equals(selectedFirst)) {
                    ToastUtil2.showToast(context, "请选择有效信息");
                } else {
                    try {
                        listener.onPicked(selectedFirst, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogHelper.dismiss();
                }

            }
        });

        // The start index is applied after the listener is registered, so a change notification
        // from this call can update selectedFirst.
        wheelView01.setCurrentItem(index);
        dialogHelper.showDialog(context, view);
    }

    /**
     * Same single wheel as showOptionsAt, but it starts on the entry equal to str instead of at a
     * given index.
     */
    public void showOptions(final String[] strings, String str) {
        selectedFirst = strings[0];

        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, strings));
        // Empty or unmatched str gives 0; e.g. "c" in ["a","b","c"] gives 2.
        int position1 = indexOf(strings, str);
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = strings[newValue % strings.length];
            }
        });

        view.findViewById(R.id.layout2).setVisibility(View.GONE);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("请选择".equals(selectedFirst)) {
                    ToastUtil2.showToast(context, "请选择有效信息");
                } else {
                    try {
                        listener.onPicked(selectedFirst, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogHelper.dismiss();
                }

            }
        });

        wheelView01.setCurrentItem(position1);
        dialogHelper.showDialog(context, view);
    }

    /**
     * 方式二:2个滚轮
     */
    public void showTwoOptionsAt(final String[] strings, final String[] strings2, int index1, int index2) {
        // Both seeds take the first entries; they follow the index1 and index2 positions set below
        // only if the wheel listeners are notified.
        selectedFirst = strings[0];
        selectedSecond = strings2[0];

        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, strings));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = strings[newValue % strings.length];
            }
        });
        wheelView01.setCurrentItem(index1);

        // The two lists here are independent: moving one wheel never touches the other wheel's
        // adapter.
        JYFWheelView wheelView02 = (JYFWheelView) view.findViewById(R.id.layout2);
        wheelView02.setViewAdapter(new WheelArrayAdapter(this.context, strings2));
        wheelView02.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedSecond = strings2[newValue % strings2.length];
            }
        });
        wheelView02.setCurrentItem(index2);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No prompt check in this mode; whatever the two wheels show is passed on.
                try {
                    listener.onPicked(selectedFirst, selectedSecond, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogHelper.dismiss();
            }
        });
        dialogHelper.showDialog(context, view);
    }

    /**
     * Linked lower and upper age wheels. Both lists go through addNoLimitOption, and a change on
     * the first wheel rebuilds the second list from the chosen age with getAgeOptions.
     */
    public void showAgeRange(String[] firstOptions, String[] secondOptions, String option1, String option2) {
        this.options1 = UserJsonUtils.addNoLimitOption(firstOptions);
        this.options2 = UserJsonUtils.addNoLimitOption(secondOptions);
        // Both values and the second index are seeded here; the first wheel's listener sets them
        // again when it fires.
        selectedSecond = option2;
        // An option1 not in the list starts the first wheel at index 0.
        int position1 = indexOf(this.options1, option1);
        selectedFirst = this.options1[position1];
        selectedIndex2 = indexOf(this.options2, option2);
        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        final JYFWheelView wheelView02 = (JYFWheelView) view.findViewById(R.id.layout2);

        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, this.options1));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = options1[newValue % options1.length];
                // When the first wheel shows 不限, the second list is built as if 18 were chosen.
                // Otherwise the entry is parsed as an int, so a non-numeric entry throws
                // NumberFormatException.
                String age = "不限".equals(selectedFirst) ? String.valueOf(18) : selectedFirst;
                String[] ageOptions = UserJsonUtils.getAgeOptions(Integer.parseInt(age));
                // The earlier upper value is kept when it is numeric and not below the new list's
                // first entry; otherwise the second wheel goes to index 0. E.g. with ageOptions
                // starting at "25", an upper "30" keeps its own index and "22" gives 0.
                // selectedSecond itself is not reassigned here.
                if (!"不限".equals(selectedSecond)) {
                    if (Integer.parseInt(selectedSecond) >= Integer.parseInt(ageOptions[0])) {
                        options2 = UserJsonUtils.addNoLimitOption(ageOptions);
                        selectedIndex2 = indexOf(options2, selectedSecond);
                    } else {
                        options2 = UserJsonUtils.addNoLimitOption(ageOptions);
                        selectedIndex2 = 0;
                    }
                } else {
                    options2 = UserJsonUtils.addNoLimitOption(ageOptions);
                    selectedIndex2 = 0;
                }

                // A new adapter is made on each change, and the position is restored from
                // selectedIndex2 right after.
                wheelView02.setViewAdapter(new WheelArrayAdapter(context, options2));
                wheelView02.setCurrentItem(selectedIndex2);


            }
        });
        // Applied after the listener is registered, so a notification from this call can rebuild
        // options2 before the second wheel's adapter is set below.
        wheelView01.setCurrentItem(position1);


        // Uses options2 as it stands now: the initial list, or the one the first wheel's callback
        // built.
        wheelView02.setViewAdapter(new WheelArrayAdapter(this.context, options2));
        wheelView02.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                // Reads the field, not a captured local, so it indexes the list that is on the
                // wheel now.
                selectedSecond = options2[newValue % options2.length];
            }
        });
        wheelView02.setCurrentItem(selectedIndex2);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both values go out as shown; 不限 reaches the listener as a plain string.
                    listener.onPicked(selectedFirst, selectedSecond, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogHelper.dismiss();
            }
        });
        dialogHelper.showDialog(context, view);

    }

    /**
     * Same linked pair as showAgeRange, but for heights, using getHeightOptions and falling back
     * to 130 when the first wheel shows 不限. In this mode only the first wheel's listener sets
     * selectedFirst.
     */
    public void showHeightRange(String[] firstOptions, String[] secondOptions, String option1, String option2) {
        this.options1 = UserJsonUtils.addNoLimitOption(firstOptions);
        this.options2 = UserJsonUtils.addNoLimitOption(secondOptions);
        selectedSecond = option2;
        int position1 = indexOf(this.options1, option1);
        selectedIndex2 = indexOf(this.options2, option2);
        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        final JYFWheelView wheelView02 = (JYFWheelView) view.findViewById(R.id.layout2);

        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, this.options1));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = options1[newValue % options1.length];
                String height = "不限".equals(selectedFirst) ? String.valueOf(130) : selectedFirst;
                String[] heightOptions = UserJsonUtils.getHeightOptions(Integer.parseInt(height));
                if (!"不限".equals(selectedSecond)) {
                    // Same keep-or-reset rule as the age wheels, e.g. an upper "170" stays when
                    // the new list starts at "160" and gets its own index; an upper "150" resets
                    // to 0.
                    if (Integer.parseInt(selectedSecond) >= Integer.parseInt(heightOptions[0])) {
                        options2 = UserJsonUtils.addNoLimitOption(heightOptions);
                        selectedIndex2 = indexOf(options2, selectedSecond);
                    } else {
                        options2 = UserJsonUtils.addNoLimitOption(heightOptions);
                        selectedIndex2 = 0;
                    }
                } else {
                    options2 = UserJsonUtils.addNoLimitOption(heightOptions);
                    selectedIndex2 = 0;
                }

                wheelView02.setViewAdapter(new WheelArrayAdapter(context, options2));
                wheelView02.setCurrentItem(selectedIndex2);

            }
        });
        wheelView01.setCurrentItem(position1);

        wheelView02.setViewAdapter(new WheelArrayAdapter(this.context, options2));
        wheelView02.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedSecond = options2[newValue % options2.length];
            }
        });
        wheelView02.setCurrentItem(selectedIndex2);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onPicked(selectedFirst, selectedSecond, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogHelper.dismiss();
            }
        });
        dialogHelper.showDialog(context, view);

    }

    /**
     * Income range. The lists are used as given, without the extra option, and the second list
     * comes from getSearchIncomeOptions for the first wheel's position.
     */
    public void showIncomeRangePicker(String[] firstOptions, String[] secondOptions, String option1, String option2) {
        this.options1 = firstOptions;
        this.options2 = secondOptions;
        selectedSecond = option2;
        final int position1 = indexOf(this.options1, option1);
        selectedIndex2 = indexOf(this.options2, option2);
        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        final JYFWheelView wheelView02 = (JYFWheelView) view.findViewById(R.id.layout2);

        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, this.options1));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = options1[newValue % options1.length];
                // newValue is passed as is, not reduced by the modulo used for selectedFirst.
                options2 = UserJsonUtils.getSearchIncomeOptions(newValue);
                // The earlier upper value keeps its place when present in the new list, else
                // indexOf gives 0.
                selectedIndex2 = indexOf(options2, selectedSecond);
                wheelView02.setViewAdapter(new WheelArrayAdapter(context, options2));
                wheelView02.setCurrentItem(selectedIndex2);
            }
        });
        wheelView01.setCurrentItem(position1);

        wheelView02.setViewAdapter(new WheelArrayAdapter(this.context, options2));
        wheelView02.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedSecond = options2[newValue % options2.length];
            }
        });
        wheelView02.setCurrentItem(selectedIndex2);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onPicked(selectedFirst, selectedSecond, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogHelper.dismiss();
            }
        });
        dialogHelper.showDialog(context, view);
    }

    /**
     * 省市选择
     */
    private String[] plistOptions;

    /**
     * Province and city wheels built from PListManager tables 100 and 101. Both lists go through
     * addSelectOption, and empty or "0" input is reset to codes "0" and "01" before any lookup.
     */
    public void showAreaPicker(String provinceValue, String city) {
        if (StringUtil2.isEmpty(provinceValue) || "0".equals(provinceValue) || StringUtil2.isEmpty(city) || "0".equals(city)) {
            provinceValue = "0";
            city = "01";
        }
        String[] provinceArray = PListManager.getInstance().getValues(100);
        // getValuesWithPrefix filters table 101 by the province code, so the city list depends on
        // provinceValue.
        String[] cityArray = PListManager.getInstance().getValuesWithPrefix(101, provinceValue);
        final String[] provinceOptions = UserJsonUtils.addSelectOption(provinceArray);
        plistOptions = UserJsonUtils.addSelectOption(cityArray);
        // The codes are turned into display strings with getValue2, because the wheels and indexOf
        // work on those strings, not on codes.
        selectedFirst = PListManager.getInstance().getValue2(100, provinceValue);
        selectedSecond = PListManager.getInstance().getValue2(101, city);
        int position1 = indexOf(provinceOptions, selectedFirst);
        selectedIndex2 = indexOf(plistOptions, selectedSecond);
        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        final JYFWheelView wheelView02 = (JYFWheelView) view.findViewById(R.id.layout2);

        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, provinceOptions));
        wheelView02.setViewAdapter(new WheelArrayAdapter(this.context, plistOptions));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                // A province change looks its code up again with findKey and reloads the city
                // list. The earlier city stays selected when the new list holds it; otherwise the
                // wheel goes to index 0.
                selectedFirst = provinceOptions[newValue % provinceOptions.length];
                String provinceKey = PListManager.getInstance().findKey(100, selectedFirst);
                String[] cityArray = PListManager.getInstance().getValuesWithPrefix(101, provinceKey);
                plistOptions = UserJsonUtils.addSelectOption(cityArray);
                wheelView02.setViewAdapter(new WheelArrayAdapter(context, plistOptions));
                selectedIndex2 = indexOf(plistOptions, selectedSecond);
                wheelView02.setCurrentItem(selectedIndex2);
            }
        });
        // The second wheel's listener is added only after this call, so during any callback it
        // triggers, selectedSecond keeps the value looked up from city.
        wheelView01.setCurrentItem(position1);

        wheelView02.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedSecond = plistOptions[newValue % plistOptions.length];
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either wheel showing the 请选择 prompt blocks confirm and keeps the dialog open.
                if ("请选择".equals(selectedFirst) || "请选择".equals(selectedSecond)) {
                    ToastUtil2.showToast(context, "请选择有效信息");
                } else {
                    try {
                        listener.onPicked(selectedFirst, selectedSecond, selectedThird);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogHelper.dismiss();
                }

            }
        });
        dialogHelper.showDialog(context, view);
    }

    /**
     * Same flow as showAreaPicker, but the lists skip addSelectOption and hold only table entries.
     */
    public void showAreaPickerWithoutHint(String provinceValue, String city) {
        if (StringUtil2.isEmpty(provinceValue) || "0".equals(provinceValue) || StringUtil2.isEmpty(city) || "0".equals(city)) {
            provinceValue = "0";
            city = "01";
        }
        final String[] provinceOptions = PListManager.getInstance().getValues(100);
        plistOptions = PListManager.getInstance().getValuesWithPrefix(101, provinceValue);
        selectedFirst = PListManager.getInstance().getValue2(100, provinceValue);
        selectedSecond = PListManager.getInstance().getValue2(101, city);
        int position1 = indexOf(provinceOptions, selectedFirst);
        selectedIndex2 = indexOf(plistOptions, selectedSecond);
        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        final JYFWheelView wheelView02 = (JYFWheelView) view.findViewById(R.id.layout2);

        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, provinceOptions));
        wheelView02.setViewAdapter(new WheelArrayAdapter(this.context, plistOptions));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = provinceOptions[newValue % provinceOptions.length];
                String provinceKey = PListManager.getInstance().findKey(100, selectedFirst);
                // Reloads cities for the new province code; the earlier city is kept only if it
                // appears in this list.
                plistOptions = PListManager.getInstance().getValuesWithPrefix(101, provinceKey);
                wheelView02.setViewAdapter(new WheelArrayAdapter(context, plistOptions));
                selectedIndex2 = indexOf(plistOptions, selectedSecond);
                wheelView02.setCurrentItem(selectedIndex2);
            }
        });
        wheelView01.setCurrentItem(position1);

        wheelView02.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedSecond = plistOptions[newValue % plistOptions.length];
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("请选择".equals(selectedFirst) || "请选择".equals(selectedSecond)) {
                    ToastUtil2.showToast(context, "请选择有效信息");
                } else {
                    try {
                        listener.onPicked(selectedFirst, selectedSecond, selectedThird);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogHelper.dismiss();
                }

            }
        });
        dialogHelper.showDialog(context, view);
    }

    public void showAreaPickerWithDefault(String provinceValue, String city) {
        if (StringUtil2.isEmpty(provinceValue) || "0".equals(provinceValue) || StringUtil2.isEmpty(city) || "0".equals(city)) {
            // Uses its own defaults of "11" and "1101" for empty or "0" input.
            // showAreaPickerWithoutHint then sees neither empty nor "0" and does not apply its own
            // defaults.
            provinceValue = "11";
            city = "1101";
        }
        showAreaPickerWithoutHint(provinceValue, city);
    }


    /**
     * 带“不限”选项的省市选择
     */
    public void showMateLocation(String provinceValue, String city) {
        // Empty input is not defaulted here; values not found leave the wheels at index 0 through
        // indexOf.
        final String[] provinceOptions = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(100));
        plistOptions = PListManager.getInstance().getValuesWithPrefix(101, provinceValue);
        // The city list gets the extra option both here and when the listener rebuilds it, so
        // positions line up in both places.
        plistOptions = UserJsonUtils.addNoLimitOption(plistOptions);
        selectedFirst = PListManager.getInstance().getValue2(100, provinceValue);
        selectedSecond = PListManager.getInstance().getValue2(101, city);
        // indexOf gives 0 for a province or city string not in its list, so unknown codes start
        // both wheels at the first entry.
        int position1 = indexOf(provinceOptions, selectedFirst);
        selectedIndex2 = indexOf(plistOptions, selectedSecond);
        JYFWheelView wheelView01 = (JYFWheelView) view.findViewById(R.id.layout1);
        final JYFWheelView wheelView02 = (JYFWheelView) view.findViewById(R.id.layout2);

        wheelView01.setViewAdapter(new WheelArrayAdapter(this.context, provinceOptions));
        wheelView02.setViewAdapter(new WheelArrayAdapter(this.context, plistOptions));
        wheelView01.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = provinceOptions[newValue % provinceOptions.length];
                String provinceKey = PListManager.getInstance().findKey(100, selectedFirst);
                plistOptions = PListManager.getInstance().getValuesWithPrefix(101, provinceKey);
                plistOptions = UserJsonUtils.addNoLimitOption(plistOptions);
                wheelView02.setViewAdapter(new WheelArrayAdapter(context, plistOptions));
                selectedIndex2 = indexOf(plistOptions, selectedSecond);
                wheelView02.setCurrentItem(selectedIndex2);
            }
        });
        wheelView01.setCurrentItem(position1);

        wheelView02.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedSecond = plistOptions[newValue % plistOptions.length];
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty city, or one equal to the cr_not_write string, is reported as the
                // cr_no_limited string instead; the province goes out as shown.
                if (context.getString(R.string.cr_not_write).equals(selectedSecond) ||
                        StringUtil2.isEmpty(selectedSecond)) {
                    selectedSecond = context.getString(R.string.cr_no_limited);
                }
                try {
                    // No prompt check here, unlike showAreaPicker.
                    listener.onPicked(selectedFirst, selectedSecond, selectedThird);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogHelper.dismiss();

            }
        });
        dialogHelper.showDialog(context, view);
    }

    /**
     * 日期选择
     */
    private int yearIndex;
    private String[] yearOptions;
    private String[] monthOptions;
    private int birthYear, birthMonth;

    /**
     * Year, month and day wheels. The month and day arguments may carry a leading zero, and all
     * three must parse as ints.
     */
    public void showDatePicker(String year, String month, String day) {
        Calendar calendar = Calendar.getInstance();
        initDateOptions();
        selectedFirst = year;
        // Drops one leading zero to match the unpadded wheel entries, e.g. "05" becomes "5" while
        // "12" stays as is.
        selectedSecond = month.startsWith("0") ? month.substring(1, 2) : month;
        selectedThird = day.startsWith("0") ? day.substring(1, 2) : day;
        JYFWheelView wheelView1 = (JYFWheelView) view.findViewById(R.id.layout1);
        final JYFWheelView wheelView2 = (JYFWheelView) view.findViewById(R.id.layout2);
        final JYFWheelView wheelView3 = (JYFWheelView) view.findViewById(R.id.layout3);
        // Only this mode makes the third wheel visible.
        wheelView3.setVisibility(View.VISIBLE);
        wheelView1.setViewAdapter(new WheelArrayAdapter(this.context, yearOptions));
        // The month and day wheels get adapters below and in this listener. A year change rebuilds
        // both lists and keeps the current month and day when they are present, falling back to
        // index 0.
        wheelView1.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedFirst = yearOptions[newValue % yearOptions.length];
                // Rebuilds "1" to "12"; the month list does not depend on the year.
                initMonthOptions();
                wheelView2.setViewAdapter(new WheelArrayAdapter(context, monthOptions));
                wheelView2.setCurrentItem(indexOf(monthOptions, selectedSecond));
                // The day list depends on month and year, e.g. month 2 gives 29 entries in a leap
                // year and 28 otherwise.
                MonthDay of = MonthDay.of(Integer.parseInt(selectedSecond));
                dayOptions = of.dayOptions(Integer.parseInt(selectedFirst));
                wheelView3.setViewAdapter(new WheelArrayAdapter(context, dayOptions));
                // The earlier day keeps its place when the new list holds it, e.g. "31" is not in
                // a 30-day list, so that wheel goes to index 0.
                wheelView3.setCurrentItem(indexOf(dayOptions, selectedThird));
            }
        });

        // Gives index 0, the latest allowed year, when year is not in the list. The year shown
        // by the wheel is taken as the selected one.
        yearIndex = indexOf(yearOptions, selectedFirst);
        selectedFirst = yearOptions[yearIndex];
        // The year as an int, for the first day list built below.
        birthYear = Integer.parseInt(selectedFirst);
        wheelView1.setCurrentItem(yearIndex);
        initMonthOptions();
        wheelView2.setViewAdapter(new WheelArrayAdapter(context, monthOptions));
        wheelView2.setCurrentItem(indexOf(monthOptions, selectedSecond));
        // Same day-list rule as the year listener, applied once for the starting values.
        dayOptions = MonthDay.of(Integer.parseInt(selectedSecond)).dayOptions(birthYear);
        wheelView3.setViewAdapter(new WheelArrayAdapter(context, dayOptions));
        wheelView3.setCurrentItem(indexOf(dayOptions, selectedThird));


        wheelView2.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                // No modulo here; the index is used directly on the 12-entry month list.
                selectedSecond = monthOptions[newValue];
                birthYear = Integer.parseInt(selectedFirst);
                birthMonth = Integer.parseInt(selectedSecond);
                MonthDay of = MonthDay.of(birthMonth);
                // Concatenates month and index as text, e.g. month 3 at index 2 logs "32".
                Logger.debug("MonthDay", "" + birthMonth + newValue);
                dayOptions = of.dayOptions(birthYear);
                wheelView3.setViewAdapter(new WheelArrayAdapter(context, dayOptions));
                // Keeps the earlier day when the new month has it, else index 0.
                wheelView3.setCurrentItem(indexOf(dayOptions, selectedThird));
            }
        });

        wheelView3.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                // selectedThird follows the day wheel, and the confirm handler reads it.
                selectedThird = dayOptions[newValue];
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismiss();
            }
        });

        view.findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes only when isAdult judges the date to be at least 18 years ago.
                // Otherwise a toast shows and the dialog stays open.
                if (isAdult(selectedFirst, selectedSecond, selectedThird)) {
                    try {
                        listener.onPicked(selectedFirst, selectedSecond, selectedThird);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogHelper.dismiss();
                } else {
                    ToastUtil2.showToast(context, "注册年龄需满18周岁");
                }
            }
        });

        dialogHelper.showDialog(context, view);
    }

    //初始化年份（18年前起共82年）及月、日选项
    private void initDateOptions() {
        // Years start 18 before the current one and run for 100 - 18 = 82 entries, newest first;
        // for current year Y the list goes from Y-18 down to Y-99.
        final int BIRTHYEAR = 18;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentYear -= BIRTHYEAR;
        yearOptions = new String[100 - BIRTHYEAR];
        for (int i = 0; i < yearOptions.length; i++) {
            yearOptions[i] = String.valueOf(currentYear - i);
        }
        // Fixed lists of "1" to "12" and of 28, 29, 30 and 31 day strings, stored in fields.
        months12 = new String[12];
        for (int i = 0; i < months12.length; i++) {
            months12[i] = String.valueOf(i + 1);
        }
        days30 = new String[30];
        for (int i = 0; i < days30.length; i++) {
            days30[i] = String.valueOf(i + 1);
        }
        days31 = new String[31];
        for (int i = 0; i < days31.length; i++) {
            days31[i] = String.valueOf(i + 1);
        }
        days28 = new String[28];
        for (int i = 0; i < days28.length; i++) {
            days28[i] = String.valueOf(i + 1);
        }
        days29 = new String[29];
        for (int i = 0; i < days29.length; i++) {
            days29[i] = String.valueOf(i + 1);
        }
    }

    private String[] months12;

    /**
     * Always 12 entries, "1" to "12", so indexOf finds an unpadded month such as "5".
     */
    private void initMonthOptions() {
        monthOptions = new String[12];
        for (int i = 0; i < monthOptions.length; i++) {
            monthOptions[i] = String.valueOf(i + 1);
        }
    }

    private String[] days30;

    private String[] days31;

    private String[] days28;
    private String[] days29;


    /**
     * Chooses one of the four passed day arrays by month and leap year. The parameters shadow the
     * fields of the same names.
     */
    private void updateDayOptions(String year, String month, String[] days30, String[] days31, String[] days28, String[] days29) {
        final int yearV = Integer.parseInt(year);
        final int monthV = Integer.parseInt(month);
        if (monthV == 2) {
            // && binds tighter than ||, so this reads (divisible by 4 and not by 100) or divisible
            // by 400; a year divisible by 100 but not 400 gets 28 days.
            if ((yearV % 4 == 0) && (yearV % 100 != 0) || (yearV % 400 == 0)) {
                if (dayOptions != days29) dayOptions = days29;
            } else {
                if (dayOptions != days28) dayOptions = days28;
            }
        } else {
            if (monthV == 1 || monthV == 3 || monthV == 5 || monthV == 7 || monthV == 8 || monthV == 10 || monthV == 12) {
                if (dayOptions != days31) dayOptions = days31;
            } else {
                if (dayOptions != days30) dayOptions = days30;
            }
        }
    }

    /**
     * Month number and its day count in a non-leap year; dayOptions adds February's extra day.
     */
    private static enum MonthDay {
        Month1(1, 31),
        Month2(2, 28),
        Month3(3, 31),
        Month4(4, 30),
        Month5(5, 31),
        Month6(6, 30),
        Month7(7, 31),
        Month8(8, 31),
        Month9(9, 30),
        Month10(10, 31),
        Month11(11, 30),
        Month12(12, 31);
        private int month;
        private int dayCount;

        MonthDay(int month, int dayCount) {
            this.month = month;
            this.dayCount = dayCount;
        }

        /**
         * Any number outside 1 to 12 maps to Month1, e.g. 0 or 13 gives a 31-day list.
         */
        public static MonthDay of(int month) {
            switch (month) {
                case 1:
                    return Month1;
                case 2:
                    return Month2;
                case 3:
                    return Month3;
                case 4:
                    return Month4;
                case 5:
                    return Month5;
                case 6:
                    return Month6;
                case 7:
                    return Month7;
                case 8:
                    return Month8;
                case 9:
                    return Month9;
                case 10:
                    return Month10;
                case 11:
                    return Month11;
                case 12:
                    return Month12;
            }
            return Month1;
        }

        /**
         * Builds "1" up to length, e.g. 3 gives ["1","2","3"] and 0 gives an empty array.
         */
        private String[] buildDayStrings(int length) {
            String[] result = new String[length];
            for (int i = 0; i < result.length; i++) {
                result[i] = "" + (i + 1);
            }
            return result;
        }


        /**
         * Day strings for this month in the given year. When year + 18 equals tomorrow's year and
         * this month is tomorrow's month, the list stops at tomorrow's day, e.g. day 15 gives "1"
         * to "15". Otherwise it is the month length, with 29 for February in a leap year.
         */
        private String[] dayOptions(int year) {
            Calendar calendar = Calendar.getInstance();
            // Moves one day ahead before reading the fields, which can also change the year and
            // month read below.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            int birthYear = (year + 18);
            if (birthYear == currentYear && this.month == currentMonth) {
                return buildDayStrings(currentDay);
            }
            if (this.month == 2) {
                if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                    return buildDayStrings(dayCount + 1);
                } else {
                    return buildDayStrings(dayCount);
                }
            }
            return buildDayStrings(dayCount);
        }

        /**
         * Returns "1" up to the current month when year + 18 is the current year, else "1" up to
         * this constant's own month number.
         */
        private String[] monthOptions(int year) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int birthYear = (year + 18);
            if (birthYear == currentYear) {
                return buildDayStrings(currentMonth);
            } else {
                return buildDayStrings(this.month);
            }
        }
    }

    /**
     * Position of the first entry equal to key, or 0 when key is empty or absent, so a missing
     * value selects the first entry; e.g. "b" in ["a","b","b"] gives 1.
     */
    public static int indexOf(String[] array, String key) {
        if (StringUtil2.isEmpty(key)) return 0;
        int index = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(key)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * True when the date is at least 18 years before today, comparing year, then month, then day.
     * E.g. with a year gap of exactly 18, a later month gives false, while the same month and a
     * day up to today's gives true.
     */
    public static boolean isAdult(String year, String month, String day) {
        Calendar now = Calendar.getInstance();
        Integer nowYear = now.get(Calendar.YEAR);
        nowYear -= Integer.parseInt(year);
        if (nowYear > 18) {
            return true;
        } else if (nowYear < 18) {
            return false;
        }
        Integer nowMonth = (now.get(Calendar.MONTH) + 1);
        nowMonth -= Integer.parseInt(month);
        if (nowMonth > 0) {
            return true;
        } else if (nowMonth < 0) {
            return false;
        }
        Integer nowDay = now.get(Calendar.DAY_OF_MONTH);
        nowDay -= Integer.parseInt(day);
        if (nowDay < 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Two chained defaults: onPicked forwards to onPick, which does nothing. An implementor
     * overrides one of them, and overriding onPicked skips onPick.
     */
    public interface OnPickListener {
        public default void onPicked(String first, String second, String third) throws JSONException {
            onPick(first, second, third);
        }

        /** The same result, under the name most pickers override (one of the two each). */
        default void onPick(String first, String second, String third) throws JSONException {
        }
    }

    /**
     * Adapter over a fixed String array; the item count and the text come straight from the array,
     * so a wheel shows exactly the list it is given.
     */
    private static class WheelArrayAdapter extends WheelArrayAdapterBase {

        String[] items;

        protected WheelArrayAdapter(Context context, String[] items) {
            super(context, R.layout.cr_dialog_wheel_item_layout, 0);
            this.setItemTextResource(R.id.text_view);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items[index];
        }
    }

    /** The date picker on the values shown, under the first info step's name. */
    public void showSelected(String year, String month, String day) {
        showDatePicker(year, month, day);
    }

    /** The province and city picker on the codes picked, under the first info step's name. */
    public void showSelected(String provinceValue, String city) {
        showAreaPicker(provinceValue, city);
    }

    /** The setups under the names the profile edit rows use. */
    public void showSingle(String[] options, String selected) {
        showOptions(options, selected);
    }

    public void showLocation(String provinceValue, String city) {
        showAreaPicker(provinceValue, city);
    }

    public void showDate(String year, String month, String day) {
        showDatePicker(year, month, day);
    }

    /** The search condition page's names: one wheel at an index, the age and height ranges. */
    public void showSinglePicker(String[] options, int index) {
        showOptionsAt(options, index);
    }

    public void showAgeRangePicker(String[] firstOptions, String[] secondOptions, String option1, String option2) {
        showAgeRange(firstOptions, secondOptions, option1, option2);
    }

    public void showHeightRangePicker(String[] firstOptions, String[] secondOptions, String option1, String option2) {
        showHeightRange(firstOptions, secondOptions, option1, option2);
    }

    /**
     * Public alias of indexOf with the same rules for empty and missing keys.
     */
    public static int findIndex(String[] array, String key) {
        return indexOf(array, key);
    }
}
