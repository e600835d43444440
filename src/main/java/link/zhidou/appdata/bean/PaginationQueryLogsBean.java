/*
 * Holds one page of log records, each with a start time and a duration in seconds, read through
 * getters.
 */
package link.zhidou.appdata.bean;

import java.util.List;

/**
 * One page of call or translation logs.
 */
public class PaginationQueryLogsBean extends BaseResp {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO extends BaseResp {
        private long startTime;
        /** Seconds. */
        private int duration;

        public long getStartTime() {
            return startTime;
        }

        public int getDuration() {
            return duration;
        }
    }
}
