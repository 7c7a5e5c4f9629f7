package syvelio.im.chatkit.settings;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.styleQQ.settings.AudioRecordColorScheme;
import syvelio.im.chatkit.styleQQ.settings.AudioRecordStyle;

/**
 * What the panels under the input bar share: their height, the page dots and the audio record
 * panel's recording and colours.
 */
public class PanelSettings<T> extends BaseSettings<T>
{
    private int panelHeight = 0;

    private int indicatorBackgroundResId = R.drawable.cim_indicator_selected;

    private int indicatorUnselectedBackgroundResId = R.drawable.cim_indicator_unselected;

    private final AudioRecordStyle<PanelSettings<T>> audioRecordStyle = new AudioRecordStyle<>(this);

    private final AudioRecordColorScheme<PanelSettings<T>> audioRecordColorScheme = new AudioRecordColorScheme<>(this);

    public PanelSettings(T host)
    {
        super(host);
    }

    /**
     * In pixels; 0 until set, and the panels then keep the height of their layout.
     */
    public int getPanelHeight()
    {
        return panelHeight;
    }

    public PanelSettings<T> setPanelHeight(int panelHeight)
    {
        this.panelHeight = panelHeight;
        return this;
    }

    public int getIndicatorBackgroundResId()
    {
        return indicatorBackgroundResId;
    }

    public int getIndicatorUnselectedBackgroundResId()
    {
        return indicatorUnselectedBackgroundResId;
    }

    public PanelSettings<T> setIndicatorResIds(int selectedResId, int unselectedResId)
    {
        this.indicatorBackgroundResId = selectedResId;
        this.indicatorUnselectedBackgroundResId = unselectedResId;
        return this;
    }

    public AudioRecordStyle<PanelSettings<T>> getAudioRecordStyle()
    {
        return audioRecordStyle;
    }

    public AudioRecordColorScheme<PanelSettings<T>> getAudioRecordColorScheme()
    {
        return audioRecordColorScheme;
    }
}
