package syvelio.framework.lifecycle;

/** The lifecycle hooks of {@link ActivityCallback} under the name some hosts' callers use. */
public class FragmentLifecycleListener extends ActivityCallback {
}
