/*
 * Wires the publish-question page's middle area: a title and a body input with length watchers, a
 * three-column image grid, and a vote option list, all found in the constructor's view lookups.
 * Only the title watcher decides whether the activity's publish button is enabled. Image adds and
 * removals turn the toolbar's album and camera buttons on or off around a nine-image limit. The
 * vote list keeps option rows and one trailing add row in a single VoteDataList, told apart by
 * each bean's index, which is also the adapter's view type. The toolbar opens the vote area
 * through showVoteLayout, and closing it here shows the toolbar's vote button again.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.watcher.SpanLengthWatcher;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.live.sdk.jy.ui.widget.GridSpacingItemDecoration;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity;
import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;
import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.lib.square.common.question.data.QuestionImageDataList;
import com.cyvaza.lib.square.common.question.data.VoteDataList;
import com.cyvaza.lib.square.common.question.viewholder.PublishImageViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.PublishVoteAddViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.PublishVoteItemViewHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.ArrayList;

/**
 * 功能：发起问答页-中心区域布局管理器
 */
public class PublishBodyController {

    /**
     * 活动
     */
    private PublishQuestionActivity activity;

    /**
     * 滚动容器
     */
    public NestedScrollView scrollView;

    /**
     * 标题输入框
     */
    public AEExpressionSpanEditText titleEdit;
    /**
     * 文字输入框
     */
    public AEExpressionSpanEditText contentEdit;
    public String draftTitle = "";
    public String draftContent = "";
    /**
     * 标题字数计数器
     */
    private TextView titleCount;
    /**
     * 图片网格列表
     */
    private RecyclerView imageRecycler;
    /**
     * 图片网格的数据集
     */
    public QuestionImageDataList imageData;
    /**
     * 图片网格的适配器
     */
    private AdapterForActivity imageAdapter;
    /**
     * 投票选项关闭按钮
     */
    private ImageView voteCloseButton;
    /**
     * 投票区的容器
     */
    private ConstraintLayout voteLayout;
    /**
     * 投票选项垂直列表
     */
    private RecyclerView voteRecycler;
    /**
     * 投票选项的数据集
     */
    public VoteDataList voteData;
    /**
     * 投票列表的适配器
     */
    private AdapterForActivity voteAdapter;

