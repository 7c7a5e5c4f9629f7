package syvelio.mage.token;

public class c_2 {
}
