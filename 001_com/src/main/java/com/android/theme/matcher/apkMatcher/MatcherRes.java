/*
 * Holds only static values: package names, activity class names, icon file names, brand keys,
 * intent strings and lookup tables built from them, with no methods that act on them.
 * sStandardApps pairs a package with an icon file name. Each brand table from sBBKApks to
 * sMeizuApks maps a standard package in column one to a brand package and an optional launch
 * class. Many single constants repeat a cell of those tables, so renaming a package in one place
 * leaves the other copy as it was. All fields are public static, and the array fields are not
 * final, so any code in the process can replace them or overwrite their cells.
 */
package com.android.theme.matcher.apkMatcher;

/**
 * Every member is static and there are no instance fields, so members are read through the class
 * name; an instance would carry nothing.
 */
public class MatcherRes {

    /**
     * Stored as text, so versions must be parsed before they are ordered: by String.compareTo,
     * "6.0.4" sorts after "6.0.10" because the character '4' is greater than '1'.
     */
    public static final String THEME_APP_VERSION_NAME = "6.0.4";

    /**
     * This is a dotted package path, not a class: it equals THEME_GIONEE_PACKAGENAME plus
     * ".activity", and the two constants below add a class name to it.
     */
    public final static String AMI_THEME_CLASSNAME = "com.obtatec.change.activity";
    /**
     * Built by concatenation, so it becomes "com.obtatec.change.activity.ChangeGridActivity".
     * Changing AMI_THEME_CLASSNAME moves this and the online activity name with it.
     */
    public final static String AMI_CHANGE_THEME_CLASSNAME = AMI_THEME_CLASSNAME
            + ".ChangeGridActivity";
    /**
     * Becomes "com.obtatec.change.activity.OnlineActivity", using the same prefix as the grid
     * activity.
     */
    public final static String AMI_CHANGE_THEME_ONLINE_CLASSNAME = AMI_THEME_CLASSNAME
            + ".OnlineActivity";
    /**
     * The same value is the first column of rows in sCoolpadApks, sHTCApks and sSamSungApks, is
     * listed in FILTER_APP, and has an sStandardApps row with ic_launcher_alarmclock.png.
     */
    public final static String CLOCK_PACKAGENAME = "com.android.deskclock";


    /**
     * Matches the sStandardApps row for app_music.png and the first column of rows in sHuaweiApks
     * and sXiaomiApks; "music" is also one of the FILTER_KEYS words.
     */
    public final static String MUSIC_PACKAGENAME = "com.android.music";
	/**
	 * Heads rows in sHTCApks, sHuaweiApks and sXiaomiApks, and "weather" is also a FILTER_KEYS
	 * entry.
	 */
	public final static String WEATHER_PACKAGENAME = "com.coolwind.weather";


