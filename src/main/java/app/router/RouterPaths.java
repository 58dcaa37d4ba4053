/*
 * Activity route strings grouped by business module. Each group's ROOT is the first path segment,
 * and every path in the group begins with it. ARouter treats that segment as the route group by
 * default. Letter case varies between groups and matching is case-sensitive, so a path must be
 * used exactly as written here.
 */
package app.router;

/**
 * 各业务模块的 Activity 路由路径常量。
 */
public class RouterPaths {

    // ==================== 登录模块 ====================
    public static class LoginPaths {
        /**
         * ROOT is only the group segment and is not itself a navigable page in this class.
         */
        public static final String ROOT = "/Login";
        public static final String LOGIN = "/Login/login";
    }

    // ==================== 区域模块 ====================
    public static class AreaPaths {
        public static final String ROOT = "/Area";
        public static final String SELECT_AREA = "/Area/select_area";
    }

    // ==================== 联系人模块 ====================
    public static class ContactPaths {
        public static final String ROOT = "/Contact";
        public static final String CONTACT_LIST = "/Contact/ContactList";
        public static final String ORG_LIST = "/Contact/OrgList";
        public static final String SELECT_PERSON = "/Contact/SelectPerson";
        public static final String USER_DETAIL = "/Contact/UserDetail";
        public static final String SEARCH_CONTACT = "/Contact/SearchContact";
    }

    // ==================== 主模块 ====================
    public static class MainPaths {
        public static final String ROOT = "/Main";
        /**
         * MePaths has constants with the same names, SETTING_ACTIVITY and REMIND_ACTIVITY, under
         * "/Me". The strings differ, so taking them from the wrong class routes to a different
         * registration.
         */
        public static final String MAIN_ACTIVITY = "/Main/MainActivity";
        public static final String GUEST_MODE_DIALOG_ACTIVITY = "/Main/GuestModeDialogActivity";
        public static final String SETTING_ACTIVITY = "/Main/SettingActivity";
        public static final String REMIND_ACTIVITY = "/Main/RemindActivity";
    }

    // ==================== 聊天模块 ====================
    public static class ChatPaths {
        public static final String ROOT = "/Chat";
        public static final String CHAT_ACTIVITY = "/Chat/ChatActivity";
    }

    // ==================== 个人中心模块 ====================
    public static class MePaths {
        public static final String ROOT = "/Me";
        /**
         * Counterpart of MainPaths.SETTING_ACTIVITY. Only the root segment differs.
         */
        public static final String SETTING_ACTIVITY = "/Me/SettingActivity";
        public static final String REMIND_ACTIVITY = "/Me/RemindActivity";
        public static final String ACCOUNT_SECURITY_ACTIVITY= "/Me/AccountSecurityActivity";
        public static final String SETTING_ABOUT_ACTIVITY = "/Me/SettingAboutActivity";
        public static final String SETTING_PERMISSION_ACTIVITY = "/Me/SettingPermissionActivity";
        /**
         * EsCardPaths declares the same constant name under "/EsCard". The two are distinct
         * routes.
         */
        public static final String ELECTRIC_STUDENT_CARD_ACTIVITY = "/Me/ElectricStudentCardActivity";
    }

    // ==================== RN 混合开发模块 ====================
    public static class RnPaths {
        /**
         * The last segments name Activities in the "/RN" group. Several of them are numbered
         * rather than descriptive.
         */
        public static final String ROOT = "/RN";
        public static final String MAIN_ACTIVITY = "/RN/MainActivity";
        public static final String BUZ1_ACTIVITY = "/RN/Buz1Activity";
        public static final String PERSON_INFO_ACTIVITY = "/RN/PersonInfoActivity";
        public static final String BUZ5_ACTIVITY = "/RN/Buz5Activity";
        public static final String BUZ4_ACTIVITY = "/RN/Buz4Activity";
    }

    // ==================== 扫码模块 ====================
    public static class ScanPaths {
        /**
         * This group and NotifyPaths and MessagePaths use upper-case roots, unlike the mixed-case
         * roots elsewhere. For example, "/SCANCODE" and "/ScanCode" would not match.
         */
        public static final String ROOT = "/SCANCODE";
        public static final String ZBAR_ACTIVITY = "/SCANCODE/ZbarActivity";
    }

    // ==================== 通知公告模块 ====================
    public static class NotifyPaths {
        public static final String ROOT = "/NOTIFY";
        public static final String NOTIFY_ACTIVITY = "/NOTIFY/NotifyActivity";
        public static final String PUBLISH_NOTIFY_ACTIVITY = "/NOTIFY/PublishNotifyActivity";
        public static final String NOTIFY_MOULD_ACTIVITY = "/NOTIFY/NotifyMouldActivity";
        public static final String NOTIFY_RECEIVER_LIST_ACTIVITY = "/NOTIFY/NotifyReceiverListActivity";
        public static final String PERFORM_SEND_ACTIVITY = "/NOTIFY/PerformSendActivity";
    }

    // ==================== 消息模块 ====================
    public static class MessagePaths {
        /**
         * Differs in both name and case from FragmentPaths.MsgPaths.ROOT ("/msg").
         */
        public static final String ROOT = "/MESSAGE";
        public static final String MESSAGE_CENTER_ACTIVITY = "/MESSAGE/MessageCenterActivity";
    }

    // ==================== Web 容器模块 ====================
    public static class WebPaths {
        public static final String ROOT = "/Web";
        /**
         * The paths in this group end in lowercase words rather than Activity class names.
         */
        public static final String COMMON = "/Web/common";
        public static final String VIDEO = "/Web/video";
        public static final String H5 = "/Web/h5";
        public static final String NATIVE = "/Web/native";
        public static final String AUDIO = "/Web/audio";
    }

    // ==================== 视频模块 ====================
    public static class MediaPaths {
        public static final String ROOT = "/Media";
        /**
         * Both targets sit in the "/Media" group and differ only in their first letter.
         */
        public static final String PVIDEO = "/Media/pvideo";
        public static final String TVIDEO = "/Media/tvideo";
    }

    // ==================== 健康模块 ====================
    public static class HealthPaths {
        public static final String ROOT = "/Health";
        public static final String TEMPERATURE = "/Health/temperature";
    }

    // ==================== 电子学生卡模块 ====================
    public static class EsCardPaths {
        public static final String ROOT = "/EsCard";
        /**
         * The card Activity path matches the one in MePaths except for the root.
         */
        public static final String ELECTRIC_STUDENT_CARD_ACTIVITY = "/EsCard/ElectricStudentCardActivity";
        public static final String BIND_STUDENT_CARD_ACTIVITY = "/EsCard/BindStudentCardActivity";
        public static final String PARENT_MSG_ACTIVITY = "/EsCard/ParentMsgActivity";
    }

    // ==================== 帮助模块 ====================
    public static class HelpPaths {
        public static final String ROOT = "/Help";
        /**
         * Both help pages share the "/Help" group.
         */
        public static final String REPAIR_TOOLS_ACTIVITY = "/Help/RepairToolsActivity";
        public static final String NETWORK_CHECK_ACTIVITY = "/Help/NetworkCheckActivity";
    }

    // ==================== 音视频通话 ====================
    public static class CallPaths {
        public static final String ROOT = "/Call";
        /**
         * Both call pages share the "/Call" group.
         */
        public static final String CALLED_RTC_ACTIVITY = "/Call/CalledRTCActivity";
        public static final String RTC_CALL_LIST_ACTIVITY = "/Call/RTCCallListActivity";
    }
}
