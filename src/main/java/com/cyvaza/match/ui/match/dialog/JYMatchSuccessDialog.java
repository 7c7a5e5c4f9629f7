/*
 * Shows the result of a like or super like between two users. setData stores the two users,
 * likeMode and dialogType. initViews then uses those values to pick the icon, the message and
 * whether a video-invite button appears, and fills in each user's avatar and nickname. The invite
 * button reports a click event, opens InviteLaunchActivity with user2's id, name and platform,
 * then dismisses; the other button only dismisses. setData must run before the view is created,
 * because initViews reads the fields only once.
 */
package com.cyvaza.match.ui.match.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.jump.builder.ActivityJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.match.R;

/**
 * 喜欢/超级喜欢成功弹窗
 */
public class JYMatchSuccessDialog extends AppCompatDialogFragment {

    private TextView infoText;
    private RelativeLayout userLayout;
    private RoundedImageView avatar2;
    private TextView username2;
    private RoundedImageView avatar1;
    private TextView username1;
    private ImageView icon;
    private TextView successButton;
    private TextView videoInviteButton;

    /**
     * Set only by setData. user1 fills the first avatar and name; user2 fills the second and is
     * the user the video invite is sent to.
     */
    private JYFUser user1;
    private JYFUser user2;
    /**
     * Read together with dialogType. With TYPE_LIKE, values 1 and 2 are handled; with any other
     * dialogType, 0 is handled and every other value takes the else branch.
     */
    private int likeMode;
    /**
     * Public and not final, so comparisons against TYPE_LIKE use whatever value the field holds at
     * run time.
     */
    public static int TYPE_LIKE = 1;
    public static int TYPE_SUPER_LIKE = 2;
    /** A pair made by a like on the card page: the like dialog (TYPE_LIKE's value). */
    public static final int TYPE_MATCH = 1;
    private int dialogType = TYPE_LIKE; //类型，1-喜欢，2-超级喜欢

