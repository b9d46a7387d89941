package com.lantano.adsmobusi2;

public final class R {

	public static final class integer {
		public static final int console_maxLines = 2131099649;
		public static final int google_play_services_version = 2131099648;
	}

	public static final class bool {
		public static final int ga_autoActivityTracking = 2131034112;
		public static final int ga_reportUncaughtExceptions = 2131034113;
	}

	public static final class string {
		public static final int LCThirdparties = 2130968618;
		public static final int LCUnityVersion = 2130968619;
		public static final int achievement_fast = 2130968581;
		public static final int achievement_faster = 2130968582;
		public static final int achievement_regular = 2130968580;
		public static final int achievement_slow = 2130968579;
		public static final int achievement_the_fastest = 2130968583;
		public static final int action_settings = 2130968615;
		public static final int app_id = 2130968577;
		public static final int app_name = 2130968616;
		public static final int common_google_play_services_enable_button = 2130968587;
		public static final int common_google_play_services_enable_text = 2130968588;
		public static final int common_google_play_services_enable_title = 2130968589;
		public static final int common_google_play_services_install_button = 2130968590;
		public static final int common_google_play_services_install_text = 2130968591;
		public static final int common_google_play_services_install_title = 2130968592;
		public static final int common_google_play_services_notification_ticker = 2130968593;
		public static final int common_google_play_services_unknown_issue = 2130968586;
		public static final int common_google_play_services_unsupported_text = 2130968594;
		public static final int common_google_play_services_update_button = 2130968595;
		public static final int common_google_play_services_update_text = 2130968596;
		public static final int common_google_play_services_update_title = 2130968597;
		public static final int common_google_play_services_updating_text = 2130968598;
		public static final int common_google_play_services_wear_update_text = 2130968599;
		public static final int common_open_on_phone = 2130968600;
		public static final int common_signin_button_text = 2130968601;
		public static final int common_signin_button_text_long = 2130968602;
		public static final int console_clear = 2130968603;
		public static final int console_initText = 2130968604;
		public static final int console_up = 2130968605;
		public static final int ga_trackingId = 2130968576;
		public static final int hello_world = 2130968617;
		public static final int leaderboard_high_score = 2130968584;
		public static final int package_name = 2130968578;
		public static final int show_banner = 2130968606;
		public static final int show_inter = 2130968607;
		public static final int show_rewarded = 2130968608;
		public static final int show_video = 2130968609;
		public static final int text_available = 2130968610;
		public static final int text_dashboard = 2130968611;
		public static final int text_fetch = 2130968612;
		public static final int text_init = 2130968613;
		public static final int text_notAvailable = 2130968614;
		public static final int title = 2130968585;
	}

