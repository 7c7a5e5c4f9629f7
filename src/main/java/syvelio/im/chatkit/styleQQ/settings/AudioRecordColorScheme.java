package syvelio.im.chatkit.styleQQ.settings;

import android.graphics.Color;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.settings.BaseSettings;

/**
 * Colours and icons of the audio record panel's buttons in their states (normal, active while
 * touched, over the cancel button), and of the audition panel.
 */
public class AudioRecordColorScheme<T> extends BaseSettings<T>
{
    private int normalColor = Color.rgb(0x3D, 0x8B, 0xF2);

    private int activeColor = Color.rgb(0x9E, 0x9E, 0x9E);

    private int cancelColor = Color.rgb(0xE5, 0x39, 0x35);

    private int borderColor = Color.rgb(0xDD, 0xDD, 0xDD);

    private int recordImage = R.drawable.cim_ic_record;

    private int cancelImage = R.drawable.cim_ic_cancel;

    private int auditionImage = R.drawable.cim_ic_audition;

    private int playIconResId = R.drawable.cim_ic_play;

    public AudioRecordColorScheme(T host)
    {
        super(host);
    }

    public AudioRecordColorScheme<T> setColors(int normalColor, int activeColor, int cancelColor)
    {
        this.normalColor = normalColor;
        this.activeColor = activeColor;
        this.cancelColor = cancelColor;
        return this;
    }

    public int getNormalColor()
    {
        return normalColor;
    }

    public int getActiveColor()
    {
        return activeColor;
    }

    public int getCancelColor()
    {
        return cancelColor;
    }

    /**
     * The audition panel's play button and texts take the normal colour.
     */
    public int getPrimaryColor()
    {
        return normalColor;
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public int getRecordImage()
    {
        return recordImage;
    }

    public int getCancelImage()
    {
        return cancelImage;
    }

    public int getAuditionImage()
    {
        return auditionImage;
    }

    public int getPlayIconResId()
    {
        return playIconResId;
    }
}
