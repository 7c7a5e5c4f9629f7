package com.cyvaza.sdk.im.chat.ui.panel.expression;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.sdk.im.R;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.style.ExpressionPanelStyle;
import com.syvelio.ui.chat.expression.classify.ExpressionClassify;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.classify.image.ImageExpression;

@RunWith(RobolectricTestRunner.class)
public class CmnExpressionPanelTest {

    public static class Host extends ABUniversalActivity implements ExpressionPanelHost {
        CmnExpressionPanel panel;
        final StringBuilder told = new StringBuilder();
        public void setExpressionTabIcon(ImageView imageView) { }
        public void onExpressionSelected(ImageExpression expression) { told.append(expression.getMappingText()); }
        public void onClassifySelected(ExpressionClassify classify) { }
        public void onTextSent(String sendText, long ignoreIntervalTime) { }
        public void onInputExpressionDeleteClicked(View view) { told.append("del"); }
        public ABUniversalActivity getHostActivity() { return this; }
        public CmnExpressionPanel getExpressionPanel() { return panel; }
        public ExpressionPanelStyle getPanelStyle() { return new ExpressionPanelStyle<>("t"); }
        public int getColumnCount() { return 7; }
    }

    // the app's set again (the shipped file), for later tests
    @After
    public void restoreExpressions() throws java.io.IOException {
        try (java.io.InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(ExpressionManager.ASSET)) {
            ExpressionManager.getInstance().load(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** One page per classify of the expression set; a tapped expression and the delete key reach the host. */
    @Test
    public void pagesFollowClassifiesAndTapsReachTheHost() {
        ExpressionManager.getInstance().load("{expressions:[{mappingText:'[a]',classifyName:'one'},"
                + "{mappingText:'[b]',classifyName:'two'},{mappingText:'[c]',classifyName:'one'}]}");
        ActivityController<Host> page = Robolectric.buildActivity(Host.class).setup();
        Host host = page.get();
        host.panel = (CmnExpressionPanel) LayoutInflater.from(host).inflate(R.layout.cim_chat_panel_expression, null);
        host.panel.setPanelSettings(host);
        host.panel.initHelpers();

        ViewPager pager = host.panel.findViewById(R.id.expression_pager);
        assertEquals(2, pager.getAdapter().getCount());
        View firstPage = (View) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView grid = firstPage.findViewById(R.id.expression_recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(second, 1);
        second.itemView.performClick();
        firstPage.findViewById(R.id.delete_expression_icon).performClick();
        assertEquals("[c]del", host.told.toString());
        page.pause().stop().destroy();
    }
}
