package app.res;

/**
 * Each field is a public, non-final static int, so it behaves as shared mutable state rather than
 * a constant. Values rise strictly in declaration order; for example, view1 is 2131362077 and
 * view2 is 2131362079, so the gaps between neighbours vary. Long consecutive runs appear, such as
 * view38 to view53. Reassigning a field changes the value seen by every reader from then on. These
 * fields are not compile-time constants, so they cannot be used as switch case labels or
 * annotation values. Add new entries at the position matching their numeric value.
 */
public abstract class ViewIds {
    public static int view1 = 2131362077;
    public static int view2 = 2131362079;
    public static int view3 = 2131362141;
    public static int view4 = 2131362148;
    public static int view5 = 2131362149;
    public static int view6 = 2131362155;
    public static int view7 = 2131362157;
    public static int view8 = 2131362238;
    public static int view9 = 2131362305;
    public static int view10 = 2131362306;
    public static int view11 = 2131362307;
    public static int view12 = 2131362308;
    public static int view13 = 2131362323;
    public static int view14 = 2131362409;
    public static int view15 = 2131362410;
    public static int view16 = 2131362486;
    public static int view17 = 2131362487;
    public static int view18 = 2131362495;
    public static int view19 = 2131362556;
    public static int view20 = 2131362557;
    public static int view21 = 2131362558;
    public static int view22 = 2131362559;
    public static int view23 = 2131362609;
    public static int view24 = 2131362643;
    public static int view25 = 2131362647;
    public static int view26 = 2131362765;
    public static int view27 = 2131362771;
    public static int view28 = 2131363010;
    public static int view29 = 2131363011;
    public static int view30 = 2131363015;
    public static int view31 = 2131363016;
    public static int view32 = 2131363017;
    public static int view33 = 2131363049;
    public static int view34 = 2131363091;
    public static int view35 = 2131363150;
    public static int view36 = 2131363172;
    public static int view37 = 2131363186;
    public static int view38 = 2131363657;
    public static int view39 = 2131363661;
    public static int view40 = 2131363662;
    public static int view41 = 2131363663;
    public static int view42 = 2131363664;
    public static int view43 = 2131363665;
    public static int view44 = 2131363679;
    public static int view45 = 2131363680;
    public static int view46 = 2131363681;
    public static int view47 = 2131363682;
    public static int view48 = 2131363683;
    public static int view49 = 2131363684;
    public static int view50 = 2131363685;
    public static int view51 = 2131363686;
    public static int view52 = 2131363687;
    public static int view53 = 2131363688;
    public static int view54 = 2131363690;
    public static int view55 = 2131363691;
    public static int view56 = 2131363692;
    public static int view57 = 2131363693;
    public static int view58 = 2131363694;
    public static int view59 = 2131363702;
    public static int view60 = 2131363703;
    public static int view61 = 2131363705;
    public static int view62 = 2131363706;
    public static int view63 = 2131363707;
    public static int view64 = 2131363708;
    public static int view65 = 2131363709;
    public static int view66 = 2131363710;
    public static int view67 = 2131363711;
    public static int view68 = 2131363712;
    public static int view69 = 2131363713;
    public static int view70 = 2131363794;
    public static int view71 = 2131363931;
    public static int view72 = 2131363942;
    public static int view73 = 2131363954;
    public static int view74 = 2131363967;
    public static int view75 = 2131364152;
    public static int view76 = 2131364169;
    public static int view77 = 2131364170;
    public static int view78 = 2131364171;
    public static int view79 = 2131364172;
    public static int view80 = 2131364176;
    public static int view81 = 2131364185;
    public static int view82 = 2131364186;
    public static int view83 = 2131364189;
    public static int view84 = 2131364202;
    public static int view85 = 2131364209;
    public static int view86 = 2131364242;
    public static int view87 = 2131364268;
    public static int view88 = 2131364274;
    public static int view89 = 2131364277;
    public static int view90 = 2131364278;
    public static int view91 = 2131364279;
    public static int view92 = 2131364307;
    public static int view93 = 2131364308;
    public static int view94 = 2131364309;
    public static int view95 = 2131364389;
    public static int view96 = 2131364411;
    public static int view97 = 2131364412;
    public static int view98 = 2131364413;
    public static int view99 = 2131364414;
}
