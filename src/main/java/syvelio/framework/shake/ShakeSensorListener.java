package syvelio.framework.shake;

/** Hears that the phone was shaken. */
public interface ShakeSensorListener {
    void onShake();
}