    /**
     * 构造器
     */
    public PublishBodyController(PublishQuestionActivity activity, View contentLayout) {
        this.activity = activity;

        // 初始化滚动容器
        scrollView = contentLayout.findViewById(R.id.scroll_view);

        // 标题输入框
        titleEdit = contentLayout.findViewById(R.id.et_title);

        // 内容输入框
        contentEdit = contentLayout.findViewById(R.id.et_content);
        // The touch listener stops the surrounding scroll container from taking over drags that
        // start in the body input, so long text can scroll inside the field itself.
        contentEdit.setOnTouchListener(contentTouchListener);

        // 初始化标题字数计数器
        titleCount = contentLayout.findViewById(R.id.tv_title_count);
        // 初始化图片网格列表
        imageRecycler = contentLayout.findViewById(R.id.recycler_view);
        // 初始化一个三列的网格列表布局管理器
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        // Three columns with 6dp gaps both ways, converted to pixels for the current screen
        // density.
        imageRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(activity, 6.0F), DensityUtil.dp2px(activity, 6.0F), false));
        imageRecycler.setLayoutManager(manager);
        imageRecycler.setHasFixedSize(true);
        // With nested scrolling off, the grid lays out at full height and moves with the outer
        // NestedScrollView instead of scrolling on its own.
        imageRecycler.setNestedScrollingEnabled(false);
        // 初始化图片网格的数据集
        imageData = new QuestionImageDataList();
        // Every image cell uses view type 0, the only type registered, which maps to
        // PublishImageViewHolder.
        imageAdapter = AdapterFactory.create(activity, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        }).setData(imageData).registerViewHolder(0, PublishImageViewHolder.class).build();
        imageRecycler.setAdapter(imageAdapter);
        // 初始化标题输入监听器
        SpanLengthWatcher titleLengthWatcher = new SpanLengthWatcher() {
            @Override
            public void onLengthChanged(int curCount, int maxCount) {
                // Example: 26 characters against the limit of 25 shows "26/25" and disables
                // publishing; an empty title also disables it, and any count from 1 to 25 enables
                // it.
                titleCount.setText(curCount + "/" + maxCount);
                if (curCount == 0) {
                    activity.setPublishEnabled(false);
                } else if (curCount > maxCount) {
                    activity.setPublishEnabled(false);
                } else {
                    activity.setPublishEnabled(true);
                }
            }

            @Override
            public void onLineBreakLimitReached(int maxCount) {
                super.onLineBreakLimitReached(maxCount);
                activity.showMessage("不要频繁换行哦~", Toast.LENGTH_SHORT);
            }
        };
        // Title limits are at most 25 characters and 2 line breaks; reaching the line-break limit
        // shows the short toast above.
        titleLengthWatcher.setLimitEnabled(true);
        titleLengthWatcher.setLineBreakLimitEnabled(true);
        titleLengthWatcher.setMaxLength(25);
        titleLengthWatcher.setMaxLineBreaks(2);
        titleEdit.setSpanLengthWatcher(titleLengthWatcher);

        // 初始化内容输入监听器
        SpanLengthWatcher contentLengthExpression = new SpanLengthWatcher() {
            // The body length is not used anywhere, so the body never affects whether publishing
            // is enabled.
            @Override
            public void onLengthChanged(int curCount, int maxCount) {
            }

            @Override
            public void onLineBreakLimitReached(int maxCount) {
                super.onLineBreakLimitReached(maxCount);
                activity.showMessage("不要频繁换行哦~", Toast.LENGTH_SHORT);
            }
        };
        // Body limits are at most 2000 characters and 2 line breaks, with the same toast when the
        // line-break limit is reached.
        contentLengthExpression.setMaxLength(2000);
        contentLengthExpression.setLineBreakLimitEnabled(true);
        contentLengthExpression.setLimitEnabled(true);
        contentLengthExpression.setMaxLineBreaks(2);
        contentEdit.setSpanLengthWatcher(contentLengthExpression);

        // 初始化提问选项关闭按钮
        voteCloseButton = contentLayout.findViewById(R.id.iv_add_vote_close);
        voteCloseButton.setOnClickListener(closeVoteListener);
        // 初始化提问选项布局容器
        voteLayout = contentLayout.findViewById(R.id.add_vote_layout);
        // 初始化提问选项列表
        voteRecycler = contentLayout.findViewById(R.id.add_layout);
        LinearLayoutManager votemanager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        voteRecycler.setLayoutManager(votemanager);
        // 初始化提问列表数据
        voteData = new VoteDataList();
        // The bean's index is returned as the view type: 0 maps to an option row and 1 to the
        // add-option row, matching the two registered view holders.
        voteAdapter = AdapterFactory.create(activity, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return voteData.get(position).index;
            }
        }).setData(voteData).registerViewHolder(0, PublishVoteItemViewHolder.class).registerViewHolder(1, PublishVoteAddViewHolder.class).build();
        voteRecycler.setAdapter(voteAdapter);
    }

    /**
     * 增加图片
     */
    public void addImages(QuestionImageBean bean) {
        // A full refresh redraws the grid after the new image is appended at the end of the data
        // set.
        imageData.add(bean);
        imageAdapter.notifyDataSetChanged();
        // The limit is nine images: adding the ninth disables both the album and camera buttons,
        // and any count below nine enables them again.
        if (imageData.size() >= 9) {
            activity.getToolbar().albumButton.setEnabled(false);
            activity.getToolbar().cameraButton.setEnabled(false);
        } else if (imageData.size() < 9) {
            activity.getToolbar().albumButton.setEnabled(true);
            activity.getToolbar().cameraButton.setEnabled(true);
        }
    }

    /** The image rows' names: a tapped image shown large, a deleted one. */
    public void previewImage(int currentPosition) {
        previewImages(currentPosition);
    }

    public void deleteImage(int index) {
        removeImage(index);
    }

    public void removeImage(int index) {
        // notifyItemRemoved lets the grid animate only the removed cell; it has to follow the
        // removal so the adapter already sees the new size.
        imageData.remove(index);
        imageAdapter.notifyItemRemoved(index);

        // After a removal the count is normally below nine, so both picker buttons become usable
        // again.
        if (imageData.size() >= 9) {
            activity.getToolbar().albumButton.setEnabled(false);
            activity.getToolbar().cameraButton.setEnabled(false);
        } else if (imageData.size() < 9) {
            activity.getToolbar().albumButton.setEnabled(true);
            activity.getToolbar().cameraButton.setEnabled(true);
        }
    }

    /**
     * 预览图片
     */
    public void previewImages(int currentPosition) {
        // URLs are collected in grid order, so currentPosition points at the same image in the
        // preview's list.
        ArrayList<String> photoList = new ArrayList<>();
        for (int i = 0; i < imageData.size(); i++) {
            photoList.add(imageData.get(i).thumbUrl);
        }
        ActivityJumper.create("ImagePreviewActivity").putExtra("photoList", photoList).putExtra("selectedIndex", Integer.valueOf(currentPosition)).start(activity);
    }

    /**
     * 显示投票选项布局
     */
    public void showVoteLayout() {
        voteLayout.setVisibility(View.VISIBLE);
        // Clearing first drops any options left from an earlier opening; fillDefaultVotes then
        // rebuilds the two default options and the add row.
        voteData.clear();
        fillDefaultVotes();
        // The scroll is posted so it runs after the newly visible vote area has been laid out;
        // scrolling at once could stop short of its final height.
        voteLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 初始化投票选项
     */
    private void fillDefaultVotes() {
        // The defaults are two option rows (index 0) with their labels in extra, followed by the
        // add row (index 1) whose label is in text.
        ArrayList<VoteBean> defaultVotes = new ArrayList<>();

        VoteBean vote001 = new VoteBean();
        vote001.extra = "选项1";
        vote001.index = 0;
        defaultVotes.add(vote001);

        VoteBean vote002 = new VoteBean();
        vote002.extra = "选项2";
        vote002.index = 0;
        defaultVotes.add(vote002);

        VoteBean voteAddNew = new VoteBean();
        voteAddNew.text = "添加选项";
        voteAddNew.index = 1;
        defaultVotes.add(voteAddNew);

        voteData.clear();
        voteData.addAll(defaultVotes);
        voteAdapter.notifyDataSetChanged();
    }

    /**
     * 追加投票选项
     */
    public void addVoteOption(int position) {
        // An empty option row is inserted at position, ahead of the add row; at the last slot (14)
        // it takes the add row's place, so fifteen options are the most.
        VoteBean voteAddNew = new VoteBean();
        voteAddNew.index = 0;

        // Example: with two options the add row sits at 2, so position 2 inserts a new option at 2
        // and pushes the add row to 3; with 14 options the add row sits at 14 and is replaced
        // instead.
        int count = 15;
        if (position == count - 1) {
            voteData.remove(position);
            voteData.insert(position, voteAddNew);
            // The row count does not change in this branch, so the slot is only refreshed rather
            // than announced as an insert.
            voteAdapter.notifyItemChanged(position);
        } else {
            voteData.insert(position, voteAddNew);
            voteAdapter.notifyItemInserted(position);
        }
    }

    /** {@link #addVoteOption} under the vote add row's name. */
    public void addVote(int position) {
        addVoteOption(position);
    }

    /** {@link #removeVoteOption} under the vote row's name. */
    public void deleteVote(int position) {
        removeVoteOption(position);
    }

    /**
     * 移除投票选项
     */
    public void removeVoteOption(int position) {
        // With the default two options plus the add row, the last row has index 1, so nothing is
        // removed and the list stays at two options.
        if (voteData.size() == 3) {
            if (voteData.get(voteData.size() - 1).index == 0) {
                VoteBean voteAddNew = new VoteBean();
                voteAddNew.text = "添加选项";
                voteAddNew.index = 1;
                voteData.insert(position, voteAddNew);
                voteAdapter.notifyItemChanged(position);
            }
        } else if (voteData.size() > 3) {
            // Above three rows the option at position is removed first; for example, 15 options
            // with no add row become 14 options plus a newly appended add row.
            Logger.d("position", voteData.size() + "====" + position);
            voteData.remove(position);
            // A full list has no add row (see addVoteOption); a deleted option brings it back.
            if (voteData.get(voteData.size() - 1).index == 0) {
                VoteBean voteAddNew = new VoteBean();
                voteAddNew.text = "添加选项";
                voteAddNew.index = 1;
                voteData.insert(voteData.size(), voteAddNew);
            }
            // A full refresh is used because the removal and a possible append can leave the row
            // count unchanged while rows shift.
            voteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 正文区域的触摸监听器
     */
    View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event to the input itself, which still places the cursor
            // and scrolls its own text.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    /**
     * 关闭投票对话框
     */
    private ActivityListener closeVoteListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // The visibility check makes a tap on an already hidden area do nothing; closing drops
            // all options so the next opening starts from the defaults, and the toolbar's vote
            // button returns because it was hidden when the area opened.
            if (v.getId() == R.id.iv_add_vote_close && voteLayout.getVisibility() == View.VISIBLE) {
                voteData.clear();
                voteLayout.setVisibility(View.GONE);
                activity.getToolbar().showVoteButton();
            }
        }
    };

}
