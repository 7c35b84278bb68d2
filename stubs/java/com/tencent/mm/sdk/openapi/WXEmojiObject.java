// Stand-in for the WeChat SDK: an animated emoticon, by file path or bytes.
package com.tencent.mm.sdk.openapi;

public class WXEmojiObject {
    public String emojiPath;
    public byte[] emojiData;
}
