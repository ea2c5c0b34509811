/*
 * Holds shared string constants and lookup tables as static fields, with no methods and no
 * instance state. The constants are package and activity class names, intent action and category
 * strings, and lowercase keyword fragments. ICON_TABLE_BY_PACKAGE pairs a package with an image
 * file name. The *_PACKAGE_MAP and replacement tables pair a package with another package and a
 * class name or an empty string, and SPLASH_ACTIVITY_MAP groups package and activity pairs under
 * each entry of PRESET_APP_PACKAGES. The tables repeat literals instead of referring to the named
 * constants, so changing a constant leaves every table as it was.
 */
package com.android.theme.data;

/**
 * Declares only static members and no constructor, so the implicit public constructor exists but
 * an instance carries nothing; every reader shares the same static arrays.
 */
public class PackageConstants {
    /**
     * The same literal is the first column of rows in the BBK, YULONG, HUAWEI, OPPO, SONY and MIUI
     * maps and keys a row of ICON_TABLE_BY_PACKAGE, so renaming it here changes none of those
     * rows.
     */
    public static final String UPDATE_PACKAGE = "gn.com.android.update";
    /**
     * PEOPLE through CHARM are short lowercase fragments, not full package names; String.contains
     * and equals are case-sensitive, so they match only lowercase text.
     */
    public static final String PEOPLE = "people";
    public static final String DIAL = "dial";
    public static final String CONTACT = "contact";
    /**
     * Unlike its neighbours this fragment keeps a leading dot, so text such as "com.android.mms"
     * contains it but "smsmms" does not.
     */
    public static final String MMS = ".mms";
    public static final String POWER = "power";
    public static final String SETTINGS = "settings";
    public static final String GALLERY = "gallery";
    public static final String LAUNCHER = "launcher";
    public static final String CAMERA = "camera";
    public static final String CHARM = "charm";
    /**
     * Same value as the platform constant Intent.ACTION_DIAL.
     */
    public static final String ACTION_DIAL = "android.intent.action.DIAL";
    /**
     * Same value as the platform constant Intent.CATEGORY_LAUNCHER.
     */
    public static final String CATEGORY_LAUNCHER = "android.intent.category.LAUNCHER";
    public static final String CHARM_PACKAGE = "com.android.charm";
    public static final String ANDROID_VERSION = "6.0.4";
    public static final String DIAL_PACKAGE = "com.android.dial";
    public static final String VIP_CONTACTS_PACKAGE = "com.android.contacts.vip";
    public static final String CHANGE_PACKAGE = "com.obtatec.change";
    public static final String FILE_MANAGER_PACKAGE = "com.obtatec.filemanager";
    public static final String NOTE_PACKAGE = "com.obtatec.note";
    public static final String DESK_CLOCK_PACKAGE = "com.android.deskclock";
    public static final String GIONEE_GALLERY_PACKAGE = "com.obtatec.gallery";
    /**
     * The activity class sits under the package named in the previous constant, so the pair can
     * build a component name directly.
     */
    public static final String GIONEE_GALLERY_ACTIVITY = "com.obtatec.gallery.sb.app.GnGallery";
    public static final String GALLERY3D_PACKAGE = "com.android.gallery3d";
    public static final String GALLERY3D_ACTIVITY = "com.android.gallery3d.app.Gallery";
    public static final String WEATHER_PACKAGE = "com.coolwind.weather";
    public static final String MUSIC_PACKAGE = "com.android.music";
    public static final String MMS_PACKAGE = "com.android.mms";
    public static final String SOUND_RECORDER_PACKAGE = "com.android.soundrecorder";
    public static final String VIDEO_PACKAGE = "com.obtatec.video";
    public static final String CAMERA_PACKAGE = "com.android.camera";
    /**
     * The same literal appears as the third column of the first row of ACTIVITY_REPLACEMENT_MAP
     * and CAMERA_GALLERY_REPLACEMENT_MAP, where it is paired with the GALLERY3D_PACKAGE value
     * rather than with CAMERA_PACKAGE.
     */
    public static final String CAMERA_LAUNCHER_ACTIVITY = "com.android.camera.CameraLauncher";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_ACTIVITY = "com.tencent.mm.ui.LauncherUI";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_ACTIVITY = "com.tencent.mobileqq.activity.SplashActivity";
    public static final String QQ_LITE_PACKAGE = "com.tencent.qqlite";
    public static final String QQ_LITE_ACTIVITY = "com.tencent.qqlite.activity.SplashActivity";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String WEIBO_ACTIVITY = "com.sina.weibo.SplashActivity";
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String BAIDU_MAP_ACTIVITY = "com.baidu.baidumaps.WelcomeScreen";
    public static final String AUTONAVI_PACKAGE = "com.autonavi.minimap";
    /**
     * Holds the same string as CAMERA_PACKAGE, so equals() between the two is true; they are
     * separate declarations, and editing one leaves the other unchanged.
     */
    public static final String CAMERA_APP_PACKAGE = "com.android.camera";
    /**
     * The same literal is the replacement package in a SAMSUNG_PACKAGE_MAP row.
     */
    public static final String COOLIRIS_MEDIA_PACKAGE = "com.cooliris.media";
    public static final String CHANGE_GRID_ACTIVITY = "com.obtatec.change.activity.ChangeGridActivity";
    public static final String CHANGE_ONLINE_ACTIVITY = "com.obtatec.change.activity.OnlineActivity";
    public static final String CHANGE_ACTIVITY_PACKAGE = "com.obtatec.change.activity";
    /**
     * HUAWEI through MEIZU are lowercase vendor keywords; because String comparison is
     * case-sensitive, text to be matched against them must already be lowercase, e.g.
     * "Huawei".equals(HUAWEI) is false.
     */
    public static final String HUAWEI = "huawei";
    public static final String HTC = "htc";
    public static final String COOLPAD = "coolpad";
    public static final String XIAOMI = "xiaomi";
    public static final String VIVO = "vivo";
    public static final String SEMC = "semc";
    public static final String SAMSUNG = "samsung";
    public static final String OPPO = "oppo";
    public static final String YUSUN = "yusun";
    public static final String GIONEE = "gionee";
    public static final String NAVIL = "navil";
    public static final String MEIZU = "meizu";
    /**
     * CATEGORY_APP_BROWSER through CATEGORY_APP_GALLERY carry the same values as the platform
     * Intent.CATEGORY_APP_* constants.
     */
    public static final String CATEGORY_APP_BROWSER = "android.intent.category.APP_BROWSER";
    public static final String CATEGORY_APP_CONTACTS = "android.intent.category.APP_CONTACTS";
    public static final String CATEGORY_APP_MESSAGING = "android.intent.category.APP_MESSAGING";
    public static final String CATEGORY_APP_GALLERY = "android.intent.category.APP_GALLERY";

