/*
 * Lists one int id per style resource, each of the form 0x7f0c____ with type byte 0x0c, and entry
 * indices running from 0x0000 (AiWidget) to 0x0033 (Theme_IOSched). There are no methods or state,
 * and as compile-time constants the values are copied into any code that reads them.
 */
package zaldero.cn;

public final class R$style {
    public static final int AiTheme = 0x7f0c0031;
    /**
     * AiWidget is 0x0000, and the AiWidget_ styles fill 0x0001 to 0x0006: NumberPicker 0x0001,
     * EditText_NumberPickerInputText 0x0002, EditText 0x0003, then the up, down and plain
     * ImageButton styles 0x0004 to 0x0006. AppBaseTheme 0x0007 and AppTheme 0x0008 come next.
     */
    public static final int AiWidget = 0x7f0c0000;
    public static final int AiWidget_EditText = 0x7f0c0003;
    public static final int AiWidget_EditText_NumberPickerInputText = 0x7f0c0002;
    public static final int AiWidget_ImageButton = 0x7f0c0006;
    public static final int AiWidget_ImageButton_NumberPickerDownButton = 0x7f0c0005;
    public static final int AiWidget_ImageButton_NumberPickerUpButton = 0x7f0c0004;
    public static final int AiWidget_NumberPicker = 0x7f0c0001;
    public static final int AnimationFadeIn = 0x7f0c002d;
    public static final int AppBaseTheme = 0x7f0c0007;
    public static final int AppTheme = 0x7f0c0008;
    public static final int BottomToTopAnim = 0x7f0c001a;
    public static final int BottomViewTheme_Defalut = 0x7f0c001f;
    public static final int BottomViewTheme_Transparent = 0x7f0c0020;
    public static final int CheckBoxStyle = 0x7f0c0027;
    public static final int CustomCirclePageIndicator = 0x7f0c0028;
    public static final int CustomTextStyle = 0x7f0c0021;
    public static final int HorizontalLineDivider = 0x7f0c0010;
    public static final int HorshortLineDivider = 0x7f0c0012;
    public static final int ImageViewStyle = 0x7f0c0016;
    public static final int InfoPopAnimation = 0x7f0c0032;
    public static final int ItemLayoutLeftTextStyle = 0x7f0c0022;
    public static final int ItemLayoutRightEditStyle = 0x7f0c0024;
    public static final int ItemLayoutRightTextStyle = 0x7f0c0023;
    public static final int ItemLayoutStyle = 0x7f0c0025;
    public static final int MidAnimation = 0x7f0c001c;
    public static final int MiddleAnimation = 0x7f0c001d;
    public static final int MyDialog = 0x7f0c000e;
    public static final int MyDialog2 = 0x7f0c002e;
    public static final int RedHorizontalLineDivider = 0x7f0c0011;
    public static final int RigthtImageViewStyle = 0x7f0c0017;
    public static final int RoundImgStyle = 0x7f0c0026;
    public static final int SearchPostLeftTextStyle = 0x7f0c0015;
    public static final int SearchRightTextStyle = 0x7f0c0018;
    public static final int StyledIndicators = 0x7f0c0009;
    public static final int Theme_IOSched = 0x7f0c0033;
    public static final int TopToBottomAnim = 0x7f0c001b;
    public static final int VerticalLineDivider = 0x7f0c0019;
    public static final int askServiceTimePopAnima = 0x7f0c002b;
    public static final int bbs_main_head_txt_left = 0x7f0c002f;
    public static final int bbs_main_head_txt_more = 0x7f0c0030;
    /**
     * These four styles take 0x000a to 0x000d. R$styleable uses the same names as attribute
     * indices 3 to 6 of ColoredRatingBar, but those indices select attribute ids in another type.
     * For example, coloredRatingBarStyle is 0x7f0c000a here, while array slot 3 there holds
     * 2130771977, which is 0x7f010009.
     */
    public static final int coloredRatingBarStyle = 0x7f0c000a;
    public static final int coloredRatingBarStyleIndicator = 0x7f0c000b;
    public static final int coloredRatingBarStyleSmall = 0x7f0c000c;
    public static final int coloredRatingBarStyleSmallIndicator = 0x7f0c000d;
    public static final int customChooseView = 0x7f0c001e;
    public static final int loading_small = 0x7f0c000f;
    public static final int mystyle2 = 0x7f0c002c;
    public static final int popDownAnimation = 0x7f0c0014;
    public static final int popupAnimation = 0x7f0c0013;
    public static final int text_15sp_white = 0x7f0c002a;
    public static final int zhiyouQuestionPopAnima = 0x7f0c0029;
}
