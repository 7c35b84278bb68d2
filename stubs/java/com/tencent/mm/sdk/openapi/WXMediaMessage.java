// Stand-in for the WeChat SDK: a message with its media and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public WXEmojiObject mediaObject;
    public byte[] thumbData;

    public WXMediaMessage(WXEmojiObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