    public static final String BROWSER_PACKAGE = "com.android.browser";
    public static final String CONTACTS_PACKAGE = "com.android.contacts";
    public static final String PEOPLE_ACTIVITY = "com.android.contacts.activities.PeopleActivity";
    public static final String DIALTACTS_ACTIVITY = "com.android.contacts.activities.DialtactsActivity";
    /**
     * Unlike the other *_ACTIVITY constants this value is all lowercase and has no dots, so it
     * cannot be joined with a package into a component name as the qualified class names can.
     */
    public static final String CONTACTS_VIP_ACTIVITY = "contactsvipactivity";
    public static final String AUTONAVI_SPLASH_ACTIVITY = "com.autonavi.minimap.Splashy";
    /**
     * Holds the same string as BAIDU_MAP_PACKAGE; two names for one value.
     */
    public static final String BAIDU_MAP_MAIN_PACKAGE = "com.baidu.BaiduMap";
    /**
     * The same literal is the activity in the last of the three com.baidu.BaiduMap rows of
     * SPLASH_ACTIVITY_MAP.
     */
    public static final String BAIDU_MAP_INNER_ACTIVITY = "com.baidu.BaiduMap.BaiduMap";

    public static final String BOYAA_LAUNCHER_PACKAGE = "com.boyaa.lordland.luncher";
    public static final String BOYAA_GAME91_ACTIVITY = "com.boyaa.lordland.luncher.Game91";
    public static final String GAME_HALL_PACKAGE = "gn.com.android.gamehall";
    /**
     * GAME_HALL_PACKAGE and GAME_HALL_ACTIVITY appear together as a SPLASH_ACTIVITY_MAP row listed
     * under the BOYAA launcher package, not under their own package.
     */
    public static final String GAME_HALL_ACTIVITY = "gn.com.android.gamehall.GNMainActivity";

