// Stand-in for the anynet SDK's NetResult (the SDK is served by no registry): the result code and
// detail of one request, with the bean parsed from its data.
package co.zhiliao.anynet;

import unnamed.NetResponseBean;

public class NetResult {
    private final int code;
    private final String detail;
    private final NetResponseBean bean;

    public NetResult(int code, String detail, NetResponseBean bean) {
        this.code = code;
        this.detail = detail == null ? "" : detail;
        this.bean = bean;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public NetResponseBean getBean() {
        return bean;
    }
}
