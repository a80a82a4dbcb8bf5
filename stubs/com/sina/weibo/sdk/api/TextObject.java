// Stand-in for the Weibo SDK's TextObject (the SDK is served by no registry): a post's text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
