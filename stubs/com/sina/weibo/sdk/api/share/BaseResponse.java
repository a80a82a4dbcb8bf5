// Stand-in for the Weibo SDK's BaseResponse (the SDK is served by no registry): the Weibo
// client's answer to a share, 0 done, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
