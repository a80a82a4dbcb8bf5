// Stand-in for the Weibo SDK's WeiboMultiMessage (the SDK is served by no registry): a post of
// text and an optional image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
