/*
 * Lets the user pick people to remind and returns them to the caller with result code 1012 under
 * the "reminderList" extra. Selections passed in through the same extra seed selectedReminders.
 * The list is requested on every onResume, markSelectedItems copies stored selection onto
 * displayedReminders, and toggleSelection keeps displayed flags and selectedReminders in step by
 * uid. View setup adds a right-hand letter index bar, a hidden empty-state view and, through
 * addLetterOverlay, a floating letter window that onDestroy removes.
 */
package com.cyvaza.re.ui.activity.fatecircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.api.net.ReminderListRequest;
import com.cyvaza.re.data.beans.circle.ReminderBean;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.ReminderListAdapter;
import com.cyvaza.re.ui.views.AlphaView;
import com.cyvaza.re.ui.views.PinnedSectionListView;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectReminderActivity extends CommTitleActivity implements View.OnClickListener {
    PinnedSectionListView listView;
    ReminderListAdapter listAdapter;
    ArrayList<ReminderBean> allReminders;
    ArrayList<ReminderBean> displayedReminders;
    /**
     * People chosen so far; this exact list is returned by finishWithResult.
     */
    private ArrayList<ReminderBean> selectedReminders;
    HashMap<String, Integer> nameIndexMap;
    TextView letterOverlay;
    AlphaView sideIndexBar;
    private WindowManager windowManager;
    private Handler mainHandler = new Handler();
    RelativeLayout rootContainer;
    EditText searchInput;
    InputMethodManager inputMethodManager;
    private View rootView;
    private View emptyView;
    boolean destroyed = false;

    /**
     * Flips selection for the row at position and mirrors it onto every other displayed row with
     * the same uid, copying a missing nickname from that duplicate. Example: uid 7 at rows 2 and
     * 9, both unselected; tapping row 2 marks row 9, then row 2, and adds row 2's bean once to
     * selectedReminders. Deselecting removes the first selected entry with that uid.
     */
    private void toggleSelection(int position) {
        ReminderBean item = displayedReminders.get(position);
        for (int i = 0; i < displayedReminders.size(); i++) {
            if (displayedReminders.get(i).uid == item.uid && i != position) {
                if (item.selected) {
                    displayedReminders.get(i).selected = false;
                } else {
                    if (StringUtil.isEmpty(item.nickname)) {
                        item.nickname = displayedReminders.get(i).nickname;
                    }
                    displayedReminders.get(i).selected = true;
                }
            }
        }

        if (item.selected) {
            item.selected = false;
            for (int i = 0; i < selectedReminders.size(); i++) {
                if (selectedReminders.get(i).uid == item.uid) {
                    selectedReminders.remove(i);
                    break;
                }
            }
        } else {
            item.selected = true;
            selectedReminders.add(item);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the three lists and seeds selectedReminders from the caller's "reminderList" extra;
     * the adapter gets displayedReminders and this activity, whose onClick receives row taps
     * tagged with their index.
     */
    private void initList() {
        allReminders = new ArrayList();
        displayedReminders = new ArrayList();
        selectedReminders = new ArrayList();
        ArrayList<ReminderBean> extras = (ArrayList) getIntent().getSerializableExtra("reminderList");
        if (extras != null && extras.size() > 0) {
            selectedReminders.clear();
            selectedReminders.addAll(extras);
        }
        listAdapter = new ReminderListAdapter(displayedReminders, this, this);
        listView.setAdapter(listAdapter);
    }

    /**
     * 1012 equals ReleaseNewStateActivity.REQ_SELECT_REMINDER, which that screen checks as the
     * result code.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("reminderList", selectedReminders);
        setResult(1012, intent);
        finish();
    }

    /**
     * Builds the no-reminder view: error icon with 10, -20, 10, 30 dp margins, message text, and a
     * visible add button whose clicks reach onClick as txtLogin; setEmptyView attaches it hidden.
     */
    private void showEmptyState() {
        View emptyView = View.inflate(this, R.layout.common_empty_state, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_icon_iv);
        imageView.setImageResource(R.drawable.error_default);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(DensityUtil.dp2px(10.0f), DensityUtil.dp2px(-20.0f), DensityUtil.dp2px(10.0f), DensityUtil.dp2px(30.0f));
        imageView.setLayoutParams(params);

        TextView errorText = (TextView) emptyView.findViewById(R.id.empty_txt_tv);
        errorText.setTextColor(getResources().getColor(R.color.text_light_color));
        errorText.setText(R.string.circle_no_reminder);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) errorText.getLayoutParams();
        textParams.setMargins(DensityUtil.dp2px(20.0f), 0, DensityUtil.dp2px(20.0f), 0);
        errorText.setLayoutParams(textParams);

        TextView addButton = (TextView) emptyView.findViewById(R.id.txtLogin);
        addButton.setText(R.string.nodata_add_reminder);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
        setEmptyView(emptyView);
    }

    final void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a 50dp square overlay straight to the window manager, invisible at first. Type 2 is
     * TYPE_APPLICATION, flags 24 are FLAG_NOT_FOCUSABLE plus FLAG_NOT_TOUCHABLE so it never takes
     * input, and -3 is PixelFormat.TRANSLUCENT.
     */
    final void addLetterOverlay() {
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.reminder_dailog, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(DensityUtil.dp2px(50.0f), DensityUtil.dp2px(50.0f), 2, 24, -3);
        windowManager.addView(letterOverlay, params);
    }

    /**
     * Shows the loading state and requests the list, with ReminderListCallback handling the reply.
     */
    private void loadReminderData() {
        showLoading();
        new ReminderListRequest(this, new ReminderListCallback(this)).execute();
    }

    /**
     * Restores checks after a reload by copying each stored selection's flag onto every displayed
     * row with the same uid; does nothing when either list is null or empty.
     */
    final void markSelectedItems() {
        if (displayedReminders != null && displayedReminders.size() > 0 && selectedReminders != null && selectedReminders.size() > 0) {
            for (int i = 0; i < displayedReminders.size(); i++) {
                for (int j = 0; j < selectedReminders.size(); j++) {
                    if (displayedReminders.get(i).uid == selectedReminders.get(j).uid) {
                        Logger.debug("LLL", "---------------------true-----3------------");
                        displayedReminders.get(i).selected = selectedReminders.get(j).selected;
                    }
                }
            }
        }
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.select_reminder);
    }

    @Override
    protected void setupTitleButtons(TextView txtEnd, ImageView ivEnd) {
        txtEnd.setVisibility(View.VISIBLE);
        ivEnd.setVisibility(View.GONE);
        txtEnd.setText(R.string.submission);
        txtEnd.setOnClickListener(new SubmitReminderClickListener(this));
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        rootView = View.inflate(this, R.layout.fate_circle_select_activity, null);
        return rootView;
    }

    /**
     * Binds the search field and list, then adds an AlphaView 25dp wide, aligned to the parent's
     * right (rule 11), centred vertically (rule 15), 32dp from the top and hidden at first. The
     * empty view is built before initList binds the adapter.
     */
    @Override
    protected void isAdvertShadeTransition() {
        rootContainer = (RelativeLayout) rootView.findViewById(R.id.sideRoot);
        searchInput = (EditText) rootView.findViewById(R.id.search_input);
        listView = (PinnedSectionListView) rootView.findViewById(R.id.contactList);
        RelativeLayout root = (RelativeLayout) rootView;
        sideIndexBar = new AlphaView(this);
        RelativeLayout.LayoutParams indexParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(25.0f), -2);
        indexParams.addRule(11);
        indexParams.addRule(15);
        indexParams.topMargin = DensityUtil.dp2px(32.0f);
        sideIndexBar.setLayoutParams(indexParams);
        sideIndexBar.setVisibility(View.GONE);
        root.addView(sideIndexBar);
        sideIndexBar.setListener(new LetterSelectListener(this));

        listView.setShadowVisible(false);
        showEmptyState();
        listView.setOnTouchListener(new ReminderListTouchListener(this));

        searchInput.addTextChangedListener(new ReminderSearchWatcher(this));

        initList();
    }

    /**
     * Hides the empty view; showEmptyView is the counterpart that shows it.
     */
    public void initTitleBar() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Row taps carry their index in the view tag; the empty-state button opens another screen
     * through ActivityRouter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llRoot:
                StatisticsUtil.onEvent(252000, R.string.statistical_result_selectRemindPeople);
                int idx = ((Integer) view.getTag()).intValue();
                toggleSelection(idx);
                break;

            case R.id.txtLogin:
                StatisticsUtil.onEvent(252000, R.string.statistical_result_goAddRemindPeople);
                ActivityRouter.getInstance().open(this, Integer.valueOf(132000), null);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowManager = (WindowManager) getSystemService("window");
        // 18 keeps the keyboard hidden at start and resizes the window when it opens.
        getWindow().setSoftInputMode(18);
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Removes the overlay window only if addLetterOverlay created it.
        if (letterOverlay != null) {
            windowManager.removeView(letterOverlay);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPage(getString(R.string.selectremind), 252000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPage(getString(R.string.selectremind), 252000, false);
        // Reloads on every resume, so people added on the screen opened from the empty view appear
        // on return.
        loadReminderData();
    }

    /**
     * Adds the view over the whole root layout (-1 by -1 is MATCH_PARENT) and hides it until
     * showEmptyView is called.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        RelativeLayout container = (RelativeLayout) rootView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        container.addView(emptyView, params);
        emptyView.setVisibility(View.GONE);
    }
}
