// Stand-in for the host app's MProgressDialog (com.baidu.mapframework.widget): one waiting dialog.
package com.baidu.mapframework.widget;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

public class MProgressDialog {
    private static ProgressDialog dialog;

    public static void show(FragmentActivity activity, String title, String message) {
        dismiss();
        dialog = ProgressDialog.show(activity, title, message);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
