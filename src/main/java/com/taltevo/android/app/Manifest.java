package com.taltevo.android.app;

public final class Manifest {

    /**
     * Each name is built from APPLICATION_ID, so it changes with the application id; for example,
     * C2D_MESSAGE is "com.taltevo.android.zhangshangyuquan.permission.C2D_MESSAGE".
     */
    public static final class permission {

        public static final String MESSAGE = BuildConfig.APPLICATION_ID + ".push.permission.MESSAGE";

        public static final String zhangshangyuquan = "getui.permission.GetuiService." + BuildConfig.APPLICATION_ID;

        public static final String C2D_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";

        public static final String MIPUSH_RECEIVE = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";

    }

}
