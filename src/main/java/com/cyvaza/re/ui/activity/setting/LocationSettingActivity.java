/*
 * Lets the user turn location and nearby sharing on or off and pick a social range of 0.5, 1 or 2.
 * onCreate reads both flags and the stored range from AppSettings before the parent builds the
 * page; the content set-up then checks the switches, shows or hides each options block, and
 * disables the option matching the range. Listeners are bound only afterwards in initTitleBar, so
 * those initial states send nothing. Switching on or picking a range goes through
 * saveLocationSetting, which sends a LocationRequest with the range text, a numeric code and the
 * touched view; switching off first shows a confirm dialog.
 */
package com.cyvaza.re.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.net.request.LocationRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.SwitchView;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.StatisticsUtil;

/**
 * 位置设置界面
 */
public class LocationSettingActivity extends CommTitleActivity implements OnClickListener, OnCheckedChangeListener {
    //位置和距离/附近的人
    private LinearLayout locationOptionsLayout, sharingOptionsLayout;
    //开关
    SwitchView sharingSwitch, locationSwitch;
    //选项
    private TextView nearView, midView,farView;
    /**
     * The switch flags are snapshots from onCreate; onCheckedChanged doesn't update them.
     */
    private boolean locationEnabled, sharingEnabled;

    //距离： 0.5 1 2
    public static double RANGE_NEAR = 0.5;
    public static double RANGE_MIDDLE = 1;
    public static double RANGE_FAR = 2;
    private double selectedRange;
    
    @Override
    protected String getTitleString() {
        return getString(2131428799);
    }

    @Override
    protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903086, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        locationSwitch = (SwitchView) findViewById(R.id.location_setting);
        sharingSwitch = (SwitchView) findViewById(R.id.sharing_setting);

        locationOptionsLayout = (LinearLayout) findViewById(R.id.layout_location_options);
        sharingOptionsLayout = (LinearLayout) findViewById(R.id.layout_sharing_options);

        nearView = (TextView) findViewById(R.id.tv_near);
        midView = (TextView) findViewById(R.id.tv_middle);
        farView = (TextView) findViewById(R.id.tv_far);

        // Runs before listeners are attached, so setting these states does not reach
        // onCheckedChanged.
        locationSwitch.setChecked(locationEnabled);
        sharingSwitch.setChecked(sharingEnabled);
        if (locationEnabled) {
            showLocationOptions();
        } else {
            hideLocationOptions();
        }

        if (sharingEnabled) {
            showSharingOptions();
        } else {
            hideSharingOptions();
        }
        
        // A stored range matching none of the three leaves all options enabled and none marked.
        if(RANGE_NEAR == selectedRange){
        	selectOption(nearView);
        } else if(RANGE_MIDDLE == selectedRange){
        	selectOption(midView);
        }else if(RANGE_FAR == selectedRange){
        	selectOption(farView);
        }
    }
    
    /**
     * 选择距离
     * @param selected 选中的距离选项
     */
    private void selectOption(TextView selected){
    	// The chosen option is disabled, which both marks it and stops it being tapped again; the
    	// other two are re-enabled whatever their previous state.
    	nearView.setEnabled(true);
        midView.setEnabled(true);
        farView.setEnabled(true);
        selected.setEnabled(false);
    }

    /**
     * 保存位置设置
     */
    final void saveLocationSetting(String range, int opCode, View v) {
        // The range goes both to send and to the callback object, together with opCode and the
        // view that triggered the change.
        new LocationRequest(this, new PhotoHolder(this, opCode, v, range)).send(range);
    }

    private void initTitleBar() {
        locationSwitch.setOnCheckedListener(this);
        sharingSwitch.setOnCheckedListener(this);
        nearView.setOnClickListener(this);
        midView.setOnClickListener(this);
        farView.setOnClickListener(this);
    }


    final void showLocationOptions() {
        locationOptionsLayout.setVisibility(View.VISIBLE);
    }

    final void hideLocationOptions() {
        locationOptionsLayout.setVisibility(View.GONE);
    }

    final void showSharingOptions() {
        sharingOptionsLayout.setVisibility(View.VISIBLE);
    }

    final void hideSharingOptions() {
        sharingOptionsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.location_setting:
                if (isChecked) {
                    // Switching on sends the current range at once, with code 1 here and 3 for
                    // sharing; e.g. a stored "1" parses to 1.0 and is sent as "1.0".
                    saveLocationSetting(String.valueOf(selectedRange), 1, buttonView);
                } else {
                    // Switching off saves nothing here; the confirm dialog's listener gets the
                    // switch view, and what follows is left to it.
                    DialogHelper.showConfirmDialog(LocationSettingActivity.this, 2131428794, 2131428795, new PhotoTouchListener2(LocationSettingActivity.this, buttonView));
                }
                break;
            case R.id.sharing_setting:
                if (isChecked) {
                    saveLocationSetting(String.valueOf(selectedRange), 3, buttonView);
                } else {
                    DialogHelper.showConfirmDialog(LocationSettingActivity.this, 2131428792, 2131428793, new PhotoClickListener2(
                            LocationSettingActivity.this, buttonView));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_near:
            	// Range taps use code 5 and send the constant's text: "0.5", "1.0" or "2.0", since
            	// all three constants are doubles.
            	saveLocationSetting(String.valueOf(LocationSettingActivity.RANGE_NEAR), 5, v);
                break;
            case R.id.tv_middle:
            	saveLocationSetting(String.valueOf(LocationSettingActivity.RANGE_MIDDLE), 5, v);
            	
                break;
            case R.id.tv_far:
            	saveLocationSetting(String.valueOf(LocationSettingActivity.RANGE_FAR), 5, v);
            	
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	locationEnabled = AppSettings.isLocationEnabled();
        sharingEnabled = AppSettings.isNearbySharingEnabled();
        // The stored range must parse as a double, or parseDouble throws before the page is built.
        selectedRange = Double.parseDouble(AppSettings.getSocialRange());
    	super.onCreate(savedInstanceState);
    	initTitleBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(getString(2131427991), 172000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(getString(2131427991), 172000, false);
    }

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}

	/** A range the backend kept: the one the next change sends, its option marked. */
	final void chooseRange(TextView option) {
		// Re-reads the range from AppSettings rather than keeping the value that was sent, so
		// selectedRange follows what was stored.
		selectedRange = Double.parseDouble(AppSettings.getSocialRange());
		selectOption(option);
	}

	/** The range the switches send with their change. */
	final String rangeText() {
		// Switch changes send this text, so after chooseRange they carry the newly stored range.
		return String.valueOf(selectedRange);
	}
}
