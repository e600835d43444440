package app.tts;

import link.zhidou.appdata.bean.DeviceLoginResp;

/**
 * The credentials of a logged-in device. A null provider means offline use.
 */
public interface CredentialProvider {
    /**
     * Null when no device is known, the engine takes no credential or the device has no token.
     */
    Credential getCredential(String engineId);

    Credential getFreeTalkCredential(String engineId);

    DeviceLoginResp getLoginResp();
}
