/*
 * Makes sure the page has a usable token, refreshing it over the network when it is missing or
 * near expiry. refreshToken reads the storage for BrowserConfig's tokenStoreKey. For the simple
 * cases it reports synchronously through onTokenReady or onTokenError. Otherwise the request
 * callbacks report later through onTokenUpdated or onTokenError. A missing presenter or an
 * unusable refresh request throws MageRuntimeException instead of reaching the callback, and the
 * presenter's refreshing flag is reset on each throw and in onFinish.
 */
package com.cyvaza.sdk.browser.colleague;

import androidx.annotation.NonNull;

import syvelio.framework.MageApplication;
import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.log.Logger;
import syvelio.mage.request.RequestCallback;
import syvelio.mage.request.entity.DownloadResult;
import syvelio.mage.token.MageTokenResultAfterSend;
import syvelio.mage.token.TokenInfo;
import syvelio.mage.token.TokenManager;
import syvelio.mage.token.TokenPresenter;
import syvelio.mage.token.TokenStorage;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.browser.BrowserConfig;
import com.cyvaza.sdk.browser.host.BrowserHost;

/**
 * 刷新Token
 */

public class TokenRefreshColleague extends BaseBrowserColleague {

    public TokenRefreshColleague(BrowserHost host) {
        super(host);
    }

    /**
     * 对Token进行处理
     *
     * @param callback 回调
     */
    public void refreshToken(@NonNull TokenCallback callback) {

        // 1. 如果无法找到对应的tokenStoreKey，那么一定不需要刷新Token
        if (StringUtil2.isEmpty(BrowserConfig.getInstance().getTokenStoreKey())) {
            callback.onTokenError("当前tokenStoreKey为空");
            return;
        }

        // 2. 获取対应的TokenStorage
        TokenStorage storage = TokenManager.getInstance().getStorage(BrowserConfig.getInstance().getTokenStoreKey());
        TokenInfo tokenInfo = storage.getTokenInfo();

        // 3. 如果Token信息为空，那一定是出错了
        if (tokenInfo == null) {
            callback.onTokenError("获取Token失败");
            return;
        }

        // 4. 如果Token未过期，就什么都不用做
        if (isTokenValid(tokenInfo.getToken(), tokenInfo.getExpireTime())) {
            // isTokenValid also rejects empty tokens and unset expiry times, so those cases go on
            // to the refresh below.
            callback.onTokenReady(tokenInfo.getToken());
            return;
        }

        // 5. 获取Mage的TokenPresenter，用于处理请求刷新Token
        TokenPresenter presenter = TokenManager.getInstance()
                .getPresenter(BrowserConfig.getInstance().getTokenStoreKey());

        // 6. 如果TokenPresenter为空，说明配置有问题，抛出异常
        if (presenter == null) {
            // A missing presenter is treated as a setup error: this path throws and the callback
            // receives nothing.
            throw new MageRuntimeException("该tokenStoreKey = " +
                    BrowserConfig.getInstance().getTokenStoreKey() +
                    " 的MageTokenPresenter不存在！！！");
        }

        // 7. 开始刷新Token
        logRequest("正在刷新Token!");

        // 8. 将是否正在刷新Token状态置为true
        presenter.setRefreshing(true);

        // 9. 获取用户提供的请求
        final DownloadResult request = presenter.getRefreshRequest();

        // 10. 如果没有提供请求，抛出异常
        if (request == null) {
            // The refreshing flag was set just above, so clearing it before this throw and each
            // throw below keeps it from staying set after a rejected request.
            presenter.setRefreshing(false);
            throw new MageRuntimeException("请在MageTokenPresenter中返回一个可以刷新Token的请求对象，" +
                    "设置URL和参数即可!!");
        }

        // 11. 用户请求中不可携带任何Context对象，防止生命周期问题导致的异常
        if (request.getActivity() != null || request.getFragment() != null || request.getContext() != null) {
            // The request is bound to MageApplication.CONTEXT before sending, so any Activity,
            // Fragment or Context already set on it is rejected.
            presenter.setRefreshing(false);
            throw new MageRuntimeException("请不要给刷新Token的请求" +
                    "设置任何 Activity、Fragment、Context " +
                    "避免请求被意外取消或者发生内存泄漏!!!");
        }

        // 12. 用户请求中不可携带任何RequestCallback，防止框架主动调用后，回调给不是RequestCallback的Callback对象中
        if (request.getCallback() != null) {
            presenter.setRefreshing(false);
            throw new MageRuntimeException("请不要给刷新Token的请求设置任何回调，" +
                    "避免框架调用被打乱!!");
        }

        // 13. 绑定Context并发送刷新请求
        request.bindContext(MageApplication.CONTEXT)
                .send(new RequestCallback() {
                    // Accepting every response sends all of them to onSuccess, where the
                    // presenter's parseResult decides success.
                    @Override
                    public boolean checkResponse(DownloadResult request, String result) {
                        return true;
                    }

                    @Override
                    public void onSuccess(DownloadResult request, String result) {

                        // 1. 解析Token需要presenter
                        if (presenter != null) {

                            // 1. 解析刷新结果
                            MageTokenResultAfterSend tokenResult = presenter.parseResult(result);

                            // 2. 判断是否刷新成功了
                            if (tokenResult.isSuccess()) {
                                // The new token is saved to the storage named by the request's own
                                // tokenStoreKey.
                                String tokenKey = request.getTokenStoreKey();
                                TokenStorage tokenStorage = TokenManager.getInstance().getStorage(tokenKey);

                                // 3. 刷新Token成功，把result 传递给TokenStorage
                                logRequest("刷新Token成功!");
                                tokenStorage.saveToken(tokenResult.getToken(), tokenResult.getExpireTime());
                                logRequest("新Token已保存!");

                                // 4. 把cookie拿出来，如果有cookie，也保存在storage中
                                String cookie = tokenResult.getCookie();
                                long cookieTime = tokenResult.getCookieExpireTime();
                                // A cookie is saved only when it is non-empty and has a positive
                                // expiry; otherwise it is skipped without error.
                                if (!StringUtil2.isEmpty(cookie) && cookieTime > 0) {
                                    tokenStorage.saveCookie(cookie, cookieTime);
                                }

                                // 通知Token已更新
                                callback.onTokenUpdated(tokenResult.getToken());

                            } else {

                                // 5. 刷新Token失败，提取错误消息
                                logRequest("刷新Token失败!");
                                callback.onTokenError("刷新Token失败!");
                            }

                        } else {
                            logRequest("刷新Token已拿到相应，但是tokenConfig为空导致无法解析出新Token!");
                            callback.onTokenError("刷新Token已拿到相应，但是tokenConfig为空导致无法解析出新Token!");
                        }
                    }

                    @Override
                    public void onError(int code, String result) {
                        super.onError(code, result);

                        // 按错误码处理
                        if (code == -10001) {
                            // Error codes map to messages: -10001 is reported as network
                            // unavailable, -10000 as an HTTP error carrying getHttpCode(), and any
                            // other code as unknown.
                            logRequest("刷新Token出错: 网络不可用!");
                            callback.onTokenError("刷新Token出错: 网络不可用!");
                        } else if (code == -10000) {
                            int HTTPCode = getHttpCode();
                            logRequest("刷新Token出错: Http错误 code = " + HTTPCode);
                            callback.onTokenError("刷新Token出错: Http错误 code = " + HTTPCode);
                        } else {
                            logRequest("刷新Token出错: 未知错误");
                            callback.onTokenError("刷新Token出错: 未知错误");
                        }
                    }

                    @Override
                    public void onTimeout() {
                        super.onTimeout();

                        // 请求超时，通知失败
                        logRequest("刷新Token超时!");
                        callback.onTokenError("刷新Token超时");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears the refreshing flag once the request ends, on success, error or
                        // timeout alike.
                        presenter.setRefreshing(false);
                        logRequest("刷新Token行为结束!");
                    }
                });
    }

