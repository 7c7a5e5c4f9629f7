/*
 * Shows one of two views, a grid of media elements or a list of albums, with a top bar that
 * switches between them, and hands the chosen media to the host for sending. Views are looked up
 * in onFinishInflate, so setPanelBehavior must run after inflation and before the panel is shown
 * or clicked, because those paths read settings and panelHost. Each time the panel becomes
 * visible, the selection held by the MediaSelectionHelper singleton is cleared and the all-media
 * grid is loaded again. The send button reads that same shared selection, and updateSendCount
 * keeps the button label in step with it. An album picked in the list comes back through a
 * CIM_AlbumSelectedListener that holds this panel.
 */
package syvelio.im.chatkit.panel.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.view.media.MediaAlbumsView;
import syvelio.framework.view.media.MediaElementView;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.drawables.DrawableUtils;
import syvelio.im.chatkit.hosts.GalleryPanelHost;
import syvelio.im.chatkit.settings.CIM_GalleryPanelSettingBase;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.helpers.MediaSelectionHelper;
import syvelio.mage.media.options.MediaAlbumOptions;
import syvelio.mage.media.options.MediaElementOptions;
import syvelio.mage.utils.StringUtils;

import java.util.ArrayList;

/**
 * 媒体库面板
 */

public class CIM_GalleryPanel extends FrameLayout implements View.OnClickListener
{

    // 媒体库面板的属性设置
    CIM_GalleryPanelSettingBase settings;

    // 面板Holder容器
    private GalleryPanelHost panelHost;

    // 布局组件
    private MediaElementView elementView;
    private MediaAlbumsView albumsView;
    private ImageView moreIcon;
    private LinearLayout albumTrigger;
    private TextView albumTriggerBack;
    private TextView albumTriggerText;

    // 发送按钮
    private TextView sendButton;

    public CIM_GalleryPanel(@NonNull Context context)
    {
        super(context);
    }

