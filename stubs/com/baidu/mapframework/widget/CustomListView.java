// Stand-in for the host app's CustomListView (com.baidu.mapframework.widget): a ListView that knows
// its activity.
package com.baidu.mapframework.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {
    private Activity activity;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
