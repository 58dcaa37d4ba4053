/*
 * Declares string constants that name channels on a LiveData-based event bus. As interface fields
 * they are implicitly public, static and final. All fifteen values are distinct, so no two keys
 * share a channel.
 */
package com.valrivel.lib_base.global;

/**
 * description：Livedatabus通行元素key
 */
public interface LiveBusKeyGlobal {

    String LB_KEY_AUTO_LOGIN = "lb_key_auto_login";

    String LB_KEY_BRASAVEX = "lb_key_brasavex";

    String LB_KEY_VERSION_INFO = "lb_key_version_info";

    String LB_KEY_PLATFORM_CODE = "lb_key_platform_code";
    String LB_KEY_RE_AUTH = "lb_key_re_auth";

    String LB_KEY_USER_DETAIL_INFO = "lb_key_user_detail_info";
    String LB_KEY_USER_CHILDREN_INFO = "lb_key_user_children_info";
    String LB_KEY_USER_SWITCH_ROLE = "lb_key_user_switch_role";

    String LB_KEY_HOME_FRAGMENT = "lb_key_home_fragment";

    String LB_KEY_REFRESH_TOKEN = "lb_key_refresh_token";

    String LB_KEY_TO_SELECTAREA = "lb_key_selectarea";

    String LB_KEY_BIND_CARD = "lb_key_bind_card";

    String LB_KEY_UBER_GET = "lb_key_uber_get";

    String LB_KEY_UBER_SIGN_COUNT_GET = "lb_key_uber_sign_count_get";

    /**
     * The value leaves out the word sign that the constant's name carries, so search for the
     * literal string when tracing its uses.
     */
    String LB_KEY_UBER_SIGN_STATUS_GET = "lb_key_uber_status_get";
}
