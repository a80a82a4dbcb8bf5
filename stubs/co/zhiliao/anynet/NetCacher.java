// Stand-in for the anynet SDK's NetCacher (the SDK is served by no registry). No request asks
// for a cache policy, so it only holds the cache it was given.
package co.zhiliao.anynet;

import unnamed.ResponseCache;

public class NetCacher {
    private final ResponseCache<?, ?> cache;

    public NetCacher(ResponseCache<?, ?> cache) {
        this.cache = cache;
    }
}
