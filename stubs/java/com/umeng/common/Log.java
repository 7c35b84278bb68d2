// Stand-in for the ad service's logging switch.
package com.umeng.common;

public class Log {
    public static boolean LOG = false;
}