    /**
     * The package name itself ends in ".activity", while its ad activity lives under a different
     * prefix, so a class name cannot be derived from the package: NEWS_READER_PACKAGE +
     * ".AdActivity" gives "com.netease.newsreader.activity.AdActivity", not
     * NEWS_READER_AD_ACTIVITY.
     */
    public static final String NEWS_READER_PACKAGE = "com.netease.newsreader.activity";
    public static final String NEWS_READER_AD_ACTIVITY = "com.netease.nr.biz.ad.AdActivity";
    public static final String HAOKAN_NEWS_PACKAGE = "com.haokanhaokan.news";
    /**
     * The trailing underscore is part of the class name and must be kept for the name to match.
     */
    public static final String HAOKAN_SCREEN_ACTIVITY = "com.haokanhaokan.news.activity.ScreenActivity_";
    public static final String ARTICLE_NEWS_PACKAGE = "com.ss.android.article.news";
    public static final String ARTICLE_SPLASH_ACTIVITY = "com.ss.android.article.news.activity.SplashActivity";
    public static final String TENCENT_NEWS_PACKAGE = "com.tencent.news";
    public static final String TENCENT_NEWS_SPLASH_ACTIVITY = "com.tencent.news.activity.SplashActivity";
    public static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    public static final String TAOBAO_WELCOME_ACTIVITY = "com.taobao.tao.welcome.Welcome";
    public static final String GIONEE_CLIENT_PACKAGE = "com.obtatec.client";
    /**
     * GIONEE_CLIENT_PACKAGE and this activity form a SPLASH_ACTIVITY_MAP row filed under
     * TAOBAO_PACKAGE.
     */
    public static final String GIONEE_CLIENT_SPLASH_ACTIVITY = "com.obtatec.client.GNSplashActivity";
    public static final String GIONEE_MARKET_PACKAGE = "com.obtatec.aora.market";
    public static final String GIONEE_MARKET_LOGIN_ACTIVITY = "com.obtatec.aora.market.GoApkLoginAndRegister";
    public static final String IREADER_GIONEE_PACKAGE = "com.chaozh.iReaderGionee";
    /**
     * IREADER_WELCOME_ACTIVITY and IREADER_FREE_WELCOME_ACTIVITY hold the same string, under a
     * prefix that is neither IREADER_GIONEE_PACKAGE nor IREADER_FREE_PACKAGE, so both packages
     * share one class name.
     */
    public static final String IREADER_WELCOME_ACTIVITY = "com.chaozh.iReader.ui.activity.WelcomeActivity";
    public static final String IREADER_FREE_PACKAGE = "com.chaozh.iReaderFree";
    public static final String IREADER_FREE_WELCOME_ACTIVITY = "com.chaozh.iReader.ui.activity.WelcomeActivity";
    /**
     * Short entries are substrings of longer ones and of many other words: any text containing
     * "email" also contains "mail", and "fm", "stk" and "note" can occur inside unrelated names;
     * only ".settings" carries a leading dot. The array reference is final, but its elements can
     * still be reassigned.
     */
    public static final String[] SYSTEM_APP_KEYWORDS = new String[] {"mms", "contact", "dial",
            ".settings", "launcher", "calculator", "clock", "filemanager", "calendar",
            "soundrecord", "voicerecorder", "email", "music", "browser", "camera",
            "gallery", "systemupdate", "backup", "systemui", "wifip2p", "video", "ireader",
            "note", "fm", "radio", "mail", "stk", "flashlight", "compass", "weather"};

