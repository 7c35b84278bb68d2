// Stand-in for the WeChat SDK (WeChat is a host program; the SDK is not served): see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);
}
