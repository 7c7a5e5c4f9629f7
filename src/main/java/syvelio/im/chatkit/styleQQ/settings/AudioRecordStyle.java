package syvelio.im.chatkit.styleQQ.settings;

import syvelio.im.chatkit.settings.BaseSettings;

/**
 * How the audio panel records: sample rate and the shortest and longest clip, in milliseconds.
 */
public class AudioRecordStyle<T> extends BaseSettings<T>
{
    private int sampleRate = 16000;

    private long minDuration = 1000;

    private long maxDuration = 60000;

    public AudioRecordStyle(T host)
    {
        super(host);
    }

    public int getSampleRate()
    {
        return sampleRate;
    }

    public AudioRecordStyle<T> setSampleRate(int sampleRate)
    {
        this.sampleRate = sampleRate;
        return this;
    }

    public long getMinDuration()
    {
        return minDuration;
    }

    public AudioRecordStyle<T> setMinDuration(long minDuration)
    {
        this.minDuration = minDuration;
        return this;
    }

    public long getMaxDuration()
    {
        return maxDuration;
    }

    public AudioRecordStyle<T> setMaxDuration(long maxDuration)
    {
        this.maxDuration = maxDuration;
        return this;
    }
}
