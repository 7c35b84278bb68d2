// Stand-in for the WeChat SDK: WeChat asks the app for a message. WeChat starts the app with the
// request in the Intent's extras; the transaction is under KEY_TRANSACTION.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class GetMessageFromWX {
    public static final String KEY_TRANSACTION = "wx_transaction";

    public static class Req extends BaseReq {
        public Req(Bundle bundle) {
            if (bundle != null) {
                transaction = bundle.getString(KEY_TRANSACTION);
            }
        }
    }

    public static class Resp extends BaseResp {
    }
}
