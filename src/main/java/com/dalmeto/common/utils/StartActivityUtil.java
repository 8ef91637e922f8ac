/*
 * Launches activities by class from a Context, Activity or Fragment, optionally with extras, and
 * opens the dialer. Every launch goes through getIntent, which builds an explicit intent and
 * copies a non-null bundle into its extras.
 */
package com.dalmeto.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 启动Activity、拨打电话
 */
public class StartActivityUtil {

    private StartActivityUtil() {
    }

    public static void startActivity(Class<?> cls, Context context) {
        startActivity(cls, null, context);
    }

    /**
     * bundle不为null时作为extras传入
     */
    public static void startActivity(Class<?> cls, Bundle bundle, Context context) {
        Intent intent = getIntent(cls, bundle, context);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; without it the system throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Class<?> cls, Fragment fragment) {
        // The intent takes its package from the fragment's host activity, so the fragment must be
        // attached when this is called.
        fragment.startActivity(getIntent(cls, null, fragment.getActivity()));
    }

    public static void startActivityForResult(Class<?> cls, int requestCode, Activity activity) {
        startActivityForResult(cls, requestCode, null, activity);
    }

    public static void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle, Activity activity) {
        activity.startActivityForResult(getIntent(cls, bundle, activity), requestCode);
    }

    /**
     * 结果回到fragment的onActivityResult
     */
    public static void startActivityForResult(Class<?> cls, int requestCode, Fragment fragment) {
        fragment.startActivityForResult(getIntent(cls, null, fragment.getActivity()), requestCode);
    }

    /**
     * 打开拨号界面并填入号码（不直接拨出）
     */
    public static void showPhone(Activity activity, String phone) {
        // The number is appended as given after "tel:"; ACTION_DIAL only fills in the dialer and
        // needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    private static Intent getIntent(Class<?> cls, Bundle bundle, Context context) {
        // An explicit intent naming cls, resolved within the context's package.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
