// Stand-in for the WeChat SDK's WXMediaMessage (the SDK is served by no registry): the message a
// share sends, around a web page or an image.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    /** What a message carries: a web page or an image. */
    public interface IMediaObject {
    }

    public final IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
