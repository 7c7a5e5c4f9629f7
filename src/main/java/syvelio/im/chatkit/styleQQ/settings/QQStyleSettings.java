package syvelio.im.chatkit.styleQQ.settings;

import syvelio.im.chatkit.panel.tools.items.ToolsItem;
import syvelio.im.chatkit.settings.BaseSettings;
import syvelio.im.chatkit.settings.ChatSettings;
import syvelio.im.chatkit.settings.MessageListSettings;
import syvelio.im.chatkit.template.activities.CIM_ChatBaseActivity;

/**
 * The QQ style: the shared chat settings and the audition panel of recorded audio.
 */
public class QQStyleSettings extends ChatSettings<QQStyleSettings>
{
    public QQStyleSettings(CIM_ChatBaseActivity activity)
    {
        super(activity);
    }

    /**
     * The audition panel takes the audio panel's colours.
     */
    public AudioRecordColorScheme getAuditionStyle()
    {
        return getPanelSettings().getAudioRecordColorScheme();
    }

    private final AudioSettings audioSettings = new AudioSettings(this);

    private final RecordPanelSettings recordPanelSettings = new RecordPanelSettings(this);

    private final InputSettings inputSettings = new InputSettings(this);

    private final ListSettings listSettings = new ListSettings(this);

    private final ExtraSettings extraSettings = new ExtraSettings(this);

    private final PickerSettings pickerSettings = new PickerSettings(this);

    private final BubbleSettings bubbleSettings = new BubbleSettings(this);

    /**
     * The status bar colour, in the style the settings already hold.
     */
    public QQStyleSettings setStatusBarColor(int color)
    {
        return setStatusBar(color, getStatusBarStyle());
    }

    public AudioSettings audioSettings()
    {
        return audioSettings;
    }

    /** The theme colour (the baihe chat's): the status bar's. */
    public QQStyleSettings setThemeColor(int color)
    {
        return setStatusBarColor(color);
    }

    /** audioSettings, under the name the baihe chat sets the recording by. */
    public AudioSettings recordSettings()
    {
        return audioSettings;
    }

    /** extraSettings, under the name the baihe chat sets the panel by. */
    public ExtraSettings panelSettings()
    {
        return extraSettings;
    }

    /** pickerSettings, under the name the baihe chat sets the album by. */
    public PickerSettings albumSettings()
    {
        return pickerSettings;
    }

    /** bubbleSettings, under the name the baihe chat sets its voice rows by. */
    public BubbleSettings audioHistorySettings()
    {
        return bubbleSettings;
    }

    public RecordPanelSettings recordPanelSettings()
    {
        return recordPanelSettings;
    }

    public InputSettings inputSettings()
    {
        return inputSettings;
    }

    public ListSettings listSettings()
    {
        return listSettings;
    }

    public ExtraSettings extraSettings()
    {
        return extraSettings;
    }

    public PickerSettings pickerSettings()
    {
        return pickerSettings;
    }

    public BubbleSettings bubbleSettings()
    {
        return bubbleSettings;
    }

    /**
     * Recording lengths go to the audio panel's record style; the tick between updates is kept here.
     */
    public static class AudioSettings extends BaseSettings<QQStyleSettings>
    {
        private final QQStyleSettings host;

        public int updateInterval;

        AudioSettings(QQStyleSettings host)
        {
            super(host);
            this.host = host;
        }

        public AudioSettings setMaxDuration(long maxDuration)
        {
            host.getPanelSettings().getAudioRecordStyle().setMaxDuration(maxDuration);
            return this;
        }

        public AudioSettings setMinDuration(long minDuration)
        {
            host.getPanelSettings().getAudioRecordStyle().setMinDuration(minDuration);
            return this;
        }

        public AudioSettings setUpdateInterval(int updateInterval)
        {
            this.updateInterval = updateInterval;
            return this;
        }

        /** setUpdateInterval, in milliseconds (the baihe chat's name). */
        public AudioSettings setRefreshInterval(long interval)
        {
            return setUpdateInterval((int) interval);
        }
    }

    /**
     * The record panel: its pressed colour is the record buttons' active colour; the rest is kept here.
     */
    public static class RecordPanelSettings extends BaseSettings<QQStyleSettings>
    {
        private final QQStyleSettings host;

        public int backgroundColor;
        public int textColor;
        public int deleteIcon;
        public int playIcon;
        public int micIcon;
        public int stopIcon;

        RecordPanelSettings(QQStyleSettings host)
        {
            super(host);
            this.host = host;
        }

        public RecordPanelSettings setBackgroundColor(int color)
        {
            backgroundColor = color;
            return this;
        }

        public RecordPanelSettings setTextColor(int color)
        {
            textColor = color;
            return this;
        }

        public RecordPanelSettings setPressedColor(int color)
        {
            AudioRecordColorScheme scheme = host.getAuditionStyle();
            scheme.setColors(scheme.getNormalColor(), color, scheme.getCancelColor());
            return this;
        }

        public int lineColor;

