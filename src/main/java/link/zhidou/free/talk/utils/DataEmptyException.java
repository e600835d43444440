/*
 * Checked exception for empty data, with a factory that supplies a fixed message.
 */
package link.zhidou.free.talk.utils;

public class DataEmptyException extends Exception {

    public DataEmptyException(String message) {
        super(message);
    }

    public static final DataEmptyException build() {
        return new DataEmptyException("data is empty");
    }
}
