/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.norromex.magic;

public final class Manifest
{
    public static final class permission
    {
        public static final String JPUSH_MESSAGE="com.norromex.magic.permission.JPUSH_MESSAGE";
    }
}
