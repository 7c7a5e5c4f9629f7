/*
 * Bottom sheet that lists topics for a post and hands the chosen one to a ReleaseBottomBar. The
 * Activity constructors store the topic list and the bar. onCreate binds the list to an adapter
 * that also receives this dialog, and selectTopic marks the bean at the chosen position, closes
 * the sheet and passes the bean on. With the other constructors activity stays null, so showDialog
 * returns without showing.
 */
package com.cyvaza.lib.square.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.adapter.ReleaseContentTopicDialogAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicLinkBean2;
import com.cyvaza.lib.square.v1.dynamic.bean.TopicBean;
import com.cyvaza.lib.square.v2.publish.bottombar.ReleaseBottomBar;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;
import java.util.List;

public class ReleaseContentTopicDialog extends BottomSheetDialog implements View.OnClickListener {

    private ArrayList<DynamicLinkBean2> topics;
    private ReleaseContentTopicDialogAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    private Activity activity;
    private ReleaseBottomBar bottomBar;
    private DynamicLinkBean2 selectedTopic;

    public ReleaseContentTopicDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected ReleaseContentTopicDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 构造方法
     */
    public ReleaseContentTopicDialog(@NonNull Activity activity, ArrayList<DynamicLinkBean2> topics, ReleaseBottomBar bar) {
        super(activity);
        this.activity = activity;
        this.topics = topics;
        this.bottomBar = bar;
    }

    /** The bottom bar's topics: the dialog lists the same beans, so their selected marks are shared. */
    public ReleaseContentTopicDialog(@NonNull Activity activity, List<TopicBean> topics, ReleaseBottomBar bar) {
        this(activity, new ArrayList<DynamicLinkBean2>(topics), bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_dynamic_release_content_topic_dialog);
        // The window is stretched to the whole screen. setupBottomSheet comes after setContentView
        // because the sheet container it looks up exists only once content is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setupBottomSheet();

        recyclerView = findViewById(R.id.recycler_view);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // 数据绑定
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is bound to the same list that selectTopic edits, so selected marks show
        // whenever it refreshes.
        adapter = new ReleaseContentTopicDialogAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        adapter.setData(topics);
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择当前话题
     */
    public void selectTopic(int position){
        // The bean at position is marked and every other one cleared: position 1 of three marks
        // index 1 and clears 0 and 2. A position outside the list clears all of them and leaves
        // selectedTopic at its earlier value, null at first, which is still passed to the bar.
        for (int i=0;i<topics.size();i++){
            if(position == i){
                topics.get(i).setSelected(true);
                selectedTopic = topics.get(i);
            }else {
                topics.get(i).setSelected(false);
            }
        }
        dismiss();
        bottomBar.selectTopic(selectedTopic);
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // A finishing or absent activity makes this a no-op, so the sheet is never shown for a
        // window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show();
        // The refresh runs after show because the first show runs onCreate, where adapter is
        // created; later shows redraw the current selected marks.
        adapter.notifyDataSetChanged();
    }

    /** {@link #showDialog()} under the bottom bar's name. */
    public void showTopics() {
        showDialog();
    }

    protected void setupBottomSheet() {
        // Looks up the sheet's container by id and clears its background to transparent.
        FrameLayout contentView = (FrameLayout) findViewById(com.cyvaza.lib.giftmall.R.id.design_bottom_sheet);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(contentView);
        // Not hideable, so dragging down does not hide the sheet, and it opens fully expanded.
        mBehavior.setHideable(false);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close){
            SpmReporter.reportClickFromPipe(activity,"缘分圈.动态发布.话题选择弹窗-关闭|56.45.875");
            dismiss();
        }
    }
}
