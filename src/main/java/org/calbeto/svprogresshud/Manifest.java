package org.calbeto.svprogresshud;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest { 
    public static final class permission { 
        /**
         * Compile-time constant, so callers inline it and must be recompiled after changes.
         */
        public static final java.lang.String JPUSH_MESSAGE="com.norromex.magic.permission.JPUSH_MESSAGE";
    } 
}
