// Stand-in for the WeChat SDK (WeChat is a host program; the SDK is not served).
// isWXAppInstalled asks the PackageManager for WeChat's package. sendReq and sendResp hand the
// message to that package as an Intent (action SEND_REQ or SEND_RESP) whose extras hold the
// transaction, the GIF's path and bytes and the thumbnail, so that a run can read what was sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;

public class WXAPIFactory {
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.SEND_REQ";
    public static final String ACTION_SEND_RESP = "com.tencent.mm.SEND_RESP";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            public boolean sendReq(BaseReq req) {
                // No argument check is made: the SDK's sendReq returns false when the request's
                // checkArgs fails, but here it fails only without registerApp or WeChat.
                return hand(ACTION_SEND_REQ, req.transaction, req.message);
            }

            public boolean sendResp(BaseResp resp) {
                return hand(ACTION_SEND_RESP, resp.transaction, resp.message);
            }

            private boolean hand(String action, String transaction, WXMediaMessage message) {
                if (registered == null || !isWXAppInstalled()) {
                    return false;
                }
                Intent intent = new Intent(action).setPackage(WEIXIN_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appId", registered);
                intent.putExtra("transaction", transaction);
                if (message != null && message.mediaObject != null) {
                    String path = message.mediaObject.emojiPath;
                    byte[] data = message.mediaObject.emojiData;
                    if (data == null && path != null) {
                        data = readFile(path);
                    }
                    intent.putExtra("emojiPath", path);
                    intent.putExtra("emojiData", data);
                    intent.putExtra("thumbData", message.thumbData);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }

    private static byte[] readFile(String path) {
        try {
            File file = new File(path);
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int n = 0;
            while (n < data.length) {
                n += in.read(data, n, data.length - n);
            }
            in.close();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
