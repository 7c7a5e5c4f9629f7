package syvelio.app.effect.expressions.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.classify.bean.ExpressionItem;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.parser.ExpressionParser;

/**
 * The expression keyboard of an input: the app's expressions in pages of {@link #ROWS} x
 * {@link #COLUMNS} that swipe sideways; a tap on one hands it to the listener.
 */
public class AEPagerInputExpressionPanel extends LinearLayout {

    /** Listeners take the tapped expression under the model name or as an ExpressionItem. */
    public interface OnExpressionClickedListener {
        default void onExpressionClicked(Expression expression) {
            onExpressionClicked((ExpressionItem) expression);
        }

        default void onExpressionClicked(ExpressionItem expression) {
        }
    }

    public static final int ROWS = 3;
    public static final int COLUMNS = 7;

    private final ViewPager viewPager;
    private OnExpressionClickedListener listener;
    private List<Expression> shown = new ArrayList<>();

    public AEPagerInputExpressionPanel(Context context) {
        this(context, null);
    }

    public AEPagerInputExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (ROWS * 48 * getResources().getDisplayMetrics().density)));
        load();
    }

    public void setOnExpressionClickedListener(OnExpressionClickedListener listener) {
        this.listener = listener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown.size() != ExpressionManager.getInstance().getExpressions().size()) {
            load();
        }
    }

    private void load() {
        shown = new ArrayList<>(ExpressionManager.getInstance().getExpressions());
        final int pageSize = ROWS * COLUMNS;
        final int pages = (shown.size() + pageSize - 1) / pageSize;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(shown.subList(position * pageSize, Math.min(shown.size(), (position + 1) * pageSize)));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private View createPage(List<Expression> expressions) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(COLUMNS);
        int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int padding = cell / 5;
        for (final Expression expression : expressions) {
            ImageView item = new ImageView(getContext());
            item.setImageDrawable(ExpressionParser.drawableOf(getContext(), expression));
            item.setPadding(padding, padding, padding, padding);
            item.setContentDescription(expression.getMappingText());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExpressionClicked(expression);
                    }
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cell;
            lp.height = (int) (48 * getResources().getDisplayMetrics().density);
            lp.setGravity(Gravity.CENTER);
            grid.addView(item, lp);
        }
        return grid;
    }
}
