/*
 * Holds the outcome of a signalling operation as an error code, a reason and an operation name,
 * and can be passed between Android components as a Parcelable. Code 0 means success, and results
 * are built either from raw values or from an RTM ErrorInfo.
 */
package link.zhidou.free.talk.call;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmConstants;

public class CallResult implements Parcelable {

    private int errorCode;
    private String reason;
    private String operation;

    public static final int ERR_NOT_INITIALIZED = 1;
    /**
     * Each code doubles the one before it: 1 shifted left once gives 2.
     */
    public static final int ERR_NOT_LOGGED_IN = ERR_NOT_INITIALIZED << 1;

    public CallResult(int errorCode, String reason, String op) {
        this.errorCode = errorCode;
        this.reason = reason;
        this.operation = op;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (int, then reason, then
     * operation); changing one order without the other mixes up the fields.
     */
    public CallResult(Parcel in) {
        errorCode = in.readInt();
        reason = in.readString();
        operation = in.readString();
    }

    /**
     * Leaves operation as an empty string rather than null.
     */
    public static final CallResult from(int code, String reason) {
        return new CallResult(code, reason, "");
    }

    public static final CallResult ok() {
        return from(0, "success");
    }

    /**
     * Converts the RTM error code enum to its integer value through RtmConstants and keeps the
     * SDK's reason and operation.
     */
    public static final CallResult from(ErrorInfo info) {
        return new CallResult(RtmConstants.RtmErrorCode.getValue(info.getErrorCode()),
                info.getErrorReason(), info.getOperation());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getOperation() {
        return operation;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Only code 0 counts as success, which matches the code ok() uses.
     */
    public boolean isSuccessful() {
        return errorCode == 0;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays on the receiving side.
     */
    public static final Creator<CallResult> CREATOR = new Creator<CallResult>() {
        @Override
        public CallResult createFromParcel(Parcel in) {
            return new CallResult(in);
        }

        @Override
        public CallResult[] newArray(int size) {
            return new CallResult[size];
        }
    };

    @Override
    public String toString() {
        return "CallResult{" +
                "errorCode=" + errorCode +
                ", reason='" + reason + '\'' +
                ", operation='" + operation + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(reason);
        dest.writeString(operation);
    }
}
