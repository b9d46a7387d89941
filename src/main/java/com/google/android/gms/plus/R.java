package com.google.android.gms.plus;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int adSize = 2130771974;
        public static final int adSizes = 2130771975;
        public static final int adUnitId = 2130771976;
        /** <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
<p>Must be one of the following constant values:</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tr><td><code>wide</code></td><td>0</td><td></td></tr>
<tr><td><code>standard</code></td><td>1</td><td></td></tr>
<tr><td><code>icon_only</code></td><td>2</td><td></td></tr>
</table>
@attr ref com.google.android.gms.R.styleable#SignInButton_buttonSize
         */
        public static final int buttonSize = 2130771971;
        /** <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
@attr ref com.google.android.gms.R.styleable#LoadingImageView_circleCrop
         */
        public static final int circleCrop = 2130771970;
        /** <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
<p>Must be one of the following constant values:</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tr><td><code>light</code></td><td>0</td><td></td></tr>
<tr><td><code>dark</code></td><td>1</td><td></td></tr>
<tr><td><code>auto</code></td><td>2</td><td></td></tr>
</table>
@attr ref com.google.android.gms.R.styleable#SignInButton_colorScheme
         */
        public static final int colorScheme = 2130771972;
        /** <p>May be a floating point value, such as "<code>1.2</code>".
@attr ref com.google.android.gms.R.styleable#LoadingImageView_imageAspectRatio
         */
        public static final int imageAspectRatio = 2130771969;
        /** <p>May be a floating point value, such as "<code>1.2</code>".
@attr ref com.google.android.gms.R.styleable#LoadingImageView_imageAspectRatioAdjust
         */
        public static final int imageAspectRatioAdjust = 2130771968;
        /** <p>May be a string value, such as "<code>&lt;string&gt;</code>".
@attr ref com.google.android.gms.R.styleable#SignInButton_scopeUris
         */
        public static final int scopeUris = 2130771973;
    }
    public static final class bool {
        /** Automatically track app activities and screens.
         */
        public static final int ga_autoActivityTracking = 0x7f050000;
        public static final int ga_reportUncaughtExceptions = 0x7f050001;
    }
    public static final class color {
        public static final int background_grey=0x7f070008;
        public static final int color_no=0x7f070009;
        public static final int color_yes=0x7f07000a;
        public static final int common_google_signin_btn_text_dark=0x7f07000b;
        public static final int common_google_signin_btn_text_dark_default=0x7f070000;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f070001;
        public static final int common_google_signin_btn_text_dark_focused=0x7f070002;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f070003;
        public static final int common_google_signin_btn_text_light=0x7f07000c;
        public static final int common_google_signin_btn_text_light_default=0x7f070004;
        public static final int common_google_signin_btn_text_light_disabled=0x7f070005;
        public static final int common_google_signin_btn_text_light_focused=0x7f070006;
        public static final int common_google_signin_btn_text_light_pressed=0x7f070007;
    }
    public static final class dimen {
        /** Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f090003;
        public static final int activity_vertical_margin=0x7f090004;
        public static final int default_margin=0x7f090000;
        public static final int default_padding=0x7f090001;
        public static final int padding_close_button=0x7f090002;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int common_full_open_on_phone=0x7f020001;
        public static final int common_google_signin_btn_icon_dark=0x7f020002;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020003;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020004;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020005;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020006;
        public static final int common_google_signin_btn_icon_light=0x7f020007;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f020008;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020009;
        public static final int common_google_signin_btn_icon_light_normal=0x7f02000a;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f02000b;
        public static final int common_google_signin_btn_text_dark=0x7f02000c;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f02000d;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02000e;
        public static final int common_google_signin_btn_text_dark_normal=0x7f02000f;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f020010;
        public static final int common_google_signin_btn_text_light=0x7f020011;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020012;
        public static final int common_google_signin_btn_text_light_focused=0x7f020013;
        public static final int common_google_signin_btn_text_light_normal=0x7f020014;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020015;
        public static final int ic_ads_close=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int ic_plusone_medium_off_client=0x7f020018;
        public static final int ic_plusone_small_off_client=0x7f020019;
        public static final int ic_plusone_standard_off_client=0x7f02001a;
        public static final int ic_plusone_tall_off_client=0x7f02001b;
        public static final int icon192x192=0x7f02001c;
        public static final int silueta=0x7f02001d;
        public static final int unity_static_splash=0x7f02001e;
    }
    public static final class id {
        public static final int action_settings=0x7f0b001f;
        public static final int adjust_height=0x7f0b0000;
        public static final int adjust_width=0x7f0b0001;
        public static final int auto=0x7f0b0006;
        public static final int available=0x7f0b0014;
        public static final int banner=0x7f0b0017;
        public static final int button_clear=0x7f0b0010;
        public static final int button_fetch=0x7f0b000b;
        public static final int button_init=0x7f0b000a;
        public static final int button_up=0x7f0b000f;
        public static final int close=0x7f0b001c;
        public static final int dark=0x7f0b0007;
        public static final int dashboardInfo=0x7f0b0015;
        public static final int gps_popup=0x7f0b0011;
        public static final int icon_only=0x7f0b0003;
        public static final int interstitial=0x7f0b0018;
        public static final int layout_types=0x7f0b0016;
        public static final int light=0x7f0b0008;
        public static final int listView=0x7f0b000c;
        public static final int name=0x7f0b0012;
        public static final int none=0x7f0b0002;
        public static final int progressBar=0x7f0b001e;
        public static final int rewarded=0x7f0b001a;
        public static final int root=0x7f0b001b;
        public static final int scroll_console=0x7f0b000d;
        public static final int standard=0x7f0b0004;
        public static final int text_console=0x7f0b000e;
        public static final int text_title=0x7f0b0009;
        public static final int version=0x7f0b0013;
        public static final int video=0x7f0b0019;
        public static final int webView=0x7f0b001d;
        public static final int wide=0x7f0b0005;
    }
    public static final class integer {
        public static final int console_maxLines = 0x7f060001;
        public static final int google_play_services_version=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int activity_test = 0x7f030001;
        public static final int an_google_play_layouts = 0x7f030002;
        public static final int item_test = 0x7f030003;
        public static final int layout_ads_interstitial = 0x7f030004;
        public static final int layout_ads_video = 0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
    	public static final int ga_trackingId = 0x7f040000;
        public static final int app_id=0x7f040001;
        public static final int package_name=0x7f040002;
        
      	public static final int achievement_slow = 0x7f040003;
      	public static final int achievement_regular = 0x7f040004;
			public static final int achievement_fast = 0x7f040005;
			public static final int leaderboard_high_score = 0x7f040008;
			
			public static final int common_google_play_services_unknown_issue = 0x7f04000a;

			public static final int title = 0x7f040009;
			
			public static final int achievement_faster = 0x7f040006;
			public static final int achievement_the_fastest = 0x7f040007;
			
			public static final int common_google_play_services_enable_button = 0x7f04000b;
			public static final int common_google_play_services_enable_text = 0x7f04000c;
			public static final int common_google_play_services_enable_title = 0x7f04000d;
			public static final int common_google_play_services_install_button = 0x7f04000e;
			public static final int common_google_play_services_install_text = 0x7f04000f;
			public static final int common_google_play_services_install_title = 0x7f040010;
			public static final int common_google_play_services_notification_ticker = 0x7f040011;
			public static final int common_google_play_services_unsupported_text = 0x7f040012;
			public static final int common_google_play_services_update_button = 0x7f040013;
			public static final int common_google_play_services_update_text = 0x7f040014;
			public static final int common_google_play_services_update_title = 0x7f040015;
			public static final int common_google_play_services_updating_text = 0x7f040016;
			public static final int common_google_play_services_wear_update_text = 0x7f040017;
			public static final int common_open_on_phone = 0x7f040018;
			public static final int common_signin_button_text = 0x7f040019;
			public static final int common_signin_button_text_long = 0x7f04001a;
			
			public static final int console_clear = 0x7f04001b;
			public static final int console_initText = 0x7f04001c;
			public static final int console_up = 0x7f04001d;
			public static final int show_banner = 0x7f04001e;
			public static final int show_inter = 0x7f04001f;
			public static final int show_rewarded = 0x7f040020;
			public static final int show_video = 0x7f040021;
			public static final int text_available = 0x7f040022;
			public static final int text_dashboard = 0x7f040023;
			public static final int text_fetch = 0x7f040024;
			public static final int text_init = 0x7f040025;
			public static final int text_notAvailable = 0x7f040026;
			
			public static final int action_settings = 0x7f040027;
			public static final int app_name = 0x7f040028;
			public static final int hello_world = 0x7f040029;
			
			public static final int LCThirdparties = 0x7f04002a;
    	public static final int LCUnityVersion = 0x7f04002b;
    }
    public static final class style {
        public static final int Theme_AppInvite_Preview=0x7f080000;
        public static final int Theme_AppInvite_Preview_Base=0x7f080001;
				public static final int Theme_IAPTheme=0x7f080002;
         public static final int AppBaseTheme=0x7f080003;
         public static final int AppTheme=0x7f080004;
         public static final int UnityThemeSelector=0x7f080005;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tbody>
          <tr><td><code>{@link #AdsAttrs_adSize com.google.android.gms:adSize}</code></td><td></td></tr>
          <tr><td><code>{@link #AdsAttrs_adSizes com.google.android.gms:adSizes}</code></td><td></td></tr>
          <tr><td><code>{@link #AdsAttrs_adUnitId com.google.android.gms:adUnitId}</code></td><td></td></tr>
          </tbody>
          </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010006, 0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.google.android.gms:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.google.android.gms:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.google.android.gms:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a LoadingImageView.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tbody>
          <tr><td><code>{@link #LoadingImageView_circleCrop com.google.android.gms:circleCrop}</code></td><td></td></tr>
          <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.google.android.gms:imageAspectRatio}</code></td><td></td></tr>
          <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.google.android.gms:imageAspectRatioAdjust}</code></td><td></td></tr>
          </tbody>
          </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".

          @attr name com.google.android.gms:circleCrop
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p>May be a floating point value, such as "<code>1.2</code>".

          @attr name com.google.android.gms:imageAspectRatio
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.

          <p>May be a floating point value, such as "<code>1.2</code>".

          @attr name com.google.android.gms:imageAspectRatioAdjust
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** Attributes that can be used with a SignInButton.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tbody>
          <tr><td><code>{@link #SignInButton_buttonSize com.google.android.gms:buttonSize}</code></td><td></td></tr>
          <tr><td><code>{@link #SignInButton_colorScheme com.google.android.gms:colorScheme}</code></td><td></td></tr>
          <tr><td><code>{@link #SignInButton_scopeUris com.google.android.gms:scopeUris}</code></td><td></td></tr>
          </tbody>
          </table>
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#buttonSize}
          attribute's value can be found in the {@link #SignInButton} array.

          <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
<p>Must be one of the following constant values.</p>

<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tr><td><code>wide</code></td><td>0</td><td></td></tr>
<tr><td><code>standard</code></td><td>1</td><td></td></tr>
<tr><td><code>icon_only</code></td><td>2</td><td></td></tr>
</table>

          @attr name com.google.android.gms:buttonSize
        */
        public static final int SignInButton_buttonSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#colorScheme}
          attribute's value can be found in the {@link #SignInButton} array.

          <p>May be a boolean value, such as "<code>true</code>" or
"<code>false</code>".
<p>Must be one of the following constant values.</p>

<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<thead>
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
</thead>
<tr><td><code>light</code></td><td>0</td><td></td></tr>
<tr><td><code>dark</code></td><td>1</td><td></td></tr>
<tr><td><code>auto</code></td><td>2</td><td></td></tr>
</table>

          @attr name com.google.android.gms:colorScheme
        */
        public static final int SignInButton_colorScheme = 1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#scopeUris}
          attribute's value can be found in the {@link #SignInButton} array.

          <p>May be a string value, such as "<code>&lt;string&gt;</code>".

          @attr name com.google.android.gms:scopeUris
        */
        public static final int SignInButton_scopeUris = 2;
    };
}
