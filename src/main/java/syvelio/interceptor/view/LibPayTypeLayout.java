/*
 * Builds a vertical list of payment options for a single product. setData takes the product's pay
 * types and rebuilds the children. Entries with type 2, 3, 6 or 19 each become a
 * LibPayTypeItemLayout button. Each type 0 entry becomes a centred text link that, when tapped,
 * reports a click and opens the product's URL. Entries with any other type are skipped, and list
 * order is kept.
 */
package syvelio.interceptor.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import syvelio.app.base.ABApplication;
import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.interceptor.bean.LibPayTypeBean;
import syvelio.interceptor.statistics.LayerClickReportEvent;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LibPayTypeLayout extends LinearLayout {

    private List<LibPayTypeBean> typeList = new ArrayList<>();
    /**
     * Kept so the text link can read the product's URL and fields at click time, not at build
     * time.
     */
    private LibPayProductBean productBean;
    /**
     * Set while building the type-0 link and read later, inside that link's click handler.
     */
    private LibPayTypeBean selectedType;

    public LibPayTypeLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LibPayTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public LibPayTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(LibPayProductBean productBean){
        this.productBean = productBean;
        typeList = productBean.getPayTypes();
        refreshViews();
    }

    private void refreshViews(){

        // Removing all children first means repeated setData calls replace the list instead of
        // stacking another copy under it.
        removeAllViews();

        // A null or empty pay-type list leaves the layout with no children.
        if(typeList == null || typeList.size() <= 0){
            return;
        }

        for(int i = 0;i < typeList.size();i++) {

            if("2".equals(typeList.get(i).getType()) || "3".equals(typeList.get(i).getType()) || "6".equals(typeList.get(i).getType()) || "19".equals(typeList.get(i).getType())) {

                LibPayTypeItemLayout payTypeItemLayout = new LibPayTypeItemLayout(getContext());

                // Full width so each payment button spans the container, with height taken from
                // the item's own layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                payTypeItemLayout.setLayoutParams(params);

                payTypeItemLayout.setData(typeList.get(i));

                addView(payTypeItemLayout);

            }else if("0".equals(typeList.get(i).getType())){

                // Stores this entry for the click handler, which needs its app source and level
                // button for the report.
                selectedType = typeList.get(i);

                TextView otherPayView = new TextView(getContext());

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // Centred horizontally with a 22dp top margin from dpToPxRound, separating the
                // link from the buttons above it.
                layoutParams.topMargin = DensityUtil.dpToPxRound(getContext(),22);
                otherPayView.setLayoutParams(layoutParams);

                otherPayView.setTextColor(Color.parseColor(""));

                otherPayView.setText("其他支付方式>>");

                otherPayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The click does nothing until a product has been set, which guards the
                        // productBean reads below.
                        if(productBean != null) {
                            reportClick(selectedType.getAppSource(),selectedType.getLevelButton());
                            Logger.print(productBean.getDigital()+""+productBean.getDiscount());
                            ActivityJumper2.create("live_1501").put("url",productBean.getUrl()).jump(getContext());
                        }

                    }
                });

                addView(otherPayView);

            }

        }

    }

    /**
     * Same report path as the item buttons: returns early without a context, and only an
     * ABApplication receives the event.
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
