package link.zhidou.free.talk.call;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A presence event of an RTM channel, passed across the binder. eventType is the name of the
 * RTM presence event type.
 */
public class PresenceMsg implements Parcelable {
    public String channel;
    public String publisher;
    public String eventType;

    public PresenceMsg() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public PresenceMsg(Parcel in) {
        channel = in.readString();
        publisher = in.readString();
        eventType = in.readString();
    }

    public static final Creator<PresenceMsg> CREATOR = new Creator<PresenceMsg>() {
        @Override
        public PresenceMsg createFromParcel(Parcel in) {
            return new PresenceMsg(in);
        }

        @Override
        public PresenceMsg[] newArray(int size) {
            return new PresenceMsg[size];
        }
    };

    @Override
    public String toString() {
        return "PresenceMsg{" +
                "channel='" + channel + '\'' +
                ", publisher='" + publisher + '\'' +
                ", eventType='" + eventType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(publisher);
        dest.writeString(eventType);
    }
}
