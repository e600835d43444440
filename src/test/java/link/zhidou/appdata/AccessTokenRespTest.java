/*
 * A freshly parsed token counts as expired until setExpiration runs. After that, a 3,600,000 ms
 * TTL is valid, while a 60,000 ms TTL is expired at once, falling inside the two-minute (120,000
 * ms) margin.
 */
package link.zhidou.appdata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import link.zhidou.appdata.bean.AccessTokenResp;
import link.zhidou.appdata.bean.BaseResp;

import org.junit.Test;

public class AccessTokenRespTest {

    @Test
    public void tokenExpiresTwoMinutesBeforeItsTtl() {
        AccessTokenResp fresh = BaseResp.from("{\"accessToken\":\"t\",\"accessTtlMillis\":3600000}", AccessTokenResp.class);
        assertTrue(fresh.isExpired());
        fresh.setExpiration();
        assertFalse(fresh.isExpired());

        AccessTokenResp shortLived = BaseResp.from("{\"accessToken\":\"t\",\"accessTtlMillis\":60000}", AccessTokenResp.class);
        shortLived.setExpiration();
        assertTrue(shortLived.isExpired());
    }
}
