// Stand-in for the Qiniu short-video SDK (a camera/encoder device): its environment, which needs no native libraries here.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