    /**
     * 第一个元素为包名
     * 第二个元素为对应的图标文件名
     */
    public static String[][] sStandardApps = { { "com.android.mms", "ic_launcher_smsmms.png" },
            { "com.android.dial", "ic_launcher_phone.png" },
            { "com.android.contacts",  "ic_launcher_contacts.png" },
            { "com.netease.newsreader.activity", "icon.png" },
            { "com.obtatec.client", "ic_launcher.png" },
            { "com.taobao.taobao", "icon.png" },
            { "com.obtatec.aora.market", "icon.png" },
            { "gn.com.android.gamehall","ic_launcher.png"},
            { "com.boyaa.lordland.luncher","boyadoudizhu.png"},
            { "com.baidu.BaiduMap", "ic_launcher.png" },
            { "com.tencent.mm", "icon.png" },
            { "com.sina.weibo", "logo.png" },
            { "com.tencent.mobileqq", "icon.png" },
            { "com.android.charm", "ic_charm_camera.png" },
            { "com.android.camera", "ic_launcher_camera.png" },
            { "com.obtatec.gallery", "ic_launcher_gallery.png" },
            { "com.android.gallery3d","ic_launcher_gallery.png"},
            { "com.sohu.newsclient","app_icon.png"},
            { "im.twogo.godroid","twogo_launcher2.png"},
            { "com.duomi.android","duomi.png"},
            { "com.guobi.yuanbiji","icon.png"},
            { "com.android.music","app_music.png"},
            { "com.guidedways.iQuran","icon.png"},
            { "com.bookshelf.ui","logo.png"},
            { "com.wandoujia.phoenix2","icon.png"},
            { "gn.com.voice.assist","icon.png", },
            { "jinli.preset.keylink.com.game.plane.client.am","icon.png"},
            { "com.android.settings","ic_launcher_settings.png"},
            { "com.amigo.chameleon","ic_launcher.png"},
            { "com.obtatec.wallet","wallet_icon.png"},
            { "com.sinovatech.unicom.ui","icon_zi.png"},
            { "air.com.elex.ram","icon.png"},
            { "com.neusoft.td.android.wo116114","icon.png"},
            { "org.cocos2dx.FishingJoy2","icon.png"},
            { "com.mas.wawagame.KuwalordJL","icon.png"},
            { "gn.oversea.onlinewallpaper","ic_launcher.png"},
            { "com.locojoy.immt_a_chs","icon.png"},
            { "com.asiainfo.android","wo4.png"},
            { "com.obtatec.note","home_note_icon.png"},
            { "com.google.android.googlequicksearchbox","search_app_icon.png"},
            { "com.zeptolab.ctr.ads.chinese.game","icon.png"},
            { "keylink.com.game.plane.client","icon.png"},
            { "jlzn.com.android.compass","icon.png"},
            { "com.saavn.android","logo.png"},
            { "cn.kuwo.player","logo.png"},
            { "com.obtatec.settings.powerprofile","power_profile_icon.png"},
            { "com.netease.cloudmusic","logo.png"},
            { "com.baidu.searchbox_gionee","icon.png"},
            { "com.android.stk2","ic_launcher_sim_toolkit.png"},
            { "com.bbm","ic_launcher.png"},
            { "com.google.android.apps.maps","ic_launcher_maps.png"},
            { "cn.andouya","andouya.png"},
            { "com.android.providers.downloads.ui","ic_launcher_download.png"},
            { "com.ting.mp3.oemc.android","icon.png"},
            { "com.chaozh.iReaderGionee","icon.png"},
            { "com.obtatec.anti.stolen","ic_launcher.png"},
            { "com.android.gionee.clean","icon_launcher.png"},
            { "com.chaozh.iReaderFree","icon.png"},
            { "com.google.android.youtube","ic_launcher_youtube.png"},
            { "com.mediatek.wo3g","wo3g.png"},
            { "com.opera.mini.android","app_icon.png"},
            { "com.google.android.apps.maps","ic_launcher.png"},
            { "com.whatsapp","icon.png"},
            { "com.stac.empire.main","icon.png"},
            { "com.soco.veggies2_gioneeIN","icon.png"},
            { "com.obtatec.gamehall","ic_launcher.png"},
            { "com.android.gionee.clean","ic_launcher.png"},
            { "com.nqmobile.antivirus20.multilang","icon.png"},
            { "com.mjiudian.hoteldroidg","icon_sure.png"},
            { "com.kamagames.pokerist","icon.png", },
            { "com.google.android.apps.maps","places_icon.png"},
            { "com.tmall.wireless","ic_launcher.png"},
            { "com.saavn.android","saavn_oem.png"},
            { "com.mt.mtxx.mtxx","mtxx_logo.png"},
            { "com.android.stk","ic_launcher_sim_toolkit.png"},
            { "com.obtatec.change","changer_icon.png"},
            { "com.meilishuo","icon.png"},
            { "com.obtatec.flashlight","gn_flash_app.png"},
            { "com.soco.veggies2HD_gioneeIN","icon.png"},
            { "com.soco.veggies2_gioneeIN","icon.png"},
            { "com.mediatek.StkSelection","ic_launcher_sim_toolkit.png"},
            { "com.sohu.inputmethod.sogou","logo_hdpi.png"},
            { "com.Qunar","ic_launcher.png"},
            { "com.itrends","icon.png"},
            { "com.ting.mp3.android","icon.png"},
            { "com.UCMobile","icon.png"},
            { "com.eg.android.AlipayGphone","appicon.png"},
            { "org.cocos2dx.FishGame","icon.png"},
            { "com.gn.munion.apk","ic_launcher.png"},
            { "gn.com.voice","icon.png"},
            { "com.coolwind.weather","icon.png"},
            { "com.mediatek.FMRadio","ic_launcher_temp.png"},
            { "com.autonavi.minimap","v3_icon.png"},
            { "com.sohu.sohuvideoviewer","icon_for_gionee.png"},
            { "com.pokercity.ddz","icon.png"},
            { "com.wangpiao.ui","icon.png"},
            { "com.google.android.apps.babel","ic_launcher_babel.png"},
            { "com.google.android.gms","common_settings_icon.png"},
            { "com.obtatec.filemanager","icon.png"},
            { "ctrip.android.view","ic_launcher.png"},
            { "com.obtatec.ringtone","app_crbt.png"},
            { "com.obtatec.softmanager","ic_launcher.png"},
            { "cn.jj","common_jj_logo.png"},
            { "com.yahoo.cricket.ui","cricket_application_icon64x64.png"},
            { "com.truecaller","icon.png"},
            { "com.obtatec.trafficassistant","traffic_icon.png"},
            { "com.zeptolab.ctr.ads.chinese.chinaunicom","icon.png"},
            { "com.dianxinos.dxbs","app_icon.png"},
            { "org.cocos2dx.FishingJoy2.jinli","icon.png"},
            { "com.google.android.gm","ic_launcher_mail.png"},
            { "com.obtatec.carefreelauncher","ic_launcher_home.png"},
            { "com.sirma.mobile.bible.android","bible.png"},
            { "com.zeptolab.ctr.ads.chinese.gamebase","icon.png"},
            { "com.theotino.cdi","icon_cd.png"},
            { "com.android.soundrecorder","ic_launcher_soundrecorder.png"},
            { "com.elife","icon.png"},
            { "com.infinit.wostore.ui","icon.png"},
            { "com.qiyi.video","qiyi_icon.png"},
            { "gn.com.android.theme","icon.png"},
            { "org.zywx.wbpalmstar.widgetone.uex11162926","icon.png"},
            { "com.android.vending","ic_launcher_play_store.png"},
            { "com.mango.sanguo15.douwan","icon.png"},
            { "com.ganji.android","icon.png"},
            { "com.baidu.baidulife","ic_launcher.png"},
            { "gts.wackyduck.storm.jl.builtin","icon.png"},
            { "com.android.calendar","ic_launcher_calendar.png"},
            { "com.vancl.activity","icon.png"},
            { "com.tencent.qqlive","icon.png"},
            { "com.obtatec.video","gn_videoplayer.png"},
            { "com.alibaba.android.babylon","icon.png"},
            { "com.obtatec.tencentmobile","tencent_mobile.png"},
            { "com.tencent.mtt","application_icon.png"},
            { "com.facebook.katana","icon_katana.png"},
            { "com.google.android.talk","ic_launcher_google_talk.png"},
            { "com.twitter.android","ic_launcher_twitter.png"},
            { "com.tencent.qqpimsecure","icon.png"},
            { "com.android.calculator2","ic_launcher_calculator.png"},
            { "com.obtatec.telepath","ic_launcher.png"},
            { "com.android.browser","ic_launcher_browser.png"},
            { "com.obtatec.navil","icon.png"},
            { "com.UCMobile.intl","icon.png"},
            { "com.caf.fmradio","ic_launcher_temp.png"},
            { "cn.wps.moffice_eng","public_icon.png"},
            { "com.google.android.googlequicksearchbox","ic_launcher_voicesearch.png"},
            { "com.dragon.android.pandaspace","icon.png"},
            { "com.android.email","ic_launcher_email.png",},
            { "com.tencent.news","icon.png"},
            { "cn.wps.moffice_i18n","public_icon.png"},
            { "com.google.android.apps.maps","ic_navigation.png"},
            { "com.android.launcher","ic_launcher_home.png"},
            { "gn.com.android.update","icon_app.png"},
            { "com.android.deskclock","ic_launcher_alarmclock.png"},
            { "com.popcap.pvz2cthdjl","ic_launcher.png"},
            { "com.obtatec.gnservice","gn_home.png"},
            { "gn.com.android.visituri","icon.png"},
            { "com.elex.v9","v9.png"},
            { "com.obtatec.launcher","ic_launcher_home.png"},
            { "com.wanjiquan","icon.png"},
            { "com.glu.ewarriors2","app_icon.png"},
            { "com.obtatec.gncustomerservice","sale.png"},
            { "com.nextwave.wccgionee","app_icon.png"},
            { "com.mediatek.bluetooth","bthid_ic_launcher_wireless_keyboard.png"},
            { "com.ophone.reader.ui","cmcc_mainmenu_mobilereader.png"},
            { "com.obtatec.gps","icon.png"},
            { "com.android.contacts.vip","ic_launcher_vip.png"},
            { "com.chaozh.iReaderFree15","icon.png"},
    };

