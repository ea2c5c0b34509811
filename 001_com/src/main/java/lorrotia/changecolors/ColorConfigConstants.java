/*
 * Defines the string keys under which a colour theme's values are stored, and a default for each
 * key except ID. Each default shares its key's name with a DEFAULT_ prefix. Colours are packed
 * ARGB ints, whose top byte is alpha, so several defaults reuse one RGB value at different
 * opacities.
 */
package lorrotia.changecolors;

/**
 * @ClassName: ColorConfigConstants
 */
public class ColorConfigConstants {
    public static final String THEME_TYPE = "theme_type";
    public static final String ACCENT_COLOR_G1 = "accent_color_g1";
    public static final String ACCENT_COLOR_G2 = "accent_color_g2";

    //appbar & statusbar & systembar
    public static final String APPBAR_COLOR_A1 = "appbar_color_a1";
    public static final String STATUSBAR_BACKGROUND_COLOR_S1 = "statusbar_background_color_s1";
    public static final String SYSTEM_NAVIGATION_BACKGROUND_COLOR_S2 = "system_navigation_background_color_s2";
    public static final String CONTENT_COLOR_ON_STATUSBAR_S3 = "content_color_on_statusbar_s3";

    // background
    public static final String BACKGROUND_COLOR_B1 = "background_color_b1";
    public static final String POPUP_BACKGROUND_COLOR_B2 = "popup_background_color_b2";
    public static final String EDIT_TEXT_BACKGROUND_COLOR_B3 = "edit_text_background_color_b3";
    public static final String BUTTON_BACKGROUND_COLOR_B4 = "button_background_color_b4";

    // content
    public static final String CONTENT_COLOR_PRIMARY_ON_BACKGROUD_C1 = "content_color_primary_on_backgroud_c1";
    public static final String CONTENT_COLOR_SECONDARY_ON_BACKGROUD_C2 = "content_color_secondary_on_backgroud_c2";
    public static final String CONTENT_COLOR_THIRDLY_ON_BACKGROUD_C3 = "content_color_thirdly_on_backgroud_c3";
    public static final String CONTENT_COLOR_PRIMARY_ON_APPBAR_T1 = "content_color_primary_on_appbar_t1";
    public static final String CONTENT_COLOR_SECONDARY_ON_APPBAR_T2 = "content_color_secondary_on_appbar_t2";
    public static final String CONTENT_COLOR_THIRDLY_ON_APPBAR_T3 = "content_color_thirdly_on_appbar_t3";
    public static final String CONTENT_COLOR_FORTHLY_ON_APPBAR_T4 = "content_color_forthly_on_appbar_t4";

    /**
     * DEFAULT_ID and POWER_SAVING_ID below are the two id values defined for this key.
     */
    public static final String ID = "id";

    public static final int DEFAULT_ID = 1;
    public static final int POWER_SAVING_ID = 2;

    /**
     * Private, so outside code sees the light type only through DEFAULT_THEME_TYPE.
     */
    private static final int THEME_TYPE_LIGHT=1;

    public static final int DEFAULT_THEME_TYPE = THEME_TYPE_LIGHT;
    public static final int DEFAULT_ACCENT_COLOR_G1 = 0xFFFAC300;
    /**
     * Same RGB as G1 (FAC300) but with alpha 0x50, about 31% opacity, giving a translucent form of
     * the accent.
     */
    public static final int DEFAULT_ACCENT_COLOR_G2 = 0x50FAC300;

    //appbar & statusbar & systembar
    public static final int DEFAULT_APPBAR_COLOR_A1 = 0xFF3D3D3D;
    /**
     * The status and navigation bar backgrounds share 0xff3a3a3a, a shade slightly darker than the
     * app bar's 0xFF3D3D3D.
     */
    public static final int DEFAULT_STATUSBAR_BACKGROUND_COLOR_S1 = 0xff3a3a3a;
    public static final int DEFAULT_SYSTEM_NAVIGATION_BACKGROUND_COLOR_S2 = 0xff3a3a3a;
    public static final int DEFAULT_CONTENT_COLOR_ON_STATUSBAR_S3 = 0xFFFFFFFF;

    // background
    public static final int DEFAULT_BACKGROUND_COLOR_B1 = 0xFFFDFDFD;
    public static final int DEFAULT_POPUP_BACKGROUND_COLOR_B2 = 0xFFFEFEFE;
    /**
     * Black at alpha 0x10, about 6% opacity, so edit fields only faintly tint the background
     * behind them.
     */
    public static final int DEFAULT_EDIT_TEXT_BACKGROUND_COLOR_B3 = 0x10000000;
    public static final int DEFAULT_BUTTON_BACKGROUND_COLOR_B4 = 0xFFFFFFFF;

    // content
    public static final int DEFAULT_CONTENT_COLOR_PRIMARY_ON_BACKGROUD_C1 = 0xCC000000;
    public static final int DEFAULT_CONTENT_COLOR_SECONDARY_ON_BACKGROUD_C2 = 0x66000000;
    public static final int DEFAULT_CONTENT_COLOR_THIRDLY_ON_BACKGROUD_C3 = 0x33000000;
    /**
     * T1 to T4 are white at alphas 0xFF, 0xCC, 0x50 and 0x20, that is about 100%, 80%, 31% and
     * 13%, for content on the dark app bar.
     */
    public static final int DEFAULT_CONTENT_COLOR_PRIMARY_ON_APPBAR_T1 = 0xFFFFFFFF;
    public static final int DEFAULT_CONTENT_COLOR_SECONDARY_ON_APPBAR_T2 = 0xCCFFFFFF;
    public static final int DEFAULT_CONTENT_COLOR_THIRDLY_ON_APPBAR_T3 = 0x50FFFFFF;
    public static final int DEFAULT_CONTENT_COLOR_FORTHLY_ON_APPBAR_T4 = 0x20FFFFFF;
}