    /**
     * Each row is {package name, image file name}. Package names are not unique:
     * "com.google.android.apps.maps" has four rows, so a scan that stops at its first match
     * returns "ic_launcher_maps.png", while one that keeps its last match returns
     * "ic_navigation.png"; several other packages also repeat. The field is neither final nor
     * copied, so an edit made through it is seen by every reader.
     */
    public static String[][] ICON_TABLE_BY_PACKAGE = new String[][] {
        {"com.android.mms", "ic_launcher_smsmms.png"},
        {"com.android.dial", "ic_launcher_phone.png"},
        {"com.android.contacts", "ic_launcher_contacts.png"},
        {"com.netease.newsreader.activity", "icon.png"},
        {"com.obtatec.client", "ic_launcher.png"},
        {"com.taobao.taobao", "icon.png"},
        {"com.obtatec.aora.market", "icon.png"},
        {"gn.com.android.gamehall", "ic_launcher.png"},
        {"com.boyaa.lordland.luncher", "boyadoudizhu.png"},
        {"com.baidu.BaiduMap", "ic_launcher.png"},
        {"com.tencent.mm", "icon.png"},
        {"com.sina.weibo", "logo.png"},
        {"com.tencent.mobileqq", "icon.png"},
        {"com.android.charm", "ic_charm_camera.png"},
        {"com.android.camera", "ic_launcher_camera.png"},
        {"com.obtatec.gallery", "ic_launcher_gallery.png"},
        {"com.android.gallery3d", "ic_launcher_gallery.png"},

        {"com.sohu.newsclient", "app_icon.png"},
        {"im.twogo.godroid", "twogo_launcher2.png"},
        {"com.duomi.android", "duomi.png"},
        {"com.guobi.yuanbiji", "icon.png"},
        {"com.android.music", "app_music.png"},
        {"com.guidedways.iQuran", "icon.png"},
        {"com.bookshelf.ui", "logo.png"},
        {"com.wandoujia.phoenix2", "icon.png"},
        {"gn.com.voice.assist", "icon.png"},
        {"jinli.preset.keylink.com.game.plane.client.am", "icon.png"},
        {"com.android.settings", "ic_launcher_settings.png"},
        {"com.amigo.chameleon", "ic_launcher.png"},
        {"com.obtatec.wallet", "wallet_icon.png"},
        {"com.sinovatech.unicom.ui", "icon_zi.png"},
        {"air.com.elex.ram", "icon.png"},
        {"com.neusoft.td.android.wo116114", "icon.png"},
        {"org.cocos2dx.FishingJoy2", "icon.png"},
        {"com.mas.wawagame.KuwalordJL", "icon.png"},
        {"gn.oversea.onlinewallpaper", "ic_launcher.png"},
        {"com.locojoy.immt_a_chs", "icon.png"},
        {"com.asiainfo.android", "wo4.png"},
        {"com.obtatec.note", "home_note_icon.png"},
        {"com.google.android.googlequicksearchbox", "search_app_icon.png"},
        {"com.zeptolab.ctr.ads.chinese.game", "icon.png"},
        {"keylink.com.game.plane.client", "icon.png"},

        {"jlzn.com.android.compass", "icon.png"},
        {"com.saavn.android", "logo.png"},
        {"cn.kuwo.player", "logo.png"},
        {"com.obtatec.settings.powerprofile", "power_profile_icon.png"},
        {"com.netease.cloudmusic", "logo.png"},
        {"com.baidu.searchbox_gionee", "icon.png"},
        {"com.android.stk2", "ic_launcher_sim_toolkit.png"},
        {"com.bbm", "ic_launcher.png"},
        {"com.google.android.apps.maps", "ic_launcher_maps.png"},
        {"cn.andouya", "andouya.png"},
        {"com.android.providers.downloads.ui", "ic_launcher_download.png"},
        {"com.ting.mp3.oemc.android", "icon.png"},
        {"com.chaozh.iReaderGionee", "icon.png"},
        {"com.obtatec.anti.stolen", "ic_launcher.png"},
        {"com.android.gionee.clean", "icon_launcher.png"},
        {"com.chaozh.iReaderFree", "icon.png"},
        {"com.google.android.youtube", "ic_launcher_youtube.png"},
        {"com.mediatek.wo3g", "wo3g.png"},
        {"com.opera.mini.android", "app_icon.png"},
        {"com.google.android.apps.maps", "ic_launcher.png"},
        {"com.whatsapp", "icon.png"},
        {"com.stac.empire.main", "icon.png"},
        {"com.soco.veggies2_gioneeIN", "icon.png"},
        {"com.obtatec.gamehall", "ic_launcher.png"},
        {"com.android.gionee.clean", "ic_launcher.png"},
        {"com.nqmobile.antivirus20.multilang", "icon.png"},
        {"com.mjiudian.hoteldroidg", "icon_sure.png"},
        {"com.kamagames.pokerist", "icon.png"},
        {"com.google.android.apps.maps", "places_icon.png"},
        {"com.tmall.wireless", "ic_launcher.png"},
        {"com.saavn.android", "saavn_oem.png"},
        {"com.mt.mtxx.mtxx", "mtxx_logo.png"},
        {"com.android.stk", "ic_launcher_sim_toolkit.png"},
        {"com.obtatec.change", "changer_icon.png"},
        {"com.meilishuo", "icon.png"},

        {"com.obtatec.flashlight", "gn_flash_app.png"},
        {"com.soco.veggies2HD_gioneeIN", "icon.png"},
        {"com.soco.veggies2_gioneeIN", "icon.png"},
        {"com.mediatek.StkSelection", "ic_launcher_sim_toolkit.png"},
        {"com.sohu.inputmethod.sogou", "logo_hdpi.png"},
        {"com.Qunar", "ic_launcher.png"},
        {"com.itrends", "icon.png"},
        {"com.ting.mp3.android", "icon.png"},
        {"com.UCMobile", "icon.png"},
        {"com.eg.android.AlipayGphone", "appicon.png"},
        {"org.cocos2dx.FishGame", "icon.png"},
        {"com.gn.munion.apk", "ic_launcher.png"},
        {"gn.com.voice", "icon.png"},
        {"com.coolwind.weather", "icon.png"},

        {"com.mediatek.FMRadio", "ic_launcher_temp.png"},
        {"com.autonavi.minimap", "v3_icon.png"},
        {"com.sohu.sohuvideoviewer", "icon_for_gionee.png"},
        {"com.pokercity.ddz", "icon.png"},
        {"com.wangpiao.ui", "icon.png"},
        {"com.google.android.apps.babel", "ic_launcher_babel.png"},
        {"com.google.android.gms", "common_settings_icon.png"},
        {"com.obtatec.filemanager", "icon.png"},
        {"ctrip.android.view", "ic_launcher.png"},
        {"com.obtatec.ringtone", "app_crbt.png"},
        {"com.obtatec.softmanager", "ic_launcher.png"},
        {"cn.jj", "common_jj_logo.png"},
        {"com.yahoo.cricket.ui", "cricket_application_icon64x64.png"},
        {"com.truecaller", "icon.png"},
        {"com.obtatec.trafficassistant", "traffic_icon.png"},
        {"com.zeptolab.ctr.ads.chinese.chinaunicom", "icon.png"},
        {"com.dianxinos.dxbs", "app_icon.png"},
        {"org.cocos2dx.FishingJoy2.jinli", "icon.png"},
        {"com.google.android.gm", "ic_launcher_mail.png"},
        {"com.obtatec.carefreelauncher", "ic_launcher_home.png"},
        {"com.sirma.mobile.bible.android", "bible.png"},

        {"com.zeptolab.ctr.ads.chinese.gamebase", "icon.png"},
        {"com.theotino.cdi", "icon_cd.png"},
        {"com.android.soundrecorder", "ic_launcher_soundrecorder.png"},
        {"com.elife", "icon.png"},
        {"com.infinit.wostore.ui", "icon.png"},
        {"com.qiyi.video", "qiyi_icon.png"},
        {"gn.com.android.theme", "icon.png"},
        {"org.zywx.wbpalmstar.widgetone.uex11162926", "icon.png"},
        {"com.android.vending", "ic_launcher_play_store.png"},
        {"com.mango.sanguo15.douwan", "icon.png"},

        {"com.ganji.android", "icon.png"},
        {"com.baidu.baidulife", "ic_launcher.png"},
        {"gts.wackyduck.storm.jl.builtin", "icon.png"},
        {"com.android.calendar", "ic_launcher_calendar.png"},
        {"com.vancl.activity", "icon.png"},
        {"com.tencent.qqlive", "icon.png"},
        {"com.obtatec.video", "gn_videoplayer.png"},
        {"com.alibaba.android.babylon", "icon.png"},
        {"com.obtatec.tencentmobile", "tencent_mobile.png"},
        {"com.tencent.mtt", "application_icon.png"},

        {"com.facebook.katana", "icon_katana.png"},
        {"com.google.android.talk", "ic_launcher_google_talk.png"},
        {"com.twitter.android", "ic_launcher_twitter.png"},
        {"com.tencent.qqpimsecure", "icon.png"},
        {"com.android.calculator2", "ic_launcher_calculator.png"},
        {"com.obtatec.telepath", "ic_launcher.png"},
        {"com.android.browser", "ic_launcher_browser.png"},
        {"com.obtatec.navil", "icon.png"},
        {"com.UCMobile.intl", "icon.png"},
        {"com.caf.fmradio", "ic_launcher_temp.png"},
        {"cn.wps.moffice_eng", "public_icon.png"},

        {"com.google.android.googlequicksearchbox", "ic_launcher_voicesearch.png"},
        {"com.dragon.android.pandaspace", "icon.png"},
        {"com.android.email", "ic_launcher_email.png"},
        {"com.tencent.news", "icon.png"},
        {"cn.wps.moffice_i18n", "public_icon.png"},
        {"com.google.android.apps.maps", "ic_navigation.png"},
        {"com.android.launcher", "ic_launcher_home.png"},
        {"gn.com.android.update", "icon_app.png"},
        {"com.android.deskclock", "ic_launcher_alarmclock.png"},
        {"com.popcap.pvz2cthdjl", "ic_launcher.png"},
        {"com.obtatec.gnservice", "gn_home.png"},
        {"gn.com.android.visituri", "icon.png"},
        {"com.elex.v9", "v9.png"},
        {"com.obtatec.launcher", "ic_launcher_home.png"},
        {"com.wanjiquan", "icon.png"},
        {"com.glu.ewarriors2", "app_icon.png"},
        {"com.obtatec.gncustomerservice", "sale.png"},
        {"com.nextwave.wccgionee", "app_icon.png"},
        {"com.mediatek.bluetooth", "bthid_ic_launcher_wireless_keyboard.png"},
        {"com.ophone.reader.ui", "cmcc_mainmenu_mobilereader.png"},
        {"com.obtatec.gps", "icon.png"},
        {"com.android.contacts.vip", "ic_launcher_vip.png"},

        {"com.chaozh.iReaderFree15", "icon.png"},
    };

