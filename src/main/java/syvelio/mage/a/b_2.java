package syvelio.mage.a;

public class b_2 {
}
