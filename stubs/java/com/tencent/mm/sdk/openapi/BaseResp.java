// Stand-in for the WeChat SDK: an answer to a request from WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public String transaction;
    public WXMediaMessage message;
}