	public static final class styleable {
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] AdsAttrs = new int[]{2130771974, 2130771975, 2130771976};
		public static final int[] LoadingImageView = new int[]{2130771968, 2130771969, 2130771970};
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		public static final int[] SignInButton = new int[]{2130771971, 2130771972, 2130771973};
	}

	public static final class style {
		public static final int AppBaseTheme = 2131230723;
		public static final int AppTheme = 2131230724;
		public static final int Theme_AppInvite_Preview = 2131230720;
		public static final int Theme_AppInvite_Preview_Base = 2131230721;
		public static final int Theme_IAPTheme = 2131230722;
		public static final int UnityThemeSelector = 2131230725;
	}

	public static final class layout {
		public static final int activity_main = 2130903040;
		public static final int activity_test = 2130903041;
		public static final int an_google_play_layouts = 2130903042;
		public static final int item_test = 2130903043;
		public static final int layout_ads_interstitial = 2130903044;
		public static final int layout_ads_video = 2130903045;
	}

	public static final class id {
		public static final int action_settings = 2131427359;
		public static final int adjust_height = 2131427328;
		public static final int adjust_width = 2131427329;
		public static final int auto = 2131427334;
		public static final int available = 2131427348;
		public static final int banner = 2131427351;
		public static final int button_clear = 2131427344;
		public static final int button_fetch = 2131427339;
		public static final int button_init = 2131427338;
		public static final int button_up = 2131427343;
		public static final int close = 2131427356;
		public static final int dark = 2131427335;
		public static final int dashboardInfo = 2131427349;
		public static final int gps_popup = 2131427345;
		public static final int icon_only = 2131427331;
		public static final int interstitial = 2131427352;
		public static final int layout_types = 2131427350;
		public static final int light = 2131427336;
		public static final int listView = 2131427340;
		public static final int name = 2131427346;
		public static final int none = 2131427330;
		public static final int progressBar = 2131427358;
		public static final int rewarded = 2131427354;
		public static final int root = 2131427355;
		public static final int scroll_console = 2131427341;
		public static final int standard = 2131427332;
		public static final int text_console = 2131427342;
		public static final int text_title = 2131427337;
		public static final int version = 2131427347;
		public static final int video = 2131427353;
		public static final int webView = 2131427357;
		public static final int wide = 2131427333;
	}

	public static final class menu {
		public static final int main = 2131361792;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131296259;
		public static final int activity_vertical_margin = 2131296260;
		public static final int default_margin = 2131296256;
		public static final int default_padding = 2131296257;
		public static final int padding_close_button = 2131296258;
	}

	public static final class drawable {
		public static final int app_icon = 2130837504;
		public static final int common_full_open_on_phone = 2130837505;
		public static final int common_google_signin_btn_icon_dark = 2130837506;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837507;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837508;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837509;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837510;
		public static final int common_google_signin_btn_icon_light = 2130837511;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837512;
		public static final int common_google_signin_btn_icon_light_focused = 2130837513;
		public static final int common_google_signin_btn_icon_light_normal = 2130837514;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837515;
		public static final int common_google_signin_btn_text_dark = 2130837516;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837517;
		public static final int common_google_signin_btn_text_dark_focused = 2130837518;
		public static final int common_google_signin_btn_text_dark_normal = 2130837519;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837520;
		public static final int common_google_signin_btn_text_light = 2130837521;
		public static final int common_google_signin_btn_text_light_disabled = 2130837522;
		public static final int common_google_signin_btn_text_light_focused = 2130837523;
		public static final int common_google_signin_btn_text_light_normal = 2130837524;
		public static final int common_google_signin_btn_text_light_pressed = 2130837525;
		public static final int ic_ads_close = 2130837526;
		public static final int ic_launcher = 2130837527;
		public static final int ic_plusone_medium_off_client = 2130837528;
		public static final int ic_plusone_small_off_client = 2130837529;
		public static final int ic_plusone_standard_off_client = 2130837530;
		public static final int ic_plusone_tall_off_client = 2130837531;
		public static final int icon192x192 = 2130837532;
		public static final int silueta = 2130837533;
		public static final int unity_static_splash = 2130837534;
	}

	public static final class attr {
		public static final int adSize = 2130771974;
		public static final int adSizes = 2130771975;
		public static final int adUnitId = 2130771976;
		public static final int buttonSize = 2130771971;
		public static final int circleCrop = 2130771970;
		public static final int colorScheme = 2130771972;
		public static final int imageAspectRatio = 2130771969;
		public static final int imageAspectRatioAdjust = 2130771968;
		public static final int scopeUris = 2130771973;
	}

	public static final class color {
		public static final int background_grey = 2131165192;
		public static final int color_no = 2131165193;
		public static final int color_yes = 2131165194;
		public static final int common_google_signin_btn_text_dark = 2131165195;
		public static final int common_google_signin_btn_text_dark_default = 2131165184;
		public static final int common_google_signin_btn_text_dark_disabled = 2131165185;
		public static final int common_google_signin_btn_text_dark_focused = 2131165186;
		public static final int common_google_signin_btn_text_dark_pressed = 2131165187;
		public static final int common_google_signin_btn_text_light = 2131165196;
		public static final int common_google_signin_btn_text_light_default = 2131165188;
		public static final int common_google_signin_btn_text_light_disabled = 2131165189;
		public static final int common_google_signin_btn_text_light_focused = 2131165190;
		public static final int common_google_signin_btn_text_light_pressed = 2131165191;
	}
}