    public JYMatchSuccessDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, because setStyle only affects a dialog
        // created afterwards.
        setStyle(STYLE_NORMAL, R.style.cr_lib_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window background fully transparent; getDialog() is dereferenced directly, so
        // the fragment must be shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.jy_match_success_dialog, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        infoText = view.findViewById(R.id.jy_match_success_info);
        userLayout = view.findViewById(R.id.jy_match_success_user);
        avatar2 = view.findViewById(R.id.jy_match_success_avatar_2);
        username2 = view.findViewById(R.id.jy_match_success_username2);
        avatar1 = view.findViewById(R.id.jy_match_success_avatar_1);
        username1 = view.findViewById(R.id.jy_match_success_username1);
        icon = view.findViewById(R.id.jy_match_success_icon);
        successButton = view.findViewById(R.id.jy_match_success_btn);
        videoInviteButton = view.findViewById(R.id.jy_match_video_invite_btn);

        successButton.setOnClickListener(clickListener);
        videoInviteButton.setOnClickListener(clickListener);

        // dialogType 1 with likeMode 2 shows the super-like icon, the mutual text and the invite
        // button depending on platform. dialogType 1 with likeMode 1 shows the like icon and text
        // and hides the button. dialogType 1 with any other likeMode leaves icon, text and button
        // as the layout defines them.
        if (dialogType == TYPE_LIKE) {
           if (likeMode == 2) {
                icon.setImageResource(R.drawable.jy_match_super_like);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.jy_match_super_like_together_success));
                // Characters 7 to 10 (end index 11 is exclusive) take cr_color_DA7CE0, so the
                // string must have at least 11 characters.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cr_color_DA7CE0)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               infoText.setText(spannableString);
               // user2 must be non-null on this path. The video invite button shows only when the
               // platform is "cyvaza".
               if ("cyvaza".equals(user2.platform)) {
                   videoInviteButton.setVisibility(View.VISIBLE);
               } else {
                   videoInviteButton.setVisibility(View.GONE);
               }
            } else if (likeMode == 1) {
                icon.setImageResource(R.drawable.jy_match_like);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.jy_match_like_together_success));
                infoText.setText(spannableString);
               videoInviteButton.setVisibility(View.GONE);
            }
        } else {
            // For any dialogType other than TYPE_LIKE, the super-like icon is always used.
            // likeMode 0 picks the one-sided text; any other value picks the mutual text with the
            // same coloured span.
            icon.setImageResource(R.drawable.jy_match_super_like);
            if (likeMode == 0) {
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.jy_match_super_like_success));
                infoText.setText(spannableString);
                // user2.platform is read on this branch and the next one as well, so these also
                // need user2 set through setData.
                if ("cyvaza".equals(user2.platform)) {
                    videoInviteButton.setVisibility(View.VISIBLE);
                } else {
                    videoInviteButton.setVisibility(View.GONE);
                }
            } else {
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.jy_match_super_like_together_success));
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cr_color_DA7CE0)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoText.setText(spannableString);
                if ("cyvaza".equals(user2.platform)) {
                    videoInviteButton.setVisibility(View.VISIBLE);
                } else {
                    videoInviteButton.setVisibility(View.GONE);
                }
            }
        }

        // Avatars and names are filled only for users that are not null. Glide is bound to the
        // parent fragment, so the image loads follow that fragment's lifecycle.
        if (user1 != null) {
            Glide.with(getParentFragment()).load(user1.avatarUrl).dontAnimate().centerCrop().into(avatar1);
            username1.setText(user1.nickName);
        }
        if (user2 != null) {
            Glide.with(getParentFragment()).load(user2.avatarUrl).dontAnimate().centerCrop().into(avatar2);
            username2.setText(user2.nickName);
        }
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // The event id follows the text branches. dialogType 1 with likeMode 2 gives "60.251",
            // and dialogType 1 with likeMode 1 gives an empty id. Any other dialogType gives
            // "59.250" with likeMode 0 and "60.251" with any other likeMode. dialogType 1 with
            // another likeMode keeps the empty default and reports nothing.
            if (view.getId() == R.id.jy_match_video_invite_btn) {
                if (user2 != null) {
                    String eventId = "";
                    if (dialogType == TYPE_LIKE) {
                        if (likeMode == 2) {
                            eventId = "60.251";
                            // The click is reported before the jump, using a label followed by the
                            // same id after the pipe.
                            SpmReporter.reportClickFromPipe(getContext(), "双向超级喜欢-点击发起视频约会|60.251");
                        } else if (likeMode == 1) {
                            eventId = "";
                        }
                    } else {
                        if (likeMode == 0) {
                            eventId = "59.250";
                            SpmReporter.reportClickFromPipe(getContext(), "单向超级喜欢-点击发起视频约会|59.250");
                        } else {
                            eventId = "60.251";
                            SpmReporter.reportClickFromPipe(getContext(), "双向超级喜欢-点击发起视频约会|60.251");
                        }
                    }
                    // The extras carry user2's uid, nickname and platform, plus the chosen
                    // eventId, which may be empty.
                    ActivityJumper.create("InviteLaunchActivity")
                            .put("invitedUid", user2.uid)
                            .put("invitedName", user2.nickName)
                            .put("platform", user2.platform)
                            .put("eventId", eventId)
                            .go(getActivity());
                }
                // Dismisses whether or not user2 was set, so with a null user2 the button just
                // closes the dialog.
                dismiss();
            } else if (view.getId() == R.id.jy_match_success_btn) {
                dismiss();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so the full-display size is applied to
        // the live window on each start.
        adjustDialogSize();
    }

    private void adjustDialogSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Only the width and height set on these attributes are used, as the arguments to
            // setLayout below.
            WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
            wlp.height = getScreenHeight();
            wlp.width = getScreenWidth();

            if (window != null) {
                window.setLayout(wlp.width, wlp.height);
            }
        }
    }

    public int getScreenWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        // From API 17, getRealSize gives the whole display, including system areas such as the
        // navigation bar; older versions use getSize, which leaves those areas out.
        if (Build.VERSION.SDK_INT >= 17) {
            manager.getDefaultDisplay().getRealSize(outPoint);
        } else {
            manager.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.x;
    }

    public int getScreenHeight() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point display = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            manager.getDefaultDisplay().getRealSize(display);
        } else {
            manager.getDefaultDisplay().getSize(display);
        }

        return display.y;
    }

    /**
     * Only stores the values. Calling it after the view is built changes nothing on screen,
     * because initViews has already read the fields. user2 must not be null for any combination
     * that decides the invite button's visibility, as initViews reads its platform there.
     */
    public void setData(JYFUser user1, JYFUser user2, int likeMode, int dialogType) {
        this.user1 = user1;
        this.user2 = user2;
        this.likeMode = likeMode;
        this.dialogType = dialogType;
    }
}
