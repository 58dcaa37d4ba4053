package com.valrivel.lib_base.global;

/**
 * Lookups go by the string values, and the constant names are only aliases. Changing a value, even
 * its spelling or letter case, means data written under the old key is no longer found.
 */
public interface SPKeyGlobal {
    /**
     * Có phải lần đầu sử dụng app hay không?
     */
    String SP_FIRST_USE = "sp_first_use";
    String IS_SET_HEALTH_LIGHT = "is_screen_health_light";
    /**
     * Rung động khi nhận được thông báo đẩy
     */
    String PUSH_VIBRATION_SWITH = "push_vibration_swith";
    /**
     * Bất cứ khi nào bạn nhận được thông báo, âm thanh được phát trực tiếp.
     */
    String PUSH_RING_SWITH = "push_ring_swith";
    String PUSH_NOTIFY_SWITH = "push_notify_swith";
    /**
     * The constant name and the stored key differ here, so code reading this setting must use the
     * constant rather than a key string built from the name.
     */
    String USERD_TIME_REMIND = "time_remind_lenth";
    String USER_ACCOUNT = "user_account";
    String USER_INFO = "user_info";
    String USER_DETAIL_INFO = "user_detail_info";
    String USER_PRIVACY_VERSION = "user_privacy_version";

    /**
     * device id
     */
    String SP_DEVICE_ID = "sp_device_id";

    /**
     * 是否开启apm工具
     */
    String SP_APM_TOOLS_OPENED = "sp_apm_tools_opened";

    String SP_ALL_STAGE_INFO = "sp_all_stage_info";

    /* điều khiển cầu hình */
    String SP_DOMAIN_DEBUG_MODE = "sp_domain_debug_mode";
    String SP_DOMAIN_DETAIL = "sp_domain_detail";
    String SP_DOMAIN_DETAIL_TEMPORARY = "sp_domain_detail_temporary";
    String SP_DOMAIN_SELECT = "sp_domain_select";

    /* Hệ thống active Kernel Web */
    String SP_WEB_KERNEL_SWITCH_SYSTEM = "sp_web_kernel_switch_system";

    String  SP_USER_STAGE_TERM_CODE = "sp_user_stage_term_code";
    String SP_USER_STAGE_SELECTED = "sp_user_stage_selected";
    /**
     * có cho phép điện thoại di động chơi không
     */
    String SETTING_MOBILE_PLAY_SWITCH = "setting_mobile_play_switch";

    String SP_BRASAVEX_HOST_DATA = "sp_brasavex_host_data";
    String SP_BRASAVEX_ALL_DATA = "sp_brasavex_ALL_data";
    String SP_TODAY_CHAT_NUM = "sp_today_chat_num";
}
