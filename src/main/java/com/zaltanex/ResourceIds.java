/*
 * Holds the integer resource identifiers that the three binding classes pass to
 * LayoutInflater.inflate and ViewBindings.findChildViewById, grouped into nested classes by
 * resource type. Each binding reads one layout constant to inflate and several id constants to
 * find its child views. Because the fields are not final, each read fetches the field's current
 * value at run time instead of a value copied into the caller when it is compiled, so assigning a
 * new value changes every later inflate or lookup.
 */
package com.zaltanex;

/**
 * Resource IDs used by the plugin's layouts, views, strings, colors, styles and drawables.
 *
 * Note: All IDs are declared as 'public static int' (not 'final').
 */
public final class ResourceIds {
    
    /**
     * Exactly one binding inflates each of these layouts, so a wrong value here loads a different
     * layout, and that binding's bind then fails on the first view it cannot find.
     */
    public static final class layout {
        public static int activity_privacy_webview = 2131427357;
        public static int dialog_popup_webview = 2131427375;
        public static int activity_popup_webview = 2131427356;
    }
    
    /**
     * Several bindings share some of these ids: progress_bar and webview are looked up by all
     * three, and title_text by the popup activity and the dialog. Changing one of these values
     * therefore changes the lookup in every binding that uses it.
     */
    public static final class id {
        public static int toolbar = 2131231229;
        public static int title_text = 2131231227;
        public static int auto_retry_text = 2131230811;
        public static int progress_bar = 2131231107;
        public static int swipe_refresh = 2131231188;
        public static int webview = 2131231256;
        public static int title_bar = 2131231225;
        public static int close_button = 2131230849;
        public static int retry_button = 2131231115;
        public static int error_title = 2131230916;
        public static int error_message = 2131230915;
        public static int loading_overlay = 2131230985;
        public static int connection_error_overlay = 2131230856;
        public static int loading_text = 2131230986;
    }
    
    /**
     * Each value below must match the entry of the same name in the packaged resources, because
     * Android lookups such as getString take only the integer and cannot detect a mismatch by
     * name.
     */
    public static final class string {
        public static int privacy_policy = 2131755314;
        public static int customer_support = 2131755099;
        public static int no_connection_title = 2131755302;
        public static int no_connection_message = 2131755300;
        public static int no_connection_ok = 2131755301;
        public static int app_not_installed_title = 2131755041;
        public static int app_not_installed_message = 2131755039;
        public static int app_not_installed_ok = 2131755040;
        public static int quit_confirmation_title = 2131755319;
        public static int quit_confirmation_message = 2131755318;
        public static int quit_confirmation_yes = 2131755320;
        public static int quit_confirmation_cancel = 2131755317;
        public static int popup_window_title = 2131755312;
        public static int popup_close_button = 2131755311;
        public static int camera_permission_title = 2131755072;
        public static int camera_permission_message = 2131755071;
        public static int camera_permission_allow = 2131755069;
        public static int camera_permission_deny = 2131755070;
        public static int app_name = 2131755038;
        public static int loading = 2131755135;
    }
    
    public static final class color {
        public static int privacy_plugin_primary = 2131034885;
        public static int privacy_plugin_primary_dark = 2131034886;
        public static int privacy_plugin_accent = 2131034882;
        public static int privacy_plugin_status_bar = 2131034887;
        public static int privacy_plugin_navigation_bar = 2131034884;
        public static int privacy_plugin_webview_bg = 2131034888;
        public static int privacy_plugin_card_stroke = 2131034883;
    }
    
    public static final class style {
        public static int Theme_ZaltaNex_WebView = 2131821210;
        public static int Theme_ZaltaNex_Popup = 2131821208;
        public static int Theme_ZaltaNex_PopupDialog = 2131821209;
    }
    
    public static final class drawable {
        public static int ic_close = 2131165356;
        public static int error_card_background = 2131165341;
    }
}
