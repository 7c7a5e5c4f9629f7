package syvelio.mage.d.a;

public class a_2 {
}
