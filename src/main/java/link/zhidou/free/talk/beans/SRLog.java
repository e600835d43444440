/*
 * Maps one speech recording session to a row of the sr_log table: timing, languages, device,
 * status, duration, the path of the cached recording, an uploaded flag and a name. SRLogManager
 * creates, saves, uploads and deletes these rows, and SRLogTranslate rows point at one through its
 * id in their sr_log_id column.
 */
package link.zhidou.free.talk.beans;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "sr_log")
public class SRLog {
    /**
     * Filled in by saveBindingId when SRLogManager inserts the row; deletes of the log and of its
     * translations both go by this value.
     */
    @Column(isId = true, name = "id")
    private int id;
    /**
     * SRLogManager sets it to a random UUID with the dashes removed, 32 hex characters, and
     * uploadSrLog sends it with the usage report.
     */
    @Column(name = "uuid")
    private String uuid;

    @Column(name = "start_ms")
    private long startMs; // 单位毫秒数
    @Column(name = "end_ms")
    private long endMs; // 单位毫秒数
    @Column(name = "source_language")
    private String sourceLanguage;
    @Column(name = "target_language")
    private String targetLanguage;
    @Column(name = "device_type")
    private String deviceType;
    @Column(name = "device_id")
    private String deviceId;
    /**
     * Sent unchanged in the upload request alongside uuid, startMs and endMs.
     */
    @Column(name = "status")
    private int status;
    /**
     * An int here, while CallLog keeps duration as a long, so values above Integer.MAX_VALUE
     * cannot be held.
     */
    @Column(name = "duration")
    private int duration;
    @Column(name = "create_time")
    public long createTime;
    @Column(name = "modify_time")
    private long modifyTime;
    /**
     * Set to an absolute path by createSrLog but left null by createSavedSrLog; three delete
     * methods in SRLogManager remove the file it names.
     */
    @Column(name = "record_cache_file")
    private String recordCacheFile; // 录音缓存文件路径

    /**
     * Set to true by uploadSrLog once the usage request succeeds, then saved.
     */
    @Column(name = "uploaded")
    private boolean uploaded;

    @Column(name = "name")
    private String name;

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndMs() {
        return endMs;
    }

    public int getId() {
        return id;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getRecordCacheFile() {
        return recordCacheFile;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public long getStartMs() {
        return startMs;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndMs(long endMs) {
        this.endMs = endMs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordCacheFile(String recordCacheFile) {
        this.recordCacheFile = recordCacheFile;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
