/*
 * A single media strip on the release screen that shows one media kind at a time, picked by
 * mediaType. Counts and row data come from three shared stores (ImageListManager, ReleaseTaskStore
 * and AudioListManager), not from the adapter's own list. Each count is capped by its maximum. In
 * editable mode, image lists get a trailing add cell and an empty list shows one add cell.
 * getItemViewType marks rows past the store size as add cells, and onBindViewHolder fills them
 * with a marker PhotoItem that AddImageViewHolder recognises.
 */
package com.cyvaza.adventure.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.adventure.manager.AudioListManager;
import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.adventure.manager.ReleaseTaskStore;
import com.cyvaza.gallery.bean.PhotoItem;

/**
 * 图片，录音
 */

public class AddImageAudioVideoAdapter<T> extends MageAdapterForFragment<T> {

    private static final int VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_AUDIO = 2;
    private static final int VIEW_TYPE_VIDEO = 3;
    private static final int VIEW_TYPE_ADD = 4;

    /**
     * The add cell and the delete and re-record buttons on each holder depend on this flag.
     */
    private boolean editable = true;//是否可编辑可删除

    private String mediaType = "1";//1为图片，2为视频，3为音频
    private int maxImageCount = 9;//图片最大数
    private int maxAudioCount = 1;//音频最大数
    private int maxVideoCount = 1;//视频最大数

    public AddImageAudioVideoAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getMediaType() {
        return mediaType;
    }

    @Override
    public int getItemCount() {
        // Example: in image mode with 4 images and editing on, the count is 4, which is below 9,
        // so it becomes 5 (four thumbnails plus the add cell). With 12 images the count is capped
        // at 9 and no add cell is added.
        int count = 0;
        if (mediaType.equals("1")) {
            count = ImageListManager.getInstance().size();
            if (count >= maxImageCount) {
                count = maxImageCount;
            }
        } else if (mediaType.equals("3")) {
            count = AudioListManager.getInstance().size();
            if (count >= maxAudioCount) {
                count = maxAudioCount;
            }
        } else if (mediaType.equals("2")) {
            count = ReleaseTaskStore.getInstance().size();
            if (count >= maxVideoCount) {
                count = maxVideoCount;
            }
        }

        // Only image mode gets an extra add cell next to existing items. Audio and video show an
        // add cell only through the empty case below.
        if (editable && mediaType.equals("1") && count < maxImageCount)//图片可编辑，且未达到最多个数时，多一个加号进行新增
        {
            count += 1;
        }
        // Example: audio mode with no recording gives 0, so the list shows one add cell. When not
        // editable the same case returns 0 rows.
        if (editable && count == 0) {
            //编辑状态，且个数为0时，默认显示加号
            return 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the store size are real items. Any later position is the add cell when
        // editing is on.
        if (mediaType.equals("1") && position < ImageListManager.getInstance().size()) {
            return VIEW_TYPE_IMAGE;
        } else if (mediaType.equals("3") && position < AudioListManager.getInstance().size()) {
            return VIEW_TYPE_AUDIO;
        } else if (mediaType.equals("2") && position < ReleaseTaskStore.getInstance().size()) {
            return VIEW_TYPE_VIDEO;
        } else if (editable) {
            return VIEW_TYPE_ADD;
        } else {
            return VIEW_TYPE_DEFAULT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The add check must come first because add cells also use AddImageViewHolder. Without the
        // early return, the image branch would read ImageListManager at an index equal to its
        // size.
        if (getItemViewType(position) == VIEW_TYPE_ADD) {
            PhotoItem photoItem = new PhotoItem();
            // AddImageViewHolder.loadData checks for this marker type to draw the add icon instead
            // of a thumbnail.
            photoItem.setType("jy_adventure_add");
            ((AddImageViewHolder) viewHolder).setData(photoItem);
            return;
        }

        // Binding is chosen by holder class. The editable flag is passed to the holder before
        // setData so the holder has it when it displays the item.
        if (viewHolder instanceof AddImageViewHolder) {
            ((AddImageViewHolder) viewHolder).showDelete(editable);
            ((AddImageViewHolder) viewHolder).setData(ImageListManager.getInstance().get(position));
        } else if (viewHolder instanceof AddVideoViewHolder) {
            ((AddVideoViewHolder) viewHolder).setEditable(editable);
            ((AddVideoViewHolder) viewHolder).setData(ReleaseTaskStore.getInstance().get(position));
        } else if (viewHolder instanceof AddAudioViewHolder) {
            ((AddAudioViewHolder) viewHolder).setEditable(editable);
            ((AddAudioViewHolder) viewHolder).setData(AudioListManager.getInstance().get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image thumbnails and the add cell share one layout and holder class.
        if (viewType == VIEW_TYPE_IMAGE || viewType == VIEW_TYPE_ADD) {
            View itemView = inflateView(parent, AddImageViewHolder.LAYOUT_ID);
            return new AddImageViewHolder(fragment, itemView);
        } else if (viewType == VIEW_TYPE_AUDIO) {
            View itemView = inflateView(parent, AddAudioViewHolder.LAYOUT_ID);
            return new AddAudioViewHolder(fragment, itemView);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View itemView = inflateView(parent, AddVideoViewHolder.LAYOUT_ID);
            return new AddVideoViewHolder(fragment, itemView);
        }
        return null;
    }
}
