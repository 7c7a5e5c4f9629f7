package com.cyvaza.templates;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaza.template.footer.base.FooterItem;
import com.cyvaza.template.header.base.HeaderItem;
import com.cyvaza.templates.adapter.adapter002.JY_TP_Adapter002A;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.page.PageCounter;

/** The template adapter 002: headers, then the paged content, then footers. */
@RunWith(RobolectricTestRunner.class)
public class Adapter002Test {

    public static class Holder extends MageViewHolderForActivity<Activity, Object> {
        public static final int LAYOUT_ID = android.R.layout.simple_list_item_1;

        public Holder(Activity activity, View itemView) {
            super(activity, itemView);
        }

        @Override
        public void findViews() {
        }

        @Override
        public void loadData() {
        }
    }

    @Test
    public void rowsComeFromHeadersContentAndFooters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCounter<String, Object> counter = new PageCounter<>();
        counter.add("a");
        counter.add("b");
        JY_TP_Adapter002A adapter = new JY_TP_Adapter002A(activity) {
            @Override
            public int getContentViewType(int position) {
                return 10 + position;
            }

            @Override
            public Object getFooterData(int position) {
                return "footer";
            }
        };
        adapter.addHeader(new HeaderItem(1, Holder.class)).addFooter(new FooterItem(2, Holder.class))
                .addContentListener(counter).registerContentTypeRange(10, 11, Holder.class);

        assertEquals(4, adapter.getItemCount());
        int[] types = {1, 10, 11, 2};
        Object[] data = {null, "a", "b", "footer"};
        for (int position = 0; position < 4; position++) {
            int type = adapter.getItemViewType(position);
            assertEquals(types[position], type);
            Holder holder = (Holder) adapter.onCreateViewHolder(new FrameLayout(activity), type);
            adapter.onBindViewHolder(holder, position);
            assertEquals(data[position], holder.getData());
        }
    }
}
