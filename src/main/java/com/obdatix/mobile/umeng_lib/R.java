package com.obdatix.mobile.umeng_lib;

public final class R {

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2130838826;
        public static final int umeng_socialize_btn_bg = 2130838827;
        public static final int umeng_socialize_copy = 2130838828;
        public static final int umeng_socialize_copyurl = 2130838829;
        public static final int umeng_socialize_delete = 2130838830;
        public static final int umeng_socialize_edit_bg = 2130838831;
        public static final int umeng_socialize_fav = 2130838832;
        public static final int umeng_socialize_menu_default = 2130838833;
        public static final int umeng_socialize_more = 2130838834;
        public static final int umeng_socialize_qq = 2130838835;
        public static final int umeng_socialize_qzone = 2130838836;
        public static final int umeng_socialize_share_music = 2130838837;
        public static final int umeng_socialize_share_video = 2130838838;
        public static final int umeng_socialize_share_web = 2130838839;
        public static final int umeng_socialize_sina = 2130838840;
        public static final int umeng_socialize_wechat = 2130838841;
        public static final int umeng_socialize_wxcircle = 2130838842;
    }

    public static final class id {

        public static final int progress_bar_parent = 2131757366;
        public static final int root = 2131755309;
        public static final int socialize_image_view = 2131757006;
        public static final int socialize_text_view = 2131757007;
        public static final int umeng_back = 2131757362;
        public static final int umeng_del = 2131757374;
        public static final int umeng_image_edge = 2131757371;
        public static final int umeng_share_btn = 2131757363;
        public static final int umeng_share_icon = 2131757372;
        public static final int umeng_socialize_follow = 2131757364;
        public static final int umeng_socialize_follow_check = 2131757365;
        public static final int umeng_socialize_share_bottom_area = 2131757370;
        public static final int umeng_socialize_share_edittext = 2131757368;
        public static final int umeng_socialize_share_titlebar = 2131757367;
        public static final int umeng_socialize_share_word_num = 2131757369;
        public static final int umeng_socialize_titlebar = 2131757360;
        public static final int umeng_title = 2131757361;
        public static final int umeng_web_title = 2131757373;
        public static final int webView = 2131755924;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2130969173;
        public static final int umeng_socialize_oauth_dialog = 2130969309;
        public static final int umeng_socialize_share = 2130969310;

    }

    public static final class string {

        public static final int umeng_socialize_sharetodouban = 2131297039;
        public static final int umeng_socialize_sharetolinkin = 2131297040;
        public static final int umeng_socialize_sharetorenren = 2131297041;
        public static final int umeng_socialize_sharetosina = 2131297042;
        public static final int umeng_socialize_sharetotencent = 2131297043;
        public static final int umeng_socialize_sharetotwitter = 2131297044;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131427719;
        public static final int umeng_socialize_popup_dialog = 2131427891;

    }
}
