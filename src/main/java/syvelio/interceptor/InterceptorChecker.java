package syvelio.interceptor;

/**
 * 判断跳转链接的 go 是否交给拦截器处理：登记过拦截页面的 go 才拦截
 */
public class InterceptorChecker {

    public static boolean isSupported(String go) {
        return go != null && InterceptorRegistry.isRegistered(go);
    }
}