    /**
     * Membership cannot be replaced by a prefix test on "com.google": entries such as
     * "com.android.webview", "com.android.chrome" and "com.android.deskclock" start with
     * "com.android", and the last of these equals DESK_CLOCK_PACKAGE.
     */
    public static final String[] GOOGLE_PACKAGES = new String[] {
        "com.google.android.youtube",
        "com.android.webview",
        "com.google.android.apps.walletnfcrel",
        "com.google.android.videos",
        "com.google.android.googlequicksearchbox",
        "com.android.apps.tag",
        "com.google.android.street",
        "com.google.android.apps.plus",
        "com.google.android.play.games",
        "com.android.vending",
        "com.google.android.apps.genie.geniewidget",
        "com.google.android.apps.magazines",
        "com.google.android.music",
        "com.google.android.apps.maps",
        "com.google.android.keep",
        "com.google.android.apps.hangouts",
        "com.google.android.launcher",
        "com.google.earth",
        "com.google.android.ears",
        "com.android.camera2",
        "com.google.uid.shared",
        "com.google.android.gm",
        "com.android.facelock",
        "com.google.android.apps.docs.editors.slides",
        "com.google.android.apps.docs.editors.sheets",
        "com.google.android.apps.docs.editors.docs",
        "com.google.android.apps.docs",
        "com.google.android.apps.enterprise.dmagent",
        "com.android.deskclock",
        "com.google.android.apps.cloudprint",
        "com.android.chrome",
        "com.google.android.calendar.uid.shared",
        "com.google.android.apps.books",
        "com.google.android.talk"
    };

