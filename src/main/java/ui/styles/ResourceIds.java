/*
 * Holds fixed integer constants in the Android styleable layout: three int arrays and, for each
 * array, named index constants that point into the array with the same prefix. Each group of
 * indices covers every position of its array exactly once: 0 to 9 for CirclePageIndicator, 0 to 5
 * for ViewPagerIndicator and 0 to 2 for ViewStubCompat.
 */
package ui.styles;

public final class ResourceIds {
    public static final class Styleable {
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_distance = 3;
        public static final int CirclePageIndicator_fillColor = 5;
        public static final int CirclePageIndicator_pageColor = 6;
        public static final int CirclePageIndicator_radius = 7;
        public static final int CirclePageIndicator_snap = 8;
        public static final int CirclePageIndicator_strokeColor = 9;
        public static final int CirclePageIndicator_strokeWidth = 4;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int ViewStubCompat_android_id = 0;
        public static final int ViewStubCompat_android_inflatedId = 2;
        public static final int ViewStubCompat_android_layout = 1;
        /**
         * The index constants depend on this order, so reordering an array means updating every
         * constant with its prefix.
         */
        public static final int[] CirclePageIndicator = {16842948, 16842964, 2130771968, 2130771969, 2130771971, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
        public static final int[] ViewPagerIndicator = {2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
        public static final int[] ViewStubCompat = {16842960, 16842994, 16842995};
    }
}
