/*
 * Builds the pages of the expression input panel. For each image classify it inflates one page
 * holding a recently used row, read from CacheStore JSON, and a grid of the classify's
 * expressions; both are sized from the screen width. A lazily created single instance keeps the
 * recent row's container, list and adapter from the last page it built, and addRecentExpression
 * updates that row in place. Classifies of any type other than 0 produce no pages.
 */
package com.cyvaza.sdk.im.chat.ui.panel.expression.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.classify.AEExpressionClassify;
import syvelio.app.effect.expressions.classify.image.ImageExpression;
import syvelio.app.effect.expressions.classify.image.ImageExpressionClassify;
import syvelio.app.effect.expressions.page.ExpressionPage;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.im.R;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.panel.expression.input.CmnInputExpressionAdapter;
import com.cyvaza.sdk.im.utils.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 表情面板加载器
 */
public class ExpressionViewFactory {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ExpressionViewFactory instance;
    /**
     * Reset to -1 on every getInstance call.
     */
    private static int selectedPosition = -1;

    /**
     * Each buildClassifyPage call that gets past its activity check overwrites these three fields,
     * so addRecentExpression acts only on the most recently built page.
     */
    private LinearLayout recentContainer;
    private ArrayList<ImageExpression> recentExpressions;
    private CmnInputExpressionAdapter recentAdapter;

    private ExpressionViewFactory() {
    }

    public static ExpressionViewFactory getInstance() {
        if (instance == null) {
            instance = new ExpressionViewFactory();
        }
        selectedPosition = -1;
        return instance;
    }

    /**
     * 生成单个表情分类的表情页面
     */
    public ArrayList<ExpressionPage> createExpressionViews(@NonNull Activity activity, @NonNull AEExpressionClassify classify, @NonNull ViewGroup parent, @NonNull View.OnClickListener clickListener) {
        // Only type 0 is built, as an image classify; for any other type the method returns null,
        // so callers must handle a null list.
        if (classify.getClassifyType() == 0) {
            return buildClassifyPage(activity, (ImageExpressionClassify) classify, parent, clickListener);
        } else if (classify.getClassifyType() == 1) {

        }

        return null;
    }

    /**
     * 生成所有表情分类的表情页面
     */
    public List<ExpressionPage> createAllExpressionViews(@NonNull Activity activity, @NonNull List<AEExpressionClassify> classifyList, @NonNull ViewGroup parent, @NonNull View.OnClickListener clickListener) {
        // Pages from each type-0 classify are joined in list order. An empty list, or one with no
        // type-0 entries, yields an empty list rather than null.
        List<ExpressionPage> expressions = new ArrayList<>();
        for (int i = 0; i < classifyList.size(); i++) {
            if (classifyList.get(i).getClassifyType() == 0) {
                expressions.addAll(buildClassifyPage(activity, (ImageExpressionClassify) classifyList.get(i), parent, clickListener));
            } else if (classifyList.get(i).getClassifyType() == 1) {
            }
        }
        return expressions;
    }