    @Override
    public void onClick(View v)
    {
        // The three ids cover the album trigger, which opens the album list, the send button and
        // the back text, which returns to the grid; clicks on other views do nothing.
        if (v.getId() == R.id.album_trigger)
        {
            // Only the selection mode and title are set here; showAlbumList then fills in colours,
            // filters and the video flag through applyAlbumOptions.
            MediaAlbumOptions options = new MediaAlbumOptions(settings.getSelectionMode());
            options.setAlbumTitle(settings.getAlbumTitle());
            showAlbumList(options);
        }
        else if (v.getId() == R.id.btn_send_media)
        {
            // The selection is read from the process-wide helper, not from elementView, so
            // whatever that helper holds is what gets sent.
            ArrayList<MediaElement> elements = MediaSelectionHelper.getInstance().getSelectedElements();

            // An empty selection sends nothing and does not call the host.
            if(elements.size()>0)
                panelHost.sendMediaElements(elements);
        }
        else if (v.getId() == R.id.album_trigger_back)
        {
            showElementView();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // 初始化媒体库组件
        elementView = (MediaElementView) findViewById(R.id.media_elements);
        albumsView = (MediaAlbumsView) findViewById(R.id.media_albums);
        moreIcon = (ImageView) findViewById(R.id.album_trigger_more);
        albumTrigger = (LinearLayout) findViewById(R.id.album_trigger);
        albumTriggerBack = (TextView) findViewById(R.id.album_trigger_back);
        albumTriggerText = (TextView) findViewById(R.id.album_trigger_text);
        sendButton = (TextView) findViewById(R.id.btn_send_media);

        // 注册组件的监听器
        albumTrigger.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        albumTriggerBack.setOnClickListener(this);
        // The listener is given this panel so that a chosen album can be shown here.
        albumsView.setMediaAlbumSelectedListener(new CIM_AlbumSelectedListener(this));
    }

    /**
     * 释放资源
     */
    public void release()
    {
        // Both child views are released before the host and settings references are dropped.
        elementView.release();
        albumsView.release();

        panelHost = null;

        // With settings null, updateSendCount returns early from now on.
        settings = null;
    }

    /**
     * 恢复组件
     */
    public void resume()
    {
        elementView.resume();
        albumsView.resume();
    }

    public CIM_GalleryPanel(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        // The visibility passed in may come from an ancestor that changed, so this also runs when
        // a parent is shown again; any earlier selection is dropped every time.
        if (visibility == View.VISIBLE)
        {
            // 重置上次可能残留下来的媒体选择项
            MediaSelectionHelper.getInstance().clearSelection();

            // 加载所有的图片
            loadAllElements();
        }
    }

    public CIM_GalleryPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置面板的行为，必须在使用这个类之前调用
     *
     * @param panelHost 面板的宿主
     */
    public void setPanelBehavior(GalleryPanelHost panelHost)
    {
        // This writes into sendButton and the trigger views, so it depends on onFinishInflate
        // having run first.
        this.panelHost = panelHost;

        settings = panelHost.getGalleryPanelSetting();

        sendButton.setText(settings.getSendText());
        sendButton.setTextColor(settings.getSendTextColor());

        // A value of -1 is the settings default and leaves the background from the layout in
        // place.
        if (settings.getSendBackgroundRes() != -1)
            sendButton.setBackgroundResource(settings.getSendBackgroundRes());

        // The button starts disabled because nothing is selected yet; updateSendCount enables it
        // once the count is above zero.
        sendButton.setEnabled(false);

        albumTriggerText.setTextColor(settings.getTextColor());
        albumTriggerBack.setTextColor(settings.getTextColor());
        albumTriggerBack.setText("返回");

        // The more icon is tinted with the same text colour as the trigger labels so the bar reads
        // as one colour.
        Drawable icon = DrawableUtils.getTintedDrawable(getContext(), R.drawable.cim_ic_more_white_48dp, settings.getTextColor());

        moreIcon.setImageDrawable(icon);

    }

    /**
     * 根据相册选项对视图进行设定
     *
     * @param options
     */
    private void applyAlbumOptions(MediaAlbumOptions options)
    {
        options.setAlbumTitle(settings.getAlbumTitle());
        options.setHighlightColor(settings.getHighlightColor());

        // Filters are applied only when non-empty, so a null or empty value leaves the option's
        // own default.
        if (!StringUtils.isEmpty(settings.getAlbumFilter()))
            options.setAlbumFilter(settings.getAlbumFilter());

        if (!StringUtils.isEmpty(settings.getMediaFilter()))
            options.setMediaFilter(settings.getMediaFilter());

        options.setSelectedColor(settings.getSelectedColor());

        options.setFrameColor(settings.getFrameColor());

        // Video is turned on for the album list, while loadAllElements loads the grid with
        // setLoadVideo(false).
        options.setHasVideo(true);
    }

    /**
     * 获取所有的媒体元素，使用全局的配置信息
     */
    /** loadAllElements, under the name the gallery panel page calls. */
    public void loadImages()
    {
        loadAllElements();
    }

    public void loadAllElements()
    {
        // This builds a synthetic album flagged as all-media and titled with the configured album
        // title, and loads it with the configured column count.
        MediaAlbum album = new MediaAlbum();
        album.setId("-1");
        album.setName(settings.getAlbumTitle());
        album.setAllMediaAlbum(true);

        MediaElementOptions elementOptions = new MediaElementOptions(album, settings.getSelectionMode());

        elementOptions.setLoadVideo(false);
        showMediaElements(elementOptions, settings.getColumnCount());
    }

    /**
     * 显示媒体相册列表
     *
     * @param options
     */
    public void showAlbumList(MediaAlbumOptions options)
    {
        applyAlbumOptions(options);

        // These four calls keep exactly one of the album list and the grid visible, and exactly
        // one of the trigger and the back text.
        albumsView.setVisibility(VISIBLE);
        elementView.setVisibility(GONE);
        albumTrigger.setVisibility(GONE);
        albumTriggerBack.setVisibility(VISIBLE);

        albumsView.loadAlbums(options);
    }

    /**
     * 显示媒体选项视图
     *
     * @param options
     * @param columnCount
     */
    public void showMediaElements(MediaElementOptions options, int columnCount)
    {
        // The bar title takes the name of the album being shown.
        albumTriggerText.setText(options.getAlbum().getName());
        elementView.setVisibility(VISIBLE);
        albumTrigger.setVisibility(VISIBLE);
        albumTriggerBack.setVisibility(GONE);
        albumsView.setVisibility(GONE);

        elementView.loadElements(options, columnCount);
    }

    /**
     * 更新发送按钮上的文字
     *
     * @param size
     */
    public void updateSendCount(int size)
    {
        if (settings == null)
            return;

        // For example, with the default send text and size 3, the button reads "发送(3)" and is
        // enabled; size 0 brings back the plain text and disables it.
        if (size == 0)
        {
            sendButton.setText(settings.getSendText());
            sendButton.setEnabled(false);
        }
        else
        {
            sendButton.setText(settings.getSendText() + "(" + size + ")");
            sendButton.setEnabled(true);
        }
    }

    /**
     * <p>
     * 显示媒体列表视图，并隐藏相册列表视图
     */
    public void showElementView()
    {
        // This only toggles visibility and loads nothing, so the grid keeps whatever album it last
        // loaded.
        elementView.setVisibility(VISIBLE);
        albumsView.setVisibility(GONE);
        albumTrigger.setVisibility(VISIBLE);
        albumTriggerBack.setVisibility(GONE);
    }
}