    /**
     * These short keys are lowercase words, not package names. Five of them (camera, contact,
     * dial, gallery, launcher) are also FILTER_KEYS entries; charm, power and people are not in
     * that list.
     */
    public static final String CAMERA = "camera";

    /**
     * "charm" is the last part of CHARM_CAMERANAME, "com.android.charm".
     */
    public static final String CHARM = "charm";

    public static final String CONTACT = "contact";

    public static final String DIAL = "dial";

    public static final String GALLERY = "gallery";

    public static final String LAUNCHER = "launcher";

    /**
     * "power" appears inside the sStandardApps package "com.obtatec.settings.powerprofile".
     */
    public static final String POWER = "power";

    /**
     * CONTACTS_CLASSNAME contains "People" with a capital P, so a case-sensitive search for this
     * lowercase value does not find it there.
     */
    public static final String PEOPLE = "people";


    /**
     * 应用程序黑名单关键字
     */
    public static final String[] FILTER_KEYS = { "mms", "contact", "dial",
            ".settings", "launcher", "calculator",
            "clock", "filemanager", "calendar",
            "soundrecord", "voicerecorder", "email",
            "music", "browser", "camera", "gallery",
            "systemupdate", "backup", "systemui", "wifip2p",
            "video", "ireader", "note", "fm", "radio",
            "mail", "stk", "flashlight", "compass", "weather"};

