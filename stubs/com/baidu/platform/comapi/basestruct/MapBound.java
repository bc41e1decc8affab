// Stand-in for the host map engine's MapBound (com.baidu.platform.comapi.basestruct): a rectangle
// of map points.
package com.baidu.platform.comapi.basestruct;

public class MapBound {
    public Point leftBottomPt;
    public Point rightTopPt;

    public MapBound(int left, int bottom, int right, int top) {
        leftBottomPt = new Point(left, bottom);
        rightTopPt = new Point(right, top);
    }

    public boolean contains(double x, double y) {
        return x >= leftBottomPt.getDoubleX() && x <= rightTopPt.getDoubleX()
                && y >= leftBottomPt.getDoubleY() && y <= rightTopPt.getDoubleY();
    }
}
