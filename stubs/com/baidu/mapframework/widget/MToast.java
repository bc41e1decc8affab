// Stand-in for the host app's MToast (com.baidu.mapframework.widget): a short Toast.
package com.baidu.mapframework.widget;

import android.content.Context;
import android.widget.Toast;

public class MToast {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
