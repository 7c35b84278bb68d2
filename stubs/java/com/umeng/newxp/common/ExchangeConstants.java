// Stand-in for the ad service's settings.
package com.umeng.newxp.common;

public class ExchangeConstants {
    public static boolean CONTAINER_AUTOEXPANDED = true;
}
