/*
 * Three-level response for offline resources: Data lists Items by code, and each Item holds Packs
 * with URL, version, size, md5, and download status, id and downloaded size.
 */
package link.zhidou.appdata.bean;

import java.util.List;

public class OfflineConfigResp extends BaseResp {

    public Data data;
    public int result;
    public int code;

    /**
     * Requires outer result 200, outer code 0 and inner data.code 1; a response with result 200
     * but data.code 0 is invalid.
     */
    public boolean isValid() {
        return 200 == result && code == 0 && data != null && data.code == 1;
    }

    public static class Data extends BaseResp {
        public int code;
        public String msg;
        public List<Item> data;

    }

    public static class Item extends BaseResp {
        public String code;
        public List<Pack> packs;
    }

    public static class Pack extends BaseResp {
        public int id;
        public String name;
        public String code;
        public String url;

        public int version;
        public int type;
        public long create_time;
        public long modify_time;
        public long size;
        public int downloadStatus;
        public String descption;
        public String md5;
        public long downloadId;
        public long downloadedSize;
    }


}
