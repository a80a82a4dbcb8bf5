// Stand-in for the anynet SDK's NetHandler (the SDK is served by no registry): the callback of
// one request, answered on the main thread.
package co.zhiliao.anynet;

import unnamed.NetResponseBean;

public abstract class NetHandler<T extends NetResponseBean> {
    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** The server answered with a code of 0 or more; bean is the parsed data, or null. */
    public abstract void onSuccess(NetResult result, T bean, Object tag);

    /** The server answered with a negative code, or the request failed (code -200). */
    public abstract void onFailure(NetResult result, Object tag);
}