    /**
     * Unlike FILTER_KEYS, which holds word fragments such as "dial" or ".settings", this list
     * holds 34 full package names. Seven of them also have rows in sStandardApps: youtube,
     * googlequicksearchbox, vending, apps.maps, gm, talk and deskclock. The two tables therefore
     * overlap, and a package can appear in both.
     */
    public static final String[] FILTER_APP = { "com.google.android.youtube",
            "com.android.webview",  "com.google.android.apps.walletnfcrel",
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
            "com.google.android.talk",
                    };

    /**
     * 各品牌特有应用的配置
     * 每行: 标准包名, 品牌包名, 启动类名(可为空)
     */

    public static String[][] sBBKApks = new String[][] {
            { "gn.com.android.update", "com.bbk.cloud", ""},
            { "com.obtatec.client", "com.bbk.appstore", ""},
    };

    /**
     * Six rows. In the camera row the brand package is com.android.gallery3d, but the launch class
     * is under com.android.camera, so the class name does not have to start with the package in
     * column two.
     */
    public static String[][] sCoolpadApks = new String[][] {
            { "com.obtatec.filemanager","com.yulong.android.filebrowser",""},
            { "com.obtatec.client","com.yulong.android.coolmart",""},
            { "com.android.camera","com.android.gallery3d","com.android.camera.camera" },
            { "com.obtatec.note","com.yulong.android.memo",""},
            { "com.android.deskclock","com.yulong.android.xtime",""},
            { "gn.com.android.update","com.yulong.android.ota",""},
    };

    /**
     * Four rows, and every third column is empty.
     */
    public static String[][] sHTCApks = new String[][] {
            { "com.android.deskclock", "com.htc.android.worldclock", "" },
            { "com.android.contacts", "com.android.htccontacts.BrowseLayerCarouselActivity", ""},
            { "com.obtatec.gallery","com.htc.album", "" },
            { "com.coolwind.weather", "com.htc.Weather", "" },
    };

    /**
     * Eleven rows. The mms row is the only one with a launch class, and it pairs the package
     * com.android.contacts with a class under com.android.mms.ui. Column one and column three can
     * therefore name different package trees.
     */
    public static String[][] sHuaweiApks = new String[][] {
            { "com.obtatec.filemanager", "com.huawei.hidisk", "" },
            { "com.android.music", "com.android.mediacenter", "" },
            { "com.obtatec.gallery", "com.android.gallery3d", "" },
            { "com.android.browser", "com.huawei.android.browser", "" },
            { "com.obtatec.video", "com.huawei.hwvplayer", "" },
            { "gn.com.android.update", "com.huawei.KoBackup", "" },
            { "com.android.camera", "com.huawei.camera", "" },
            { "com.android.mms", "com.android.contacts", "com.android.mms.ui.ConversationList" },
            { "gn.com.android.gamehall", "com.huawei.gamebox", "" },
            { "com.obtatec.aora.market", "com.huawei.appmarket", "" },
            { "com.coolwind.weather", "com.huawei.android.totemweather", "" },
    };

    /**
     * A single row that maps only OTA_PACKAGENAME.
     */
    public static String[][] sOPPOApks = new String[][] {
            { "gn.com.android.update", "com.oppo.ota", "" },
    };

