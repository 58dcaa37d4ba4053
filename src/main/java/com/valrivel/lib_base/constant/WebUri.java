/*
 * Collects the H5 page addresses the app opens as string constants: shared entries at the top, and
 * role variants under PARENT and TEACHER with matching names where both roles have the page. Most
 * entries use the custom vcom-area or vcom-center scheme; protocol entries are bare paths starting
 * with /A01, and a few are full http(s) URLs.
 */
package com.valrivel.lib_base.constant;

/**
 * 该类主要运用在h5息息相关的逻辑，方便整合所有有关的h5路由地址
 */
public interface WebUri {

    /**
     * Interface fields are implicitly public static final, so each is a compile-time constant
     * inlined into callers; changing one means recompiling the code that reads it.
     */
    String URL_UXIN_HELP_ONLINE = "https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID";
    String URL_INVITE = "vcom-area://portal_url/ucsui/usercentermobile/myClassManagement/myClass/myClassQr";
    String URL_SCHOOL_QRCODE = "vcom-area://portal_url/ucsui/usercentermobile/mySchool/mySchoolQr";
    String URL_UBER_MAIN = "vcom-area://portal_url/ub_mobile_ui/";
    /**
     * Plain http URL with a full host, unlike the scheme-based entries around it.
     */
    String URL_USER_PRIVACY_CONTENT = "http://portal.example/A01/A01043/A01043015/list.json";

    //修改密码，旧密码页面（修改密码页面和忘记密码页面有冲突，请注意）
    String URL_USER_CHANGE_PWD = "vcom-area://portal_url/ucsui/usercentermobile/changePafterL";
    //注销账号页面
    String URL_USER_ACCOUNT_CANCEL = "vcom-area://portal_url/ucsui/usercentermobile/cancelAccount";


    String URL_ES_CARD_HELP = "vcom-area://portal_url/ucsui/usercentermobile/studentCardManagement/modules/studentElectronHelp";//芽宝贝使用攻略
    String URL_STUDY_CARD_HELP = "vcom-area://portal_url/ucsui/usercentermobile/studentCardManagement/modules/studentHelp";//智能学生卡

    /**
     * Parent-role pages; field names overlap with TEACHER, so the same name can be read from
     * either interface.
     */
    interface PARENT {
        /**
         * Differs from TEACHER.URL_FORGET_PASSWORD only by the trailing "s" in changeMPNumps, so
         * keep the two apart when editing.
         */
        String URL_FORGET_PASSWORD = "vcom-center://center_url/ucsui/usercentermobilecn/changeMPNumps";
        String URL_PHONE_REGISTER = "vcom-center://center_url/ucsui/usercentermobilecn/parentManagement/studentParentRegistration";
        String URL_PERFECT_USER_INFO = "vcom-area://portal_url/ucsui/usercentermobile/parentManagement/parentJoinClass/parentJoinClass";
        String URL_USER_CHANGE_PHONE = "vcom-area://portal_url/ucsui/usercentermobile/parentManagement/bindPhone";
        /**
         * Two positional slots filled with String.format: %1$s goes into accessTokenWeixin and
         * %2$s into openIdWeixin.
         */
        String URL_WECHAT_BIND = "vcom-center://center_url/ucsui/usercentermobilecn/weChatBind/parent?accessTokenWeixin=%1$s&openIdWeixin=%2$s";
        String URL_USER_INFO_PARENT = "vcom-area://portal_url/ucsui/usercentermobile/myInfo/parent";
        String URL_USER_INFO_STUDENT = "vcom-area://portal_url/ucsui/usercentermobile/myInfo/student";

        //协议
        String URL_USER_SERVICE_PROTOCOL = "/A01/protect/new/jfservice.html";
        String URL_USER_PRIVATE_PROTOCOL = "/A01/protect/new/jfpravite.html";
        String URL_USER_CHILD_PRIVATE_PROTOCOL = "/A01/protect/new/etpravite.html";

        String URL_HOMEWORK_MAIN = "vcom-area://portal_url/sui/tqms/student_mobile_home/v1";
        String URL_HOME_PAGE = "vcom-area://portal_url/nrmsui/resourceapl/student";
        //电子学生卡其他路由地址
        String URL_ESCARD_SOS = "vcom-area://portal_url/ucsui/usercentermobile/parentManagement/sos/parentSOS"; //家长敲门的路由地址
        String URL_ESCARD_PHONE = "vcom-area://portal_url/ucsui/usercentermobile/studentCardManagement/modules/studentbindPhone";//实名认证里面修改,关联的家长手机号
        String URL_ESCARD_CONTRACT = "vcom-area://portal_url/ucsui/usercentermobile/parentManagement/contacts/parentContacts";//关联的联系人
    }

    interface TEACHER {
        String URL_FORGET_PASSWORD = "vcom-center://center_url/ucsui/usercentermobilecn/changeMPNum";
        String URL_PHONE_REGISTER = "vcom-center://center_url/ucsui/usercentermobilecn/teacherManagement/teacherRegistration";
        String URL_PERFECT_USER_INFO = "vcom-area://portal_url/ucsui/usercentermobile/teacherManagement/teacherJoinClass/teacherJoinClass";
        String URL_USER_CHANGE_PHONE = "vcom-area://portal_url/ucsui/usercentermobile/teacherManagement/bindPhoneT";
        /**
         * Same two-slot template as PARENT.URL_WECHAT_BIND, on the teacher path.
         */
        String URL_WECHAT_BIND = "vcom-center://center_url/ucsui/usercentermobilecn/weChatBind/teacher?accessTokenWeixin=%1$s&openIdWeixin=%2$s";
        String URL_USER_INFO_TEACHER = "vcom-area://portal_url/ucsui/usercentermobile/myInfo/teacher";

        //协议地址
        String URL_USER_SERVICE_PROTOCOL = "/A01/protect/new/service.html";
        String URL_USER_PRIVATE_PROTOCOL = "/A01/protect/new/pravite.html";
        /**
         * Identical to PARENT.URL_USER_CHILD_PRIVATE_PROTOCOL, so both roles share this page.
         */
        String URL_USER_CHILD_PRIVATE_PROTOCOL = "/A01/protect/new/etpravite.html";


        String URL_HOMEWORK_MAIN = "vcom-area://portal_url/sui/tqms/teacher_mobile_home/v1";
        String URL_HOME_PAGE = "vcom-area://portal_url/sui/nrms/teacher_mobile_home";
        String URL_HOME_LITERACY_DEVELOP = "vcom-area://portal_url/nrmsui/resourceapl/mobile/attainmentExpand";
    }

}
