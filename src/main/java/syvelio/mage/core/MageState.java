package syvelio.mage.core;

/** The app's current state mark; update sets it, an empty or null mark clears it. */
public class MageState {

    private static volatile String state = "";

    public static void update(String newState) {
        state = newState == null ? "" : newState;
    }
}