    /**
     * Each row of this and the following vendor maps has three columns: a package from this file,
     * a replacement package, and a class name or an empty string.
     */
    public static String[][] BBK_PACKAGE_MAP = new String[][] {
        {"gn.com.android.update", "com.bbk.cloud", ""},
        {"com.obtatec.client", "com.bbk.appstore", ""}
    };

    /**
     * Only the camera row has a non-empty third column, and its replacement package is
     * "com.android.gallery3d", not the camera package.
     */
    public static String[][] YULONG_PACKAGE_MAP = new String[][] {
        // 文件管理
        {"com.obtatec.filemanager", "com.yulong.android.filebrowser", ""},
        {"com.obtatec.client", "com.yulong.android.coolmart", ""},
        {"com.android.camera", "com.android.gallery3d", "com.android.camera.camera"},
        {"com.obtatec.note", "com.yulong.android.memo", ""},
        {"com.android.deskclock", "com.yulong.android.xtime", ""},
        {"gn.com.android.update", "com.yulong.android.ota", ""}
    };

    /**
     * The trailing comma after the last row is allowed in a Java array initializer and adds no
     * element, so this table has four rows.
     */
    public static String[][] HTC_PACKAGE_MAP = new String[][] {
        {"com.android.deskclock", "com.htc.android.worldclock", ""},
        {"com.android.contacts", "com.android.htccontacts.BrowseLayerCarouselActivity", ""},
        {"com.obtatec.gallery", "com.htc.album", ""},
        {"com.coolwind.weather", "com.htc.Weather", ""},
    };

