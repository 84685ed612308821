/*
 * Pairs each view's attribute set with index constants. An int[] named after the view lists
 * attribute resource ids in ascending order, and each View_attr int gives that attribute's
 * position in the array. A TypedArray produced from one of these arrays by obtainStyledAttributes
 * is read at these positions, so an array entry and its index must always change together. Ids
 * near 2130771968 (0x7f010000) belong to the application's own package. The smaller ones, such as
 * 16842948 (0x010100c4), belong to the framework package 0x01, which matches the android_ prefix
 * on their index names.
 */
package zaldero.cn;

public final class R$styleable {
    /**
     * Worked example: 2130771970 is 0x7f010002. minTextSize (index 0) reads it, precision (1)
     * reads 2130771971 and sizeToFit (2) reads 2130771972.
     */
    public static final int[] AutofitTextView = {2130771970, 2130771971, 2130771972};
    public static final int AutofitTextView_minTextSize = 0x00000000;
    public static final int AutofitTextView_precision = 0x00000001;
    public static final int AutofitTextView_sizeToFit = 0x00000002;
    public static final int[] CircleButton = {2130771984, 2130771985};
    public static final int CircleButton_cb_color = 0x00000000;
    public static final int CircleButton_cb_pressedRingWidth = 0x00000001;
    /**
     * Index order follows id order, not name order: border_width is 0 and reads 2130771968, while
     * border_color is 1 and reads 2130771969.
     */
    public static final int[] CircleImageView = {2130771968, 2130771969};
    public static final int CircleImageView_border_color = 0x00000001;
    public static final int CircleImageView_border_width = 0x00000000;
    /**
     * Two framework ids take slots 0 and 1, with orientation at 0, as in NumberPicker. The app ids
     * skip 2130772002 and 2130772004, so centered (2) reads 2130772001, strokeWidth (3) reads
     * 2130772003 and fillColor (4) reads 2130772005.
     */
    public static final int[] CirclePageIndicator = {16842948, 16842964, 2130772001, 2130772003, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009};
    public static final int CirclePageIndicator_android_background = 0x00000001;
    public static final int CirclePageIndicator_android_orientation = 0x00000000;
    public static final int CirclePageIndicator_centered = 0x00000002;
    public static final int CirclePageIndicator_fillColor = 0x00000004;
    public static final int CirclePageIndicator_pageColor = 0x00000005;
    public static final int CirclePageIndicator_radius = 0x00000006;
    public static final int CirclePageIndicator_snap = 0x00000007;
    public static final int CirclePageIndicator_strokeColor = 0x00000008;
    public static final int CirclePageIndicator_strokeWidth = 0x00000003;
    public static final int[] ColoredRatingBar = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
    public static final int ColoredRatingBar_coloredRatingBarStyle = 0x00000003;
    public static final int ColoredRatingBar_coloredRatingBarStyleIndicator = 0x00000004;
    public static final int ColoredRatingBar_coloredRatingBarStyleSmall = 0x00000005;
    public static final int ColoredRatingBar_coloredRatingBarStyleSmallIndicator = 0x00000006;
    public static final int ColoredRatingBar_indicator = 0x00000000;
    public static final int ColoredRatingBar_rating = 0x00000001;
    public static final int ColoredRatingBar_type = 0x00000002;
    public static final int[] MyImageView = {2130771973};
    public static final int MyImageView_roundImageViewRectAdius = 0x00000000;
    /**
     * Six framework ids (16842948 to 16843072) sit at indices 0 to 5, followed by five app ids at
     * 6 to 10. For example, solidColor (6) reads 2130771990 and selectionDividersDistance (0x0a,
     * 10) reads 2130771994.
     */
    public static final int[] NumberPicker = {16842948, 16842976, 16843039, 16843040, 16843071, 16843072, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994};
    public static final int NumberPicker_android_fadingEdgeLength = 0x00000001;
    public static final int NumberPicker_android_maxHeight = 0x00000003;
    public static final int NumberPicker_android_maxWidth = 0x00000002;
    public static final int NumberPicker_android_minHeight = 0x00000005;
    public static final int NumberPicker_android_minWidth = 0x00000004;
    public static final int NumberPicker_android_orientation = 0x00000000;
    public static final int NumberPicker_flingable = 0x00000007;
    public static final int NumberPicker_selectionDivider = 0x00000008;
    public static final int NumberPicker_selectionDividerHeight = 0x00000009;
    public static final int NumberPicker_selectionDividersDistance = 0x0000000a;
    public static final int NumberPicker_solidColor = 0x00000006;
    public static final int[] RippleView = {2130771981, 2130771982, 2130771983};
    public static final int RippleView_alphaFactor = 0x00000001;
    public static final int RippleView_hover = 0x00000002;
    public static final int RippleView_rippleColor = 0x00000000;
    /**
     * The indices are not alphabetical: vpiTitlePageIndicatorStyle is 3 and reads 2130771998,
     * while vpiTabPageIndicatorStyle is 4 and reads 2130771999.
     */
    public static final int[] ViewPagerIndicator = {2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x00000000;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x00000001;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x00000002;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x00000004;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x00000003;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x00000005;
}
