/*
 * Maps one call record to a row of the call_log table through xUtils column annotations: timing,
 * languages, call and device type, status, duration, create and modify times, an uploaded flag and
 * a name. It holds no logic; every accessor reads or writes one field. Other code links to a call
 * by its id, as CallLogTranslate does through its call_log_id column.
 */
package link.zhidou.free.talk.beans;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "call_log")
public class CallLog {
    /**
     * Both type constants are plain strings meant for the callType field, so checks against them
     * need equals, not ==.
     */
    public static final String TYPE_VIDEO = "video";
    // call type
    public static final String TYPE_VOICE = "voice";

    /**
     * Primary key; CallLogTranslate.clear(String) collects these ids from the calls of one device
     * type and deletes every translation row whose call_log_id is among them.
     */
    @Column(isId = true, name = "id")
    private int id;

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

    @Column(name = "call_type")
    private String callType;

    /**
     * CallLogTranslate.clear(String) selects calls by exact equality on this column, so the stored
     * text must match the argument character for character.
     */
    @Column(name = "device_type")
    private String deviceType;
    @Column(name = "device_id")
    private String deviceId;
    @Column(name = "status")
    private int status;

    @Column(name = "duration")
    private long duration;

    /**
     * Public, unlike the other columns, so it can be read or set directly as well as through
     * getCreateTime and setCreateTime; both routes reach the same column.
     */
    @Column(name = "create_time")
    public long createTime;

    @Column(name = "modify_time")
    private long modifyTime;
    @Column(name = "uploaded")
    private boolean uploaded;

    @Column(name = "name")
    private String name;

    public String getCallType() {
        return callType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getDuration() {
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

    public void setCallType(String callType) {
        this.callType = callType;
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

    public void setDuration(long duration) {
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
