/*
 * Runs the channel page once the way a host would: it opens the page, waits for its loads, and
 * prints each laid-out row, the footer and any toast.
 */
package com.baidu.components.entertainment.example;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the host opens the leisure channel page ("channel_home") and prints what it shows.
 * Run with `mvn -q test-compile exec:java`; -Dentertainment.data=FILE picks another data file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HostExample {
    @Test
    public void openChannel() throws Exception {
        Host host = new Host();
        host.dispatch("channel_home");
        // One second lets the loaders finish and their results reach the list before it is read.
        host.settle(1000);

        ListView list = host.list();
        for (String row : Host.rows(list)) {
            System.out.println("| " + row);
        }
        // The footer is the adapter's last position; getView builds it fresh, since it may lie
        // below the laid-out rows.
        System.out.println("footer: " + Host.texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
