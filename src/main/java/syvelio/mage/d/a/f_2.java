package syvelio.mage.d.a;

public class f_2 {
}
