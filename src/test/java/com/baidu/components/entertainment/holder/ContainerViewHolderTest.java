/*
 * Checks ContainerViewHolder.ViewTypeRange, which gives each key a view type from a range, returns
 * the same type for a key it has seen, and starts again from the first type once every type is
 * taken.
 */
package com.baidu.components.entertainment.holder;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view type range that the ad rows share. */
@RunWith(RobolectricTestRunner.class)
public class ContainerViewHolderTest {
    @Test
    public void rangeGivesEachKeyItsOwnTypeAndWrapsWhenUsedUp() {
        ContainerViewHolder.ViewTypeRange range = new ContainerViewHolder.ViewTypeRange(7, 10);
        // Range 7..10 holds 7, 8 and 9: keys 3, 5 and 1 take them in order, 3 again keeps 7, and
        // the new key 4 finds none left and gets 7.
        int[] keys = {3, 5, 1, 3, 4};
        int[] types = {7, 8, 9, 7, 7};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(types[i], range.getViewType(keys[i]));
        }
        assertTrue(range.contains(7) && range.contains(9));
        // The end value 10 lies outside the range.
        assertFalse(range.contains(6) || range.contains(10) || range.contains(11));
    }
}
