package syvelio.framework.view.decoration;

/** {@link PxDecoration} under the name some screens use. */
public class SpacingItemDecoration extends PxDecoration {
    public SpacingItemDecoration(int space) {
        super(space);
    }

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
