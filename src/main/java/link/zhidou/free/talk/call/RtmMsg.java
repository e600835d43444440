/*
 * Carries one message's fields (type, language code and name, alias, video flag, text,
 * translation, final flag) as a bean with getters and setters, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, and the platform rebuilds instances through CREATOR. isNumberType and resetIsFinal both
 * read an isFinal value out of raw text; only the second one updates the isFinal field.
 */
package link.zhidou.free.talk.call;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import link.zhidou.appdata.bean.BaseResp;

public class RtmMsg extends BaseResp implements Parcelable {
    private String type;
    private String languageCode;
    private String language;
    private String alias;
    /**
     * Boxed so it can be null; the parcel code gives the null case its own byte value.
     */
    private Boolean isVideo;
    private String text;
    private String translate;
    private boolean isFinal;

    public RtmMsg() {
    }

    public String getType() {
        return type;
    }

    public void setType(String mediaType) {
        type = mediaType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Boolean getVideo() {
        return isVideo;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }

    public String getText() {
        return text;
    }

    public void setText(String payloadText) {
        text = payloadText;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setFinal(boolean aFinal) {
        isFinal = aFinal;
    }

    /**
     * Splits txt on the literal isFinal and looks only at the piece after the first occurrence.
     * For {"isFinal":1} that piece is ":1}", which contains 1, so it returns true. Text that ends
     * in isFinal gives a single piece, because split drops trailing empty strings, so it returns
     * false. A null txt throws.
     */
    public boolean isNumberType(String txt) {
        if (txt.contains("isFinal")) {
            String[] str = txt.split("isFinal");
            if (str.length > 1) {
                String temp = str[1];
                if (!TextUtils.isEmpty(temp) &&
                        (temp.contains("1") || temp.contains("0"))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void resetIsFinal(String txt) {
        if (txt.contains("isFinal")) {
            String[] str = txt.split("isFinal");
            if (str.length > 1) {
                String temp = str[1];
                if (!TextUtils.isEmpty(temp)) {
                    // 1 is tested before 0, so a piece such as ":10}" sets true. A piece holding
                    // neither digit leaves isFinal unchanged.
                    if (temp.contains("1")) {
                        isFinal = true;
                    } else if (temp.contains("0")) {
                        isFinal = false;
                    }
                }
            }
        }
    }

    public static final Creator<RtmMsg> CREATOR = new Creator<RtmMsg>() {
        @Override
        public RtmMsg createFromParcel(Parcel in) {
            return new RtmMsg(in);
        }

        @Override
        public RtmMsg[] newArray(int size) {
            return new RtmMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(languageCode);
        parcel.writeString(language);
        parcel.writeString(alias);
        // Three-state encoding: 0 for null, 1 for true, 2 for false. The Parcel constructor
        // decodes it.
        parcel.writeByte((byte)(isVideo == null? 0 : isVideo ? 1 : 2));
        parcel.writeString(text);
        parcel.writeString(translate);
        parcel.writeByte((byte) (isFinal ? 1 : 0));
    }

    public RtmMsg(Parcel in) {
        type = in.readString();
        languageCode = in.readString();
        language = in.readString();
        alias = in.readString();
        byte tmpIsVideo = in.readByte();
        // Any nonzero byte other than 1 reads back as false, which matches the 2 written for
        // false.
        isVideo = tmpIsVideo == 0 ? null : (tmpIsVideo == 1);
        text = in.readString();
        translate = in.readString();
        isFinal = in.readByte() != 0;
    }
}
