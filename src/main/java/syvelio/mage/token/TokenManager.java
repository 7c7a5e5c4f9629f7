package syvelio.mage.token;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvelio.mage.net.request.DownloadResult;

/**
 * Keeps the app's token stores by name, the tasks that refresh them and the listeners that find and
 * replace the token in a request. Before a request goes out, {@link #prepare} asks the listeners in
 * the order they were added; the first that claims the request decides: no token needed, or the
 * request gets the store's valid token, refreshed first (by the store's enabled task, with the long
 * token) when it has expired. A refresh answered with code 21 means the login is gone: the task's
 * onTokenExpired runs on the main thread.
 */
public class TokenManager {

    public static final String DEFAULT_STORE = "mage_token_store";

    /** Result code of a refresh that failed for good (the user must log in again). */
    public static final int CODE_RELOGIN = 21;

    private static final TokenManager INSTANCE = new TokenManager();

    private final Map<String, TokenStore> stores = new HashMap<>();
    private final List<MageTokenTask> tasks = new ArrayList<>();
    private final List<MageTokenHandler> listeners = new ArrayList<>();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public synchronized TokenStore getStore(String name) {
        TokenStore store = stores.get(name);
        if (store == null) {
            store = new TokenStore(name);
            stores.put(name, store);
        }
        return store;
    }

    public TokenStore getTokenManager(String name) {
        return getStore(name);
    }

    public TokenStore getTokenStore(String name) {
        return getStore(name);
    }

    public TokenStorage getStorage(String name) {
        return getStore(name);
    }

    public TokenStore b(String name) {
        return getStore(name);
    }

    public synchronized void addTokenTask(MageTokenTask task) {
        tasks.add(task);
    }

    public synchronized void addTokenListener(MageTokenHandler listener) {
        listeners.add(listener);
    }

    public void register(MageTokenHandler listener) {
        addTokenListener(listener);
    }

    /** The enabled task whose refresh request names this store, or null. */
    public synchronized MageTokenTask getPresenter(String storeName) {
        for (MageTokenTask task : tasks) {
            if (task.isEnabled() && storeName.equals(storeOf(task.buildRefreshRequest()))) return task;
        }
        return null;
    }

    private static String storeOf(DownloadResult request) {
        if (request == null) return null;
        return request.getTokenStoreKey() == null ? DEFAULT_STORE : request.getTokenStoreKey();
    }

    /** Runs on the request's thread before it is sent; may block for a refresh. */
    public void prepare(syvelio.mage.http.request.DownloadResult request) {
        if (!(request instanceof DownloadResult)) return;
        DownloadResult target = (DownloadResult) request;
        List<MageTokenHandler> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (MageTokenHandler listener : current) {
            TokenParam param = listener.getTokenParam(target);
            if (param == null) continue;
            if (!param.isNeedToken()) return;
            String token = validToken(storeOf(target));
            if (!token.isEmpty() && !token.equals(param.getToken())) {
                listener.replaceToken(target, param.getTokenKey(), token);
            }
            return;
        }
    }

    /** The store's token, refreshed first when it has expired; "" when there is none. */
    synchronized String validToken(String storeName) {
        TokenStore store = getStore(storeName);
        String token = store.getToken().getValue();
        if (!token.isEmpty() || store.getLongToken().getValue().isEmpty()) return token;
        final MageTokenTask task = getPresenter(storeName);
        if (task == null) return token;
        DownloadResult refresh = task.buildRefreshRequest();
        if (refresh == null) return token;
        task.setRefreshing(true);
        refresh.setSkipToken(true);
        String answer = refresh.fetch();
        task.setRefreshing(false);
        if (answer == null) return token;
        MageTokenResultAfterSend result = task.parseRefreshResult(answer);
        if (result.isSuccess()) {
            store.setToken(result.getToken(), result.getTokenExpire());
            if (!result.getLongToken().isEmpty()) {
                store.setLongToken(result.getLongToken(), result.getLongTokenExpire());
            }
            return result.getToken();
        }
        if (result.getResultCode() == CODE_RELOGIN) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    task.onTokenExpired();
                }
            });
        }
        return token;
    }
}
