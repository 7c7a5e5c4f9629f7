/*
 * Binds one expression-classify entry to a panel icon. loadData sets the icon from the entry's
 * selectedIndex as a drawable resource and, when the title is non-empty, loads the title as an
 * image URI over it with Glide. A static lastClassify tracks the visible entry across all holders,
 * so binding a newly visible entry clears visibility on the previous one. Visible entries are
 * drawn at 0.8 alpha. A click hands the entry to the host's expression panel when the activity
 * implements ExpressionPanelHost.
 */
package syvelio.im.chatkit.viewholders.panel;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.hosts.ExpressionPanelHost;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;

public class CIM_ExpressionClassifyHolder extends MageViewHolderForActivity<CIM_ChatPanelBaseActivity, CIM_ExpressionClassify>
        implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.cim_chat_panel_expression_classify_item;

    /**
     * Shared by every holder instance, so at most one tracked entry keeps its visible flag after a
     * bind.
     */
    public static CIM_ExpressionClassify lastClassify;

    private ImageView classifyIcon;

    public CIM_ExpressionClassifyHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        classifyIcon = (ImageView) findViewById(R.id.expression_classify_item);
        classifyIcon.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // -1 marks "no local resource"; any other value is used directly as a drawable id.
        if (getData().getSelectedIndex() != -1) {
            classifyIcon.setImageResource(getData().getSelectedIndex());
        }
        // Runs after setImageResource, so a loaded URI image replaces the local icon.
        if (!StringUtils.isEmpty(getData().getTitle()))
            Glide.with(getActivity())
                    .load(Uri.parse(getData().getTitle()))
                    .dontAnimate()
                    .into(classifyIcon);
        if (getData().isVisible()) {
            if (lastClassify == null) {
                lastClassify = getData();
            }
            // Reference comparison: a different entry object is switched off even if its contents
            // match.
            if (lastClassify != getData()) {
                lastClassify.setVisible(false);
                lastClassify = getData();
            }
            classifyIcon.setAlpha(0.8f);
        } else {
            classifyIcon.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        if (getActivity() instanceof ExpressionPanelHost)
            ((ExpressionPanelHost) getActivity()).getExpressionPanel().onClassifySelected(getData());
    }


}
