/*
 * Shows the screen after a video date with a partner, in one of three states: a confirm state
 * asking whether the photo and the video show the same person, a finished state, or a followed
 * state. The partner's profile arrives in the launching Intent. initData reads the extras, binds
 * the views and picks the first state from type and isfocus; onCreate then loads the two images.
 * onClick uses needConfirm to decide what the two bottom buttons mean: while confirming they send
 * a report or dismiss it, and afterwards they follow the partner or submit the date result and
 * close. isFemale, taken from the signed-in user's sex, switches the layout inside each state.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.cyvaza.j_libs.core.PageRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.PartnerProfile;
import com.cyvaza.re.net.bean.CertifyResult;
import com.cyvaza.re.net.request.FollowRequest;
import com.cyvaza.re.net.request.VideoCertifyRequest;
import com.cyvaza.re.net.request.VideoDateRequest;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.VideoCertifyTask;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.views.AvoidRepeatClickButton;
import com.cyvaza.re.ui.views.CircularImage;

public class VideoCertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 顶部背景
     */
    ImageView backgroundImage;

    /**
     * 头像
     */
    CircularImage avatar;

    private TextView statusText, focusTimeText;

    /**
     * 认证区域
     */
    private View certifyLayout;

    private TextView titleText, nameText, infoText, moreText;

    private TextView closeText, profileText;

    private AvoidRepeatClickButton leftButton, rightButton;

    private TextView questionText, hintText;

    /**
     * 来源页面类型，为1或3时先显示认证状态
     */
    int type;

    /**
     * Numeric id held as text. submitVideoResult parses it and sends nothing while it is null or
     * empty.
     */
    String vid;
    /**
     * Partner uid as text. It is sent to the follow and report requests and parsed with
     * Long.valueOf when opening pages, so it must hold a number there.
     */
    private String toUid;
    /**
     * Key sent with the follow request (as its decimal string) and with the report request.
     */
    private int videoKey;

    private PartnerProfile userInfo;

    /**
     * These three extras and focusTime keep null when the Intent lacks them; focusTime is shown
     * as-is by showFocusedState.
     */
    private String middleMsg;
    private String middle;
    private String bottom;

    private String focusTime;

    private ImageView genderIcon;

    private View rootView;

    private View bottomLayout;

    /**
     * Set in onCreate before initData runs. When true, initData pads the root view by the status
     * bar height so the content clears the translucent bar.
     */
    private boolean translucentStatusBar = false;

    private int requestCount = 0;

    /**
     * Decides what the two bottom buttons do in onClick. It is seeded from isconfirm, but initData
     * always overwrites it from type, and dismissing the confirm state clears it.
     */
    boolean needConfirm = true;
    boolean isFocused = false;

    /**
     * Computed in initData from the signed-in user's sex: any value other than "m" counts as true.
     */
    boolean isFemale = false; //true   女性
    private int confirmMember = 0;
    private int confirmNo = 0;

    /**
     * Picks the image in updateGenderIcon. It is true when isconfirm was 1 or a certification task
     * succeeds.
     */
    private boolean isConfirmed = false;

    /**
     * 构造认证人数提示语句
     *
     * @param gender 他/她
     */
    private SpannableString buildCertifiedText(String gender, int memberCount, int noCount) {
        // Example: memberCount 12 and noCount 3 give 已有12人帮她认证,还差3人. The member count starts at
        // index 2 and the remaining count at index 12.
        String text = String.format("已有%d人帮%s认证,还差%d人", memberCount, gender, noCount);

        // The member count is the first number in the text, so indexOf finds it.
        int mStart = text.indexOf(String.valueOf(memberCount));
        int mLength = String.valueOf(memberCount).length();

        // lastIndexOf keeps the second span on the trailing number even when both counts are
        // equal. With 5 and 5, indexOf would hit the first 5 again.
        int nStart = text.lastIndexOf(String.valueOf(noCount));
        int nLength = String.valueOf(noCount).length();

        int blue = Color.parseColor("#1e63ff");
        int red = Color.parseColor("#f0184d");

        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(blue), mStart, mStart + mLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ForegroundColorSpan(red), nStart, nStart + nLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }


    /**
     * Puts two backspace characters between values but none after the last. {"25岁","170cm","X"}
     * gives 25岁\b\b170cm\b\bX, and an empty array gives an empty string.
     */
    private String joinWithSeparator(String[] values) {
        StringBuilder sb = new StringBuilder();
        int length = values.length;
        for (int i = 0; i < length; ++i) {
            sb.append(values[i]);
            if (i != length - 1) {
                sb.append("\b\b");
            }
        }
        return sb.toString();
    }

    //提交认证结果
    private void submitCertification(final CertifyResult bean) {
        // Runs a VideoCertifyTask with the given result. On success it marks the page confirmed
        // and swaps the gender icon to the success image.
        new VideoCertifyTask(295000, bean, new VideoCertifyTask.CertifyListener() {
            @Override
            public void onSuccess() {
                isConfirmed = true;
                updateGenderIcon();
            }
        }).start(this);
    }

    /**
     * Sends the date result for vid and closes the page only when the server reports success; any
     * other response leaves the page open.
     */
    final void submitVideoResult(int result) {
        VideoDateRequest request = new VideoDateRequest(context, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean obj, String tag) {
                super.onRequestSuccess(obj, tag);
                if (obj.succeed()) {
                    finish();
                }
            }
        });
        // Skipped entirely when vid is empty, so no loading indicator appears. A non-numeric vid
        // makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(vid)) {
            showLoading();
            request.submit(Integer.valueOf(vid).intValue(), result);
        }
    }


    /**
     * 构建魅力值文本内容
     *
     * @param point 魅力值中的分数
     */
    private SpannableString buildPointsText(String point) {
        // Example: "+50" gives 完成视频约会，魅力值+50, and the red span covers indexes 10 to 13.
        String text = String.format("完成视频约会，魅力值%s", point);

        int nStart = text.indexOf(String.valueOf(point));
        int nLength = String.valueOf(point).length();

        int red = Color.parseColor("#f0184d");

        SpannableString span = new SpannableString(text);

        span.setSpan(new ForegroundColorSpan(red), nStart, nStart + nLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Must run after setContentView, since it looks up views, and before loadAvatar and loadPhoto,
     * which read userInfo.
     */
    private void initData() {
        Intent intent = getIntent();
        userInfo = (PartnerProfile) intent.getSerializableExtra("UserInfo");
        type = intent.getIntExtra("type", 0);
        toUid = intent.getStringExtra("toUid");
        confirmMember = intent.getIntExtra("confirmmember", 0);
        confirmNo = intent.getIntExtra("confirmno", 0);
        videoKey = intent.getIntExtra("videokey", 0);
        vid = intent.getStringExtra("vid");

        // Both extras default to 0 when absent. Only the value 1 counts as confirmed or followed,
        // and isconfirm 0 seeds needConfirm.
        int isConfirm = intent.getIntExtra("isconfirm", 0);
        int isFocus = intent.getIntExtra("isfocus", 0);

        focusTime = intent.getStringExtra("focustime");

        middleMsg = intent.getStringExtra("middlemsg");
        middle = intent.getStringExtra("middle");
        bottom = intent.getStringExtra("bottom");

        // Only a default; the type branch below always replaces needConfirm.
        needConfirm = isConfirm == 0;
        isFocused = isFocus == 1;

        isConfirmed = isConfirm == 1;

        backgroundImage = (ImageView) findViewById(R.id.image_background);

        rootView = findViewById(R.id.rl_root);

        certifyLayout = findViewById(R.id.layout_certify);

        bottomLayout = findViewById(R.id.layout_bottom);

        avatar = (CircularImage) findViewById(R.id.img_avatar);
        genderIcon = (ImageView) findViewById(R.id.img_gender);

        moreText = (TextView) findViewById(R.id.text_more);
        infoText = (TextView) findViewById(R.id.text_info);
        nameText = (TextView) findViewById(R.id.text_name);

        closeText = (TextView) findViewById(R.id.text_close);
        profileText = (TextView) findViewById(R.id.text_profile);
        titleText = (TextView) findViewById(R.id.text_title);
        leftButton = (AvoidRepeatClickButton) findViewById(R.id.button_left);
        rightButton = (AvoidRepeatClickButton) findViewById(R.id.button_right);

        focusTimeText = (TextView) findViewById(R.id.text_focustime);
        statusText = (TextView) findViewById(R.id.text_status);

        questionText = (TextView) findViewById(R.id.text_question);
        hintText = (TextView) findViewById(R.id.text_hint);

        if (translucentStatusBar) {
            int statusBarHeight = ClientInfo.getStatusBarHeight(getBaseContext());
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
        avatar.setOnClickListener(this);
        moreText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
        profileText.setOnClickListener(this);

        // The call throws if the user's sex is null, since equals is called on it.
        if (UserManager.getUser().sex.equals("m")) {
            isFemale = false;
        } else {
            isFemale = true;
        }

        String gender = UserManager.getUser().sex;

        // userInfo must be present in the Intent; without the UserInfo extra these reads throw
        // NullPointerException.
        nameText.setText(userInfo.nickname);

        // Example: age 25, height 170 and region X become 25岁, 170cm and X joined by double
        // backspaces.
        String separator = joinWithSeparator(new String[]{
                userInfo.age + "岁", userInfo.height + "cm", userInfo.region,
        });
        infoText.setText(separator);

        // Types 1 and 3 open in the confirm state. Any other type goes straight to the followed or
        // finished state, depending on isfocus.
        if (type == 1 || type == 3) {
            needConfirm = true;
            showConfirmState();
        } else {
            needConfirm = false;
            if (isFocused) {
                showFocusedState();
            } else {
                showFinishedState();
            }
        }
    }

    /**
     * Called at the start of each state and after a successful certification, so the icon always
     * follows isConfirmed.
     */
    private void updateGenderIcon() {
        if (isConfirmed) {
            genderIcon.setImageResource(R.drawable.ic_video_cert_success);
        } else {
            genderIcon.setImageResource(R.drawable.ic_video_cert_start);
        }
    }

    /**
     * Loads the partner's backgroundUrl into the top background image and falls back to
     * ic_video_bg when loading fails.
     */
    private void loadAvatar() {
        Glide.with(context)
                .load(userInfo.backgroundUrl)
                .listener(new BaseGlideListener() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        backgroundImage.setImageResource(R.drawable.ic_video_bg);
                        return false;
                    }
                })
                .into(backgroundImage);
    }

    /**
     * Loads the partner's avatarUrl into the round avatar. default_head_v3 serves as placeholder,
     * error image and failure fallback.
     */
    private void loadPhoto() {
        Glide.with(context)
                .load(userInfo.avatarUrl)
                .listener(new BaseGlideListener() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        avatar.setImageResource(R.drawable.default_head_v3);
                        return false;
                    }
                })
                .placeholder(R.drawable.default_head_v3)
                .error(R.drawable.default_head_v3)
                .into(avatar);
    }

    /**
     * Shows the certify area with the question, the count hint and the anonymous-service note. The
     * pronoun in the hint follows isFemale, the signed-in user's sex, not the partner's.
     */
    private void showConfirmState() {
        updateGenderIcon();
        certifyLayout.setVisibility(View.VISIBLE);

        bottomLayout.setVisibility(View.VISIBLE);

        questionText.setText("照片与视频是同一人吗？");

        SpannableString spannableString;
        if (isFemale) {
            spannableString = buildCertifiedText("她", confirmMember, confirmNo);
        } else {
            spannableString = buildCertifiedText("他", confirmMember, confirmNo);
        }

        hintText.setText(spannableString);
        hintText.setVisibility(View.VISIBLE);

        leftButton.setTextColor(0xFFBBBBBB);
        leftButton.setText("不确定,算了");
        rightButton.setText("是,帮Ta认证");
        titleText.setText("视频认证");

        focusTimeText.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("认证服务是匿名的");
    }

    /**
     * Both branches set the same title, button texts and hidden texts. They differ only in the
     * certify area: it is hidden for male users, and for female users it shows the +50
     * charm-points line without the count hint.
     */
    final void showFinishedState() {
        updateGenderIcon();
        if (!isFemale) {
            certifyLayout.setVisibility(View.INVISIBLE);

            bottomLayout.setVisibility(View.VISIBLE);

            titleText.setText("视频约会完成");

            closeText.setVisibility(View.VISIBLE);
            profileText.setVisibility(View.VISIBLE);

            leftButton.setTextColor(0xFF00A1FF);
            leftButton.setText("关注");
            rightButton.setText("下一个");

            focusTimeText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            moreText.setVisibility(View.GONE);
        } else {
            certifyLayout.setVisibility(View.VISIBLE);

            bottomLayout.setVisibility(View.VISIBLE);

            SpannableString spannableString = buildPointsText("+50");
            questionText.setText(spannableString);
            questionText.setVisibility(View.VISIBLE);

            hintText.setVisibility(View.GONE);

            leftButton.setTextColor(0xFF00A1FF);
            leftButton.setText("关注");
            rightButton.setText("下一个");

            titleText.setText("视频约会完成");
            closeText.setVisibility(View.VISIBLE);
            profileText.setVisibility(View.VISIBLE);

            focusTimeText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            moreText.setVisibility(View.GONE);
        }
    }

    /**
     * On success the page counts as followed and the button shows "已关注", disabled. On failure the
     * server's error text is shown in the toast.
     */
    private void followUser() {
        // Records the event before the request starts; the loading indicator is hidden in the
        // callback whatever the outcome.
        FrameLockTimer.trackEvent(261000, 2131232239);
        showLoading();
        new FollowRequest(this, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean b, String tag) {
                hideLoading();
                if (b.succeed()) {
                    SuperToast.makeText(context, "关注成功", Toast.LENGTH_SHORT,
                            R.layout.super_toast_prompt_handsel_yellow_layout).show();


                    // Only isFocused and the button change here; the page does not switch to
                    // showFocusedState.
                    isFocused = true;
                    leftButton.setText("已关注");
                    leftButton.setEnabled(false);
                } else {
                    SuperToast.makeText(context, b.error, Toast.LENGTH_SHORT,
                            R.layout.super_toast_prompt_handsel_yellow_layout).show();
                }
            }
        }).submit(toUid, String.valueOf(videoKey));
    }

    /**
     * 已关注后状态
     */
    final void showFocusedState() {
        // Unlike showFinishedState, this shows focusTime in place of the status line and leaves
        // the left button disabled as 已关注, so the user cannot follow a second time.
        leftButton.setTextColor(0xFF00A1FF);
        leftButton.setText("已关注");
        leftButton.setEnabled(false);

        focusTimeText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.INVISIBLE);

        focusTimeText.setText(focusTime);

        updateGenderIcon();

        if (!isFemale) {
            certifyLayout.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            titleText.setText("视频约会完成");
            closeText.setVisibility(View.VISIBLE);
            profileText.setVisibility(View.VISIBLE);
            rightButton.setText("下一个");
            moreText.setVisibility(View.GONE);
        } else {
            certifyLayout.setVisibility(View.VISIBLE);

            bottomLayout.setVisibility(View.VISIBLE);

            SpannableString spannableString = buildPointsText("+50");
            questionText.setText(spannableString);
            questionText.setVisibility(View.VISIBLE);

            hintText.setVisibility(View.GONE);

            rightButton.setText("下一个");

            titleText.setText("视频约会完成");

            closeText.setVisibility(View.VISIBLE);
            profileText.setVisibility(View.VISIBLE);

            moreText.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the match for videoKey and toUid. Success is tested by getCode() == 1, which opens
     * the partner's profile; any other code only hides the loading indicator.
     */
    private void submitReport() {
        showLoading();
        new VideoCertifyRequest(this, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean b, String tag) {
                hideLoading();
                if (b.getCode() == 1) {
                    ClientInfo.openProfile(VideoCertificationActivity.this, userInfo.uid, 56, userInfo.sex, Boolean.valueOf(false), userInfo.platform);
                }
            }
        }).submit(videoKey + "", toUid);
    }

    @Override
    public ViewGroup getContentContainer() {
        // Returns the rl_content frame; the lookup only finds it after setContentView in onCreate.
        return ((FrameLayout) findViewById(R.id.rl_content));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_right:
                // While confirming, the right button sends the report. Afterwards it submits
                // result 0, and the page closes if that succeeds.
                if (needConfirm) {
                    //帮ta认证
                    FrameLockTimer.trackEvent(293000, 2131231674);
                    submitReport();
                } else {
                    //下一个
                    FrameLockTimer.trackEvent(293000, 2131231681);
                    submitVideoResult(0);
                }
                break;
            case R.id.button_left:
                // Dismissing the confirm state clears needConfirm first, so the buttons switch to
                // follow and next. Only types 1 and 3 reach this branch: type 3 stays on the page
                // in the followed or finished state, while type 1 closes it.
                if (needConfirm) {
                    //不确定,算了
                    needConfirm = false;

                    if (type == 3) {
                        if (isFocused) {
                            FrameLockTimer.trackEvent(293000, 2131231676);
                            showFocusedState();
                        } else {
                            FrameLockTimer.trackEvent(293000, 2131231675);
                            showFinishedState();
                        }
                    } else {
                        FrameLockTimer.trackEvent(293000, 2131231673);

                        //关闭该界面
                        finish();
                    }
                } else {//关注
                    // After a successful follow the button is disabled, so this path cannot fire
                    // twice for the same page.
                    followUser();
                    FrameLockTimer.trackEvent(293000, 2131231677);
                }
                break;

            case R.id.text_more:
                FrameLockTimer.trackEvent(293000, 2131231684);
                new CertificationMoreDialog(this).show();
                break;

            case R.id.text_close:
                finish();
                break;

            case R.id.text_profile:
                FrameLockTimer.trackEvent(293000, 2131231683);
                Intent intent = new Intent();
                // Long.valueOf throws NumberFormatException if toUid is null or not numeric.
                intent.putExtra("uid", Long.valueOf(toUid));
                intent.putExtra("src", 64);
                PageRouter.getInstance().open(this, 129000, intent);
                break;

            case R.id.img_avatar:
                FrameLockTimer.trackEvent(293000, 2131231682);

                Intent intentCert = new Intent();
                // Passes the signed-in user's sex together with the partner's uid.
                intentCert.putExtra("sex", UserManager.getUser().sex);
                intentCert.putExtra("src", 302000);
                intentCert.putExtra("tag_view", "tag_view");
                intentCert.putExtra("uid", Long.valueOf(toUid));

                PageRouter.getInstance().open(this, 106000, intentCert);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent flag must be set before initData, which reads translucentStatusBar to
        // pad the root view. Below KitKat no padding is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            translucentStatusBar = true;
        }
        setContentView(R.layout.video_certification);

        initData();

        // Both image loads come after initData because they read userInfo and the bound views.
        loadAvatar();

        loadPhoto();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume, which passes false for the same page.
        FrameLockTimer.trackPage(2131231672, 293000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLockTimer.trackPage(2131231672, 293000, false);
    }
}
