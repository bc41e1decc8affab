// Stand-in for the host search protocol's PoiResult message (com.baidu.entity.pb): the getters and
// has* that the component calls, over a JSON object; toByteArray/parseFrom are this stand-in's own
// serialisation (UTF-8 JSON text). Absent message fields answer null, absent texts "", absent
// numbers 0, as the protocol's micro runtime does.
package com.baidu.entity.pb;

import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiResult extends Message {

    public PoiResult(JSONObject json) {
        super(json);
    }

    /**
     * Reads the bytes as UTF-8 JSON text, whereas a protobuf micro message's parseFrom reads the
     * binary wire format. Text that is not a JSON object surfaces as
     * InvalidProtocolBufferMicroException, carrying the JSON parser's message.
     */
    public static PoiResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        try {
            return new PoiResult(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
    }

    public byte[] toByteArray() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public List<Contents> getContentsList() {
        List<Contents> list = new ArrayList<>();
        for (JSONObject item : objects("contents")) {
            list.add(new Contents(item));
        }
        return list;
    }

    public int getContentsCount() {
        return objects("contents").size();
    }

    public List<GuideTag> getGuideTagList() {
        List<GuideTag> list = new ArrayList<>();
        for (JSONObject item : objects("guide_tag")) {
            list.add(new GuideTag(item));
        }
        return list;
    }

    public List<Ads> getAdsList() {
        List<Ads> list = new ArrayList<>();
        for (JSONObject item : objects("ads")) {
            list.add(new Ads(item));
        }
        return list;
    }

    public AdsExtInfo getAdsExtInfo() {
        return has("ads_ext_info") ? new AdsExtInfo(json.optJSONObject("ads_ext_info")) : null;
    }

    public boolean hasOption() {
        return has("option");
    }

    public Option getOption() {
        return hasOption() ? new Option(json.optJSONObject("option")) : null;
    }

    public boolean hasCurrentCity() {
        return has("current_city");
    }

    public CurrentCity getCurrentCity() {
        return hasCurrentCity() ? new CurrentCity(json.optJSONObject("current_city")) : null;
    }

    public PlaceInfo getPlaceInfo() {
        return has("place_info") ? new PlaceInfo(json.optJSONObject("place_info")) : null;
    }

    public static class Option extends Message {
        Option(JSONObject json) {
            super(json);
        }

        public int getTotal() {
            return json.optInt("total");
        }

        public int getDispAttr() {
            return json.optInt("disp_attr");
        }
    }

    public static class CurrentCity extends Message {
        CurrentCity(JSONObject json) {
            super(json);
        }

        public int getCode() {
            return json.optInt("code");
        }
    }

    public static class PlaceInfo extends Message {
        PlaceInfo(JSONObject json) {
            super(json);
        }

        public String getDDataType() {
            return text("d_data_type");
        }

        public String getDBusinessType() {
            return text("d_business_type");
        }

        public String getDBusinessId() {
            return text("d_business_id");
        }
    }

    public static class AdsExtInfo extends Message {
        AdsExtInfo(JSONObject json) {
            super(json);
        }

        public String getAdsPageLogs() {
            return text("ads_page_logs");
        }
    }

    public static class Ads extends Message {
        Ads(JSONObject json) {
            super(json);
        }

        public int getPos() {
            return json.optInt("pos");
        }

        public int getType() {
            return json.optInt("type");
        }

        public String getText() {
            return text("text");
        }
    }

    public static class GuideTag extends Message {
        GuideTag(JSONObject json) {
            super(json);
        }

        public int getLocation() {
            return json.optInt("location");
        }

        public String getTitle() {
            return text("title");
        }

        public List<GuideContent> getGuideContentList() {
            List<GuideContent> list = new ArrayList<>();
            for (JSONObject item : objects("guide_content")) {
                list.add(new GuideContent(item));
            }
            return list;
        }

        public static class GuideContent extends Message {
            GuideContent(JSONObject json) {
                super(json);
            }

            public String getText() {
                return text("text");
            }

            public String getX() {
                return text("x");
            }

            public String getY() {
                return text("y");
            }

            public String getQt() {
                return text("qt");
            }
        }
    }

    public static class Contents extends Message {
        Contents(JSONObject json) {
            super(json);
        }

        public String getName() {
            return text("name");
        }

        public String getUid() {
            return text("uid");
        }

        /** The map point as "x,y" text. */
        public String getGeo() {
            return text("geo");
        }

        public String getAoi() {
            return text("aoi");
        }

        public int getAccFlag() {
            return json.optInt("acc_flag");
        }

        public List<String> getRecReasonList() {
            List<String> list = new ArrayList<>();
            JSONArray array = json.optJSONArray("rec_reason");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        }

        public Ext getExt() {
            return has("ext") ? new Ext(json.optJSONObject("ext")) : null;
        }

        public static class Ext extends Message {
            Ext(JSONObject json) {
                super(json);
            }

            public DetailInfo getDetailInfo() {
                return has("detail_info") ? new DetailInfo(json.optJSONObject("detail_info")) : null;
            }

            public static class DetailInfo extends Message {
                public DetailInfo() {
                    super(null);
                }

                DetailInfo(JSONObject json) {
                    super(json);
                }

                public String getImage() {
                    return text("image");
                }

                public String getOverallRating() {
                    return text("overall_rating");
                }

                public String getDisplayInfoRedu() {
                    return text("display_info_redu");
                }

                public String getTag() {
                    return text("tag");
                }

                public boolean hasGrouponFlag() {
                    return has("groupon_flag");
                }

                public int getGrouponFlag() {
                    return json.optInt("groupon_flag");
                }

                public boolean hasWapBookable() {
                    return has("wap_bookable");
                }

                public String getWapBookable() {
                    return text("wap_bookable");
                }

                public boolean hasStatusLabel() {
                    return has("status_label");
                }

                public String getStatusLabel() {
                    return text("status_label");
                }

                public boolean hasMbc() {
                    return has("mbc");
                }

                public Mbc getMbc() {
                    return hasMbc() ? new Mbc(json.optJSONObject("mbc")) : null;
                }

                public DisplayInfoCommentLabel getDisplayInfoCommentLabel() {
                    return has("display_info_comment_label")
                            ? new DisplayInfoCommentLabel(json.optJSONObject("display_info_comment_label")) : null;
                }

                public static class Mbc extends Message {
                    Mbc(JSONObject json) {
                        super(json);
                    }

                    public boolean hasMarkv() {
                        return has("markv");
                    }

                    public String getMarkv() {
                        return text("markv");
                    }
                }

                public static class DisplayInfoCommentLabel extends Message {
                    DisplayInfoCommentLabel(JSONObject json) {
                        super(json);
                    }

                    public String getCommon() {
                        return text("common");
                    }
                }
            }
        }
    }
}

/** A JSON-backed message part. */
class Message {
    final JSONObject json;

    Message(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    boolean has(String key) {
        return json.has(key);
    }

    String text(String key) {
        return json.optString(key, "");
    }

    List<JSONObject> objects(String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