    /**
     * 打印网络请求
     *
     * @param message 打印的消息
     */
    private void logRequest(String message) {
        Logger.debug("MageRequest", message);
    }

    /**
     * Token是否合法
     */
    private boolean isTokenValid(String currentToken, long expireTime) {

        // 如果当前token为空，token一定是无效的
        if (StringUtil2.isEmpty(currentToken)) {
            // An empty token is invalid, which forces a refresh.
            return false;
        }

        // 如果当前token未设置过期时间
        if (expireTime <= 0) {
            // An expiry of zero or less counts as unset and is treated as invalid.
            return false;
        }

        // 两分钟后过期时间和当前时间的比较，不用刷新token
        boolean isValid = expireTime > System.currentTimeMillis() + 1000L * 60 * 2;

        // Times are epoch milliseconds, and a token is valid only with more than 120000 ms left.
        // With expireTime = now + 100000 the check fails and a refresh follows; with now + 300000
        // it passes.
        return isValid;
    }


    /**
     * 指定刷新Token以后的回调
     */
    public interface TokenCallback {

        /**
         * 当Token无需刷新时的回调
         *
         * @param token 当前有效的Token
         */
        void onTokenReady(@NonNull String token);

        /**
         * 当Token刷新成功后调用
         *
         * @param token 已刷新的Token
         */
        void onTokenUpdated(@NonNull String token);

        /**
         * 当Token刷新失败的时候调用，可以通知失败消息
         *
         * @param msg 消息
         */
        void onTokenError(String msg);

    }

    /** {@link #refreshToken}, under the name the JS bridge calls. */
    public void requestToken(@NonNull TokenCallback callback) {
        refreshToken(callback);
    }
}
