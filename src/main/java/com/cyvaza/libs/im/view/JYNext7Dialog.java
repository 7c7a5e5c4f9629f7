/*
 * Shows a dialog with a title, a body text and one button, sized in onCreate to 80% of the display
 * width, and reports analytics events for it. The constructor that takes the texts stores them and
 * at once reports a page-enter event, picking one of two event codes by the expired flag; onCreate
 * later binds the stored texts to the layout. The close icon only dismisses, while the button
 * reports the matching click event, calls the optional external listener and then dismisses.
 */
package com.cyvaza.libs.im.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.R;

public class JYNext7Dialog extends AppCompatDialog {
    private Context context;
    private Boolean expired;
    private String title;
    private String content;
    private String buttonText;
    public View.OnClickListener clickListener;

    public JYNext7Dialog(@NonNull Context context,String title,String content,String buttonText,Boolean expired) {
        super(context, R.style.cr_dialog);
        this.context=context;
        this.expired=expired;
        this.title=title;
        this.content=content;
        this.buttonText=buttonText;
        // expired is a Boolean that is unboxed here, so null throws a NullPointerException; the
        // event is reported on construction, whether or not the dialog is later shown.
        if (expired){
            SpmReporter.reportPageEnter(context, "7.296.373", "消息.心享过期信无法免费看提示弹层.展示");
        }else{
            SpmReporter.reportPageEnter(context, "7.295.373", "消息.心享当日信免费看提示弹层.展示");
        }
    }

    /**
     * Leaves the texts and the expired flag null.
     */
    public JYNext7Dialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected JYNext7Dialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns this so it can be chained after the constructor; the listener runs only from the
     * button, after the click is reported and before dismissal.
     */
    public JYNext7Dialog setOnButtonClickListener(View.OnClickListener clickListener){
        this.clickListener=clickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.jy_next_7_dialog);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Display width in pixels; for a 1080-pixel-wide screen the dialog becomes 864 pixels
        // wide.
        int width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        //设置显示宽度为手机屏幕宽度的80%
        layoutParams.width= (int) (width*0.8);
        this.getWindow().setAttributes(layoutParams);
        ImageView close=findViewById(R.id.iv_close);
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_content=findViewById(R.id.tv_content);
        TextView btn_start=findViewById(R.id.btn_start);
        close.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        tv_title.setText(title);
        tv_content.setText(content);
        btn_start.setText(buttonText);
        btn_start.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (expired){
                    SpmReporter.reportClick(context, "7.296.894", "消息.心享过期信无法免费看提示弹层.知道了");
                }else {
                    SpmReporter.reportClick(context, "7.295.894", "消息.心享当日信免费看提示弹层.知道了");
                }
                if (clickListener!=null){
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
