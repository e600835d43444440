package model;

import link.zhidou.appdata.bean.BaseResp;

/**
 * The answer to cancelling a binding.
 */
public class UnbindResp extends BaseResp {
}
