/*
 * Draws one page of discover entries as up to four fixed tiles in a row. findViews finds each
 * tile's layout, icon and text, hides all four and saves each layout's original background.
 * loadData then fills tiles in list order, shows a tile only when an entry is left for it and
 * hides the rest; entries past the fourth are never shown. A tile whose entry has subColor gets a
 * rounded rectangle in that color; otherwise the saved background is restored. Tapping a tile
 * passes its go and link values to ToplistFragment.handleJump.
 */
package com.cyvaza.lib.square.v1.toplist.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.toplist.ToplistFragment;
import com.cyvaza.lib.square.v1.toplist.model.DiscoverItem;
import com.cyvaza.lib.square.v1.toplist.model.TopRow;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.AutoTestLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopDiscoverHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, TopRow> {

    public static int LAYOUT_ID = R.layout.lib_square_holder_top_discover;

    private RatioRelativeLayout discoverLayout01;
    private RatioRelativeLayout discoverLayout02;
    private RatioRelativeLayout discoverLayout03;
    private RatioRelativeLayout discoverLayout04;

    private ImageView discoverImg01;
    private ImageView discoverImg02;
    private ImageView discoverImg03;
    private ImageView discoverImg04;

    private TextView discoverTxt01;
    private TextView discoverTxt02;
    private TextView discoverTxt03;
    private TextView discoverTxt04;

    /**
     * Saved before any bind because loadData may replace a tile's background with a
     * GradientDrawable; a recycled holder later bound to an entry without subColor needs the
     * layout's original background back.
     */
    private Drawable defaultBackground01;
    private Drawable defaultBackground02;
    private Drawable defaultBackground03;
    private Drawable defaultBackground04;

    public TopDiscoverHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        discoverLayout01 = (RatioRelativeLayout) itemView.findViewById(R.id.top_discover_layout_01);
        discoverImg01 = (ImageView) discoverLayout01.findViewById(R.id.top_discover_img_01);
        discoverTxt01 = (TextView) discoverLayout01.findViewById(R.id.top_discover_txt_01);

        discoverLayout02 = (RatioRelativeLayout) itemView.findViewById(R.id.top_discover_layout_02);
        discoverImg02 = (ImageView) discoverLayout02.findViewById(R.id.top_discover_img_02);
        discoverTxt02 = (TextView) discoverLayout02.findViewById(R.id.top_discover_txt_02);

        discoverLayout03 = (RatioRelativeLayout) itemView.findViewById(R.id.top_discover_layout_03);
        discoverImg03 = (ImageView) discoverLayout03.findViewById(R.id.top_discover_img_03);
        discoverTxt03 = (TextView) discoverLayout03.findViewById(R.id.top_discover_txt_03);

        discoverLayout04 = (RatioRelativeLayout) itemView.findViewById(R.id.top_discover_layout_04);
        discoverImg04 = (ImageView) discoverLayout04.findViewById(R.id.top_discover_img_04);
        discoverTxt04 = (TextView) discoverLayout04.findViewById(R.id.top_discover_txt_04);

        // INVISIBLE rather than GONE keeps each tile's space, so the row keeps its layout whatever
        // the number of entries.
        discoverLayout01.setVisibility(View.INVISIBLE);
        discoverLayout02.setVisibility(View.INVISIBLE);
        discoverLayout03.setVisibility(View.INVISIBLE);
        discoverLayout04.setVisibility(View.INVISIBLE);

        defaultBackground01 = discoverLayout01.getBackground();
        defaultBackground02 = discoverLayout02.getBackground();
        defaultBackground03 = discoverLayout03.getBackground();
        defaultBackground04 = discoverLayout04.getBackground();
    }

    @Override
    public void loadData() {
        // discoverSize counts entries not yet placed; each tile block takes index size minus that
        // count and then decrements it. With 3 entries, tile 1 takes index 0, tile 2 takes 3 - 2 =
        // 1, tile 3 takes 3 - 1 = 2, and tile 4 stays hidden because the count has reached 0. With
        // 6 entries, tiles take indexes 0 to 3 and the last two are ignored.
        List<DiscoverItem> discover = getData().discoverPage;
        int discoverSize = discover.size();

        // 记录发现列表标题
        if (AutoTestLogger.enabled && discover.size() > 0) {
            // Only titles are logged, and any exception is caught so test logging cannot stop the
            // bind.
            ArrayList<String> detail = new ArrayList<>();
            try {
                for (int i = 0; i < discover.size(); i++) {
                    DiscoverItem value = discover.get(i);
                    detail.add(value.title);
                }
                AutoTestLogger.writeLog("FX_RW:", detail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 第1个发现项
        if (discoverSize > 0) {
            DiscoverItem value = discover.get(0);
            discoverSize--;

            // An empty subColor falls back to the saved background. A non-empty one must be a
            // color string that Color.parseColor accepts, such as #FF8800, or parseColor throws
            // IllegalArgumentException.
            if (!StringUtil2.isEmpty(value.subColor)) {
                // 背景
                GradientDrawable drawable = new GradientDrawable();
                // 设置矩形
                drawable.setShape(GradientDrawable.RECTANGLE);
                // 圆角半径
                int cornerNum = StringUtil2.isEmpty(value.corner) ? 5 : Integer.parseInt(value.corner);
                // The corner value is read as whole dp, with 5 used when it is empty; for example
                // "8" gives an 8 dp radius converted to pixels for the fragment's context, and a
                // non-numeric value throws NumberFormatException.
                drawable.setCornerRadius(DensityUtil.dp2px(getFragment().getContext(), cornerNum));
                // 背景颜色
                drawable.setColor(Color.parseColor(value.subColor));

                // A new drawable is made on every bind, so tiles never share one and a tile's
                // previous color is replaced.
                discoverLayout01.setBackground(drawable);
            } else {
                discoverLayout01.setBackground(defaultBackground01);
            }
            loadImage(discoverImg01, value.icon);
            discoverTxt01.setText(value.title);
            // The listener captures this tile's own entry, and setting it on every bind replaces
            // the listener left by a recycled holder's previous entry.
            discoverLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump data holds only go and link, both taken from the entry as they came
                    // from the server.
                    JSONObject jumpData = new JSONObject();
                    try {
                        jumpData.put("go", value.go);
                        jumpData.put("link", value.link);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((ToplistFragment) getFragment()).handleJump(jumpData);
                }
            });
            // The tile is made visible only after its background, icon, text and listener are set.
            discoverLayout01.setVisibility(View.VISIBLE);
        } else {
            // With no entry left, the tile is hidden but keeps its last content and listener.
            discoverLayout01.setVisibility(View.INVISIBLE);
        }

        // 第2个发现项
        if (discoverSize > 0) {
            // From here on, size minus the remaining count equals the number of tiles already
            // filled, which is the next index to read.
            DiscoverItem value = discover.get(discover.size() - discoverSize);
            discoverSize--;

            if (!StringUtil2.isEmpty(value.subColor)) {
                // 背景
                GradientDrawable drawable = new GradientDrawable();
                // 设置矩形
                drawable.setShape(GradientDrawable.RECTANGLE);
                // 圆角半径
                int cornerNum = StringUtil2.isEmpty(value.corner) ? 5 : Integer.parseInt(value.corner);
                // The same corner rule applies as for the first tile: an empty corner means 5 dp.
                drawable.setCornerRadius(DensityUtil.dp2px(getFragment().getContext(), cornerNum));
                // 背景颜色
                drawable.setColor(Color.parseColor(value.subColor));

                discoverLayout02.setBackground(drawable);
            } else {
                discoverLayout02.setBackground(defaultBackground02);
            }
            loadImage(discoverImg02, value.icon);
            discoverTxt02.setText(value.title);
            discoverLayout02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jumpData = new JSONObject();
                    try {
                        jumpData.put("go", value.go);
                        jumpData.put("link", value.link);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((ToplistFragment) getFragment()).handleJump(jumpData);
                }
            });
            discoverLayout02.setVisibility(View.VISIBLE);
        } else {
            discoverLayout02.setVisibility(View.INVISIBLE);
        }

        // 第3个发现项
        if (discoverSize > 0) {
            // The third tile reads index 2 and is shown only when at least three entries exist.
            DiscoverItem value = discover.get(discover.size() - discoverSize);
            discoverSize--;

            if (!StringUtil2.isEmpty(value.subColor)) {
                // 背景
                GradientDrawable drawable = new GradientDrawable();
                // 设置矩形
                drawable.setShape(GradientDrawable.RECTANGLE);
                // 圆角半径
                int cornerNum = StringUtil2.isEmpty(value.corner) ? 5 : Integer.parseInt(value.corner);
                drawable.setCornerRadius(DensityUtil.dp2px(getFragment().getContext(), cornerNum));
                // 背景颜色
                drawable.setColor(Color.parseColor(value.subColor));

                discoverLayout03.setBackground(drawable);
            } else {
                discoverLayout03.setBackground(defaultBackground03);
            }
            loadImage(discoverImg03, value.icon);
            discoverTxt03.setText(value.title);
            discoverLayout03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jumpData = new JSONObject();
                    try {
                        jumpData.put("go", value.go);
                        jumpData.put("link", value.link);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((ToplistFragment) getFragment()).handleJump(jumpData);
                }
            });
            discoverLayout03.setVisibility(View.VISIBLE);
        } else {
            discoverLayout03.setVisibility(View.INVISIBLE);
        }

        // 第4个发现项
        if (discoverSize > 0) {
            // The fourth tile does not decrement the count, since no later tile reads it.
            DiscoverItem value = discover.get(discover.size() - discoverSize);

            if (!StringUtil2.isEmpty(value.subColor)) {
                // 背景
                GradientDrawable drawable = new GradientDrawable();
                // 设置矩形
                drawable.setShape(GradientDrawable.RECTANGLE);
                // 圆角半径
                int cornerNum = StringUtil2.isEmpty(value.corner) ? 5 : Integer.parseInt(value.corner);
                // Corner and color are parsed the same way as for the first tile, with the same
                // exceptions on bad values.
                drawable.setCornerRadius(DensityUtil.dp2px(getFragment().getContext(), cornerNum));
                // 背景颜色
                drawable.setColor(Color.parseColor(value.subColor));

                discoverLayout04.setBackground(drawable);
            } else {
                discoverLayout04.setBackground(defaultBackground04);
            }
            loadImage(discoverImg04, value.icon);
            discoverTxt04.setText(value.title);
            discoverLayout04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jumpData = new JSONObject();
                    try {
                        jumpData.put("go", value.go);
                        jumpData.put("link", value.link);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((ToplistFragment) getFragment()).handleJump(jumpData);
                }
            });
            discoverLayout04.setVisibility(View.VISIBLE);
        } else {
            // Fewer than four entries leave this tile hidden.
            discoverLayout04.setVisibility(View.INVISIBLE);
        }
    }
}
