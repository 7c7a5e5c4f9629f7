package syvelio.app.effect.quickretuen.enums;

/** Which views leave the screen while the list scrolls on and come back when it scrolls back. */
public enum QuickReturnViewType {
    HEADER, FOOTER, BOTH
}
