package com.umeng;

public final class R {

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231275;
        public static final int umeng_socialize_btn_bg = 2131231276;
        public static final int umeng_socialize_copy = 2131231277;
        public static final int umeng_socialize_copyurl = 2131231278;
        public static final int umeng_socialize_delete = 2131231279;
        public static final int umeng_socialize_edit_bg = 2131231280;
        public static final int umeng_socialize_menu_default = 2131231282;
        public static final int umeng_socialize_more = 2131231283;
        public static final int umeng_socialize_share_music = 2131231286;
        public static final int umeng_socialize_share_video = 2131231287;
        public static final int umeng_socialize_share_web = 2131231288;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297068;
        public static final int root = 2131297139;
        public static final int socialize_image_view = 2131297243;
        public static final int socialize_text_view = 2131297244;
        public static final int umeng_back = 2131297552;
        public static final int umeng_del = 2131297553;
        public static final int umeng_image_edge = 2131297554;
        public static final int umeng_share_btn = 2131297555;
        public static final int umeng_share_icon = 2131297556;
        public static final int umeng_socialize_follow = 2131297557;
        public static final int umeng_socialize_follow_check = 2131297558;
        public static final int umeng_socialize_share_bottom_area = 2131297559;
        public static final int umeng_socialize_share_edittext = 2131297560;
        public static final int umeng_socialize_share_titlebar = 2131297561;
        public static final int umeng_socialize_share_word_num = 2131297562;
        public static final int umeng_socialize_titlebar = 2131297563;
        public static final int umeng_title = 2131297564;
        public static final int umeng_web_title = 2131297565;
        public static final int webView = 2131297609;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493211;
        public static final int umeng_socialize_oauth_dialog = 2131493240;
        public static final int umeng_socialize_share = 2131493241;
    }

    public static final class string {
        public static final int app_name = 2131886156;
        public static final int umeng_socialize_sharetodouban = 2131886694;
        public static final int umeng_socialize_sharetolinkin = 2131886695;
        public static final int umeng_socialize_sharetorenren = 2131886696;
        public static final int umeng_socialize_sharetosina = 2131886697;
        public static final int umeng_socialize_sharetotencent = 2131886698;
        public static final int umeng_socialize_sharetotwitter = 2131886699;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131952179;
        public static final int umeng_socialize_popup_dialog = 2131952462;
    }
}
