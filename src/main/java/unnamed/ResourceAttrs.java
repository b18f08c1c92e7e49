/*
 * Holds thirty-two fixed int arrays as public static constants. They are built once in the static
 * initializer when the class is first used, and every reader then shares them. The class is
 * abstract and has no methods. Every array lists its values in strictly ascending order with no
 * repeats, with values near sixteen million ahead of those above two billion. Many values recur
 * across arrays.
 */
package unnamed;

public abstract class ResourceAttrs {
    /**
     * final fixes only the array reference; elements stay writable. Each array is a single shared
     * object, so a write through any reference is seen by all code that reads the field.
     */
    public static final int[] ViewAttrs;
    public static final int[] ButtonAttrs;
    public static final int[] ChipAttrs;
    public static final int[] ToolbarAttrs;
    public static final int[] TabAttrs;
    public static final int[] SwitchAttrs;
    public static final int[] SliderAttrs;
    public static final int[] CheckAttrs;
    public static final int[] CardAttrs;
    public static final int[] MenuAttrs;
    public static final int[] DialogAttrs;
    public static final int[] ListAttrs;
    public static final int[] ProgressAttrs;
    public static final int[] SearchAttrs;
    public static final int[] ChipGroupAttrs;
    public static final int[] TextAttrs;
    public static final int[] DrawerAttrs;
    public static final int[] BadgeAttrs;
    public static final int[] FabAttrs;
    public static final int[] ExpandAttrs;
    public static final int[] CarouselAttrs;
    public static final int[] StepperAttrs;
    public static final int[] ImageAttrs;
    public static final int[] LayoutAttrs;
    public static final int[] TimeAttrs;
    public static final int[] PickerAttrs;
    public static final int[] ColorAttrs;
    public static final int[] AlphaAttrs;
    public static final int[] MaterialAttrs;
    public static final int[] HintAttrs;
    public static final int[] CommonAttrs;
    public static final int[] AppBarAttrs;

    static {
        // 24 entries. An entry's index is its place in this literal, so inserting or removing a
        // value shifts every later index for any code that reads by position.
        ViewAttrs = new int[]{16843039, 16843040, 16843840, 2130903120, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903151, 2130903152, 2130903153, 2130903154, 2130903565, 2130903771, 2130903772, 2130903773, 2130903916, 2130903918, 2130903919, 2130903923, 2130903997, 2130904005, 2130904009};
        ButtonAttrs = new int[]{16843071, 16843072, 2130903194, 2130903195, 2130903196, 2130903198, 2130903199, 2130903200, 2130903360, 2130903361, 2130903363, 2130903364, 2130903366};
        ChipAttrs = new int[]{2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212};
        // Starts with the same value as CarouselAttrs and AppBarAttrs.
        ToolbarAttrs = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903221, 2130903222, 2130903226, 2130903227, 2130903230, 2130903231, 2130903232, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903245, 2130903246, 2130903247, 2130903249, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903468, 2130903588, 2130903602, 2130903606, 2130903978, 2130903997, 2130904005, 2130904015, 2130904166, 2130904181};
        TabAttrs = new int[]{2130903259, 2130903262};
        SwitchAttrs = new int[]{2130903260, 2130903802, 2130903995};
        SliderAttrs = new int[]{2130903143, 2130903144};
        // Its single value is also the first element of SliderAttrs.
        CheckAttrs = new int[]{2130903143};
        CardAttrs = new int[]{16843017, 16843264, 2130903562};
        // 2130903120 also appears in ViewAttrs, ListAttrs, SearchAttrs, PickerAttrs and
        // ColorAttrs.
        MenuAttrs = new int[]{2130903113, 2130903114, 2130903115, 2130903116, 2130903120};
        DialogAttrs = new int[]{16843296, 16843916, 2130903444, 2130904022, 2130904023, 2130904024, 2130904025};
        ListAttrs = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903120, 2130903121, 2130903377, 2130903452, 2130903601, 2130903603, 2130903604, 2130903605, 2130903607, 2130903608, 2130903978, 2130903997, 2130904005, 2130904067, 2130904068, 2130904230};
        // Its first value also opens CommonAttrs.
        ProgressAttrs = new int[]{16842766, 2130903219, 2130903994, 2130904028};
        SearchAttrs = new int[]{16843277, 2130903120, 2130903404, 2130903405, 2130903406, 2130903407, 2130903902, 2130903963, 2130904298, 2130904299, 2130904300};
        ChipGroupAttrs = new int[]{16843191, 16843192, 16843193, 16843194, 2130903633, 2130903645, 2130903646, 2130903653, 2130903654, 2130903659};
        TextAttrs = new int[]{16843237, 2130903197, 2130903221, 2130903223, 2130903224, 2130903225, 2130903226, 2130903978, 2130903997, 2130904005, 2130904058, 2130904067, 2130904068};
        DrawerAttrs = new int[]{16843015, 2130903183, 2130903185, 2130903187, 2130903188, 2130903192, 2130903213, 2130903228, 2130903469, 2130903476, 2130904270};
        // Both values also appear in DrawerAttrs, and AlphaAttrs holds the second value alone.
        BadgeAttrs = new int[]{2130903192, 2130904270};
        // This pair appears side by side in ViewAttrs, ToolbarAttrs, ListAttrs, TextAttrs,
        // PickerAttrs, ColorAttrs and CommonAttrs.
        FabAttrs = new int[]{2130903997, 2130904005};
        // Matches CarouselAttrs in its last two entries and differs only at index 0, so code
        // reading indices 1 and 2 gets the same values from either array.
        ExpandAttrs = new int[]{16843958, 16844159, 2130903748};
        CarouselAttrs = new int[]{16842804, 16844159, 2130903748};
        StepperAttrs = new int[]{2130903767, 2130903769, 2130903896, 2130904076, 2130904216};
        // The same value sits at index 1 of SwitchAttrs.
        ImageAttrs = new int[]{2130903802};
        LayoutAttrs = new int[]{2130903150};
        TimeAttrs = new int[]{2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903378, 2130903379, 2130903380, 2130903381, 2130903382};
        // The first five values are identical to the first five of ViewAttrs, and the two arrays
        // diverge from index 5 onward.
        PickerAttrs = new int[]{16843039, 16843040, 16843840, 2130903120, 2130903145, 2130903371, 2130903997, 2130904005};
        ColorAttrs = new int[]{16843039, 2130903076, 2130903093, 2130903117, 2130903120, 2130903121, 2130903452, 2130903822, 2130903997, 2130904005};
        AlphaAttrs = new int[]{2130904270};
        MaterialAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903548, 2130903558, 2130904121, 2130904176};
        HintAttrs = new int[]{2130904171};
        // The longest array here. Among its values are the ProgressAttrs opener and the pair
        // shared with FabAttrs, so a change to a shared value has to be repeated in every array
        // that lists it.
        CommonAttrs = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903391, 2130903392, 2130903458, 2130903459, 2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903477, 2130903478, 2130903481, 2130903583, 2130903584, 2130903585, 2130903586, 2130903592, 2130903593, 2130903594, 2130903595, 2130903927, 2130903928, 2130903929, 2130903930, 2130903931, 2130903940, 2130903941, 2130903942, 2130903949, 2130903950, 2130903951, 2130903997, 2130904005, 2130904047, 2130904048, 2130904049, 2130904050, 2130904051, 2130904052, 2130904053, 2130904080, 2130904081, 2130904082};
        // Its first value matches the first value of ToolbarAttrs and CarouselAttrs.
        AppBarAttrs = new int[]{16842804, 2130903466, 2130903467};
    }
}
