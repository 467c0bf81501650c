package com.milavan.wireless.sdk.tracker;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f0400ff;
        public static final int fontProviderAuthority = 0x7f040101;
        public static final int fontProviderCerts = 0x7f040102;
        public static final int fontProviderFetchStrategy = 0x7f040103;
        public static final int fontProviderFetchTimeout = 0x7f040104;
        public static final int fontProviderPackage = 0x7f040105;
        public static final int fontProviderQuery = 0x7f040106;
        public static final int fontStyle = 0x7f040107;
        public static final int fontWeight = 0x7f040108;

        private attr() {
        }
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {
        }
    }

    public static final class color {

        public static final int notification_action_color_filter = 0x7f060149;
        public static final int notification_icon_bg_color = 0x7f06014a;
        public static final int notification_material_background_media_default_color = 0x7f06014b;
        public static final int primary_text_default_material_dark = 0x7f060180;
        public static final int ripple_material_light = 0x7f060191;
        public static final int secondary_text_default_material_dark = 0x7f0601a7;
        public static final int secondary_text_default_material_light = 0x7f0601a8;

        private color() {
        }
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 0x7f0700d7;
        public static final int compat_button_inset_vertical_material = 0x7f0700d8;
        public static final int compat_button_padding_horizontal_material = 0x7f0700d9;
        public static final int compat_button_padding_vertical_material = 0x7f0700da;
        public static final int compat_control_corner_material = 0x7f0700db;
        public static final int notification_action_icon_size = 0x7f0701c0;
        public static final int notification_action_text_size = 0x7f0701c1;
        public static final int notification_big_circle_margin = 0x7f0701c2;
        public static final int notification_content_margin_start = 0x7f0701c3;
        public static final int notification_large_icon_height = 0x7f0701c4;
        public static final int notification_large_icon_width = 0x7f0701c5;
        public static final int notification_main_column_padding_top = 0x7f0701c6;
        public static final int notification_media_narrow_margin = 0x7f0701c7;
        public static final int notification_right_icon_size = 0x7f0701c8;
        public static final int notification_right_side_padding_top = 0x7f0701c9;
        public static final int notification_small_icon_background_padding = 0x7f0701ca;
        public static final int notification_small_icon_size_as_large = 0x7f0701cb;
        public static final int notification_subtext_size = 0x7f0701cc;
        public static final int notification_top_pad = 0x7f0701cd;
        public static final int notification_top_pad_large_text = 0x7f0701ce;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int notification_action_background = 0x7f0803fd;
        public static final int notification_bg = 0x7f0803fe;
        public static final int notification_bg_low = 0x7f0803ff;
        public static final int notification_bg_low_normal = 0x7f080400;
        public static final int notification_bg_low_pressed = 0x7f080401;
        public static final int notification_bg_normal = 0x7f080402;
        public static final int notification_bg_normal_pressed = 0x7f080403;
        public static final int notification_icon_background = 0x7f080404;
        public static final int notification_template_icon_bg = 0x7f080405;
        public static final int notification_template_icon_low_bg = 0x7f080406;
        public static final int notification_tile_bg = 0x7f080407;
        public static final int notify_panel_notification_icon_bg = 0x7f080408;

        private drawable() {
        }
    }

    public static final class id {

        public static final int action0 = 0x7f090055;
        public static final int action_container = 0x7f09005d;
        public static final int action_divider = 0x7f09005f;
        public static final int action_image = 0x7f090060;
        public static final int action_text = 0x7f090066;
        public static final int actions = 0x7f090067;
        public static final int async = 0x7f090148;
        public static final int blocking = 0x7f090186;
        public static final int cancel_action = 0x7f0901e3;
        public static final int chronometer = 0x7f09020b;
        public static final int end_padder = 0x7f0903a8;
        public static final int forever = 0x7f0903eb;
        public static final int icon = 0x7f09043d;
        public static final int icon_group = 0x7f09043e;
        public static final int info = 0x7f09045f;
        public static final int italic = 0x7f090485;
        public static final int line1 = 0x7f090583;
        public static final int line3 = 0x7f090584;
        public static final int media_actions = 0x7f090648;
        public static final int normal = 0x7f0906b4;
        public static final int notification_background = 0x7f0906b7;
        public static final int notification_main_column = 0x7f0906b8;
        public static final int notification_main_column_container = 0x7f0906b9;
        public static final int right_icon = 0x7f09083c;
        public static final int right_side = 0x7f09083d;
        public static final int status_bar_latest_event_content = 0x7f0909ef;
        public static final int text = 0x7f090a51;
        public static final int text2 = 0x7f090a52;
        public static final int time = 0x7f090a65;
        public static final int title = 0x7f090a6e;

        private id() {
        }
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 0x7f0a0005;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0010;

        private integer() {
        }
    }

    public static final class layout {

        public static final int notification_action = 0x7f0b02ef;
        public static final int notification_action_tombstone = 0x7f0b02f0;
        public static final int notification_media_action = 0x7f0b02f1;
        public static final int notification_media_cancel_action = 0x7f0b02f2;
        public static final int notification_template_big_media = 0x7f0b02f3;
        public static final int notification_template_big_media_custom = 0x7f0b02f4;
        public static final int notification_template_big_media_narrow = 0x7f0b02f5;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b02f6;
        public static final int notification_template_custom_big = 0x7f0b02f7;
        public static final int notification_template_icon_group = 0x7f0b02f8;
        public static final int notification_template_lines_media = 0x7f0b02f9;
        public static final int notification_template_media = 0x7f0b02fa;
        public static final int notification_template_media_custom = 0x7f0b02fb;
        public static final int notification_template_part_chronometer = 0x7f0b02fc;
        public static final int notification_template_part_time = 0x7f0b02fd;

        private layout() {
        }
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 0x7f0f05ba;

        private string() {
        }
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 0x7f100171;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100172;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f100173;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100174;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f100175;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f100176;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f100177;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100178;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f100179;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f10017a;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001f5;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001f6;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] FontFamily = {0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105, 0x7f040106};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {0x7f0400ff, 0x7f040107, 0x7f040108};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;

        private styleable() {
        }
    }

}