    /**
     * Seven rows. The gallery row targets com.cooliris.media, the same value as
     * GOOGLE_GALLERY3D_PACKAGENAME. The soundrecorder row maps to a package containing
     * "voicerecorder", which is also a FILTER_KEYS word.
     */
    public static String[][] sSamSungApks = new String[][] {
            { "com.android.deskclock", "com.sec.android.app.clockpackage", "" },
            { "com.obtatec.filemanager", "com.sec.android.app.myfiles", "" },
            { "com.obtatec.gallery", "com.cooliris.media", "" },
            { "com.obtatec.client", "com.sec.android.app.samsungapps", "" },
            { "com.obtatec.note", "com.sec.android.app.memo", "" },
            { "com.android.soundrecorder", "com.sec.android.app.voicerecorder", "" },
            { "com.obtatec.video",  "com.sec.android.app.videoplayer", "" },
    };

    /**
     * Two rows; both brand packages start with com.sonyericsson, while BRAND_SONY holds "semc".
     */
    public static String[][] sSonyApks = new String[][] {
            { "com.obtatec.note", "com.sonyericsson.notes", "" },
            { "gn.com.android.update", "com.sonyericsson.updatecenter", "" },
    };

    /**
     * Five rows with no launch classes. The brand packages do not all share one prefix: two start
     * with com.android and three with com.miui.
     */
    public static String[][] sXiaomiApks = new String[][] {
            { "com.obtatec.filemanager", "com.android.fileexplorer", "" },
            { "com.obtatec.gallery", "com.miui.gallery", "" },
            { "com.android.music", "com.miui.player", "" },
            { "com.coolwind.weather", "com.miui.weather2", "" },
            { "gn.com.android.update", "com.android.updater", "" },
    };

    /**
     * The first two rows share the brand package com.android.gallery3d, so only the third column
     * tells them apart. For com.android.camera the class is com.android.camera.CameraLauncher (the
     * same as GIONEE_CAMERA_CLASSNAME). For com.obtatec.gallery it is GALLERY3D_CLASSNAME.
     */
    public static String[][] sLaApks = new String[][] {
            { "com.android.camera", "com.android.gallery3d", "com.android.camera.CameraLauncher"},
            { "com.obtatec.gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery"},
            { "com.obtatec.video", "com.android.yepvieoplayer", ""}
    };

    /**
     * Both rows repeat the first two rows of sLaApks cell for cell. They are separate arrays, so
     * an edit to one table does not reach the other.
     */
    public static String[][] sMeizuApks = new String[][] {
            { "com.android.camera", "com.android.gallery3d", "com.android.camera.CameraLauncher"},
            { "com.obtatec.gallery", "com.android.gallery3d", "com.android.gallery3d.app.Gallery"}
    };

    //Gionee Default Applications
    public static String[] sGioneeLauncherDefault = new String[] {
            "com.sina.weibo", "com.netease.newsreader.activity", "com.baidu.BaiduMap", "com.tencent.mobileqq", "com.tencent.mm",
            "com.taobao.taobao", "com.obtatec.aora.market","com.boyaa.lordland.luncher", "com.chaozh.iReaderGionee"
    };

    /**
     * 18 rows of three cells. The first cell is always one of the nine names in
     * sGioneeLauncherDefault, and each of those nine heads at least one row. Rows that share a
     * first cell list alternatives in written order. For example,
     * "com.netease.newsreader.activity" has four rows, whose second cells are its own package,
     * com.haokanhaokan.news, com.ss.android.article.news and com.tencent.news. Under
     * com.baidu.BaiduMap, two rows share a package and differ only in class. The third cell is
     * always a full class name and is never empty.
     */
    public static String[][] sGioneeLauncherDefaultApps = new String[][] {
            {
                "com.netease.newsreader.activity", "com.netease.newsreader.activity", "com.netease.nr.biz.ad.AdActivity"
            },
            {
                "com.netease.newsreader.activity", "com.haokanhaokan.news", "com.haokanhaokan.news.activity.ScreenActivity_"
            },
            {
                "com.netease.newsreader.activity", "com.ss.android.article.news", "com.ss.android.article.news.activity.SplashActivity"
            },
            {
                "com.netease.newsreader.activity", "com.tencent.news", "com.tencent.news.activity.SplashActivity"
            },
            {
                "com.taobao.taobao", "com.taobao.taobao", "com.taobao.tao.welcome.Welcome"
            },
            {
                "com.taobao.taobao", "com.obtatec.client", "com.obtatec.client.GNSplashActivity"
            },
            {
                "com.obtatec.aora.market", "com.obtatec.aora.market", "com.obtatec.aora.market.GoApkLoginAndRegister"
            },
            {
                "com.boyaa.lordland.luncher", "com.boyaa.lordland.luncher", "com.boyaa.lordland.luncher.Game91"
            },
            {
                "com.boyaa.lordland.luncher", "gn.com.android.gamehall", "gn.com.android.gamehall.GNMainActivity"
            },
            {
                "com.baidu.BaiduMap", "com.baidu.BaiduMap", "com.baidu.baidumaps.WelcomeScreen"
            },
            {
                "com.baidu.BaiduMap", "com.autonavi.minimap", "com.autonavi.minimap.Splashy"
            },
            {
                "com.baidu.BaiduMap", "com.baidu.BaiduMap", "com.baidu.BaiduMap.BaiduMap"
            },
            {
                "com.tencent.mm", "com.tencent.mm", "com.tencent.mm.ui.LauncherUI"
            },
            {
                "com.sina.weibo", "com.sina.weibo", "com.sina.weibo.SplashActivity"
            },
            {
                "com.tencent.mobileqq", "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity"
            },
            {
                "com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.qqlite.activity.SplashActivity"
            },
            {
                "com.chaozh.iReaderGionee", "com.chaozh.iReaderGionee", "com.chaozh.iReader.ui.activity.WelcomeActivity"
            },
            {
                "com.chaozh.iReaderGionee", "com.chaozh.iReaderFree", "com.chaozh.iReader.ui.activity.WelcomeActivity"
            }
    };

