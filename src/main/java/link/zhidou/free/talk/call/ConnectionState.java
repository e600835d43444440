/*
 * Lists the connection states sent to IRtmMsgListener and makes them Parcelable so they can cross
 * the binder. A value is written as its name and read back with valueOf, so the numeric code is
 * never parcelled. getValue turns null into DISCONNECTED's code, 1.
 */
package link.zhidou.free.talk.call;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public enum ConnectionState implements Parcelable {
    DISCONNECTED(1),
    CONNECTING(2),
    CONNECTED(3),
    RECONNECTING(4),
    FAILED(5);

    private int value;


    ConnectionState(int value) {
        this.value = value;
    }

    public static int getValue(ConnectionState connectionState) {
        if (connectionState == null) {
            return DISCONNECTED.value;
        }
        return connectionState.value;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConnectionState> CREATOR = new Creator<ConnectionState>() {
        @Override
        public ConnectionState createFromParcel(Parcel parcel) {
            // A name from another set of constants would throw IllegalArgumentException here.
            return ConnectionState.valueOf(parcel.readString());
        }

        @Override
        public ConnectionState[] newArray(int size) {
            return new ConnectionState[size];
        }
    };
}
