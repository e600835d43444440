/*
 * Plain mutable holder that pairs a timestamp and a duration with an optional token; the
 * two-argument constructor leaves token null.
 */
package model;

public class StampedValue {
    public long timestamp;
    public long duration;
    public String token;

    public StampedValue() {
    }

    public StampedValue(long timestamp, long duration) {
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public StampedValue(long timestamp, long duration, String token) {
        this.timestamp = timestamp;
        this.duration = duration;
        this.token = token;
    }
}
