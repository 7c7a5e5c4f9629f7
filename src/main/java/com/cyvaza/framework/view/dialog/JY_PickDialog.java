/*
 * Shows wheel pickers through a DialogPresenter, all drawn in one layout that the constructor
 * inflates with up to three WheelView columns, a title and a confirm button. Each show method
 * seeds the shared selection fields and gives every column a WheelAdapter over its string array.
 * It then attaches change and confirm listener objects that receive this dialog, sets starting
 * positions and shows the view. Data comes from caller arrays, from ProfileUtils-converted arrays,
 * or from PlistManager tables keyed by codes, while the date variant builds year, month and day
 * lists from the current calendar. Because the selection fields are instance state, each show call
 * overwrites what an earlier call on the same object left.
 */
package com.cyvaza.framework.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.R;
import com.cyvaza.framework.view.wheel.AbstractWheelTextAdapter;
import com.cyvaza.framework.view.wheel.WheelView;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ProfileUtils;

import java.util.Calendar;

import syvelio.mage.util.ScreenUtils;
import syvelio.mage.util.StringUtils;
import org.json.JSONException;

/**
 * Picker dialog supporting single-column, double-column,
 * date-picker, and cascaded wheel selections backed by plist data.
 */
public class JY_PickDialog {


    //定义上下文对象
    Context context;

    //监听结果的监听器
    public interface ResultListener {
        /**
         * Receives the first, second and third selected strings. Implementations may throw
         * JSONException.
         */
        void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException;
    }

    /** The result listener under the name the search condition page implements (onPick). */
    public interface OnPickListener extends ResultListener {
        void onPick(String first, String second, String third);

        /**
         * Lets implementers write only onPick: the three results are forwarded unchanged. Because
         * this override declares no exception, onPick cannot throw JSONException either.
         */
        @Override
        default void onResult(String resultForFirst, String resultForSecond, String resultForThird) {
            onPick(resultForFirst, resultForSecond, resultForThird);
        }
    }

    //结果的监听器
    ResultListener listener;


    //填充视图
    private View contentView;

    //控制器
    DialogPresenter picker;

    //没用的
    private int unusedIndex;

    /**
     * 创建弹窗： ╔══════════════════════╗<br>
     * ║             弹窗标题             ║<br>
     * ║╔════╗╔════╗╔════╗║<br>
     * ║║    ║║    ║║    ║║<br>
     * ║║    ║║    ║║    ║║<br>
     * ║║    ║║    ║║    ║║<br>
     * ║╚════╝╚════╝╚════╝║<br>
     * ║       确定按钮      ║<br>
     * ╚══════════════════════╝<br>
     *
     * @param context  上下文对象
     * @param title    弹窗标题
     * @param listener 结果的监听器
     */
    public JY_PickDialog(Context context, String title, ResultListener listener) {

        // 赋值上下文对象
        this.context = context;

        // 赋值结果的监听器
        this.listener = listener;

        // 配置选择器
        picker = new DialogPresenter();

        // 配置内容
        contentView = View.inflate(context, R.layout.jy_dialog_wheel_layout, null);

        // 内容的高度为屏幕高度除以2.3
        contentView.findViewById(R.id.l_layout_1).getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(context) / 2.3f);

