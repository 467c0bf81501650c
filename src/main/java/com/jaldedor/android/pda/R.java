package com.jaldedor.android.pda;

public final class R {
    private R() {}

    public static final class style {
        public static final int TextAppearance_Compat_Notification_Line2=2131755380;
        public static final int TextAppearance_Compat_Notification_Time=2131755383;
        public static final int TextAppearance_Compat_Notification_Title=2131755385;
        public static final int Widget_Compat_NotificationActionContainer=2131755509;
        public static final int Widget_Compat_NotificationActionText=2131755510;
        public static final int TextAppearance_Compat_Notification = 2131755377;
        public static final int TextAppearance_Compat_Notification_Info = 2131755378;

        private style() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131690938;

        private string() {}
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = { 16843173, 16843551,R.attr.alpha };
        public static final int[] FontFamily = { R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery };
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { R.attr.font, R.attr.fontStyle, R.attr.fontWeight };

        private styleable() {}
    }

    public static final class layout {
        public static final int notification_action = 2131428079;
        public static final int notification_action_tombstone = 2131428080;
        public static final int notification_template_custom_big = 2131428087;
        public static final int notification_template_icon_group = 2131428088;
        public static final int notification_template_part_chronometer = 2131428092;
        public static final int notification_template_part_time = 2131428093;

        private layout() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361808;

        private integer() {}
    }

    public static final class id {
        public static final int async = 2131296584;
        public static final int chronometer = 2131296779;
        public static final int forever = 2131297259;
        public static final int icon = 2131297341;
        public static final int icon_group = 2131297342;
        public static final int info = 2131297375;
        public static final int italic = 2131297413;
        public static final int line1 = 2131297667;
        public static final int line3 = 2131297668;
        public static final int normal = 2131297972;
        public static final int notification_background = 2131297975;
        public static final int notification_main_column = 2131297976;
        public static final int notification_main_column_container = 2131297977;
        public static final int right_icon = 2131298364;
        public static final int right_side = 2131298365;
        public static final int text = 2131298897;
        public static final int text2 = 2131298898;
        public static final int time = 2131298917;
        public static final int title = 2131298926;
        public static final int action_container=2131296349;
        public static final int action_divider=2131296351;
        public static final int action_image=2131296352;
        public static final int action_text=2131296358;
        public static final int actions=2131296359;
        public static final int blocking=2131296646;

        private id() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231741;
        public static final int notification_bg = 2131231742;
        public static final int notification_bg_low = 2131231743;
        public static final int notification_bg_low_normal = 2131231744;
        public static final int notification_bg_low_pressed = 2131231745;
        public static final int notification_bg_normal = 2131231746;
        public static final int notification_bg_normal_pressed = 2131231747;
        public static final int notification_icon_background = 2131231748;
        public static final int notification_template_icon_bg = 2131231749;
        public static final int notification_template_icon_low_bg = 2131231750;
        public static final int notification_tile_bg = 2131231751;
        public static final int notify_panel_notification_icon_bg = 2131231752;

        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=2131165399;
        public static final int compat_button_inset_vertical_material=2131165400;
        public static final int compat_button_padding_horizontal_material=2131165401;
        public static final int compat_button_padding_vertical_material=2131165402;
        public static final int compat_control_corner_material=2131165403;

        public static final int notification_action_icon_size = 2131165632;
        public static final int notification_action_text_size = 2131165633;
        public static final int notification_big_circle_margin = 2131165634;
        public static final int notification_content_margin_start = 2131165635;
        public static final int notification_large_icon_height = 2131165636;
        public static final int notification_large_icon_width = 2131165637;
        public static final int notification_main_column_padding_top = 2131165638;
        public static final int notification_media_narrow_margin = 2131165639;
        public static final int notification_right_icon_size = 2131165640;
        public static final int notification_right_side_padding_top = 2131165641;
        public static final int notification_small_icon_background_padding = 2131165642;
        public static final int notification_small_icon_size_as_large = 2131165643;
        public static final int notification_subtext_size = 2131165644;
        public static final int notification_top_pad = 2131165645;
        public static final int notification_top_pad_large_text = 2131165646;

        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099977;
        public static final int notification_icon_bg_color = 2131099978;
        public static final int ripple_material_light=2131100049;
        public static final int secondary_text_default_material_light=2131100072;

        private color() {}
    }

    public static final class attr {
        public static final int alpha=2130968627;
        public static final int fontProviderPackage=2130968837;
        public static final int fontProviderAuthority=2130968833;

        public static final int font = 2130968831;
        public static final int fontProviderCerts = 2130968834;
        public static final int fontProviderFetchStrategy = 2130968835;
        public static final int fontProviderFetchTimeout = 2130968836;
        public static final int fontProviderQuery = 2130968838;
        public static final int fontStyle = 2130968839;
        public static final int fontWeight = 2130968840;

        private attr() {}
    }
}
