// Stand-in for ActionBar-PullToRefresh's options builder under its shortened name (no registry
// serves the library). Read from the callers (new i().a(0).a(), handed to options(...)): a(fraction)
// is how far, as a fraction of the layout's height, a pull must go to refresh (0 or less keeps the
// default, a half); a() ends the building.
package uk.co.senab.actionbarpulltorefresh.library;

public class i {

    float pullFraction = 0.5f;

    public i a(float fraction) {
        if (fraction > 0) {
            pullFraction = fraction;
        }
        return this;
    }

    public i a() {
        return this;
    }
}