    /**
     * The BRAND_ values are all lowercase. Three of them differ from the stem of their name:
     * BRAND_BBK is "vivo", BRAND_SONY is "semc" and BRAND_LA is "yusun". The arrays with the
     * matching stems are sBBKApks, sSonyApks and sLaApks.
     */
    public final static String BRAND_COOLPAD = "coolpad";

    public final static String BRAND_HUAWEI = "huawei";

    /**
     * No sGioneeApks table is declared here; the Gionee-specific data sits in
     * sGioneeLauncherDefault and sGioneeLauncherDefaultApps.
     */
    public final static String BRAND_GIONEE = "gionee";

    public final static String BRAND_OPPO = "oppo";

    public final static String BRAND_XIAOMI = "xiaomi";

    /**
     * The brand packages in sBBKApks start with com.bbk, while this key is "vivo".
     */
    public final static String BRAND_BBK = "vivo";

    public final static String BRAND_HTC = "htc";

    public final static String BRAND_SONY = "semc";

    public final static String BRAND_SAMSUNG = "samsung";

    /**
     * The packages in sLaApks start with com.android, not with this key.
     */
    public final static String BRAND_LA = "yusun";

    public final static String BRAND_MEIZU = "meizu";

    /**
     * This and the three category values after it are the same strings as the Android Intent
     * constants CATEGORY_APP_BROWSER, CATEGORY_APP_CONTACTS, CATEGORY_APP_GALLERY and
     * CATEGORY_APP_MESSAGING.
     */
    public final static String CATEGORY_BROWSER = "android.intent.category.APP_BROWSER";

    public final static String CATEGORY_CONTACTS = "android.intent.category.APP_CONTACTS";

    public static final String CATEGORY_GALLERY = "android.intent.category.APP_GALLERY";

    /**
     * Same string as Intent.CATEGORY_LAUNCHER.
     */
    public static final String CATEGORY_LAUNCHER = "android.intent.category.LAUNCHER";

    public static final String CATEGORY_MMS = "android.intent.category.APP_MESSAGING";

    /**
     * Same string as Intent.ACTION_DIAL; it is an action, not a category, despite sitting with the
     * CATEGORY_ values.
     */
    public static final String ACTION_DIAL = "android.intent.action.DIAL";

    /**
     * A lowercase key of the same kind as the BRAND_ constants. The same word appears as part of
     * the package "com.obtatec.navil" in sStandardApps.
     */
    public final static String BARND_GIONEE_NAVIL = "navil";

    /**
     * The matching class lives under com.android.contacts.activities, not under this package.
     */
    public static final String DIAL_PACKAGENAME = "com.android.dial";
    /**
     * Shares the com.android.contacts.activities prefix with CONTACTS_CLASSNAME.
     */
    public static final String DIAL_CLASSNAME = "com.android.contacts.activities.DialtactsActivity";

    public static final String MMS_PACKAGENAME = "com.android.mms";
    /**
     * The leading dot makes it a suffix test value: "com.android.mms".endsWith(".mms") is true,
     * while a name like "com.android.mmsx" contains ".mms" but does not end with it.
     */
    public static final String MMS = ".mms";

