/*
 * Shows the app's version on an about page and hands taps on the update-log and terms rows to
 * their own listeners, each given this activity. The content set-up reads the signed-in user from
 * UserSession, and initTitleBar builds an update-log address into the urlBuilder field from that
 * user, so it can only run after set-up. The address carries channel, client and version ids, an
 * rh signature built from hashes of the account and credential, and a ch value from the encoded
 * user id. Page views go to StatisticsUtil under 175000, the code SettingActivity routes with for
 * its about row.
 */
package com.cyvaza.re.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.codec.ChannelEncoder;
import com.cyvaza.j_libs.codec.HashEncoder;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

/**
 * 关于界面
 */
public class AboutActivity extends CommTitleActivity{
    
	//应用版本号
	private TextView versionText;
	//升级日志
	private TextView updateLogView;
	//服务条款
	private TextView serviceView;
	//用户信息
	private UserInfo userInfo;
	 //更新日志地址
    StringBuilder urlBuilder;
    

	@Override
	protected String getTitleString() {
		return getString(2131428803);
	}

	@Override
	protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
		btnRight.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this,2130903041,null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		//初始化用户信息
        userInfo = UserSession.getUserInfo();
		versionText=(TextView)findViewById(R.id.edt_user_version);
		
		updateLogView=(TextView)findViewById(R.id.edt_update_help);
		
		serviceView=(TextView)findViewById(R.id.edt_service_content);
		// Fills the format slot of the version string resource with ProfileNavigator's version
		// name.
		versionText.setText(String.format(getString(2131428824),ProfileNavigator.getVersionName()));
		
		updateLogView.setOnClickListener(new UpdateLogClickListener(this));
		serviceView.setOnClickListener(new ServiceClickListener(this));
	}
	
	/**
     * 拼接更新日志地址及签名参数
     */
    protected void initTitleBar() {
        urlBuilder = new StringBuilder();
        urlBuilder.append("http://mobile-app-service.dating.example/");
        urlBuilder.append("mobile_service.php?");
        urlBuilder.append("mt=android_h");
        urlBuilder.append("&channel_id=" + ProfileNavigator.getChannelId());
        urlBuilder.append("&client_id=" + ProfileNavigator.getClientId());
        urlBuilder.append("&version_id=" + ProfileNavigator.getVersionName());
        urlBuilder.append("&file=khd_update_log");
        
        //rh签名
		String accountHash = new HashEncoder().hash(userInfo.account.toLowerCase().getBytes());
		String credentialHash = new HashEncoder().hash(userInfo.credential.getBytes());
		String sgin = "YOUR_SIGN_SALT" + accountHash.toLowerCase() + credentialHash.toLowerCase();
		String rhGin = new HashEncoder().hash(sgin.getBytes()).toLowerCase();
		
       
		//用户ID加密
		String id= String.valueOf(userInfo.userId);
		String encodeId = ChannelEncoder.encode(id);
    
        // Both signed values go last, after all the fixed query parameters.
        urlBuilder.append("&rh="+rhGin);
        urlBuilder.append("&ch="+encodeId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume report the same name and code, differing only in the final flag:
		// true here, false on resume.
		StatisticsUtil.trackPage(getString(2131427989), 175000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(2131427989), 175000, false);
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
}