        /** The panel's primary colour: its background. */
        public RecordPanelSettings setPrimaryColor(int color)
        {
            return setBackgroundColor(color);
        }

        /** The panel's accent colour: the record buttons' active one. */
        public RecordPanelSettings setAccentColor(int color)
        {
            return setPressedColor(color);
        }

        public RecordPanelSettings setLineColor(int color)
        {
            lineColor = color;
            return this;
        }

        public RecordPanelSettings setDeleteIcon(int icon)
        {
            deleteIcon = icon;
            return this;
        }

        public RecordPanelSettings setPlayIcon(int icon)
        {
            playIcon = icon;
            return this;
        }

        public RecordPanelSettings setMicIcon(int icon)
        {
            micIcon = icon;
            return this;
        }

        public RecordPanelSettings setStopIcon(int icon)
        {
            stopIcon = icon;
            return this;
        }
    }

    /**
     * The input bar: its tools are the tools panel's entries; the rest is kept here.
     */
    public static class InputSettings extends BaseSettings<QQStyleSettings>
    {
        private final QQStyleSettings host;

        public int cursorDrawable;
        public String hint;
        public int hintColor;
        public int textColor;
        public int backgroundColor;
        public int sendButtonBackground;
        public String sendButtonText;
        public int sendButtonTextColor;
        public int sendButtonTextSize;
        public int toolIconSize;
        public int toolColumns;

        InputSettings(QQStyleSettings host)
        {
            super(host);
            this.host = host;
        }

        public int focusColor;
        public int sendButtonRadius;
        public int indicatorHeight;
        public int indicatorWidth;

        public InputSettings setFocusColor(int color)
        {
            focusColor = color;
            return this;
        }

        public InputSettings setSendButtonRadius(int radius)
        {
            sendButtonRadius = radius;
            return this;
        }

        public InputSettings setIndicatorHeight(int height)
        {
            indicatorHeight = height;
            return this;
        }

        public InputSettings setIndicatorWidth(int width)
        {
            indicatorWidth = width;
            return this;
        }

        public InputSettings setCursorDrawable(int resId)
        {
            cursorDrawable = resId;
            return this;
        }

        public InputSettings setHint(String hint)
        {
            this.hint = hint;
            return this;
        }

        public InputSettings setHintColor(int color)
        {
            hintColor = color;
            return this;
        }

        public InputSettings setTextColor(int color)
        {
            textColor = color;
            return this;
        }

        public InputSettings setBackgroundColor(int color)
        {
            backgroundColor = color;
            return this;
        }

        public InputSettings setSendButtonBackground(int resId)
        {
            sendButtonBackground = resId;
            return this;
        }

        public InputSettings setSendButtonText(String text)
        {
            sendButtonText = text;
            return this;
        }

        public InputSettings setSendButtonTextColor(int color)
        {
            sendButtonTextColor = color;
            return this;
        }

        public InputSettings setSendButtonTextSize(int size)
        {
            sendButtonTextSize = size;
            return this;
        }

        public InputSettings setToolIconSize(int size)
        {
            toolIconSize = size;
            return this;
        }

        public InputSettings setToolColumns(int columns)
        {
            toolColumns = columns;
            return this;
        }

        public InputSettings addTool(ToolsItem tool)
        {
            host.getToolsPanelSettings().addTool(tool);
            return this;
        }
    }

    /**
     * The message list: background, pull header and message cards go to the list settings the
     * template reads; the load state callback is kept here.
     */
    public static class ListSettings extends BaseSettings<QQStyleSettings>
    {
        private final MessageListSettings<QQStyleSettings> list;

        public Object loadStateCallback;

        ListSettings(QQStyleSettings host)
        {
            super(host);
            this.list = host.getMessageListSettings();
        }

        public ListSettings setBackgroundColor(int color)
        {
            list.setBackgroundColor(color);
            return this;
        }

        /** setHeaderTextColor, under the baihe chat's name. */
        public ListSettings setHintTextColor(int color)
        {
            return setHeaderTextColor(color);
        }

        /** setLoadStateCallback, under the baihe chat's name. */
        public ListSettings setPullRefreshListener(Object listener)
        {
            return setLoadStateCallback(listener);
        }

        public ListSettings setHeaderColor(int color)
        {
            list.setPullLoadMoreBackgroundColor(color);
            return this;
        }

        public ListSettings setHeaderTextColor(int color)
        {
            list.setPullLoadMoreTextColor(color);
            return this;
        }

        public ListSettings setLoadingText(String text)
        {
            list.setTexts(list.getTextForPulling(), list.getTextForPreLoad(), text, list.getTextForNoMore());
            return this;
        }

        public ListSettings setReleaseText(String text)
        {
            list.setTexts(list.getTextForPulling(), text, list.getTextForLoading(), list.getTextForNoMore());
            return this;
        }

        public ListSettings setPullText(String text)
        {
            list.setTexts(text, list.getTextForPreLoad(), list.getTextForLoading(), list.getTextForNoMore());
            return this;
        }

