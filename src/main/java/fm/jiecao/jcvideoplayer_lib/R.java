package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class string {
        public static final int app_name = 2131165211;
        public static final int ijkplayer_dummy = 2131165234;
        public static final int no_url = 2131165204;
        public static final int tips_not_wifi = 2131165205;
        public static final int tips_not_wifi_cancel = 2131165206;
        public static final int tips_not_wifi_confirm = 2131165207;
    }

    public static final class style {
        public static final int jc_popup_toast_anim = 2131362151;
        public static final int jc_style_dialog_progress = 2131362152;
        public static final int jc_vertical_progressBar = 2131362153;
    }

    public static final class layout {
        public static final int jc_layout_base = 2130968651;
        public static final int jc_layout_standard = 2130968652;
        public static final int jc_progress_dialog = 2130968653;
        public static final int jc_volume_dialog = 2130968654;
    }

    public static final class id {
        public static final int back = 2131624272;
        public static final int bottom_progressbar = 2131624271;
        public static final int cover = 2131624269;
        public static final int current = 2131624264;
        public static final int duration_image_tip = 2131624273;
        public static final int duration_progressbar = 2131624276;
        public static final int fullscreen = 2131624267;
        public static final int layout_bottom = 2131624263;
        public static final int layout_top = 2131624268;
        public static final int loading = 2131624210;
        public static final int progress = 2131624265;
        public static final int start = 2131624002;
        public static final int surface_container = 2131624262;
        public static final int thumb = 2131624270;
        public static final int title = 2131624049;
        public static final int total = 2131624266;
        public static final int tv_current = 2131624274;
        public static final int tv_duration = 2131624275;
        public static final int volume_progressbar = 2131624277;
    }

    public static final class drawable {
        public static final int jc_back = 2130837594;
        public static final int jc_backward_icon = 2130837595;
        public static final int jc_click_error_selector = 2130837596;
        public static final int jc_click_pause_selector = 2130837597;
        public static final int jc_click_play_selector = 2130837598;
        public static final int jc_dialog_progress = 2130837599;
        public static final int jc_dialog_progress_bg = 2130837600;
        public static final int jc_enlarge = 2130837601;
        public static final int jc_error_normal = 2130837602;
        public static final int jc_error_pressed = 2130837603;
        public static final int jc_forward_icon = 2130837604;
        public static final int jc_loading = 2130837605;
        public static final int jc_loading_bg = 2130837606;
        public static final int jc_pause_normal = 2130837607;
        public static final int jc_pause_pressed = 2130837608;
        public static final int jc_play_normal = 2130837609;
        public static final int jc_play_pressed = 2130837610;
        public static final int jc_progress = 2130837611;
        public static final int jc_seek_progress = 2130837612;
        public static final int jc_seek_thumb = 2130837613;
        public static final int jc_seek_thumb_normal = 2130837614;
        public static final int jc_seek_thumb_pressed = 2130837615;
        public static final int jc_shrink = 2130837616;
        public static final int jc_title_bg = 2130837617;
        public static final int jc_volume_icon = 2130837618;
        public static final int jc_volume_progress_bg = 2130837619;
    }

    public static final class dimen {
        public static final int jc_progress_dialog_margin_top = 2131296369;
        public static final int jc_volume_dialog_margin_left = 2131296370;
    }

}
