package syvelio.mage.token;

import syvelio.mage.net.request.DownloadResult;

/**
 * A token listener ({@link MageTokenHandler}) whose subclasses describe the request's token as a
 * {@link TokenInfo} and update it under the name updateToken.
 */
public abstract class TokenHandler extends MageTokenHandler {

    public TokenHandler(String name) {
        super(name);
    }

    public abstract TokenInfo getTokenInfo(DownloadResult request);

    public abstract boolean updateToken(DownloadResult request, String key, String newValue);

    @Override
    public TokenParam getTokenParam(DownloadResult request) {
        TokenInfo info = getTokenInfo(request);
        if (info == null) return null;
        TokenParam param = new TokenParam();
        param.setNeedToken(info.isEnabled());
        param.setTokenKey(info.getKey());
        param.setToken(info.getValue());
        return param;
    }

    @Override
    public boolean replaceToken(DownloadResult request, String key, String newToken) {
        return updateToken(request, key, newToken);
    }
}