        public ListSettings setNoMoreText(String text)
        {
            list.setTexts(list.getTextForPulling(), list.getTextForPreLoad(), list.getTextForLoading(), text);
            return this;
        }

        public ListSettings setLoadStateCallback(Object callback)
        {
            loadStateCallback = callback;
            return this;
        }

        public ListSettings registerHolder(int viewType, Class holderClass)
        {
            list.addMessageCard(viewType, holderClass);
            return this;
        }
    }

    public static class ExtraSettings extends BaseSettings<QQStyleSettings>
    {
        public boolean enabled;

        ExtraSettings(QQStyleSettings host)
        {
            super(host);
        }

        public ExtraSettings setEnabled(boolean enabled)
        {
            this.enabled = enabled;
            return this;
        }
    }

    /**
     * The picture picker: what the gallery settings hold goes there; the formats, title colour and
     * least count are kept here.
     */
    public static class PickerSettings extends BaseSettings<QQStyleSettings>
    {
        private final QQStyleSettings host;

        public String countFormat;
        public String checkedFormat;
        public int titleColor;
        public int minCount;

        PickerSettings(QQStyleSettings host)
        {
            super(host);
            this.host = host;
        }

        public int backgroundColor;
        public int checkPadding;

        /** The baihe chat's names for the picker's: checked text, button text colour, check colour, title, counts, button. */
        public PickerSettings setSelectedFormat(String format)
        {
            return setCheckedFormat(format);
        }

        public PickerSettings setDoneTextColor(int color)
        {
            return setButtonTextColor(color);
        }

        public PickerSettings setCheckBorderColor(int color)
        {
            return setCheckedColor(color);
        }

        public PickerSettings setTitle(String title)
        {
            return setAllImagesText(title);
        }

        public PickerSettings setMaxSelectCount(int count)
        {
            return setMaxCount(count);
        }

        public PickerSettings setCheckBackground(int resId)
        {
            return setButtonBackground(resId);
        }

        public PickerSettings setDoneText(String text)
        {
            return setButtonText(text);
        }

        public PickerSettings setFullTip(String tip)
        {
            return setMaxCountTip(tip);
        }

        public PickerSettings setBackgroundColor(int color)
        {
            backgroundColor = color;
            return this;
        }

        public PickerSettings setCheckPadding(int padding)
        {
            checkPadding = padding;
            return this;
        }

        public PickerSettings setCountFormat(String format)
        {
            countFormat = format;
            return this;
        }

        public PickerSettings setCheckedFormat(String format)
        {
            checkedFormat = format;
            return this;
        }

        public PickerSettings setCheckedColor(int color)
        {
            host.getGallerySettings().setSelectedColor(color);
            return this;
        }

        public PickerSettings setTitleColor(int color)
        {
            titleColor = color;
            return this;
        }

        public PickerSettings setWarningColor(int color)
        {
            host.getGallerySettings().setHighlightColor(color);
            return this;
        }

        public PickerSettings setAllImagesText(String text)
        {
            host.getGallerySettings().setAlbumTitle(text);
            return this;
        }

        public PickerSettings setSpanCount(int count)
        {
            host.getGallerySettings().setColumnCount(count);
            return this;
        }

        public PickerSettings setMaxCount(int count)
        {
            host.getGallerySettings().setMaxCount(count);
            return this;
        }

        public PickerSettings setMinCount(int count)
        {
            minCount = count;
            return this;
        }

        public PickerSettings setButtonBackground(int resId)
        {
            host.getGallerySettings().setSendBackgroundRes(resId);
            return this;
        }

        public PickerSettings setButtonText(String text)
        {
            host.getGallerySettings().setSendText(text);
            return this;
        }

        public PickerSettings setButtonTextColor(int color)
        {
            host.getGallerySettings().setSendTextColor(color);
            return this;
        }

        public PickerSettings setMaxCountTip(String tip)
        {
            host.getGallerySettings().setMaxReachedText(tip);
            return this;
        }
    }

    public static class BubbleSettings extends BaseSettings<QQStyleSettings>
    {
        public int sendBubble;
        public int receiveBubble;
        public boolean rounded;

        BubbleSettings(QQStyleSettings host)
        {
            super(host);
        }

        public BubbleSettings setSendBubble(int resId)
        {
            sendBubble = resId;
            return this;
        }

        public BubbleSettings setReceiveBubble(int resId)
        {
            receiveBubble = resId;
            return this;
        }

        public int playableBackground;
        public int unplayableBackground;
        public boolean showSeconds;

        /** The voice rows' backgrounds (a clip that plays, one that does not) and their seconds. */
        public BubbleSettings setPlayableBackground(int resId)
        {
            playableBackground = resId;
            return this;
        }

        public BubbleSettings setUnplayableBackground(int resId)
        {
            unplayableBackground = resId;
            return this;
        }

        public BubbleSettings setShowSeconds(boolean show)
        {
            showSeconds = show;
            return this;
        }

        public BubbleSettings setRounded(boolean rounded)
        {
            this.rounded = rounded;
            return this;
        }
    }
}
