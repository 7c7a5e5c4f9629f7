/*
 * Runs the shoot action and a countdown over the 24 hours after it. onCreate reads the last shoot
 * time saved for the user, derives the window's end and starts the countdown. While countingDown
 * is false, a touch on the touch area asks ShootStatusRequest for the status. handleResult turns a
 * status into the next step: success restarts the window, error codes set the status text or open
 * a service request, and status -2 is sent on as a shoot action.
 */
package com.cyvaza.re.ui.activity.discover.cupid;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.model.RequestParams;
import com.cyvaza.re.net.model.ShootResult;
import com.cyvaza.re.net.request.BlockApi;
import com.cyvaza.re.net.request.ShootStatusRequest;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.widget.dialog.ShootDialog;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

public class CupidShootActivity extends BaseActivity implements View.OnTouchListener {
	private Context context3;
    private RelativeLayout touchLayout; //可触摸区域
    private Button shootButton;
    private TextView statusText;
    private TextView tipText;
    private RelativeLayout countdownLayout;
    /**
     * Both are epoch milliseconds; startCountdown treats a start of 0 as no shoot recorded.
     */
    protected long shootStartTime;
	protected long shootEndTime;
	protected boolean pending = false;
	protected boolean countingDown = false;
	
	private UserInfo currentUser;
	ShootDialog shootDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = UserSession.getCurrentUser();
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context3 = this;
        setContentView(R.layout.ui_shoot);
        touchLayout = (RelativeLayout) findViewById(R.id.shoot_touch_layout);
        shootButton = (Button) findViewById(R.id.shoot_button);
        statusText = (TextView) findViewById(R.id.shoot_status_text);
        tipText = (TextView) findViewById(R.id.shoot_tip_text);
		countdownLayout = (RelativeLayout) findViewById(R.id.shoot_countdown_layout);
        
        shootButton.setOnClickListener(new ShootButtonClickListener(this));
        touchLayout.setOnTouchListener(this);
        statusText.setOnClickListener(new StatusClickListener(this));
        
        if(isSupported(currentUser.sex)) {
        	tipText.setVisibility(View.VISIBLE);
        } else {
        	tipText.setVisibility(View.GONE);
        }
        
		shootStartTime = AppSettings.getShootTime(currentUser.uid);
		// 24 * 3600 * 1000 is 86,400,000 ms, one day after the saved start.
		shootEndTime = shootStartTime + 24 * 3600 * 1000;
		
		startCountdown();
        
        // The flag is cleared only after the countdown is started; handleResult sets it again for
        // any non-null result.
        AppSettings.setShootFlag(currentUser.uid, false);
        
		// On the first visit, route 161000 is opened once, and the setting is then cleared so
		// later visits skip it.
		if(AppSettings.isFirstCupidVisit()) {
			ActivityRouter.getInstance().open(this, 161000, null);
			AppSettings.setFirstCupidVisit(false);
		}
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		if(!countingDown) {
			if(!ProfileNavigator.isFastClick()) {
				requestShootStatus();
			}
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}

