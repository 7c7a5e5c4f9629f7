package syvelio.interceptor.dispatcher;

/**
 * 指令处理用的分发器，与 {@link syvelio.interceptor.dispatch.InterceptorDispatcher} 是同一个
 */
public class InterceptorDispatcher extends syvelio.interceptor.dispatch.InterceptorDispatcher {
}