    /**
     * Only the mms row has a class name, and that class is under "com.android.mms" while its
     * second column is "com.android.contacts", so package and class come from different columns'
     * packages.
     */
    public static String[][] HUAWEI_PACKAGE_MAP = new String[][] {
        {"com.obtatec.filemanager", "com.huawei.hidisk", ""},
        {"com.android.music", "com.android.mediacenter", ""},
        {"com.obtatec.gallery", "com.android.gallery3d", ""},
        {"com.android.browser", "com.huawei.android.browser", ""},
        {"com.obtatec.video", "com.huawei.hwvplayer", ""},
        {"gn.com.android.update", "com.huawei.KoBackup", ""},
        {"com.android.camera", "com.huawei.camera", ""},
        {"com.android.mms", "com.android.contacts", "com.android.mms.ui.ConversationList"},
        {"gn.com.android.gamehall", "com.huawei.gamebox", ""},
        {"com.obtatec.aora.market", "com.huawei.appmarket", ""},
        {"com.coolwind.weather", "com.huawei.android.totemweather", ""},
    };

    /**
     * Holds a single row; the update package is its only key.
     */
    public static String[][] OPPO_PACKAGE_MAP = new String[][] {
        {"gn.com.android.update", "com.oppo.ota", ""}
    };

    /**
     * The gallery row's replacement equals COOLIRIS_MEDIA_PACKAGE, written as a literal, so
     * changing that constant leaves this row as it was.
     */
    public static String[][] SAMSUNG_PACKAGE_MAP = new String[][] {
        {"com.android.deskclock", "com.sec.android.app.clockpackage", ""},
        {"com.obtatec.filemanager", "com.sec.android.app.myfiles", ""},
        {"com.obtatec.gallery", "com.cooliris.media", ""},
        {"com.obtatec.client", "com.sec.android.app.samsungapps", ""},
        {"com.obtatec.note", "com.sec.android.app.memo", ""},
        {"com.android.soundrecorder", "com.sec.android.app.voicerecorder", ""},
        {"com.obtatec.video", "com.sec.android.app.videoplayer", ""},
    };

    public static String[][] SONY_PACKAGE_MAP  = new String[][] {
        {"com.obtatec.note", "com.sonyericsson.notes", ""},
        {"gn.com.android.update", "com.sonyericsson.updatecenter", ""}
    };

    /**
     * Every row has an empty third column, so the table yields package names only.
     */
    public static String[][] MIUI_PACKAGE_MAP = new String[][] {
        {"com.obtatec.filemanager", "com.android.fileexplorer", ""},
        {"com.obtatec.gallery", "com.miui.gallery", ""},
        {"com.android.music", "com.miui.player", ""},
        {"com.coolwind.weather", "com.miui.weather2", ""},
        {"gn.com.android.update", "com.android.updater", ""}
    };

