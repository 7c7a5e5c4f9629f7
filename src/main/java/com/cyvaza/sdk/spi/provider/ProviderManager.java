package com.cyvaza.sdk.spi.provider;

import com.cyvaza.sdk.spi.template.IProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 能力提供者的管理类。
 * 实现类登记在 META-INF/services/&lt;接口全名&gt; 中，第一次按名字取时加载，之后按名字缓存。
 */
public class ProviderManager {

    private static final Map<String, IProvider> providers = new HashMap<>();

    /**
     * Returns the provider cached under name, or loads the first implementation of type that is
     * listed for it, or null when none is listed.
     */
    public static synchronized IProvider getProvider(String name, Class<? extends IProvider> type) {
        IProvider provider = providers.get(name);
        if (provider == null) {
            Iterator<? extends IProvider> it = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (it.hasNext()) {
                provider = it.next();
                providers.put(name, provider);
            }
        }
        return provider;
    }
}
