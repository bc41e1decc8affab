// Stand-in for the host map engine's native AppTools (com.baidu.platform.comjni.tools): straight-line
// distance of two map points, in metres.
package com.baidu.platform.comjni.tools;

import com.baidu.platform.comapi.basestruct.Point;

public class AppTools {
    public static double getDistanceByMc(Point from, Point to) {
        return Math.hypot(to.getDoubleX() - from.getDoubleX(), to.getDoubleY() - from.getDoubleY());
    }
}
