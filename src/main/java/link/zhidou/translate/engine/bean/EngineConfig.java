/*
 * Maps one row of the EngineConfig table through xUtils column annotations, holding one engine's
 * credentials, endpoint and numeric state, keyed by code.
 */
package link.zhidou.translate.engine.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import link.zhidou.zdlibrary.bean.BaseBean;

@Table(name = "EngineConfig")
public class EngineConfig extends BaseBean {
    /**
     * The caller supplies this key rather than the database generating it, so two configs with the
     * same code share one row.
     */
    @Column(isId = true, autoGen = false, name = "code")
    public String code;
    @Column(name = "app_id")
    public String app_id;
    @Column(name = "app_secret")
    public String app_secret;
    @Column(name = "interface_url")
    public String interface_url;
    @Column(name = "key")
    public String key;
    @Column(name = "state")
    public int state;

    /**
     * Only state 1 counts as enabled; 0 or any other value reads as disabled.
     */
    public boolean isEnabled() {
        return state == 1;
    }

    public EngineConfig() {
        super();
    }

    public EngineConfig(String code, String app_id, String app_secret, String interface_url, String key, int state) {
        this.code = code;
        this.app_id = app_id;
        this.app_secret = app_secret;
        this.interface_url = interface_url;
        this.key = key;
        this.state = state;
    }
}