        // 显示标题
        ((TextView) contentView.findViewById(R.id.txt_1)).setText(title);

    }

    /**
     * Starts the single column on its first item.
     */
    public void showSingleColumn(String[] data) {
        showSingleColumnAt(data, 0);
    }

    /** A range of ages: the lower bound from all ages, the upper bound from those of the lower bound on. */
    public void showAgeRange(String[] all, String[] fromSelected, String min, String max) {
        // Each wheel gets its array as given. Nothing here trims fromSelected against min, so any
        // cut of the upper list to start at the lower bound is up to the caller. min and max are
        // matched by exact string, and a miss selects the first entry.
        showDoubleColumn(all, fromSelected, min, max);
    }

    /** A range of heights, as {@link #showAgeRange}. */
    public void showHeightRange(String[] all, String[] fromSelected, String min, String max) {
        // Same two-column flow as showAgeRange. The arrays and bounds pass through unchanged.
        showDoubleColumn(all, fromSelected, min, max);
    }

    /** Province and city codes of the region tables. */
    public void showLocation(String province, String city) {
        // Both codes go to showPlistColumns, which turns them into names through PlistManager.
        // Unlike showPlistColumnsWithDefaults, it does not replace empty or "0" codes.
        showPlistColumns(province, city);
    }

    /**
     * Alias of showSingleColumnAt. position is not range-checked here.
     */
    public void showSingle(String[] data, int position) {
        showSingleColumnAt(data, position);
    }

    /**
     * Another alias of showSingleColumnAt, with the same index rule.
     */
    public void showSingleChoice(String[] data, int position) {
        showSingleColumnAt(data, position);
    }

    /**
     * Positions one wheel on the entry equal to selectedItemString and hides the second column. A
     * blank or unmatched string lands on index 0: with data {"A","B","C"}, "B" starts at 1 and "D"
     * at 0.
     */
    public void showSingleColumnSelected(String[] data, final String selectedItemString) {

        // Seeds the selection with the first entry before the wheel moves. An empty data array
        // throws ArrayIndexOutOfBoundsException here.
        selectedFirst = data[0];

        // 配置第一列
        WheelView column1 = (WheelView) contentView.findViewById(R.id.layout1);
        WheelAdapter adapter1 = new WheelAdapter(context, data);
        column1.setViewAdapter(adapter1);

        // 选中项索引
        final int itemIndex = indexOf(data, selectedItemString);

        // 配置第一列的监听
        column1.addChangingListener(new SingleSelectedChangeListener(this, data));

        // 关闭第二列
        contentView.findViewById(R.id.layout2).setVisibility(View.GONE);

        // 配置按钮监听
        contentView.findViewById(R.id.btn_1).setOnClickListener(new SingleSelectedConfirmListener(this));

        // The index is applied after the changing listener is registered, so the listener is
        // already attached when the wheel moves to it.
        column1.setCurrentItem(itemIndex);

        picker.showDialog(context, contentView);
    }

    /**
     * Two columns, where sliding the first refreshes the second through DoubleFirstChangeListener.
     * selectedItemString2 is stored as is and is looked up in data2 to position the second wheel.
     */
    public void showDoubleColumn(
            String[] data1,
            String[] data2,
            String selectedItemString1,
            String selectedItemString2) {

        // 赋值数据
        firstItems = data1;
        // Stored in fields, since the listener objects built below receive only this dialog and a
        // wheel, not the arrays.
        secondItems = data2;
        selectedSecond = selectedItemString2;

        //  第一列索引
        int itemIndex1 = indexOf(firstItems, selectedItemString1);
        // The first column's shown item is the selection until it is slid.
        selectedFirst = firstItems[itemIndex1];

        //  控件赋值
        WheelView wheelView1 = (WheelView) contentView.findViewById(R.id.layout1);
        WheelView wheelView2 = (WheelView) contentView.findViewById(R.id.layout2);

        wheelView1.setViewAdapter(new WheelAdapter(context, firstItems));

        // 第一列滑动时，更新第二列的数据
        wheelView1.addChangingListener(new DoubleFirstChangeListener(this, wheelView2));

        // 默认选中项
        wheelView1.setCurrentItem(itemIndex1);

        // 第二个联动列
        wheelView2.setViewAdapter(new WheelAdapter(context, secondItems));

        // Registered before setCurrentItem below, the same order used for the first wheel.
        wheelView2.addChangingListener(new DoubleSecondChangeListener(this));

        // selectedIndex2 is looked up from the stored second selection; a miss lands on 0.
        selectedIndex2 = indexOf(secondItems, selectedSecond);
        // With data2 {"20","21"} and selectedItemString2 "25", the wheel shows "20" while
        // selectedSecond still holds "25".
        wheelView2.setCurrentItem(selectedIndex2);

        contentView.findViewById(R.id.btn_1).setOnClickListener(new DoubleConfirmListener(this));

        picker.showDialog(context, contentView);
    }


    /**
     * Unlike showSingleColumnSelected, the start position is an index, passed to the wheel
     * unchecked. selectedFirst is still seeded with data[0] even when the index is not 0.
     */
    public void showSingleColumnAt(String[] data, int defaultSelectedIndex) {

        selectedFirst = data[0];

        // 配置第一列
        WheelView column1 = (WheelView) contentView.findViewById(R.id.layout1);
        WheelAdapter adapter1 = new WheelAdapter(context, data);
        column1.setViewAdapter(adapter1);

        // 配置第一列的监听
        column1.addChangingListener(new SingleIndexChangeListener(this, data));

        // 关闭第二列
        contentView.findViewById(R.id.layout2).setVisibility(View.GONE);

        // 配置按钮监听
        contentView.findViewById(R.id.btn_1).setOnClickListener(new ScrollToTopRunnable(this));

        // 设置默认选中项
        column1.setCurrentItem(defaultSelectedIndex);

        // 启动布局
        picker.showDialog(context, contentView);

    }

    /**
     * Index-based counterpart of showDoubleColumn. Each column takes its own array and listener,
     * and each listener receives its own array but no wheel, unlike the linked variants.
     */
    public void showDoubleColumnAt(
            String[] data1,
            String[] data2,
            int defaultSelectedIndex1,
            int defaultSelectedIndex2) {

        // 1 赋值选中值
        selectedFirst = data1[0];
        // Both selections start as the first entries, whatever indexes are passed.
        selectedSecond = data2[0];

        // 2 配置WheelView，第一个默认选中项

        // 2.1 配置但没有数据
        WheelView column1 = (WheelView) contentView.findViewById(R.id.layout1);

        // 2.2 配置数据
        WheelAdapter adapter1 = new WheelAdapter(context, data1);
        column1.setViewAdapter(adapter1);

        // 2.3 配置监听器
        column1.addChangingListener(new IndexFirstChangeListener(this, data1));

        // 2.4 设置初始选中项
        column1.setCurrentItem(defaultSelectedIndex1);

        // 3 配置WheelView，第二个默认选中项

        // 3.1 配置但没有数据
        WheelView column2 = (WheelView) contentView.findViewById(R.id.layout2);

        // 3.2 配置数据
        WheelAdapter adapter2 = new WheelAdapter(context, data2);
        column2.setViewAdapter(adapter2);

        // 3.3 配置监听
        column2.addChangingListener(new IndexSecondChangeListener(this, data2));

        // 3.4 设置初始选中项
        column2.setCurrentItem(defaultSelectedIndex2);

        // 4 添加按钮点击监听
        contentView.findViewById(R.id.btn_1).setOnClickListener(new IndexConfirmListener(this));

        // 5 启动布局
        picker.showDialog(context, contentView);

    }

    /**
     * Same flow as showDoubleColumn, but both arrays first go through ProfileUtils.convertItems.
     * The selected strings are therefore matched against the converted items, not the raw input.
     */
    public void showDoubleColumnMapped(
            String[] data1,
            String[] data2,
            String selectedItemString1,
            String selectedItemString2) {
        // 赋值数据
        firstItems = ProfileUtils.convertItems(data1);
        secondItems = ProfileUtils.convertItems(data2);
        selectedSecond = selectedItemString2;

        //  第一列索引
        int itemIndex1 = indexOf(firstItems, selectedItemString1);
        // A miss on selectedItemString1 falls back to the first converted item.
        selectedFirst = firstItems[itemIndex1];

        //  控件赋值
        WheelView wheelView1 = (WheelView) contentView.findViewById(R.id.layout1);
        WheelView wheelView2 = (WheelView) contentView.findViewById(R.id.layout2);

        wheelView1.setViewAdapter(new WheelAdapter(context, firstItems));

        // 第一列滑动时，更新第二列的数据
        wheelView1.addChangingListener(new MappedFirstChangeListener(this, wheelView2));

        // 默认选中项
        wheelView1.setCurrentItem(itemIndex1);

        // 第二个联动列
        wheelView2.setViewAdapter(new WheelAdapter(context, secondItems));

        wheelView2.addChangingListener(new MappedSecondChangeListener(this));

        // selectedSecond keeps the raw string even when this lookup misses and the wheel shows
        // index 0.
        selectedIndex2 = indexOf(secondItems, selectedSecond);
        wheelView2.setCurrentItem(selectedIndex2);

        contentView.findViewById(R.id.btn_1).setOnClickListener(new MappedConfirmListener(this));

        picker.showDialog(context, contentView);
    }

    /**
     * Same setup as showDoubleColumnMapped. It differs only in the listener classes for the two
     * wheels and the confirm button.
     */
    public void showLinkedColumns(String[] data1, String[] data2, String selectedItemString1, String selectedItemString2) {
        // 赋值数据
        firstItems = ProfileUtils.convertItems(data1);
        secondItems = ProfileUtils.convertItems(data2);
        selectedSecond = selectedItemString2;

        //  第一列索引
        int itemIndex1 = indexOf(firstItems, selectedItemString1);
        selectedFirst = firstItems[itemIndex1];

        //  控件赋值
        WheelView wheelView1 = (WheelView) contentView.findViewById(R.id.layout1);
        WheelView wheelView2 = (WheelView) contentView.findViewById(R.id.layout2);

        wheelView1.setViewAdapter(new WheelAdapter(context, firstItems));

        // 第一列滑动时，更新第二列的数据
        wheelView1.addChangingListener(new LinkedFirstChangeListener(this, wheelView2));

        // 默认选中项
        wheelView1.setCurrentItem(itemIndex1);

        // 第二个联动列
        wheelView2.setViewAdapter(new WheelAdapter(context, secondItems));

        wheelView2.addChangingListener(new LinkedSecondChangeListener(this));

        selectedIndex2 = indexOf(secondItems, selectedSecond);
        wheelView2.setCurrentItem(selectedIndex2);

        contentView.findViewById(R.id.btn_1).setOnClickListener(new AuthResultHandler(this));

        picker.showDialog(context, contentView);

    }


    /**
     * Second-column names for the plist variants, taken from the child rows of the first-column
     * code.
     */
    String[] dayItems;
    /**
     * Index of the second column's starting entry. Every two-column show method sets it except
     * showDoubleColumnAt.
     */
    int selectedIndex2;
    String selectedFirst, selectedSecond, selectedThird;//选中项

    // 联动列的数据
    String[] firstItems;
    /**
     * Linked-column data; the mapped and linked variants store it after ProfileUtils conversion.
     */
    String[] secondItems;

    /**
     * 显示两个级联的WheelView
     *
     * @param defaultValue1 第一个WheelView的默认的值
     * @param defaultValue2 第二个WheelView的默认的值
     */
    public void showPlistColumns(String defaultValue1, String defaultValue2) {

        // 从plist中获取第一个WheelView的数据
        String[] plistData1 = ProfileUtils.convertItems(PlistManager.getInstance().getNames(100));

        // 从plist中获取第二一个WheelView的数据
        dayItems = ProfileUtils.convertItems(PlistManager.getInstance().getChildNames(101, defaultValue1));

        // 选中第一个WheelView
        selectedFirst = PlistManager.getInstance().getName(100, defaultValue1);
        // Codes become display names so they can be matched against the name lists. Table 100
        // yields the first column's names, and table 101, filtered by defaultValue1, yields the
        // second column's.
        selectedSecond = PlistManager.getInstance().getName(101, defaultValue2);

        //  第一列索引
        int itemIndex1 = indexOf(plistData1, selectedFirst);

        // 第二列索引
        selectedIndex2 = indexOf(dayItems, selectedSecond);

        //  控件赋值
        WheelView wheelView1 = (WheelView) contentView.findViewById(R.id.layout1);
        WheelView wheelView2 = (WheelView) contentView.findViewById(R.id.layout2);

        // 第一个WheelView的数据来自plist
        wheelView1.setViewAdapter(new WheelAdapter(context, plistData1));

        // 第二个WheelView的数据同样来自plist
        wheelView2.setViewAdapter(new WheelAdapter(context, dayItems));

        // 当第一个WheelView切换的时候，会触发第二个WheelView的级联刷新
        wheelView1.addChangingListener(new PlistFirstChangeListener(this, plistData1, wheelView2));

        // 设置初始选中项
        wheelView1.setCurrentItem(itemIndex1);

        // 用于监听第二个WheelView的滑动变化，并更新选中项的数据
        wheelView2.addChangingListener(new RoomListLoadListener(this));
        // The position comes from selectedIndex2, computed against dayItems for defaultValue1. If
        // defaultValue2 is not a child of that code, the lookup misses and index 0 is used.
        wheelView2.setCurrentItem(selectedIndex2);

        // 注册点击按钮时的回调
        contentView.findViewById(R.id.btn_1).setOnClickListener(new AdvertStatusListener(this));

        // 设置弹窗的内容
        picker.showDialog(context, contentView);

    }

    /**
     * Plist two-column picker that substitutes a fixed default pair when either code is blank or
     * "0". Unlike showPlistColumns, it uses the PlistManager name arrays without ProfileUtils
     * conversion.
     */
    public void showPlistColumnsWithDefaults(String primaryDefault, String secondaryDefault) {

        // 1.1 第一列的默认值
        String defaultValue1 = primaryDefault;

        // 1.2 第二列的默认值
        String defaultValue2 = secondaryDefault;

        // 1.3 由于第二列会级联第一列的值，所以第一列必须有默认值
        if (StringUtils.isEmpty(defaultValue1) || "0".equals(defaultValue1) || StringUtils.isEmpty(defaultValue2) || "0".equals(defaultValue2)) {
            // Both codes are replaced together, so a valid first code paired with a blank or "0"
            // second is discarded as well.
            defaultValue1 = "11";
            defaultValue2 = "1101";
        }

        // 2 第一列的数据配置，从Plist取大列表的数据
        String[] genderData = PlistManager.getInstance().getNames(100);

        // 3 第二列的数据配置，从Plist取第一列默认值下的小列表
        dayItems = PlistManager.getInstance().getChildNames(101, defaultValue1);

        // 4 选中第一列与第二列的项
        selectedFirst = PlistManager.getInstance().getName(100, defaultValue1);
        selectedSecond = PlistManager.getInstance().getName(101, defaultValue2);

        // 5 选中第一列与第二列的索引
        int itemIndex1 = indexOf(genderData, selectedFirst);
        // Indexes are matched by name, and a name missing from its list starts that wheel at 0.
        selectedIndex2 = indexOf(dayItems, selectedSecond);

        // 6 获取两个wheelView的控件
        WheelView column1 = (WheelView) contentView.findViewById(R.id.layout1);
        WheelView column2 = (WheelView) contentView.findViewById(R.id.layout2);

        // 7 配置两列的数据
        WheelAdapter adapter1 = new WheelAdapter(context, genderData);
        column1.setViewAdapter(adapter1);

        WheelAdapter adapter2 = new WheelAdapter(context, dayItems);
        column2.setViewAdapter(adapter2);

        // 8 配置第一列的监听器与初始选中项
        WheelView column1Wheel = column1;

        // Receives the name array and the second wheel, the same inputs PlistFirstChangeListener
        // gets in showPlistColumns.
        column1Wheel.addChangingListener(new DefaultPlistFirstChangeListener(this, genderData, column2));

        column1Wheel.setCurrentItem(itemIndex1);

        // 9 配置第二列的监听
        WheelView wheelView2 = column2;

        // As in the other two-column methods, the listener is attached before its wheel is
        // positioned.
        wheelView2.addChangingListener(new DefaultPlistSecondChangeListener(this));
        wheelView2.setCurrentItem(selectedIndex2);


        // 10 添加按钮点击监听
        contentView.findViewById(R.id.btn_1).setOnClickListener(new DefaultPlistConfirmListener(this));


        // 11 启动布局
        picker.showDialog(context, contentView);
    }


    /**
     * 显示时间选择列表
     */
    public void showDatePicker(String defaultYear, String defaultMonth, String defaultDay) {

        // 1 获取当前月份
        final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        // 2 填充列表
        fillDateLists();

        // 3 赋值默认值
        selectedFirst = defaultYear;
        // One leading zero is dropped and only the second character is kept: "07" becomes "7", and
        // "11" stays "11". A lone "0" throws StringIndexOutOfBoundsException.
        selectedSecond = defaultMonth.startsWith("0") ? defaultMonth.substring(1, 2) : defaultMonth;
        // Same rule for the day, e.g. "05" gives "5".
        selectedThird = defaultDay.startsWith("0") ? defaultDay.substring(1, 2) : defaultDay;

        // 4 配置WheelView

        // 4.1 获取instance
        final WheelView wheelYear = (WheelView) contentView.findViewById(R.id.layout1);
        final WheelView wheelMonth = (WheelView) contentView.findViewById(R.id.layout2);
        // The month and day wheels get no adapter in this method. YearChangeListener receives both
        // of them together with the current month number.
        final WheelView wheelView3 = (WheelView) contentView.findViewById(R.id.layout3);
        // Only the date picker touches the third column; the other show methods leave it as the
        // layout sets it.
        wheelView3.setVisibility(View.VISIBLE);

        // 4.2 配置年份的WheelView
        wheelYear.setViewAdapter(new WheelAdapter(context, yearItems));

        // 4.3 配置年份的WheelView的监听
        wheelYear.addChangingListener(new YearChangeListener(this, currentMonth, wheelMonth, wheelView3));

        // 4.4 默认选择年
        yearIndex = indexOf(yearItems, selectedFirst);
        // selectedYear comes from the string itself. A year outside yearItems still parses, while
        // yearIndex falls back to 0 and the wheel shows the newest year. A non-numeric year throws
        // NumberFormatException.
        selectedYear = Integer.parseInt(selectedFirst);
        wheelYear.setCurrentItem(yearIndex);

        // 5 配置月份的WheleView
        // 5.1 不分配数据
        final WheelView monthWheelView = wheelMonth;

        // 5.2 月份的WheelView的滑动监听
        monthWheelView.addChangingListener(new MonthChangeListener(this, wheelView3));

        // 8.2 配置day的WheelView
        // 8.1 没有数据
        WheelView dayWheelView = wheelView3;


        // 8.2 添加滑动监听
        dayWheelView.addChangingListener(new DayChangeListener(this));

        // 6 添加按钮点击监听
        contentView.findViewById(R.id.btn_1).setOnClickListener(new DateConfirmListener(this));

        // 7 启动布局
        picker.showDialog(context, contentView);
    }

    /**
     * Text adapter over a string array held by reference. Item i shows items[i], and the count is
     * the array length.
     */
    static class WheelAdapter extends AbstractWheelTextAdapter {

        String[] items;

        protected WheelAdapter(Context context, String[] items) {
            // setItemTextResource names the TextView inside each item layout that receives the
            // item's text.
            super(context, R.layout.jy_dialog_wheel_item_layout, 0);
            setItemTextResource(R.id.text_view);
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

    /**
     * Linear search for the first entry equal to seletedString. A blank selection and a miss both
     * return 0, so a caller cannot tell a miss from the first entry. With {"a","b","a"}, "a" gives
     * 0, "b" gives 1 and "z" gives 0. A null entry in data throws NullPointerException when it is
     * reached.
     */
    public static int indexOf(String[] data, String seletedString) {
        if (StringUtils.isEmpty(seletedString)) {
            return 0;
        }
        for (int i = 0; i < data.length; i++) {
            String item = data[i];
            if (item.equals(seletedString)) {
                return i;
            }
        }
        return 0;
    }


    //年
    String[] yearItems;

    // 月
    private String[] monthItems;

    // 天
    private String[] dayItems30;

    /**
     * One array per month length, all filled by fillDateLists.
     */
    private String[] dayItems31;

    //2月天数
    private String[] dayItems28;

    private String[] dayItems29;

    // 当前选中的年索引
    private int yearIndex = 0;


    /**
     * Rebuilds every date list from the current calendar each time the date picker opens. Years
     * run newest first: with current year Y, yearItems is Y-18, Y-19, …, Y-99, which is 82
     * entries. The newest selectable year is therefore 18 years back.
     */
    private void fillDateLists() {

        // 创建日历实例
        Calendar c = Calendar.getInstance();

        // 获取当前年份
        int currentYear = c.get(Calendar.YEAR);

        // 18年前
        int beforeYear = currentYear - 18;

        yearItems = new String[82];
        for (int i = 0; i < yearItems.length; i++) {
            yearItems[i] = String.valueOf(beforeYear - i);
        }

        // 填充1-12月
        monthItems = new String[12];
        for (int i = 0; i < monthItems.length; i++) {
            monthItems[i] = String.valueOf(i + 1);
        }

        // 封装30天
        dayItems30 = new String[30];
        // Day lists run from "1" up to their length with no leading zeros, matching how
        // showDatePicker strips zeros from the defaults.
        for (int i = 0; i < dayItems30.length; i++) {
            dayItems30[i] = String.valueOf(i + 1);
        }

        // 封装31天
        dayItems31 = new String[31];
        for (int i = 0; i < dayItems31.length; i++) {
            dayItems31[i] = String.valueOf(i + 1);
        }

        //2月天数，平年
        dayItems28 = new String[28];
        for (int i = 0; i < dayItems28.length; i++) {
            dayItems28[i] = String.valueOf(i + 1); //获取1~28的数据
        }
        //2月天数，闰年29天
        dayItems29 = new String[29];
        for (int i = 0; i < dayItems29.length; i++) {
            dayItems29[i] = String.valueOf(i + 1);
        }

    }

    /**
     * Fills monthList with "1" to "12". It is a separate array from the monthItems built in
     * fillDateLists.
     */
    final void fillMonths() {
        // 填充月
        monthList = new String[12];
        for (int i = 0; i < monthList.length; i++) {
            monthList[i] = String.valueOf(i + 1);
        }
    }

    String[] monthList;

    //当前选择的年份
    int selectedYear;

    //几月份有多少天
    enum MonthDay {
        /**
         * Each constant pairs a month number with its day count in a non-leap year. February gains
         * a day in getDaysForYear.
         */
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
        private int maxDays;

        MonthDay(int month, int maxDays) {
            this.month = month;
            this.maxDays = maxDays;
        }

        /**
         * Returns "1" to maxDay; a maxDay of 0 gives an empty array.
         */
        private String[] buildDays(int maxDay) {
            String[] days = new String[maxDay];
            for (int i = 0; i < days.length; i++) {
                days[i] = "" + (i + 1);
            }
            return days;
        }

        /**
         * Day list for this month in the given year. If year is 18 years before the current year
         * and this is the current month, the list stops at today's day of month, e.g. day 9 gives
         * 1 to 9. Otherwise February in a leap year gets 29 days and every other case gets the
         * table count.
         */
        final String[] getDaysForYear(int year) {
            java.util.Calendar c = Calendar.getInstance();
            int currentYear = c.get(java.util.Calendar.YEAR);
            int currentMonth = c.get(Calendar.MONTH) + 1;
            int currentDay = c.get(java.util.Calendar.DAY_OF_MONTH);
            if (year + 18 == currentYear && month == currentMonth) {// 当前月份的天等于当前天数
                return buildDays(currentDay);
            }
            // Leap rule: divisible by 4 but not 100, or divisible by 400. && binds tighter than
            // ||, so the first two tests group together. A year divisible by 100 but not 400 gets
            // 28.
            if (month == 2 && (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)) {
                return buildDays(maxDays + 1);
            } else {
                return buildDays(maxDays);
            }
        }

        /**
         * Returns "1" up to the current month number when year is 18 years before the current
         * year. Otherwise it returns "1" up to this constant's month number, e.g. Month3 gives
         * three entries.
         */
        private String[] getDaysForMonth(int year) {
            java.util.Calendar c = Calendar.getInstance();
            int currentYear = c.get(java.util.Calendar.YEAR);
            int currentMonth = c.get(Calendar.MONTH) + 1;
            if (year + 18 == currentYear) {// 如果上一列选择了当前年份
                return buildDays(currentMonth);
            }
            return buildDays(month);
        }


        /**
         * Maps 1 to 12 onto their constants. Any other number, including 0 or 13, yields Month1.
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
                default:
                    return Month1;
            }
        }
    }

    //当前选择的月份
    int selectedMonth;
    //当前需要更新的天数
    String[] currentDays;


    /**
     * Points currentDays at one of the four given arrays by reference, chosen by month and the
     * leap rule. Month "2" of a year divisible by 4 but not 100 picks days29, "4" picks days30 and
     * "12" picks days31. A non-numeric year or month throws NumberFormatException, and any month
     * outside 1 to 12 falls to days30.
     */
    private void updateDays(String year, String month, String[] days30, String[] days31, String[] days28, String[] days29) {
        int newYear = Integer.parseInt(year);
        int newMonth = Integer.parseInt(month);
        if (newMonth == 2) {//如果为2月，判断当前的是否为闰年
            if ((newYear % 4 == 0 && newYear % 100 != 0) || (newYear % 400 == 0)) {
                //是闰年,为新数据时才去赋值
                if (currentDays != days29)
                    currentDays = days29;
            } else {//不是闰年
                if (currentDays != days28)
                    currentDays = days28;
            }
        } else if (newMonth == 1 || newMonth == 3 || newMonth == 5 || newMonth == 7 || newMonth == 8 || newMonth == 10 || newMonth == 12) {
            if (currentDays != days31)
                currentDays = days31;
        } else {
            if (currentDays != days30)
                currentDays = days30;
        }
    }


}
