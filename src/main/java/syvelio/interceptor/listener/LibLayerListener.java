package syvelio.interceptor.listener;

/**
 * 拦截层上用户操作的回调接口，各业务的按钮回调由它派生
 */
public interface LibLayerListener {
}