    /**
     * The first two rows are identical to the two rows of CAMERA_GALLERY_REPLACEMENT_MAP, so a
     * change to either row has to be made in both tables to keep them the same; the third row has
     * an empty class column.
     */
    public static String[][] ACTIVITY_REPLACEMENT_MAP = {
        {"com.android.camera", "com.android.gallery3d", "com.android.camera.CameraLauncher"},
        {"com.obtatec.gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery"},
        {"com.obtatec.video", "com.android.yepvieoplayer", ""}
    };

    /**
     * Both rows point at the gallery3d package with a non-empty class, the same literals as
     * CAMERA_LAUNCHER_ACTIVITY and GALLERY3D_ACTIVITY.
     */
    public static String[][] CAMERA_GALLERY_REPLACEMENT_MAP = {
        {"com.android.camera", "com.android.gallery3d", "com.android.camera.CameraLauncher"},
        {"com.obtatec.gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery"}
    };

    /**
     * Each of these nine packages appears as a first-column value in SPLASH_ACTIVITY_MAP and as a
     * key in ICON_TABLE_BY_PACKAGE; the order here differs from the order of the groups there.
     */
    public static String[] PRESET_APP_PACKAGES = {"com.sina.weibo",
        "com.netease.newsreader.activity",
        "com.baidu.BaiduMap",
        "com.tencent.mobileqq",
        "com.tencent.mm",
        "com.taobao.taobao",
        "com.obtatec.aora.market",
        "com.boyaa.lordland.luncher",
        "com.chaozh.iReaderGionee"
    };

    /**
     * Each row is {preset package, package, activity class}, and rows sharing a first column are
     * contiguous. The second column can differ from the first: filtering on "com.baidu.BaiduMap"
     * yields three rows, two of them for the same package with different activities and one for
     * AUTONAVI_PACKAGE with its splash class, 18 rows in all across the nine preset packages.
     */
    public static String[][] SPLASH_ACTIVITY_MAP = {
        {"com.netease.newsreader.activity", "com.netease.newsreader.activity", "com.netease.nr.biz.ad.AdActivity"},
        {"com.netease.newsreader.activity", "com.haokanhaokan.news", "com.haokanhaokan.news.activity.ScreenActivity_"},
        {"com.netease.newsreader.activity", "com.ss.android.article.news", "com.ss.android.article.news.activity.SplashActivity"},
        {"com.netease.newsreader.activity", "com.tencent.news", "com.tencent.news.activity.SplashActivity"},
        {"com.taobao.taobao", "com.taobao.taobao", "com.taobao.tao.welcome.Welcome"},
        {"com.taobao.taobao", "com.obtatec.client", "com.obtatec.client.GNSplashActivity"},
        {"com.obtatec.aora.market", "com.obtatec.aora.market", "com.obtatec.aora.market.GoApkLoginAndRegister"},
        {"com.boyaa.lordland.luncher", "com.boyaa.lordland.luncher", "com.boyaa.lordland.luncher.Game91"},
        {"com.boyaa.lordland.luncher", "gn.com.android.gamehall", "gn.com.android.gamehall.GNMainActivity"},
        {"com.baidu.BaiduMap", "com.baidu.BaiduMap", "com.baidu.baidumaps.WelcomeScreen"},
        {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.autonavi.minimap.Splashy"},
        {"com.baidu.BaiduMap", "com.baidu.BaiduMap", "com.baidu.BaiduMap.BaiduMap"},
        {"com.tencent.mm", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"},
        {"com.sina.weibo", "com.sina.weibo", "com.sina.weibo.SplashActivity"},
        {"com.tencent.mobileqq", "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity"},
        {"com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.qqlite.activity.SplashActivity"},
        {"com.chaozh.iReaderGionee", "com.chaozh.iReaderGionee", "com.chaozh.iReader.ui.activity.WelcomeActivity"},
        {"com.chaozh.iReaderGionee", "com.chaozh.iReaderFree", "com.chaozh.iReader.ui.activity.WelcomeActivity"}
    };
}
