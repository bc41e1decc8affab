// Stand-in for the host ads service's AdsDataModel (com.baidu.mapframework.place): one ad.
package com.baidu.mapframework.place;

public class AdsDataModel {
    /** The list position, after the header rows. */
    public int pos;
    public int type;
    /** The scroll status codes the ad was shown in, as bits. */
    public int status;
    public String text;
}
