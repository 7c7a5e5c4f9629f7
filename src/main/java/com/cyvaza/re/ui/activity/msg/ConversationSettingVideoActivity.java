/*
 * Lets the user choose who may start video conversations with them, using five check boxes.
 * initContent wires the boxes to onClick, then loadUserSettings shows a progress dialog and
 * requests the user's own info; UserInfoCallback gets the reply. onClick keeps the first box
 * exclusive of the other four. updateFlag sends a given flag string for the current uid, and
 * FlagCallback takes the answer.
 */
package com.cyvaza.re.ui.activity.msg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.framework.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.ConversationFlagRequest;
import com.cyvaza.re.net.request.UserInfoRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

public class ConversationSettingVideoActivity extends CommTitleActivity implements View.OnClickListener
{
	/**
	 * Kept from createContentView so initContent can find the boxes inside it; initContent must
	 * therefore run after it.
	 */
	private View contentView;
	
	CheckBox firstOption, secondOption, thirdOption, fourthOption, fifthOption;
	
	/**
	 * Static bridge that forwards to the private updateFlag for callers that hold only the
	 * activity.
	 */
	static void access$1700(final ConversationSettingVideoActivity activity, final String flag)
	{
		activity.updateFlag(flag);
	}
	
	/**
	 * Shows the progress dialog first; the request carries the session uid and the given flag
	 * unchanged.
	 */
	private void updateFlag(final String flag)
	{
		DialogUtil.showProgress(context2);
		
		final ConversationFlagRequest req = new ConversationFlagRequest(context2, new FlagCallback(
				ConversationSettingVideoActivity.this));
		
		req.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		req.addParam("flag", flag);
		
		AppConfig.getInstance().execute(req);
	}
	
	private void loadUserSettings()
	{
		DialogUtil.showProgress(context2);
		
		final UserInfoRequest req = new UserInfoRequest(context2, new UserInfoCallback(
				ConversationSettingVideoActivity.this));
		req.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		// Asks for the user's own record: the queried uid equals the requesting uid, and ifself is
		// "1".
		req.addParam("q_uid", String.valueOf(UserSession.getInstance().uid));
		req.addParam("userinfotypes", "[256]");
		req.addParam("ifself", "1");
		req.addParam("src", String.valueOf(51));
		AppConfig.getInstance().execute(req);
	}
	
	@Override
	protected String getTitleString()
	{
		return getString(R.string.page_conversation_video_blacklist);
	}
	
	@Override
	protected void setupTitleButtons(final TextView leftBtn, final ImageView rightBtn)
	{
		rightBtn.setVisibility(View.GONE);
		leftBtn.setText(R.string.btn_text_back);
		leftBtn.setOnClickListener(new TitleClickListener(this));
	}
	
	@Override
	protected View isLoginOrRegisterTransition()
	{
		contentView = View.inflate(ConversationSettingVideoActivity.this, R.layout.activity_conversation_setting_video,
				null);
		
		return contentView;
	}
	
	@Override
	protected void isAdvertShadeTransition()
	{
		firstOption = (CheckBox) this.contentView.findViewById(R.id.checkBox_not_video);
		secondOption = (CheckBox) this.contentView.findViewById(R.id.checkBox_accept_vip);
		thirdOption = (CheckBox) this.contentView.findViewById(R.id.checkBox_accept_authorized);
		fourthOption = (CheckBox) this.contentView.findViewById(R.id.checkBox_favourites);
		fifthOption = (CheckBox) this.contentView.findViewById(R.id.checkBox_hots);
		
		firstOption.setOnClickListener(this);
		secondOption.setOnClickListener(this);
		thirdOption.setOnClickListener(this);
		fourthOption.setOnClickListener(this);
		fifthOption.setOnClickListener(this);
		
		loadUserSettings();
	}
	
	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			default:
				break;
			
			// 第一项与其余各项互斥
			case R.id.checkBox_not_video:
				// Runs after the box toggles, so isChecked gives the new state: checking the first
				// box clears the other four, while unchecking it leaves them alone.
				if (firstOption.isChecked())
				{
					secondOption.setChecked(false);
					thirdOption.setChecked(false);
					fourthOption.setChecked(false);
					fifthOption.setChecked(false);
				}
				break;
			
			case R.id.checkBox_accept_vip:
			case R.id.checkBox_accept_authorized:
			case R.id.checkBox_favourites:
			case R.id.checkBox_hots:
				// A click on any of the other four boxes, whether it checks or unchecks it, clears
				// the first box.
				firstOption.setChecked(false);
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Logged before super.onDestroy and paired with onResume by event and page id, with true
		// here and false there.
		StatisticsUtil.trackPage(R.string.stat_event_assistant, 283000, true);
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		StatisticsUtil.trackPage(R.string.stat_event_assistant, 283000, false);
		super.onResume();
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView()
	{
		return isLoginOrRegisterTransition();
	}

	@Override
	protected void initContent()
	{
		isAdvertShadeTransition();
	}
}
