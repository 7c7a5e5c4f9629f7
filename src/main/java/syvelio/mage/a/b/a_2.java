package syvelio.mage.a.b;

public class a_2 {
}
