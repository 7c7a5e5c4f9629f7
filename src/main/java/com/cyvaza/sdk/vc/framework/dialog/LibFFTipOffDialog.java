/*
 * Report dialog that lists reasons from a TipOffPresenter in a RecyclerView and submits the chosen
 * one for a target set by setTipOffType and setTipOffId. onCreate creates the presenter, sizes the
 * window and builds the list. A submit click sends the selected reason through the presenter,
 * which answers through the TipOffCallback methods; each one shows the message and dismisses.
 * dismiss asks RequestManager to cancel by a tag built from type and id, so closing early also
 * requests cancellation of a submit that is still in flight.
 */
package com.cyvaza.sdk.vc.framework.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.lifecycle.ActivityCallback;
import syvelio.mage.http.RequestManager;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.framework.callback.TipOffCallback;
import com.cyvaza.sdk.vc.framework.dialog.adapter.FcTipOffAdapter;
import com.cyvaza.sdk.vc.framework.listener.ClickHandler;
import com.cyvaza.sdk.vc.framework.presenter.TipOffPresenter;
import com.cyvaza.sdk.vc.widget.CustomToast;

/**
 * 举报弹窗
 */

public class LibFFTipOffDialog extends AppCompatDialog implements TipOffCallback {

    private Button submitButton;

    private RecyclerView reasonList;

    private ImageView closeImage;

    private TextView titleView;

    private TipOffPresenter presenter;

    private FcTipOffAdapter reasonAdapter;

    private String tipOffId;

    private String tipOffType;

    /**
     * One listener serves both the close icon and the submit button, which are told apart by view
     * id.
     */
    private ClickHandler clickListener = new ClickHandler() {

        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.lib_tipoff_close_img) {
                dismiss();
            } else if (view.getId() == R.id.lib_tipoff_ww_bt1) {
                if (reasonAdapter != null) {
                    // With no reason selected, submit behaves like close.
                    if (!TextUtils.isEmpty(reasonAdapter.getSelectedReason())) {
                        // Type and id are read at click time, so the setters may be called any
                        // time before the user submits.
                        presenter.submitTipOff(getContext(), tipOffType, tipOffId, reasonAdapter.getSelectedReason());
                    } else {
                        dismiss();
                    }
                }
            }
        }

    };

    public LibFFTipOffDialog(@NonNull Context context) {
        super(context);

        // A context that is not a MageActivity gets no destroy hook, so the caller has to dismiss
        // the dialog.
        if (context instanceof MageActivity) {

            ((MageActivity) context).addLifecycleCallback(new ActivityCallback() {
                @Override
                public void onPermissionResult(int permissionID) {

                }

                @Override
                public void onActivityDestroy() {
                    super.onActivityDestroy();
                    LibFFTipOffDialog.this.dismiss();
                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去标题栏
        setContentView(R.layout.lib_fc_tipoff_dialog);
        // Created before initViews, which asks it for the reason list.
        presenter = new TipOffPresenter(this);

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // The dialog takes 90% of the display width; a 1080-pixel-wide display gives 972 pixels.
        p.width = (int) (d.getWidth() * 0.90);
        getWindow().setAttributes(p); //设置生效
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back and outside touch are both disabled, so the dialog closes through the close icon, a
        // submit with no reason, a result callback or the activity's destroy.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initViews();

        // Attached after initViews because the views are looked up there.
        closeImage.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        closeImage = findViewById(R.id.lib_tipoff_close_img);
        titleView = findViewById(R.id.lib_tipoff_title);
        submitButton = findViewById(R.id.lib_tipoff_ww_bt1);
        reasonList = findViewById(R.id.lib_tipoff_list);
        reasonAdapter = new FcTipOffAdapter(getContext(), presenter.getReasons());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        reasonList.setLayoutManager(layoutManager);
        reasonList.setAdapter(reasonAdapter);
    }

    @Override
    public void dismiss() {
        // The tag is the type followed directly by the id; type "2" and id "15" give "215". Cancel
        // also runs on the dismiss that follows a result callback, after the request has already
        // ended.
        RequestManager.cancel(tipOffType + "" + tipOffId);
        super.dismiss();
    }

    public void setTipOffId(String tipOffId) {
        this.tipOffId = tipOffId;
    }

    public void setTipOffType(String tipOffType) {
        this.tipOffType = tipOffType;
    }

    @Override
    public void onTipOffSuccess(String tid, String message) {
        // Success and failure both show the server's message and then close the dialog in the same
        // way.
        CustomToast.show(getContext(), message);
        dismiss();
    }

    @Override
    public void onTipOffFailure(String tid, String message) {
        CustomToast.show(getContext(), message);
        dismiss();
    }
}
