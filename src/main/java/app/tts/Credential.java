package app.tts;

/**
 * What an online engine signs its calls with: the app id, the token the cloud issued for the
 * device, and the device address.
 */
public class Credential {
    private String appId;
    private String token;
    private String address;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
