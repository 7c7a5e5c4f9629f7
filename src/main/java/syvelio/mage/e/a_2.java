package syvelio.mage.e;

/** Short-named log output, the same as {@link syvelio.mage.c.a_2}. */
public class a_2 extends syvelio.mage.c.a_2 {
}