    public static final String CONTACTS_CLASSNAME = "com.android.contacts.activities.PeopleActivity";
    /**
     * Column one of the contacts row in sHTCApks and column two of the mms row in sHuaweiApks.
     */
    public static final String CONTACTS_PACKAGENAME = "com.android.contacts";

    /**
     * Heads the browser row in sHuaweiApks and has an sStandardApps row with
     * ic_launcher_browser.png.
     */
    public static final String BROWSER_PACKAGENAME = "com.android.browser";
    /**
     * Equal to GIONEE_CAMERA_PACKAGENAME. It is column one in sCoolpadApks, sHuaweiApks, sLaApks
     * and sMeizuApks; in three of those four it maps to com.android.gallery3d.
     */
    public static final String CAMERA_PACKAGENAME = "com.android.camera";

    /**
     * Column one in six brand tables: sHTCApks, sHuaweiApks, sSamSungApks, sXiaomiApks, sLaApks
     * and sMeizuApks.
     */
    public static final String GALLERY_PACKAGENAME = "com.obtatec.gallery";
    /**
     * The class sits under "com.obtatec.gallery.sb", a deeper path than the package name itself.
     */
    public static final String GALLERY_CLASSNAME = "com.obtatec.gallery.sb.app.GnGallery";

    public static final String GALLERY3D_CLASSNAME = "com.android.gallery3d.app.Gallery";
    /**
     * Column two in the Coolpad camera row, the Huawei gallery row and both rows shared by sLaApks
     * and sMeizuApks.
     */
    public static final String GALLERY3D_PACKAGENAME = "com.android.gallery3d";
    /**
     * The Samsung gallery target in sSamSungApks.
     */
    public static final String GOOGLE_GALLERY3D_PACKAGENAME = "com.cooliris.media";

    /**
     * Column one in sCoolpadApks, sHuaweiApks, sSamSungApks and sXiaomiApks.
     */
    public static final String FILEMANAGER_PACKAGENAME = "com.obtatec.filemanager";

    /**
     * Each GIONEE_*_PACKAGENAME and _CLASSNAME pair from here to GIONEE_GOUWU_TAOBAO repeats cells
     * two and three of one sGioneeLauncherDefaultApps row. This pair matches the single
     * "com.tencent.mm" row, for example. The camera pair is the only exception.
     */
    public static final String GIONEE_WEIXIN_PACKAGENAME = "com.tencent.mm";
    public static final String GIONEE_WEIXIN_CLASSNAME = "com.tencent.mm.ui.LauncherUI";

    public static final String GIONEE_QQ_PACKAGENAME = "com.tencent.mobileqq";
    public static final String GIONEE_QQ_CLASSNAME = "com.tencent.mobileqq.activity.SplashActivity";

    public static final String GIONEE_BLOG_SINA_PACKAGENAME = "com.sina.weibo";
    public static final String GIONEE_BLOG_SINA_CLASSNAME = "com.sina.weibo.SplashActivity";

    public static final String GIONEE_NEWS_NETEASE_PACKAGENAME = "com.netease.newsreader.activity";
    public static final String GIONEE_NEWS_NETEASE_CLASSNAME = "com.netease.nr.biz.ad.AdActivity";

    public static final String GIONEE_NEWS_HAOKAN_PACKAGENAME = "com.haokanhaokan.news";
    public static final String GIONEE_NEWS_HAOKAN_CLASSNAME = "com.haokanhaokan.news.activity.ScreenActivity_";

    public static final String GIONEE_NEWS_JINRI_PACKAGENAME = "com.ss.android.article.news";
    public static final String GIONEE_NEWS_JINRI_CLASSNAME = "com.ss.android.article.news.activity.SplashActivity";

    public static final String GIONEE_NEWS_TENCENT_PACKAGENAME = "com.tencent.news";
    public static final String GIONEE_NEWS_TENCENT_CLASSNAME = "com.tencent.news.activity.SplashActivity";

    /**
     * This pair and GIONEE_IREAD_GIONEE_1 share one class name under com.chaozh.iReader.ui, which
     * is the package prefix of neither.
     */
    public static final String GIONEE_IREAD_GIONEE_PACKAGENAME = "com.chaozh.iReaderGionee";
    public static final String GIONEE_IREAD_GIONEE_CLASSNAME = "com.chaozh.iReader.ui.activity.WelcomeActivity";

    public static final String GIONEE_IREAD_GIONEE_1_PACKAGENAME = "com.chaozh.iReaderFree";
    public static final String GIONEE_IREAD_GIONEE_1_CLASSNAME = "com.chaozh.iReader.ui.activity.WelcomeActivity";

