// Stand-in for the host search SDK's PBConvertUtil (com.baidu.platform.comapi.search.convert): reads
// the plain "x,y" geo text that the search replacement writes.
package com.baidu.platform.comapi.search.convert;

import com.baidu.platform.comapi.basestruct.Point;

public class PBConvertUtil {
    /** Text that is not "x,y" gives the point (0, 0). */
    public static Point decryptPoint(String geo) {
        Point point = new Point();
        if (geo != null) {
            String[] parts = geo.split(",");
            if (parts.length == 2) {
                try {
                    point = new Point(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return point;
    }
}
