package com.altalor.third.umeng;

public final class R {

    public static final class string {
        public static final int UMAppUpdate = 0x7f070024;

        public static final int UMBreak_Network = 0x7f070025;

        public static final int UMDialog_InstallAPK = 0x7f070026;

        public static final int UMGprsCondition = 0x7f070027;

        public static final int UMIgnore = 0x7f070028;

        public static final int UMNewVersion = 0x7f070029;

        public static final int UMNotNow = 0x7f07002a;

        public static final int UMTargetSize = 0x7f07002b;

        public static final int UMToast_IsUpdating = 0x7f07002c;

        public static final int UMUpdateContent = 0x7f07002d;

        public static final int UMUpdateNow = 0x7f07002e;

        public static final int UMUpdateSize = 0x7f07002f;

        public static final int UMUpdateTitle = 0x7f070030;

        public static final int umeng_common_action_cancel = 0x7f070031;

        public static final int umeng_common_action_continue = 0x7f070032;

        public static final int umeng_common_action_info_exist = 0x7f070033;

        public static final int umeng_common_action_pause = 0x7f070034;

        public static final int umeng_common_download_failed = 0x7f070035;

        public static final int umeng_common_download_finish = 0x7f070036;

        public static final int umeng_common_download_notification_prefix = 0x7f070037;

        public static final int umeng_common_icon = 0x7f070560;

        public static final int umeng_common_info_interrupt = 0x7f070038;

        public static final int umeng_common_network_break_alert = 0x7f070039;

        public static final int umeng_common_patch_finish = 0x7f07003a;

        public static final int umeng_common_pause_notification_prefix = 0x7f07003b;

        public static final int umeng_common_silent_download_finish = 0x7f07003c;

        public static final int umeng_common_start_download_notification = 0x7f07003d;

        public static final int umeng_common_start_patch_notification = 0x7f07003e;

        public static final int UMUpdateCheck = 0x7f070042;

    }

    public static final class layout {
        public static final int umeng_common_download_notification = 0x7f030169;

        public static final int umeng_update_dialog = 0x7f030176;

    }

    public static final class id {
        public static final int umeng_update_wifi_indicator = 0x7f0c05be;

        public static final int umeng_update_id_close = 0x7f0c05bf;

        public static final int umeng_update_content = 0x7f0c05c0;

        public static final int umeng_update_id_check = 0x7f0c05c1;

        public static final int umeng_update_id_ok = 0x7f0c05c2;

        public static final int umeng_update_id_cancel = 0x7f0c05c3;

        public static final int umeng_update_id_ignore = 0x7f0c05c4;

        public static final int umeng_common_icon_view = 0x7f0c0588;

        public static final int umeng_common_notification_controller = 0x7f0c0589;

        public static final int umeng_common_rich_notification_continue = 0x7f0c058a;

        public static final int umeng_common_rich_notification_cancel = 0x7f0c058b;

        public static final int umeng_common_notification = 0x7f0c058c;

        public static final int umeng_common_title = 0x7f0c058d;

        public static final int umeng_common_progress_text = 0x7f0c058e;

        public static final int umeng_common_progress_bar = 0x7f0c058f;

    }

    public static final class drawable {
        public static final int umeng_update_button_ok_bg_focused = 0x7f0202aa;

        public static final int umeng_update_button_ok_bg_normal = 0x7f0202ab;

        public static final int umeng_update_button_ok_bg_selector = 0x7f0202ac;

        public static final int umeng_update_button_close_bg_selector = 0x7f0202a9;

        public static final int umeng_update_wifi_disable = 0x7f0202b2;

        public static final int umeng_update_btn_check_on_holo_light = 0x7f0202a2;

        public static final int umeng_update_btn_check_off_holo_light = 0x7f02029f;

        public static final int umeng_update_button_cancel_bg_normal = 0x7f0202a5;

        public static final int umeng_update_button_check_selector = 0x7f0202a8;

        public static final int umeng_update_button_cancel_bg_tap = 0x7f0202a7;

        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0202a0;

        public static final int umeng_update_dialog_bg = 0x7f0202b0;

        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02029e;

        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0202a3;

        public static final int umeng_update_close_bg_normal = 0x7f0202ae;

        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0202a1;

        public static final int umeng_update_button_cancel_bg_focused = 0x7f0202a4;

        public static final int umeng_update_title_bg = 0x7f0202b1;

        public static final int umeng_update_button_cancel_bg_selector = 0x7f0202a6;

        public static final int umeng_update_close_bg_tap = 0x7f0202af;

        public static final int umeng_update_button_ok_bg_tap = 0x7f0202ad;

        public static final int umeng_common_gradient_green = 0x7f02024b;

        public static final int umeng_common_gradient_red = 0x7f02024d;

        public static final int umeng_common_gradient_orange = 0x7f02024c;

    }
}
