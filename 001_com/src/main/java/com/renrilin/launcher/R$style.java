/*
 * Gives each of 180 style names a fixed int value, as public static final fields of a final class
 * that has no methods and no state. Code elsewhere reads a field to get its number, and nothing
 * here computes, checks or groups the values. The values run from 2131230720 to 2131230899 and do
 * not follow the order of declaration: the first field holds 2131230785 and the second holds
 * 2131230809. Each field is a constant variable, so javac copies its number into every class that
 * reads it, and a changed value reaches those readers only once they are compiled again.
 */
package com.renrilin.launcher;

public final class R$style
{
    /**
     * Because these fields are constant expressions, they may serve as case labels in a switch,
     * and javac rejects any switch in which two labels hold the same number; the value, not the
     * name, is all that a reader receives.
     */
    public static final int Amgio_Holo_ButtonBar = 2131230785;
    public static final int AmigoActionBar = 2131230809;
    public static final int AmigoActionModeStyle = 2131230820;
    public static final int AmigoAlertDialog = 2131230777;
    public static final int AmigoAlertDialog_Dark = 2131230851;
    public static final int AmigoAlertDialog_FullScreen = 2131230778;
    public static final int AmigoAlertDialog_Light = 2131230754;
    public static final int AmigoEditModeStyle = 2131230832;
    public static final int AmigoListItemLevel1 = 2131230830;
    public static final int AmigoListItemLevel2 = 2131230831;
    public static final int AmigoPreference = 2131230816;
    public static final int AmigoPreferenceFragment = 2131230815;
    public static final int AmigoPreference_Category = 2131230818;
    public static final int AmigoPreference_DialogPreference = 2131230822;
    public static final int AmigoPreference_DialogPreference_EditTextPreference = 2131230824;
    public static final int AmigoPreference_DialogPreference_YesNoPreference = 2131230823;
    public static final int AmigoPreference_Information = 2131230819;
    public static final int AmigoPreference_PreferenceScreen = 2131230817;
    public static final int AmigoPreference_RingtonePreference = 2131230825;
    public static final int AmigoPreference_SwitchPreference = 2131230821;
    public static final int AmigoSpinner = 2131230826;
    public static final int AmigoSwitchPreferenceStyle = 2131230813;
    public static final int AmigoWidgetSearchView = 2131230829;
    public static final int AmigoWidgetSwitch = 2131230814;
    public static final int Amigo_ActionBar_MagicBar_Item_Button = 2131230828;
    /**
     * AnimationActivityFull, AnimationActivity and AnimationActivity50 hold 2131230765, 2131230766
     * and 2131230767, right after the three Theme_Animation_Activity fields at 2131230762 to
     * 2131230764; this adjacency is only a property of the literals, and no code here relies on
     * it.
     */
    public static final int AnimationActivity = 2131230766;
    public static final int AnimationActivity50 = 2131230767;
    public static final int AnimationActivityFull = 2131230765;
    public static final int Animation_Amigo_Activity = 2131230780;
    public static final int Animation_Amigo_Dialog = 2131230781;
    /**
     * AppBaseTheme holds 2131230885 while AppThemeNotitle on the next line holds 2131230877, so
     * fields on adjacent lines can sit far apart in value.
     */
    public static final int AppBaseTheme = 2131230885;
    public static final int AppThemeNotitle = 2131230877;
    /**
     * ChangeActionBarTabText, ChangeTitleActionBarTabText, ChangeActionBarStyle and Change_Title
     * hold 2131230758 to 2131230761 in that order, which is not the order in which they are
     * declared.
     */
    public static final int ChangeActionBarStyle = 2131230760;
    public static final int ChangeActionBarTabText = 2131230758;
    public static final int ChangeEffectSelectedAppearance = 2131230878;
    public static final int ChangeTitleActionBarTabText = 2131230759;
    public static final int Change_Title = 2131230761;
    public static final int Change_Transparent = 2131230752;
    /**
     * ClingTitleText is declared after ClingText but holds the lower value: 2131230887 against
     * 2131230888.
     */
    public static final int ClingText = 2131230888;
    public static final int ClingTitleText = 2131230887;
    public static final int DialogWindowTitle = 2131230776;
    public static final int DialogWindowTitle_Amigo_Dark = 2131230852;
    public static final int DialogWindowTitle_Amigo_Light = 2131230812;
    public static final int Dialog_Fullscreen = 2131230881;
    /**
     * DropTargetButtonContainer is 2131230871, one below DropTargetButton at 2131230872. QSBBar,
     * SearchDropTargetBar and SearchButton take 2131230868, 2131230869 and 2131230870, just before
     * them.
     */
    public static final int DropTargetButton = 2131230872;
    public static final int DropTargetButtonContainer = 2131230871;
    /**
     * EditmodeAppIcon and its Portrait variant sit at 2131230866 and 2131230867, directly below
     * the 2131230868 of QSBBar.
     */
    public static final int EditmodeAppIcon = 2131230866;
    public static final int EditmodeAppIcon_Portrait = 2131230867;
    public static final int MarketButton = 2131230875;
    public static final int Plug_Icon = 2131230859;
    public static final int PopupAnimation = 2131230879;
    public static final int QSBBar = 2131230868;
    public static final int SearchButton = 2131230870;
    public static final int SearchDropTargetBar = 2131230869;
    public static final int SurpriseListRatingBar = 2131230884;
    /**
     * TabIndicator (2131230873) and TabIndicator_AppsCustomize (2131230874) are followed in value
     * by MarketButton at 2131230875 and UnreadNumAppearance at 2131230876, although these fields
     * are declared far apart.
     */
    public static final int TabIndicator = 2131230873;
    public static final int TabIndicator_AppsCustomize = 2131230874;
    public static final int TextAppearance_Amigo_Dark_DialogWindowTitle = 2131230835;
    public static final int TextAppearance_Amigo_Dark_Widget_ActionBar_Subtitle = 2131230834;
    public static final int TextAppearance_Amigo_Dark_Widget_ActionBar_Title = 2131230833;
    public static final int TextAppearance_Amigo_Large = 2131230729;
    public static final int TextAppearance_Amigo_Large_Inverse = 2131230733;
    public static final int TextAppearance_Amigo_Light_DialogWindowTitle = 2131230775;
    public static final int TextAppearance_Amigo_Light_Large = 2131230737;
    public static final int TextAppearance_Amigo_Light_Large_Inverse = 2131230741;
    public static final int TextAppearance_Amigo_Light_Medium = 2131230738;
    public static final int TextAppearance_Amigo_Light_MediumSecond = 2131230739;
    public static final int TextAppearance_Amigo_Light_MediumSecond_Inverse = 2131230743;
    public static final int TextAppearance_Amigo_Light_Medium_Inverse = 2131230742;
    public static final int TextAppearance_Amigo_Light_Small = 2131230740;
    public static final int TextAppearance_Amigo_Light_Small_Inverse = 2131230744;
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Subtitle = 2131230772;
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Subtitle_Inverse = 2131230773;
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Title = 2131230770;
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Title_Inverse = 2131230771;
    public static final int TextAppearance_Amigo_Medium = 2131230730;
    public static final int TextAppearance_Amigo_MediumSecond = 2131230731;
    public static final int TextAppearance_Amigo_MediumSecond_Inverse = 2131230735;
    public static final int TextAppearance_Amigo_Medium_Inverse = 2131230734;
    public static final int TextAppearance_Amigo_Small = 2131230732;
    public static final int TextAppearance_Amigo_Small_Inverse = 2131230736;
    public static final int TextAppearance_Amigo_Widget_ActionBar_Menu = 2131230774;
    public static final int TextAppearance_Amigo_Widget_PopupMenu_Large = 2131230768;
    public static final int TextAppearance_Amigo_Widget_TextView_SpinnerItem = 2131230769;
    /**
     * A field named only Theme holds 2131230854 like any other field, and the short name gives it
     * no special role in this class.
     */
    public static final int Theme = 2131230854;
    public static final int Theme_Amigo_Dark = 2131230745;
    public static final int Theme_Amigo_Dark_Dialog = 2131230748;
    public static final int Theme_Amigo_Dark_Dialog_Alert = 2131230749;
    public static final int Theme_Amigo_Dark_NoActionBar = 2131230746;
    public static final int Theme_Amigo_Dark_NoActionBar_Fullscreen = 2131230747;
    public static final int Theme_Amigo_Dialog_Alert_FullScreen = 2131230725;
    /**
     * 2131230720 here is the lowest value in the class. The NoActionBar, NoActionBar_Fullscreen,
     * Dialog and Dialog_Alert variants of this name step up through 2131230721 to 2131230724.
     */
    public static final int Theme_Amigo_Light = 2131230720;
    public static final int Theme_Amigo_Light_Dialog = 2131230723;
    public static final int Theme_Amigo_Light_Dialog_Alert = 2131230724;
    public static final int Theme_Amigo_Light_Dialog_StrongHint = 2131230756;
    public static final int Theme_Amigo_Light_NoActionBar = 2131230721;
    public static final int Theme_Amigo_Light_NoActionBar_Fullscreen = 2131230722;
    public static final int Theme_Amigo_Light_SplashLight = 2131230757;
    public static final int Theme_Animation_Activity = 2131230763;
    public static final int Theme_Animation_Activity50 = 2131230764;
    public static final int Theme_Animation_Activity_Fullscreen = 2131230762;
    /**
     * Theme_Black_Wallpaper is 2131230890, one above Theme_Light_Wallpaper at 2131230889, even
     * though it is declared first.
     */
    public static final int Theme_Black_Wallpaper = 2131230890;
    /**
     * 2131230899 is the highest value in the class, one above the 2131230898 on the next line.
     */
    public static final int Theme_Gionee_Black = 2131230899;
    public static final int Theme_Gionee_Light = 2131230898;
    /**
     * Theme_Launcher is 2131230891, and its Preference_Black and Preference_Light variants count
     * up to 2131230893. The three Search fields run the other way: Search is 2131230896,
     * Search_Black is 2131230895 and Search_Light is 2131230894.
     */
    public static final int Theme_Launcher = 2131230891;
    public static final int Theme_Launcher_Preference_Black = 2131230892;
    public static final int Theme_Launcher_Preference_Light = 2131230893;
    public static final int Theme_Launcher_Search = 2131230896;
    public static final int Theme_Launcher_Search_Black = 2131230895;
    public static final int Theme_Launcher_Search_Light = 2131230894;
    /**
     * Theme_Light (2131230886) and Theme_Light_Launcher (2131230897) are eleven apart, so a shared
     * prefix says nothing about how close two values are.
     */
    public static final int Theme_Light = 2131230886;
    public static final int Theme_Light_Launcher = 2131230897;
    /**
     * Dialog_Fullscreen, Theme_Transparent and Theme_Light_NoActionBar hold 2131230881, 2131230882
     * and 2131230883, a run formed by fields declared in three different places.
     */
    public static final int Theme_Light_NoActionBar = 2131230883;
    public static final int Theme_Light_Wallpaper = 2131230889;
    public static final int Theme_Transparent = 2131230882;
    public static final int Theme_Umeng = 2131230855;
    public static final int Theme_WallpaperPicker = 2131230853;
    public static final int UnreadNumAppearance = 2131230876;
    public static final int Widget_Amigo_ActionBar_TabBar = 2131230753;
    public static final int Widget_Amigo_ActionButton_CloseMode = 2131230755;
    public static final int Widget_Amigo_AutoCompleteTextView = 2131230805;
    public static final int Widget_Amigo_Dark_ActionBar = 2131230750;
    public static final int Widget_Amigo_Dark_ActionBar_Solid = 2131230751;
    public static final int Widget_Amigo_Dark_Button = 2131230836;
    public static final int Widget_Amigo_Dark_Button_Borderless = 2131230838;
    public static final int Widget_Amigo_Dark_Button_Small = 2131230837;
    public static final int Widget_Amigo_Dark_DropDownItem = 2131230847;
    public static final int Widget_Amigo_Dark_DropDownItem_Spinner = 2131230848;
    public static final int Widget_Amigo_Dark_ListPopupWindow = 2131230850;
    public static final int Widget_Amigo_Dark_ProgressBar_Large = 2131230840;
    public static final int Widget_Amigo_Dark_ProgressBar_Large_Inverse = 2131230843;
    public static final int Widget_Amigo_Dark_ProgressBar_Small = 2131230839;
    public static final int Widget_Amigo_Dark_ProgressBar_Small_Inverse = 2131230842;
    public static final int Widget_Amigo_Dark_ProgressBar_Small_Title = 2131230841;
    public static final int Widget_Amigo_Dark_Spinner = 2131230844;
    public static final int Widget_Amigo_Dark_Spinner_DropDown = 2131230845;
    public static final int Widget_Amigo_Dark_Spinner_DropDown_ActionBar = 2131230846;
    public static final int Widget_Amigo_Dark_TabWidget = 2131230849;
    public static final int Widget_Amigo_EditText = 2131230786;
    public static final int Widget_Amigo_Holo_ActionBar_TabView = 2131230827;
    public static final int Widget_Amigo_Light_ActionBar = 2131230726;
    public static final int Widget_Amigo_Light_ActionBar_Solid = 2131230727;
    public static final int Widget_Amigo_Light_ActionBar_Solid_Inverse = 2131230728;
    public static final int Widget_Amigo_Light_ActionBar_TabText = 2131230810;
    public static final int Widget_Amigo_Light_AutoCompleteTextView = 2131230806;
    public static final int Widget_Amigo_Light_Button = 2131230782;
    public static final int Widget_Amigo_Light_Button_Borderless = 2131230784;
    public static final int Widget_Amigo_Light_Button_Small = 2131230783;
    public static final int Widget_Amigo_Light_DropDownItem = 2131230801;
    public static final int Widget_Amigo_Light_DropDownItem_Spinner = 2131230802;
    public static final int Widget_Amigo_Light_ListPopupWindow = 2131230811;
    public static final int Widget_Amigo_Light_ListView = 2131230779;
    public static final int Widget_Amigo_Light_ProgressBar = 2131230788;
    public static final int Widget_Amigo_Light_ProgressBar_Horizontal = 2131230790;
    public static final int Widget_Amigo_Light_ProgressBar_Inverse = 2131230795;
    public static final int Widget_Amigo_Light_ProgressBar_Large = 2131230792;
    public static final int Widget_Amigo_Light_ProgressBar_Large_Inverse = 2131230797;
    public static final int Widget_Amigo_Light_ProgressBar_Small = 2131230791;
    public static final int Widget_Amigo_Light_ProgressBar_Small_Inverse = 2131230796;
    public static final int Widget_Amigo_Light_ProgressBar_Small_Title = 2131230794;
    public static final int Widget_Amigo_Light_Spinner = 2131230799;
    public static final int Widget_Amigo_Light_Spinner_DropDown = 2131230800;
    public static final int Widget_Amigo_Light_Spinner_DropDown_ActionBar = 2131230803;
    public static final int Widget_Amigo_Light_TabWidget = 2131230804;
    public static final int Widget_Amigo_Light_TextView_ListSeparator = 2131230808;
    public static final int Widget_Amigo_ProgressBar = 2131230787;
    public static final int Widget_Amigo_ProgressBar_Horizontal = 2131230789;
    public static final int Widget_Amigo_ProgressBar_Inverse = 2131230793;
    public static final int Widget_Amigo_TextView_ListSeparator = 2131230807;
    public static final int Widget_Amigo_TextView_SpinnerItem = 2131230798;
    /**
     * The WorkspaceIcon family fills 2131230857 to 2131230865: base 2131230857, Portrait
     * 2131230858, Portrait_AllApps 2131230860, Landscape 2131230861, Portrait_Folder 2131230862,
     * Landscape_Folder 2131230863, Portrait_AppsCustomize 2131230864 and Landscape_AppsCustomize
     * 2131230865. The gap at 2131230859 belongs to Plug_Icon.
     */
    public static final int WorkspaceIcon = 2131230857;
    /**
     * ArrangeBatchIcon shares the WorkspaceIcon prefix but holds 2131230880, far from the rest of
     * that family.
     */
    public static final int WorkspaceIcon_ArrangeBatchIcon = 2131230880;
    public static final int WorkspaceIcon_Landscape = 2131230861;
    public static final int WorkspaceIcon_Landscape_AppsCustomize = 2131230865;
    public static final int WorkspaceIcon_Landscape_Folder = 2131230863;
    public static final int WorkspaceIcon_Portrait = 2131230858;
    public static final int WorkspaceIcon_Portrait_AllApps = 2131230860;
    public static final int WorkspaceIcon_Portrait_AppsCustomize = 2131230864;
    public static final int WorkspaceIcon_Portrait_Folder = 2131230862;
    /**
     * The only all-lowercase name in the class holds 2131230856, one below the base WorkspaceIcon
     * value of 2131230857.
     */
    public static final int all_apps_sel_anim = 2131230856;
}
