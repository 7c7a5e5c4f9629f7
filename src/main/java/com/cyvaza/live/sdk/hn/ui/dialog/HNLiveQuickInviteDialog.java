/*
 * Dialog for inviting users, opened from a fragment with a link-mic panel, a JSON user list and a
 * source tag. The constructor registers a QuickInviteFragmentListener when the fragment is a
 * MageFragment. onCreate sets the window to 90% of the display width with a transparent
 * background, then binds the close button and the three charge options to one shared
 * QuickInviteClickListener. getUidsBySex turns the stored user list into a comma-separated uid
 * string, optionally filtered by sex.
 */
package com.cyvaza.live.sdk.hn.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.live.sdk.base.ui.liveroom.panel.LinkMicPanel;
import com.cyvaza.live.sdk.hn.ui.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HNLiveQuickInviteDialog extends AppCompatDialog {

    private Fragment fragment;
    private ImageView closeButton;
    private TextView titleView;
    private TextView allChargeView;
    private TextView manChargeView;
    private TextView womanChargeView;
    LinkMicPanel roomInfo;
    private String userListJson = "";
    String source = "";

    public HNLiveQuickInviteDialog(@NonNull Fragment fragment, LinkMicPanel roomInfo, String userListJson, String source) {
        // fragment.getActivity() is used as the dialog context, so the fragment must be attached
        // when the dialog is built.
        super(fragment.getActivity(), R.style.live_hn_purchase_gurard_dialog);
        this.fragment =fragment;
        this.roomInfo = roomInfo;
        this.userListJson = userListJson;
        this.source = source;
        // Only MageFragment subclasses get the fragment listener; other fragments are used purely
        // as the context source.
        if(fragment instanceof MageFragment) {
            ((MageFragment) fragment).addFragmentListener(new QuickInviteFragmentListener(this));
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.live_ui_match_quick_invite_dialog_close);
        titleView = findViewById(R.id.live_ui_match_quick_invite_dialog_title);
        allChargeView = findViewById(R.id.live_ui_match_quick_invite_dialog_all_charge);
        manChargeView = findViewById(R.id.live_ui_match_quick_invite_dialog_man_charge);
        womanChargeView = findViewById(R.id.live_ui_match_quick_invite_dialog_woman_charge);

        closeButton.setOnClickListener(clickListener);
        allChargeView.setOnClickListener(clickListener);
        manChargeView.setOnClickListener(clickListener);
        womanChargeView.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * onCreate calls initViews.
     */
    private View.OnClickListener clickListener = new QuickInviteClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_hn_quick_invite_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080 px wide display gives 972 px, because the int cast drops the
        // fraction.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        getWindow().setAttributes(params);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initViews();
    }

    /**
     * An empty or null sex keeps every entry; otherwise an entry is kept only when its "sex"
     * string equals the argument exactly. For [{uid:"a",sex:"1"},{uid:"b",sex:"2"}], "1" gives "a"
     * and "" gives "a,b". If the JSON is malformed or an entry lacks either key, the loop stops
     * and only the uids collected so far are returned. An empty array gives "".
     */
    public String getUidsBySex(String sex) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONArray array = new JSONArray(userListJson);
            for(int i = 0; i< array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String uid = json.getString("uid");
                String s = json.getString("sex");
                if(TextUtils.isEmpty(sex)) {
                    builder.append(",");
                    builder.append(uid);
                }else {
                    if(s.equals(sex)) {
                        builder.append(",");
                        builder.append(uid);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Each uid is appended with a leading comma, so removing the first comma yields "a,b" from
        // ",a,b". The pattern "," has no special regex meaning.
        return builder.toString().replaceFirst(",", "");
    }
}