    // 生成一个表情分组的表情页面
    private ArrayList<ExpressionPage> buildClassifyPage(Activity activity, ImageExpressionClassify classify, ViewGroup parent, View.OnClickListener clickListener) {

        // Returned empty when there is no activity; otherwise it holds exactly one page.
        ArrayList<ExpressionPage> expressionViews = new ArrayList<>();

        if (activity == null || activity == null) {
            return expressionViews;
        }

        int pageSize = classify.getPageSize();//单页表情的数量
        int spanCount = classify.getSpanCount();//表情每行显示的个数,需要根据实际情况进行动态计算
        // Despite the names, height holds the item width in pixels and width holds the column
        // spacing in pixels.
        int height = DensityUtil.dpToPx(activity, classify.getItemWidth());//表情的宽度
        int width = DensityUtil.dpToPxForSpacing(activity, classify.getColumnSpacing());//表情列间距
        int totalWidth = ScreenUtil.getScreenWidth(activity);//总宽度
        // Each column needs the item plus spacing on both sides. Example: a 30px item and 10px
        // spacing give 50px. With spanCount 8 that is 400px, more than a 360px screen, so
        // spanCount drops to 360 / 50 = 7.
        int allColumnSize = height + width * 2;//表情列的总宽度
        if (spanCount * allColumnSize > totalWidth) {
            spanCount = totalWidth / allColumnSize;
        }

        // Example: pageSize 20 with 7 columns leaves 20 % 7 = 6 on the last row. One column must
        // fit within the screen width; otherwise spanCount is 0 and this modulo throws
        // ArithmeticException.
        int spaceSize = pageSize % spanCount;//最后一行的表情数量
        ExpressionPage expressionView = new ExpressionPage();
        expressionView.setClassifyName(classify.getName());

        RecyclerView expressionRecycler;
        View recyclerView = LayoutInflater.from(activity).inflate(R.layout.cim_chat_input_panel_recycler_view, parent, false);

        //用户常用表情
        CmnInputExpressionAdapter inputExpressionAdapter;
        recentContainer = recyclerView.findViewById(R.id.user_emj_linear);
        RecyclerView recentRecycler = recyclerView.findViewById(R.id.lastuse_emj_recycler);
        recentExpressions = new ArrayList<>();
        String sharedPrefrences = "JyLastUseEmj";
        String lastUseEmj = "LastUseEmj";
        // Recent expressions are stored as a JSON array of objects with classifyName, pattern,
        // resourceId, mappingText and fileUri; an empty value hides the recent row.
        String emjStr = CacheStore.getInstance().getString(sharedPrefrences, lastUseEmj);
        JSONArray emjJSONArray;
        try {
            if (StringUtil2.isEmpty(emjStr)) {
                recentContainer.setVisibility(View.GONE);
            } else {
                emjJSONArray = new JSONArray(emjStr);
                ImageExpression tempExpression;
                JSONObject tempObj;
                for (int j = 0; j < emjJSONArray.length(); j++) {
                    tempObj = emjJSONArray.getJSONObject(j);
                    tempExpression = new ImageExpression();
                    tempExpression.setClassifyName(JsonUtil.getString("classifyName", tempObj));
                    tempExpression.setPattern(JsonUtil.getString("pattern", tempObj));
                    tempExpression.setResourceId(JsonUtil.getString("resourceId", tempObj));
                    tempExpression.setMappingText(JsonUtil.getString("mappingText", tempObj));
                    tempExpression.setFileUri(JsonUtil.getString("fileUri", tempObj));
                    recentExpressions.add(tempExpression);
                }
                recentContainer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A malformed entry stops parsing. Entries read before it stay in the list, and the
            // row keeps its layout visibility.
            e.printStackTrace();
        }
        LinearLayoutManager recentLinearLayoutManager = new MyGridLayoutManager(activity, spanCount);
        // The recent row uses the spacing plus 1dp and the same column count as the grid. Its list
        // object is the one addRecentExpression later changes.
        recentAdapter = new CmnInputExpressionAdapter(activity, recentExpressions, width + DensityUtil.dpToPxForSpacing(activity, 1f), clickListener, spanCount, spaceSize, allColumnSize, false);
        recentRecycler.setAdapter(recentAdapter);
        ((MyGridLayoutManager) recentLinearLayoutManager).setCanScroll(false);
        recentRecycler.setLayoutManager(recentLinearLayoutManager);

        //表情列表
        expressionRecycler = recyclerView.findViewById(R.id.expression_recyclerview);
        RelativeLayout deleteExpression = recyclerView.findViewById(R.id.delete_expression_bg);
        ImageView deleteExpressionIv = recyclerView.findViewById(R.id.delete_expression_icon);
        // Delete clicks go to the same listener as expression taps.
        deleteExpressionIv.setOnClickListener(clickListener);

        if (activity instanceof ExpressionPanelHost) {
            // Only hosts implementing ExpressionPanelHost can hide the delete area; for other
            // activities the layout's default visibility stays.
            deleteExpression.setVisibility(((ExpressionPanelHost) activity).getPanelStyle().isDeleteHidden() ? View.GONE : View.VISIBLE);
        }

        expressionRecycler.setTag(0);
        ArrayList<ImageExpression> expressions = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            // Fills the grid with the classify's expressions at indices 0 to pageSize - 1.
            expressions.add(classify.getExpression(i));
        }
        LinearLayoutManager mLinearLayoutManager = new MyGridLayoutManager(activity, spanCount);
        inputExpressionAdapter = new CmnInputExpressionAdapter(activity, expressions, width, clickListener, spanCount, spaceSize, allColumnSize, true);
        expressionRecycler.setAdapter(inputExpressionAdapter);
        ((MyGridLayoutManager) mLinearLayoutManager).setCanScroll(false);
        expressionRecycler.setLayoutManager(mLinearLayoutManager);

        expressionView.setView(recyclerView);
        expressionViews.add(expressionView);
        return expressionViews;
    }

    public void addRecentExpression(ImageExpression expression) {
        // Moves an existing entry to the front instead of duplicating it, matching by equals, and
        // caps the list at 7 by dropping the last entry. Example: seven entries plus a new one
        // make eight, and the last is removed. It needs buildClassifyPage to have run first,
        // because it uses the fields set there. Nothing is written back to CacheStore here.
        if (recentExpressions.contains(expression)) {
            recentExpressions.remove(expression);
        }
        recentExpressions.add(0, expression);
        recentContainer.setVisibility(View.VISIBLE);
        if (recentExpressions.size() > 7) {
            recentExpressions.remove(recentExpressions.size() - 1);
        }
        recentAdapter.setData(recentExpressions);
    }
}
