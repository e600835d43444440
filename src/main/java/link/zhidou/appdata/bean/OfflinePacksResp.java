/*
 * One offline pack entry: id, name, source, language and code, type, size, version, a main URL
 * with backup URLs, a checksum and timestamps.
 */
package link.zhidou.appdata.bean;

public class OfflinePacksResp extends BaseResp {

    public Integer id;

    public String name;

    public String source;
    public String description;
    public String code;
    public String languageCode;
    public Integer type;
    public Integer size;
    public Integer version;
    public String url;

    public String[] backupUrl;

    public String checksum;

    public String createTime;
    public String modifyTime;


}
