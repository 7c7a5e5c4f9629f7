package syvelio.app.effect.splash.listener;

/**
 * Events of a {@link syvelio.app.effect.splash.widget.SplashView}: its media loaded or failed
 * (media type 1 image, 2 video, 3 SVGA), each second of the countdown, and its end.
 */
public interface SplashListener {

    /**
     * @param millisUntilFinished time left in ms
     * @param second              time left rounded up to whole seconds, in ms (3000 for 2.4 s)
     */
    void onTick(long millisUntilFinished, long second);

    void onFinish();

    void onLoaded(int mediaType);

    void onLoadFailed(int mediaType);

    /** Whether a video starts muted. */
    boolean isMuteDefault();
}
