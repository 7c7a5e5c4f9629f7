/*
 * Shows a single payment-method button and starts the payment flow when it is tapped. setData
 * stores the pay-type bean, loads its icon through Glide (or hides the icon when no icon URL is
 * given), and picks a background for the recognised type codes. onClick first reports a click
 * statistic through the application object, then jumps with every payment parameter from the
 * stored bean. setData has to be called before any tap, because onClick reads the stored bean.
 */
package syvelio.interceptor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.app.base.ABApplication;
import syvelio.app.interceptor.R;
import syvelio.interceptor.bean.LibPayTypeBean;
import syvelio.interceptor.statistics.LayerClickReportEvent;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;

public class LibPayTypeItemLayout extends ConstraintLayout implements View.OnClickListener {

    private ConstraintLayout rootLayout;
    private TextView btnView;
    private ImageView iconView;
    /**
     * Assigned in setData; onClick reads every jump parameter from it.
     */
    private LibPayTypeBean typeBean;

    public LibPayTypeItemLayout(Context context) {
        super(context);
        initView();
    }

    public LibPayTypeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LibPayTypeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        LayoutInflater
                .from(getContext())
                .inflate(R.layout.lib_interceptor_pay_layer_item_pay_type, this);
        rootLayout = findViewById(R.id.root_layout);
        btnView = findViewById(R.id.tv_btn);
        iconView = findViewById(R.id.iv_icon);

        setClickable(true);
        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Reporting runs before the jump, so the statistic is sent even if the navigation starts a
        // new screen right away.
        reportClick(typeBean.getAppSource(),typeBean.getLevelButton());
        ActivityJumper
                .create("")
                .put("productId", typeBean.getProductId())
                .put("serviceId", typeBean.getServiceId())
                .put("tacticId", typeBean.getTacticId())
                .put("appSource", typeBean.getAppSource())
                .put("levelButton", typeBean.getLevelButton())
                .put("payWay", typeBean.getType())
                .put("sourceOrder", typeBean.getSourceOrder())
                .put("moreParams", typeBean.getMoreParams())
                .put("json",typeBean.getJson())
                .jump(getContext());
    }

    public void setData(LibPayTypeBean typeBean) {

        this.typeBean = typeBean;

        // An empty icon URL removes the icon with GONE, so the button text takes its place;
        // otherwise Glide loads the image into iconView asynchronously.
        if (StringUtil2.isEmpty(typeBean.getIcon())) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            Glide
                    .with(getContext())
                    .load(typeBean.getIcon())
                    .into(iconView);
        }

        // The type is compared as a string; codes other than the four handled here keep the
        // layout's default background and text.
        if ("2".equals(typeBean.getType())) {
            // 支付宝

            Logger.log("","");
            rootLayout.setBackgroundResource(R.drawable.lib_interceptor_shape_pay_btn_ali);

          btnView.setText("");

        } else if ("3".equals(typeBean.getType())) {
            // 微信

            rootLayout.setBackgroundResource(R.drawable.lib_interceptor_shape_pay_btn_wechat);

           btnView.setText("");

        } else if ("6".equals(typeBean.getType())) {

            Logger.log("","");
             rootLayout.setBackgroundResource(R.drawable.lib_interceptor_shape_pay_btn_ali);

            btnView.setText("");

        }else if ("19".equals(typeBean.getType())) {
            Logger.log("","");
            rootLayout.setBackgroundResource(R.drawable.lib_interceptor_shape_pay_btn_ali);
            btnView.setText("");
        }


    }

    /**
     * Returns without reporting when there is no context or application context, and sends the
     * event only if the application is an ABApplication; otherwise nothing is sent.
     */
    private void reportClick(String appSource,String levelsBtn){

        if (getContext() == null || getContext().getApplicationContext() == null) return;

        LayerClickReportEvent event = new LayerClickReportEvent();

        event.setAppSource(appSource);
        event.setLevelButton(levelsBtn);

        if (getContext().getApplicationContext() instanceof ABApplication) {
            ((ABApplication) getContext().getApplicationContext()).onCustomStatisticsEventHappen(getContext(), event);
        }

    }

}