    public static final String GIONEE_QQ_QQLITE_PACKAGENAME = "com.tencent.qqlite";
    public static final String GIONEE_QQ_QQLITE_CLASSNAME = "com.tencent.qqlite.activity.SplashActivity";


    /**
     * GIONEE_MAP_BAIDU_1 below has the same package but a different class; the two match two
     * separate com.baidu.BaiduMap rows in sGioneeLauncherDefaultApps.
     */
    public static final String GIONEE_MAP_BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String GIONEE_MAP_BAIDU_CLASSNAME = "com.baidu.baidumaps.WelcomeScreen";

    public static final String GIONEE_MAP_BAIDU_1_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String GIONEE_MAP_BAIDU_1_CLASSNAME = "com.baidu.BaiduMap.BaiduMap";

    public static final String GIONEE_MAP_GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final String GIONEE_MAP_GAODE_CLASSNAME   = "com.autonavi.minimap.Splashy";

    public static final String GIONEE_GAME_BOYA_PACKAGENAME = "com.boyaa.lordland.luncher";
    public static final String GIONEE_GAME_BOYA_CLASSNAME = "com.boyaa.lordland.luncher.Game91";

    public static final String GIONEE_GAME_GIONEE_PACKAGENAME = "gn.com.android.gamehall";
    public static final String GIONEE_GAME_GIONEE_CLASSNAME = "gn.com.android.gamehall.GNMainActivity";

    /**
     * Unlike the other GIONEE_ pairs, this one matches no sGioneeLauncherDefaultApps row. Its
     * class appears in sLaApks and sMeizuApks, paired with com.android.gallery3d rather than this
     * package.
     */
    public static final String GIONEE_CAMERA_PACKAGENAME = "com.android.camera";
    public static final String GIONEE_CAMERA_CLASSNAME = "com.android.camera.CameraLauncher";

    public static final String GIONEE_APPMARKET_GIONEE_PACKAGENAME = "com.obtatec.aora.market";
    public static final String GIONEE_APPMARKET_GIONEE_CLASSNAME = "com.obtatec.aora.market.GoApkLoginAndRegister";

    public static final String GIONEE_GOUWU_GIONEE_PACKAGENAME = "com.obtatec.client";
    public static final String GIONEE_GOUWU_GIONEE_CLASSNAME = "com.obtatec.client.GNSplashActivity";

    public static final String GIONEE_GOUWU_TAOBAO_PACKAGENAME = "com.taobao.taobao";
    public static final String GIONEE_GOUWU_TAOBAO_CLASSNAME = "com.taobao.tao.welcome.Welcome";

    /**
     * Column one in sCoolpadApks, sSamSungApks and sSonyApks; "note" is also a FILTER_KEYS word.
     */
    public static final String NOTE_PACKAGENAME = "com.obtatec.note";

    /**
     * Column one in sHuaweiApks, sSamSungApks and sLaApks; "video" is also a FILTER_KEYS word.
     */
    public static final String VIDEO_PACKAGENAME = "com.obtatec.video";

    /**
     * Has no leading dot, unlike the ".settings" entry in FILTER_KEYS. "com.android.settings"
     * contains both forms.
     */
    public static final String SETTINGS = "settings";

    /**
     * Column one in six brand tables: sBBKApks, sCoolpadApks, sHuaweiApks, sOPPOApks, sSonyApks
     * and sXiaomiApks. It has no row in sHTCApks or sSamSungApks.
     */
    public static final String OTA_PACKAGENAME = "gn.com.android.update";

    /**
     * The sStandardApps row for this package uses ic_charm_camera.png.
     */
    public static final String CHARM_CAMERANAME = "com.android.charm";

    /**
     * Same value as the "com.obtatec.change" row in sStandardApps and the prefix of
     * AMI_THEME_CLASSNAME.
     */
    public static final String THEME_GIONEE_PACKAGENAME = "com.obtatec.change";

    /**
     * Maps to com.sec.android.app.voicerecorder in sSamSungApks. FILTER_KEYS lists both
     * "soundrecord" and "voicerecorder".
     */
    public static final String SOUNDRECORDER_PACKAGENAME = "com.android.soundrecorder";

    /**
     * Equals CONTACTS_PACKAGENAME plus ".vip" and has the last row of sStandardApps, with
     * ic_launcher_vip.png.
     */
    public static final String CONTACTS_VIP = "com.android.contacts.vip";

    /**
     * A bare lowercase word, not a fully qualified class name like the other _CLASSNAME values.
     */
    public static final String CONTACTS_VIP_CLASS = "contactsvipactivity";
}
