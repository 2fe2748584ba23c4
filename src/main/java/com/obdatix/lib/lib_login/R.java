package com.obdatix.lib.lib_login;

public final class R {
    public static final class anim{
        public static final int umcsdk_anim_loading = 2131034202;
    }
    public static final class drawable{
        public static final int qts_checked = 2130838389;
        public static final int qts_one_logo = 2130838392;
        public static final int qts_quick_btn_shape = 2130838393;
        public static final int qts_quick_login_btn_bg = 2130838394;
        public static final int umcsdk_check_image = 2130838808;
        public static final int umcsdk_exception_bg = 2130838809;
        public static final int umcsdk_exception_icon = 2130838810;
        public static final int umcsdk_get_smscode_btn_bg = 2130838811;
        public static final int umcsdk_load_complete_w = 2130838812;
        public static final int umcsdk_load_dot_white = 2130838813;
        public static final int umcsdk_login_btn_bg = 2130838814;
        public static final int umcsdk_login_btn_normal = 2130838815;
        public static final int umcsdk_login_btn_press = 2130838816;
        public static final int umcsdk_login_btn_unable = 2130838817;
        public static final int umcsdk_mobile_logo = 2130838818;
        public static final int umcsdk_return_bg = 2130838819;
        public static final int umcsdk_shape_input = 2130838820;
        public static final int umcsdk_sms_normal = 2130838821;
        public static final int umcsdk_sms_press = 2130838822;
        public static final int umcsdk_sms_unable = 2130838823;
        public static final int umcsdk_toast_bg = 2130838824;
        public static final int umcsdk_uncheck_image = 2130838825;
    }
}
