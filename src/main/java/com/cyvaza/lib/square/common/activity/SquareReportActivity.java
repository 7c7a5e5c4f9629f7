/*
 * Lists five report reasons as check boxes, plus a row for optional additional text, and submits
 * the choice through SquareReportPresenter. The report target (reportId, reportType, reportIndex)
 * comes from the launching intent, or from CacheStore after a restore. Tapping the additional row
 * opens ReportAdditionalActivity for a result; onActivityResult stores the returned text in
 * additional and shows it in the row. The right title button gathers the checked reasons as
 * 1-based numbers and reports them together with additional, or shows a toast if none is checked.
 * The presenter is built with this activity, which implements ReloadListener, and onReload closes
 * the screen.
 */
package com.cyvaza.lib.square.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.listener.ReloadListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.SquareReportPresenter;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SquareReportActivity extends JYFActivityTitleContent implements ReloadListener {
    // Request code for entering the additional report text
    public static final int REQUEST_CODE_ADDITIONAL = 102;


    /**
     * Defaults to -1 when the launching intent has no "reportIndex".
     */
    private int reportIndex;
    private String reportId;
    /**
     * Restricted to SquareReportPresenter.ReportType values; 0 is treated as "no target" on
     * restore.
     */
    @SquareReportPresenter.ReportType
    private int reportType;

    private RelativeLayout[] reasonLayouts;
    private CheckBox[] reasonBoxes;
    private RelativeLayout additionalLayout;
    private TextView additionalText;
    private String additional;

    /**
     * Created in bindViews and rebuilt on every tap of the report button.
     */
    private ArrayList<Integer> selectedReasons;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindowStyle();

        setStatusBarColor(-1);

        // A restored instance with no reportId or a reportType of 0 has nothing to report, so it
        // closes itself.
        if (isRestored()) {
            if (StringUtil2.isEmpty(reportId) || reportType == 0)
                finish();
        } else {
            reportIndex = JumpParams.getInt("reportIndex", getIntent(), -1);
            reportId = JumpParams.getString("reportId", getIntent());
            reportType = JumpParams.getIntValue("mode_type", getIntent());
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The values are keyed by class name, the same keys saveState writes.
        reportIndex = CacheStore.getInstance().getInt(getClass().getName(), "reportIndex");
        reportType = CacheStore.getInstance().getInt(getClass().getName(), "mode_type");
        reportId = CacheStore.getInstance().getString(getClass().getName(), "reportId");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        CacheStore.getInstance().putInt(getClass().getName(), "reportIndex", reportIndex);
        CacheStore.getInstance().putInt(getClass().getName(), "mode_type", reportType);
        CacheStore.getInstance().putString(getClass().getName(), "reportId", reportId);
    }

    @Override
    public void initContentView(FrameLayout parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_activity_report_dynamic, parent, false);
        bindViews(view);
        parent.addView(view);
    }

    @Override
    public void initTitleBar(FrameLayout parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout_right, parent, false);

        View backView = view.findViewById(R.id.banner_title_left_arrow);
        backView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        TextView titleText = (TextView) view.findViewById(R.id.banner_title);
        TextView rightText = (TextView) view.findViewById(R.id.banner_right_txt);
        titleText.setText(R.string.lib_square_selected_reasons);
        rightText.setText(R.string.cr_report);
        rightText.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // Clearing first keeps repeated taps from adding the same reasons twice.
                selectedReasons.clear();
                for (int i = 0; i < reasonBoxes.length; i++) {
                    if (reasonBoxes[i].isChecked()) {
                        // Reasons are numbered from 1. For example, checking the second and fifth
                        // boxes sends [2, 5].
                        selectedReasons.add(i + 1);
                    }
                }

                // A new presenter is created on each tap, bound to this activity.
                SquareReportPresenter presenter = new SquareReportPresenter(SquareReportActivity.this);
                if (selectedReasons.size() > 0) {
                    // additional may be null if the editor was never opened, "" if it was opened
                    // but gave no result, or the last returned text.
                    presenter.reportFromActivity(SquareReportActivity.this, reportType, reportId, selectedReasons, additional);
                } else {
                    showToast(R.string.lib_square_please_select_the_report, 0);
                }
            }
        });

        parent.addView(view);
    }

    private void bindViews(View view) {
        additionalText = (TextView) view.findViewById(R.id.tv_additional);
        additionalLayout = (RelativeLayout) view.findViewById(R.id.layout_additional);

        selectedReasons = new ArrayList<>();

        // There are exactly five reason rows; the loop and both arrays depend on that count.
        reasonLayouts = new RelativeLayout[5];
        reasonBoxes = new CheckBox[5];
        for (int i = 0; i < 5; i++) {
            // Each id is looked up by field name on R.id, and getInt(null) reads the static field.
            // A missing id is caught and logged, which leaves that array slot null.
            try {
                // Resolve the ids layout_1..5 and chbox_1..5 by name
                reasonLayouts[i] = (RelativeLayout) view.findViewById(R.id.class.getField("layout_" + (i + 1)).getInt(null));
                reasonBoxes[i] = (CheckBox) view.findViewById(R.id.class.getField("chbox_" + (i + 1)).getInt(null));

                // The final copy lets the click listener toggle the box that matches its row.
                final int index = i;
                reasonLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap anywhere on the row flips its check box.
                        reasonBoxes[index].toggle();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        additionalLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // The placeholder shown for "nothing written" is turned into "" so the editor
                // opens empty instead of showing that text.
                if (StringUtils.isEmpty(additional) || additional.equals(getString(R.string.cr_havenot_write))) {
                    additional = "";

                }
                ActivityJumper2.from(ReportAdditionalActivity.class).putString("additional", additional).startForResult(SquareReportActivity.this, REQUEST_CODE_ADDITIONAL);
            }
        });
    }

    @Override
    public void onReload() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADDITIONAL && resultCode == RESULT_OK && data != null) {
            additional = JumpParams.getString("additional", data);
            // An empty result is replaced by the placeholder string, and the check at 292 clears
            // it again before the next edit.
            if (StringUtils.isEmpty(additional)) {
                additional = getString(R.string.cr_havenot_write);
            }
            additionalText.setText(additional);
        }
    }
}
