package syvelio.mage.j;

public class d_2 {

    /** The step the one-key login page takes as it opens; this version has nothing to prepare for it. */
    public static void H() {
    }
}
