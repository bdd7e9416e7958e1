/*
 * Reports whether a package is installed by asking the PackageManager for its info and treating
 * NameNotFoundException as absent; the two helpers apply this check to fixed package names.
 */
package com.brinono.cassinograndevencedor;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppChecker {

    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 request only basic info; the result is discarded, and only whether the call
            // throws decides the answer.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, AppChecker.WECHAT_PACKAGE_NAME);
    }
    /**
     * Takes MainActivity instead of Context, so only a caller holding that activity can use it.
     */
    public static boolean isAlipayInstalled(MainActivity context) {
        return isAppInstalled(context, AppChecker.ALIPAY_PACKAGE_NAME);
    }
}
