/*
 * Holds a choice between a first and a second option plus a free-text signature, loaded from
 * AppSettings in onCreate and written back only when the left title button is tapped, which also
 * closes the page. The content set-up marks the saved choice and fills the signature box with the
 * cursor at its end; option taps then change firstSelected and the marks in memory only. The
 * keyboard starts hidden and the window resizes for it. Page views go to StatisticsUtil under
 * 173000.
 */
package com.cyvaza.re.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.StatisticsUtil;

/**
 * 合作设置界面
 */
public class MatchSettingActivity extends CommTitleActivity implements OnClickListener {
    /**
     * In-memory choice and signature; AppSettings receives them only in the title_left_btn case.
     */
    private boolean firstSelected;
    private String signatureText;
    private Context context;

    // 第一种设置
    private RelativeLayout firstOption;
    private ImageView firstCheckIcon;

    // 第二种设置
    private RelativeLayout secondOption;
    private ImageView secondCheckIcon;
    private EditText signatureInput;

    @Override
    protected String getTitleString() {
        return getString(2131428801);
    }

    @Override
    protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
        btnLeft.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnLeft.setText(2131428726);
        btnLeft.setOnClickListener(this);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903090, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        //图标
        firstCheckIcon = (ImageView) findViewById(R.id.iv_first_check);
        secondCheckIcon = (ImageView) findViewById(R.id.iv_second_check);
        //选项
        firstOption = (RelativeLayout) findViewById(R.id.rl_first);
        secondOption = (RelativeLayout) findViewById(R.id.rl_second);

        if (firstSelected) {
            selectOption(firstOption, firstCheckIcon);
        } else {
            selectOption(secondOption, secondCheckIcon);
        }
        //签名输入
        signatureInput = (EditText) findViewById(R.id.et_signture);
        signatureInput.setText(signatureText);
        // Puts the cursor after the last character; signatureText must not be null here, since its
        // length is read.
        signatureInput.setSelection(signatureText.length());

    }

    /**
     * 选择选项
     * @param selectedOption 选项
     * @param imageView 图标
     */
    private void selectOption(View selectedOption, ImageView imageView) {
        // Both rows are cleared and both icons reset to one drawable before the chosen row and
        // icon get the other, so exactly one is marked whichever was marked before.
        firstOption.setSelected(false);
        secondOption.setSelected(false);
        selectedOption.setSelected(true);
        firstCheckIcon.setImageResource(2130838136);
        secondCheckIcon.setImageResource(2130838136);
        imageView.setImageResource(2130838137);
    }

    private void initTitleBar() {
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_first:
                firstSelected = true;
                // Choosing the first option drops focus from the signature box; choosing the
                // second leaves focus where it is.
                signatureInput.clearFocus();
                selectOption(firstOption, firstCheckIcon);
                break;
            case R.id.rl_second:
                firstSelected = false;
                selectOption(secondOption, secondCheckIcon);
                break;
            case R.id.title_left_btn:
                // The box's current text is saved even if it was never edited.
                signatureText = signatureInput.getText().toString();
                AppSettings.setMatchFirstOption(firstSelected);
                AppSettings.setMatchSignature(signatureText);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard stays hidden on entry, and the window resizes instead of panning when it
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context = this;
        firstSelected = AppSettings.isMatchFirstOption();
        // Both values must be in place before the content set-up, which reads them.
        signatureText = AppSettings.getMatchSignature();
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(getString(2131427992), 173000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(getString(2131427992), 173000, false);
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
