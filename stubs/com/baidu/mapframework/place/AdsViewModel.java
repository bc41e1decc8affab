// Stand-in for the host ads service's AdsViewModel (com.baidu.mapframework.place): a page's ads.
package com.baidu.mapframework.place;

import java.util.ArrayList;
import java.util.List;

public class AdsViewModel {
    public List<AdsDataModel> adsDataModelList = new ArrayList<>();
}
