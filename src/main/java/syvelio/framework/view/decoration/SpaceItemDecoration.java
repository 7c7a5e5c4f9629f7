package syvelio.framework.view.decoration;

/** {@link PxDecoration} under the name some screens use. */
public class SpaceItemDecoration extends PxDecoration {
    public SpaceItemDecoration(int space) {
        super(space);
    }

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