    private void handleResult(Object object){
    	if(object == null){
    		return;
    	}
		// Set before the status is examined, so every non-null result counts, failures included.
		AppSettings.setShootFlag(currentUser.uid, true);
		ShootResult res = (ShootResult) object;
		// Status 1: the new start is now, saved per uid, and the window and countdown restart from
		// it.
		if (res.status == 1) {
			shootStartTime = System.currentTimeMillis();
			AppSettings.setShootTime(currentUser.uid, shootStartTime);
			showHint(R.string.shoot_success);
			shootEndTime = shootStartTime + 24 * 3600 * 1000;
			startCountdown();
		} else if(res.status == 0) {
			switch(res.errorCode) {
			case 1100:
			case 1101:
				statusText.setText(R.string.shoot_today);
				break;
			// 1102 leaves the status text alone and instead shows a loading dialog and asks
			// BlockApi for service "5" under 162000.
			case 1102:
				DialogUtil.showLoading(context3);
				final BlockApi request = new BlockApi(this, new ShootServiceCallback(this));
				request.requestService("5", 162000);
				break;
			case 1105:
				statusText.setText(R.string.cupid_has_no_number);
				break;
			case 1106:
				statusText.setText(R.string.cupid_has_sealed);
				break;
			case 1107:
				statusText.setText(R.string.cupid_has_unfollowed);
				break;
			case 1108:
				statusText.setText(R.string.shoot_likely);
				break;
			default:
				break;
			}
		}else if(res.status == -2){
			// ShootResult is passed as RequestParams, so the same object carries the parameters
			// for the follow-up action.
			sendShoot(res);
		}
    	
    }
	private void showHint(int strID) {
		final View layout = (View) findViewById(R.id.shoot_hint);
		TextView text = (TextView) layout.findViewById(R.id.popup_text);
		text.setText(strID);
		layout.setVisibility(View.VISIBLE);
		
		AnimationSet set = new AnimationSet(true);
		// The hint grows from zero to full size over 2 s about its centre, and the shrink starts
		// at 4 s and also lasts 2 s. So it is fully shown from 2 s to 4 s and gone by 6 s.
		ScaleAnimation animation1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation1.setDuration(2000);
		animation1.setFillAfter(true);
		ScaleAnimation animation2 = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation2.setDuration(2000);
		animation2.setFillAfter(true);
		animation2.setStartOffset(4000);
		set.addAnimation(animation1);
		set.addAnimation(animation2);
		
		layout.setAnimation(set);
		set.setAnimationListener(new HintAnimationListener(this, layout));
	}
	private void sendShoot(final RequestParams params){
		ActionTask task = new ActionTask(162000, params, new SendShootCallback(this));
    	task.execute(this);
	}
    
    final void updateCountdown(){
    	// Remaining whole seconds, clamped at zero. Example: 3,725,400 ms left gives 3725 s, which
    	// is 1 hour, 2 minutes and 5 seconds.
    	final long time = Math.max(0, (shootEndTime - System.currentTimeMillis()) / 1000);
		final long hour = time % (24 * 3600) / 3600;
		final long minute = time % (24 * 3600) % 3600 / 60;
		final long second = time % (24 * 3600) % 3600 % 60;
		statusText.setText(String.format(getString(R.string.shoot_countdown), hour, minute, second));
		countdownLayout.setVisibility(View.VISIBLE);
		// Stops at exactly 0:0:0 or once the page is destroyed. Otherwise it reschedules itself 1 s
		// later on the main handler.
		if(hour == 0 && minute == 0 && second == 0) {
			countingDown = false;
			statusText.setText(R.string.shoot_likely);
		} else if (!isDestroyed()) {
			J_Application.mainHandler.postDelayed(new CountdownTask(this), 1000);
		}
    }
    private void startCountdown(){
    	final long now = System.currentTimeMillis();
		// There is no countdown when no time is saved, when the saved time lies after now, or once
		// the 24 h window has passed.
		if(shootStartTime == 0 || shootStartTime > now || now >= shootEndTime) {
			statusText.setText(R.string.shoot_likely);
			countdownLayout.setVisibility(View.VISIBLE);
		} else {
			countingDown = true;
			// countingDown is raised at once, so touches are already ignored during the one-second
			// wait before CountdownStartTask runs.
			J_Application.mainHandler.postDelayed(new CountdownStartTask(this), 1000);
		}
    }
    final void requestShootStatus(){
    	showDefaultLoading();
		final ShootStatusRequest request = new ShootStatusRequest(this);
		request.load(new ShootStatusCallback(this));
    }
    /*
	 * 判断是否支持拍一拍功能
	 */
	protected boolean isSupported(String sex) {
		
		// The sex argument is checked, but the styles are read from currentUser, not from an
		// argument.
		boolean ret = true;
		
		if("f".equals(sex)) {
			ret = false;
		} else {
			final int[] styles = currentUser.styles;
			if(styles != null && styles.length > 0) {
				for(int style : styles) {
					switch (style) {
					case 40:
					case 41:
					case 150:
						// This break leaves only the switch; the check below it leaves the loop
						// once any of 40, 41 or 150 is found.
						ret = false;
						break;
					}
					if(!ret) {
						break;
					}
				}
			}
		}
		
		// Null or empty styles leave the result true for any sex other than "f".
		return ret;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.Time_Fate_page), 162000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.Time_Fate_page), 162000, false);
	}
	
    
}
