/*
 * Publishes int arrays that are built once during class initialization, together with int
 * constants used as positions into them; there are no methods and no instance state. Going by the
 * shown values, a constant STYLEABLE_a_b holds b, and b is below the length of STYLEABLE_a, so an
 * entry is read as STYLEABLE_a[STYLEABLE_a_b]. For example, STYLEABLE_26[STYLEABLE_26_9] is
 * 2130968780. STYLEABLE_2, STYLEABLE_3 and STYLEABLE_4 get inline initializers, which run before
 * the static block. Every other array is a blank final that the static block assigns, while the
 * index constants need no initialization at all.
 */
package app.resources;

/**
 * Attribute id arrays and, for each array, the indices of its entries.
 */
public final class ResourceIds {
    /**
     * STYLEABLE_26_9 and every int declared after it, up to the first array field, is a static
     * final int set from a literal, which makes it a constant variable. javac copies the number
     * into each class that reads it, and reading it never starts initialization of ResourceIds.
     * Changing a value here therefore needs those classes to be recompiled, or they keep indexing
     * with the old number. This one picks position 9 of STYLEABLE_26, which holds 2130968780.
     */
    public static final int STYLEABLE_26_9 = 9;
    public static final int STYLEABLE_69_4 = 4;
    public static final int STYLEABLE_78_1 = 1;
    public static final int STYLEABLE_120_15 = 15;
    /**
     * STYLEABLE_123 has 65 entries, positions 0 to 64. Five smaller values fill positions 0 to 4,
     * so 2130968699 sits at 5, and the run 2130969011 to 2130969013 fills 22 to 24. This constant
     * therefore reads 2130969013.
     */
    public static final int STYLEABLE_123_24 = 24;
    public static final int STYLEABLE_26_10 = 10;
    public static final int STYLEABLE_69_5 = 5;
    public static final int STYLEABLE_78_2 = 2;
    public static final int STYLEABLE_120_16 = 16;
    public static final int STYLEABLE_123_25 = 25;
    public static final int STYLEABLE_26_11 = 11;
    public static final int STYLEABLE_69_6 = 6;
    public static final int STYLEABLE_120_17 = 17;
    public static final int STYLEABLE_123_26 = 26;
    public static final int STYLEABLE_26_12 = 12;
    public static final int STYLEABLE_69_7 = 7;
    /**
     * STYLEABLE_79 and STYLEABLE_78 differ only at position 0 (16842804 versus 16843958). At
     * positions 1 and 2 both hold 16844159 and 2130969311, so STYLEABLE_78_1 and STYLEABLE_79_1
     * fetch the same value from different arrays. Editing one array leaves the other unchanged, so
     * keep each constant paired with its own array even where the contents overlap.
     */
    public static final int STYLEABLE_79_0 = 0;
    /**
     * STYLEABLE_105 holds a single entry, 2130968685, so 0 is its only valid position; any larger
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_105_0 = 0;
    public static final int STYLEABLE_120_18 = 18;
    public static final int STYLEABLE_123_27 = 27;
    /**
     * STYLEABLE_19 has twelve entries, and STYLEABLE_19_0 through STYLEABLE_19_11 name every one
     * of them. Position 11 holds its last value, 2130969859.
     */
    public static final int STYLEABLE_19_0 = 0;
    public static final int STYLEABLE_26_13 = 13;
    public static final int STYLEABLE_69_8 = 8;
    public static final int STYLEABLE_79_1 = 1;
    public static final int STYLEABLE_120_19 = 19;
    public static final int STYLEABLE_123_28 = 28;
    public static final int STYLEABLE_19_1 = 1;
    public static final int STYLEABLE_26_14 = 14;
    public static final int STYLEABLE_69_9 = 9;
    public static final int STYLEABLE_79_2 = 2;
    public static final int STYLEABLE_120_20 = 20;
    public static final int STYLEABLE_123_29 = 29;
    public static final int STYLEABLE_19_2 = 2;
    public static final int STYLEABLE_26_15 = 15;
    public static final int STYLEABLE_69_10 = 10;
    /**
     * STYLEABLE_107 has ten entries, and STYLEABLE_107_0 through STYLEABLE_107_9 name all ten
     * positions. Its values skip 2130968928, so from position 5 on an entry is not the first value
     * plus the position: STYLEABLE_107[5] is 2130968929, not 2130968928.
     */
    public static final int STYLEABLE_107_0 = 0;
    public static final int STYLEABLE_120_21 = 21;
    public static final int STYLEABLE_123_30 = 30;
    public static final int STYLEABLE_19_3 = 3;
    public static final int STYLEABLE_26_16 = 16;
    public static final int STYLEABLE_69_11 = 11;
    public static final int STYLEABLE_107_1 = 1;
    public static final int STYLEABLE_120_22 = 22;
    public static final int STYLEABLE_123_31 = 31;
    public static final int STYLEABLE_19_4 = 4;
    public static final int STYLEABLE_26_17 = 17;
    public static final int STYLEABLE_69_12 = 12;
    public static final int STYLEABLE_81_0 = 0;
    public static final int STYLEABLE_107_2 = 2;
    public static final int STYLEABLE_120_23 = 23;
    public static final int STYLEABLE_123_32 = 32;
    public static final int STYLEABLE_19_5 = 5;
    public static final int STYLEABLE_26_18 = 18;
    public static final int STYLEABLE_69_13 = 13;
    public static final int STYLEABLE_81_1 = 1;
    public static final int STYLEABLE_107_3 = 3;
    public static final int STYLEABLE_120_24 = 24;
    public static final int STYLEABLE_123_33 = 33;
    public static final int STYLEABLE_19_6 = 6;
    public static final int STYLEABLE_26_19 = 19;
    public static final int STYLEABLE_69_14 = 14;
    public static final int STYLEABLE_81_2 = 2;
    public static final int STYLEABLE_107_4 = 4;
    public static final int STYLEABLE_120_25 = 25;
    public static final int STYLEABLE_123_34 = 34;
    public static final int STYLEABLE_19_7 = 7;
    public static final int STYLEABLE_26_20 = 20;
    /**
     * STYLEABLE_45[0] and STYLEABLE_47[0] both hold 2130968678, because STYLEABLE_47 repeats only
     * the first entry of STYLEABLE_45. STYLEABLE_45_1 reaches 2130968679, which STYLEABLE_47 does
     * not have, so using it on STYLEABLE_47 would go out of bounds.
     */
    public static final int STYLEABLE_45_0 = 0;
    public static final int STYLEABLE_69_15 = 15;
    public static final int STYLEABLE_107_5 = 5;
    public static final int STYLEABLE_123_35 = 35;
    public static final int STYLEABLE_19_8 = 8;
    public static final int STYLEABLE_26_21 = 21;
    public static final int STYLEABLE_45_1 = 1;
    public static final int STYLEABLE_69_16 = 16;
    public static final int STYLEABLE_107_6 = 6;
    /**
     * STYLEABLE_121 has 16 entries. Its first twelve are the smaller values 16842901 to 16844165,
     * and positions 12 to 15 hold the larger ones. So STYLEABLE_121_12 reads 2130969097 and
     * STYLEABLE_121_14 reads 2130969706.
     */
    public static final int STYLEABLE_121_0 = 0;
    public static final int STYLEABLE_123_36 = 36;
    public static final int STYLEABLE_19_9 = 9;
    public static final int STYLEABLE_26_22 = 22;
    public static final int STYLEABLE_69_19 = 19;
    public static final int STYLEABLE_107_7 = 7;
    public static final int STYLEABLE_121_1 = 1;
    public static final int STYLEABLE_123_37 = 37;
    public static final int STYLEABLE_19_10 = 10;
    public static final int STYLEABLE_26_23 = 23;
    public static final int STYLEABLE_69_20 = 20;
    public static final int STYLEABLE_107_8 = 8;
    public static final int STYLEABLE_121_2 = 2;
    public static final int STYLEABLE_123_38 = 38;
    public static final int STYLEABLE_19_11 = 11;
    public static final int STYLEABLE_26_24 = 24;
    public static final int STYLEABLE_47_0 = 0;
    public static final int STYLEABLE_107_9 = 9;
    public static final int STYLEABLE_121_3 = 3;
    public static final int STYLEABLE_123_39 = 39;
    public static final int STYLEABLE_26_25 = 25;
    /**
     * A position is only meaningful for its own array. 2130969580 is STYLEABLE_70[1] but
     * STYLEABLE_27[4], and 2130969616 is STYLEABLE_70[2] but STYLEABLE_27[6]. STYLEABLE_70_1
     * applied to STYLEABLE_27 would therefore read 2130968794 instead.
     */
    public static final int STYLEABLE_70_0 = 0;
    public static final int STYLEABLE_121_4 = 4;
    public static final int STYLEABLE_123_40 = 40;
    public static final int STYLEABLE_26_26 = 26;
    public static final int STYLEABLE_48_0 = 0;
    public static final int STYLEABLE_70_1 = 1;
    public static final int STYLEABLE_121_5 = 5;
    public static final int STYLEABLE_123_41 = 41;
    public static final int STYLEABLE_26_27 = 27;
    public static final int STYLEABLE_48_1 = 1;
    public static final int STYLEABLE_70_2 = 2;
    public static final int STYLEABLE_121_6 = 6;
    public static final int STYLEABLE_123_42 = 42;
    public static final int STYLEABLE_22_0 = 0;
    public static final int STYLEABLE_26_28 = 28;
    public static final int STYLEABLE_121_7 = 7;
    public static final int STYLEABLE_123_43 = 43;
    public static final int STYLEABLE_22_1 = 1;
    public static final int STYLEABLE_26_29 = 29;
    public static final int STYLEABLE_71_1 = 1;
    public static final int STYLEABLE_111_0 = 0;
    public static final int STYLEABLE_121_8 = 8;
    public static final int STYLEABLE_123_44 = 44;
    public static final int STYLEABLE_26_30 = 30;
    public static final int STYLEABLE_71_2 = 2;
    public static final int STYLEABLE_91_0 = 0;
    public static final int STYLEABLE_111_1 = 1;
    public static final int STYLEABLE_121_9 = 9;
    public static final int STYLEABLE_123_45 = 45;
    /**
     * STYLEABLE_23 has 19 entries, positions 0 to 18. STYLEABLE_23_17 reads 2130969583, the same
     * value found at STYLEABLE_26[37] and STYLEABLE_77[0].
     */
    public static final int STYLEABLE_23_0 = 0;
    public static final int STYLEABLE_26_31 = 31;
    public static final int STYLEABLE_51_0 = 0;
    public static final int STYLEABLE_71_3 = 3;
    public static final int STYLEABLE_91_1 = 1;
    public static final int STYLEABLE_111_2 = 2;
    public static final int STYLEABLE_121_10 = 10;
    public static final int STYLEABLE_123_46 = 46;
    public static final int STYLEABLE_23_1 = 1;
    public static final int STYLEABLE_26_32 = 32;
    public static final int STYLEABLE_51_1 = 1;
    public static final int STYLEABLE_71_4 = 4;
    public static final int STYLEABLE_91_2 = 2;
    public static final int STYLEABLE_111_3 = 3;
    public static final int STYLEABLE_121_12 = 12;
    public static final int STYLEABLE_123_47 = 47;
    public static final int STYLEABLE_23_2 = 2;
    public static final int STYLEABLE_26_33 = 33;
    public static final int STYLEABLE_51_2 = 2;
    public static final int STYLEABLE_71_6 = 6;
    public static final int STYLEABLE_91_3 = 3;
    public static final int STYLEABLE_111_4 = 4;
    public static final int STYLEABLE_121_14 = 14;
    public static final int STYLEABLE_123_48 = 48;
    public static final int STYLEABLE_23_3 = 3;
    public static final int STYLEABLE_26_34 = 34;
    public static final int STYLEABLE_71_7 = 7;
    public static final int STYLEABLE_91_4 = 4;
    public static final int STYLEABLE_111_5 = 5;
    public static final int STYLEABLE_123_49 = 49;
    public static final int STYLEABLE_23_4 = 4;
    public static final int STYLEABLE_26_35 = 35;
    public static final int STYLEABLE_71_8 = 8;
    public static final int STYLEABLE_111_6 = 6;
    public static final int STYLEABLE_122_0 = 0;
    public static final int STYLEABLE_123_50 = 50;
    public static final int STYLEABLE_23_5 = 5;
    public static final int STYLEABLE_26_36 = 36;
    public static final int STYLEABLE_71_9 = 9;
    /**
     * STYLEABLE_92 has 14 entries, and STYLEABLE_92_0 through STYLEABLE_92_13 cover every
     * position. Inserting a value at the front of that array would shift all fourteen, so each of
     * these constants would then need one added to stay on the same value.
     */
    public static final int STYLEABLE_92_0 = 0;
    public static final int STYLEABLE_111_7 = 7;
    public static final int STYLEABLE_123_51 = 51;
    public static final int STYLEABLE_23_6 = 6;
    public static final int STYLEABLE_26_37 = 37;
    public static final int STYLEABLE_92_1 = 1;
    /**
     * The STYLEABLE_123_ constants, like all index constants here, are interleaved with those of
     * other arrays in no array order. Their place in the declarations has no effect; only the
     * literal counts.
     */
    public static final int STYLEABLE_123_0 = 0;
    public static final int STYLEABLE_123_52 = 52;
    public static final int STYLEABLE_23_7 = 7;
    public static final int STYLEABLE_26_39 = 39;
    /**
     * STYLEABLE_72 has ten entries, covered by STYLEABLE_72_0 through STYLEABLE_72_9. Its first
     * four values, 16843191 to 16843194, also appear in STYLEABLE_69 at positions 1 to 4, one
     * place later. So STYLEABLE_72[STYLEABLE_72_0] and STYLEABLE_69[STYLEABLE_69_1] reach the same
     * value.
     */
    public static final int STYLEABLE_72_0 = 0;
    public static final int STYLEABLE_92_2 = 2;
    public static final int STYLEABLE_123_1 = 1;
    public static final int STYLEABLE_123_53 = 53;
    public static final int STYLEABLE_23_8 = 8;
    public static final int STYLEABLE_26_40 = 40;
    public static final int STYLEABLE_72_1 = 1;
    public static final int STYLEABLE_92_3 = 3;
    public static final int STYLEABLE_123_2 = 2;
    public static final int STYLEABLE_123_54 = 54;
    public static final int STYLEABLE_23_9 = 9;
    public static final int STYLEABLE_26_41 = 41;
    public static final int STYLEABLE_72_2 = 2;
    public static final int STYLEABLE_92_4 = 4;
    public static final int STYLEABLE_123_3 = 3;
    public static final int STYLEABLE_123_57 = 57;
    public static final int STYLEABLE_23_10 = 10;
    public static final int STYLEABLE_72_3 = 3;
    public static final int STYLEABLE_92_5 = 5;
    public static final int STYLEABLE_123_4 = 4;
    public static final int STYLEABLE_123_58 = 58;
    public static final int STYLEABLE_23_11 = 11;
    public static final int STYLEABLE_27_0 = 0;
    public static final int STYLEABLE_72_4 = 4;
    public static final int STYLEABLE_92_6 = 6;
    public static final int STYLEABLE_123_5 = 5;
    public static final int STYLEABLE_123_59 = 59;
    public static final int STYLEABLE_23_12 = 12;
    public static final int STYLEABLE_27_1 = 1;
    public static final int STYLEABLE_72_5 = 5;
    public static final int STYLEABLE_92_7 = 7;
    public static final int STYLEABLE_123_6 = 6;
    public static final int STYLEABLE_123_60 = 60;
    public static final int STYLEABLE_23_13 = 13;
    public static final int STYLEABLE_27_2 = 2;
    public static final int STYLEABLE_72_6 = 6;
    public static final int STYLEABLE_92_8 = 8;
    public static final int STYLEABLE_123_7 = 7;
    public static final int STYLEABLE_123_61 = 61;
    public static final int STYLEABLE_23_14 = 14;
    public static final int STYLEABLE_27_3 = 3;
    public static final int STYLEABLE_72_7 = 7;
    public static final int STYLEABLE_92_9 = 9;
    public static final int STYLEABLE_123_8 = 8;
    public static final int STYLEABLE_123_62 = 62;
    /**
     * STYLEABLE_11 has eight entries, and STYLEABLE_11_0 through STYLEABLE_11_7 name each one.
     * STYLEABLE_11_3 reads 2130969005, the value that STYLEABLE_1 holds at 12, STYLEABLE_21 at 1
     * and STYLEABLE_43 at 0.
     */
    public static final int STYLEABLE_11_0 = 0;
    public static final int STYLEABLE_23_15 = 15;
    public static final int STYLEABLE_27_4 = 4;
    public static final int STYLEABLE_72_8 = 8;
    public static final int STYLEABLE_92_10 = 10;
    /**
     * STYLEABLE_120 holds 26 entries. Positions 0 to 21 hold 2130969674 to 2130969695 in steps of
     * one, followed by 2130969697, 2130969699, 2130969700 and 2130969701. So STYLEABLE_120_22
     * reads 2130969697, not 2130969696, and STYLEABLE_120_25 reads the last value.
     */
    public static final int STYLEABLE_120_0 = 0;
    public static final int STYLEABLE_123_9 = 9;
    public static final int STYLEABLE_123_63 = 63;
    public static final int STYLEABLE_11_1 = 1;
    public static final int STYLEABLE_23_16 = 16;
    public static final int STYLEABLE_27_5 = 5;
    public static final int STYLEABLE_72_9 = 9;
    public static final int STYLEABLE_92_11 = 11;
    public static final int STYLEABLE_120_1 = 1;
    public static final int STYLEABLE_123_10 = 10;
    public static final int STYLEABLE_123_64 = 64;
    public static final int STYLEABLE_11_2 = 2;
    public static final int STYLEABLE_23_17 = 17;
    public static final int STYLEABLE_27_6 = 6;
    public static final int STYLEABLE_92_12 = 12;
    public static final int STYLEABLE_120_2 = 2;
    public static final int STYLEABLE_123_11 = 11;
    public static final int STYLEABLE_11_3 = 3;
    public static final int STYLEABLE_66_0 = 0;
    public static final int STYLEABLE_92_13 = 13;
    public static final int STYLEABLE_120_3 = 3;
    public static final int STYLEABLE_123_12 = 12;
    /**
     * STYLEABLE_124[0], STYLEABLE_26[0] and STYLEABLE_79[0] all hold 16842804. STYLEABLE_124_0,
     * STYLEABLE_26_0 and STYLEABLE_79_0 give the same value only because each of those arrays
     * happens to start with it.
     */
    public static final int STYLEABLE_124_0 = 0;
    public static final int STYLEABLE_11_4 = 4;
    public static final int STYLEABLE_66_1 = 1;
    /**
     * STYLEABLE_74 and STYLEABLE_76 hold the same two values, 2130968724 and 2130969853, but they
     * are separate array objects. Comparing them with == gives false and Arrays.equals gives true,
     * and writing into one leaves the other as it was.
     */
    public static final int STYLEABLE_74_0 = 0;
    public static final int STYLEABLE_120_4 = 4;
    public static final int STYLEABLE_123_13 = 13;
    public static final int STYLEABLE_124_1 = 1;
    public static final int STYLEABLE_11_5 = 5;
    public static final int STYLEABLE_29_0 = 0;
    public static final int STYLEABLE_66_2 = 2;
    public static final int STYLEABLE_74_1 = 1;
    public static final int STYLEABLE_120_5 = 5;
    public static final int STYLEABLE_123_14 = 14;
    public static final int STYLEABLE_124_2 = 2;
    public static final int STYLEABLE_11_6 = 6;
    /**
     * STYLEABLE_26 has 42 entries, positions 0 to 41, and the last is matched by STYLEABLE_26_41.
     * The first seven are the smaller values 16842804 to 16843237; from position 7 onward the
     * values start at 2130968776.
     */
    public static final int STYLEABLE_26_0 = 0;
    public static final int STYLEABLE_29_1 = 1;
    public static final int STYLEABLE_66_3 = 3;
    public static final int STYLEABLE_120_6 = 6;
    public static final int STYLEABLE_123_15 = 15;
    public static final int STYLEABLE_11_7 = 7;
    public static final int STYLEABLE_26_1 = 1;
    public static final int STYLEABLE_120_7 = 7;
    public static final int STYLEABLE_123_16 = 16;
    public static final int STYLEABLE_26_2 = 2;
    public static final int STYLEABLE_30_0 = 0;
    public static final int STYLEABLE_76_0 = 0;
    public static final int STYLEABLE_120_8 = 8;
    public static final int STYLEABLE_123_17 = 17;
    public static final int STYLEABLE_26_3 = 3;
    public static final int STYLEABLE_30_1 = 1;
    /**
     * STYLEABLE_68 holds only 16843296, which is also STYLEABLE_106[2]. An index taken from one
     * array does not carry over: STYLEABLE_68_0 (0) read on STYLEABLE_106 gives 16842970.
     */
    public static final int STYLEABLE_68_0 = 0;
    public static final int STYLEABLE_76_1 = 1;
    public static final int STYLEABLE_120_9 = 9;
    public static final int STYLEABLE_123_18 = 18;
    public static final int STYLEABLE_13_0 = 0;
    public static final int STYLEABLE_26_4 = 4;
    public static final int STYLEABLE_30_2 = 2;
    public static final int STYLEABLE_120_10 = 10;
    public static final int STYLEABLE_123_19 = 19;
    public static final int STYLEABLE_13_1 = 1;
    public static final int STYLEABLE_26_5 = 5;
    /**
     * STYLEABLE_69 has 21 entries, positions 0 to 20; STYLEABLE_69_20 reads its last value,
     * 2130969653.
     */
    public static final int STYLEABLE_69_0 = 0;
    /**
     * STYLEABLE_77 is {2130969583, 2130969586}. The same pair sits at positions 37 and 38 of
     * STYLEABLE_26 and at 55 and 56 of STYLEABLE_123. So STYLEABLE_26[STYLEABLE_26_37] and
     * STYLEABLE_77[STYLEABLE_77_0] both give 2130969583.
     */
    public static final int STYLEABLE_77_0 = 0;
    public static final int STYLEABLE_120_11 = 11;
    public static final int STYLEABLE_123_20 = 20;
    public static final int STYLEABLE_13_2 = 2;
    public static final int STYLEABLE_26_6 = 6;
    public static final int STYLEABLE_69_1 = 1;
    public static final int STYLEABLE_77_1 = 1;
    /**
     * STYLEABLE_100 holds only 2130969371, which is also STYLEABLE_30[STYLEABLE_30_1]. The two
     * constants differ (0 and 1) even though they reach the same value.
     */
    public static final int STYLEABLE_100_0 = 0;
    public static final int STYLEABLE_120_12 = 12;
    public static final int STYLEABLE_123_21 = 21;
    public static final int STYLEABLE_26_7 = 7;
    public static final int STYLEABLE_69_2 = 2;
    public static final int STYLEABLE_120_13 = 13;
    public static final int STYLEABLE_123_22 = 22;
    public static final int STYLEABLE_26_8 = 8;
    public static final int STYLEABLE_69_3 = 3;
    public static final int STYLEABLE_78_0 = 0;
    public static final int STYLEABLE_120_14 = 14;
    public static final int STYLEABLE_123_23 = 23;
    /**
     * As a blank final, this must be assigned exactly once by the end of the static block, or
     * compilation fails. It receives the local array that the block fills slot by slot, and holds
     * 29 entries.
     */
    public static final int[] STYLEABLE_1;
    /**
     * Inline initializers such as this one run in declaration order, before the static block. Its
     * single value, 16842931, is also entry 0 of STYLEABLE_40, STYLEABLE_63 and STYLEABLE_94.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    /**
     * 16843071 is also STYLEABLE_25[0] and STYLEABLE_123[3].
     */
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * With length 0, a loop over this array runs zero times and any index into it throws
     * ArrayIndexOutOfBoundsException. No index constant names STYLEABLE_4.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    /**
     * From here to STYLEABLE_133, each array field is a blank final assigned in the static block.
     * final fixes only the reference, so code that writes an element changes the value every
     * reader of that array sees from then on.
     */
    public static final int[] STYLEABLE_5;
    public static final int[] STYLEABLE_6;
    public static final int[] STYLEABLE_7;
    public static final int[] STYLEABLE_8;
    public static final int[] STYLEABLE_9;
    public static final int[] STYLEABLE_10;
    public static final int[] STYLEABLE_11;
    public static final int[] STYLEABLE_12;
    public static final int[] STYLEABLE_13;
    public static final int[] STYLEABLE_14;
    public static final int[] STYLEABLE_15;
    public static final int[] STYLEABLE_16;
    public static final int[] STYLEABLE_17;
    public static final int[] STYLEABLE_18;
    public static final int[] STYLEABLE_19;
    public static final int[] STYLEABLE_20;
    public static final int[] STYLEABLE_21;
    public static final int[] STYLEABLE_22;
    public static final int[] STYLEABLE_23;
    public static final int[] STYLEABLE_24;
    public static final int[] STYLEABLE_25;
    public static final int[] STYLEABLE_26;
    public static final int[] STYLEABLE_27;
    public static final int[] STYLEABLE_28;
    public static final int[] STYLEABLE_29;
    public static final int[] STYLEABLE_30;
    public static final int[] STYLEABLE_31;
    public static final int[] STYLEABLE_32;
    public static final int[] STYLEABLE_33;
    public static final int[] STYLEABLE_34;
    public static final int[] STYLEABLE_35;
    public static final int[] STYLEABLE_36;
    public static final int[] STYLEABLE_37;
    public static final int[] STYLEABLE_38;
    public static final int[] STYLEABLE_39;
    public static final int[] STYLEABLE_40;
    public static final int[] STYLEABLE_41;
    public static final int[] STYLEABLE_42;
    public static final int[] STYLEABLE_43;
    public static final int[] STYLEABLE_44;
    public static final int[] STYLEABLE_45;
    public static final int[] STYLEABLE_46;
    public static final int[] STYLEABLE_47;
    public static final int[] STYLEABLE_48;
    public static final int[] STYLEABLE_49;
    public static final int[] STYLEABLE_50;
    public static final int[] STYLEABLE_51;
    public static final int[] STYLEABLE_52;
    public static final int[] STYLEABLE_53;
    public static final int[] STYLEABLE_54;
    public static final int[] STYLEABLE_55;
    public static final int[] STYLEABLE_56;
    public static final int[] STYLEABLE_57;
    public static final int[] STYLEABLE_58;
    public static final int[] STYLEABLE_59;
    public static final int[] STYLEABLE_60;
    public static final int[] STYLEABLE_61;
    public static final int[] STYLEABLE_62;
    public static final int[] STYLEABLE_63;
    public static final int[] STYLEABLE_64;
    public static final int[] STYLEABLE_65;
    public static final int[] STYLEABLE_66;
    public static final int[] STYLEABLE_67;
    public static final int[] STYLEABLE_68;
    public static final int[] STYLEABLE_69;
    public static final int[] STYLEABLE_70;
    public static final int[] STYLEABLE_71;
    public static final int[] STYLEABLE_72;
    public static final int[] STYLEABLE_73;
    public static final int[] STYLEABLE_74;
    public static final int[] STYLEABLE_75;
    public static final int[] STYLEABLE_76;
    public static final int[] STYLEABLE_77;
    public static final int[] STYLEABLE_78;
    public static final int[] STYLEABLE_79;
    public static final int[] STYLEABLE_80;
    public static final int[] STYLEABLE_81;
    public static final int[] STYLEABLE_82;
    public static final int[] STYLEABLE_83;
    public static final int[] STYLEABLE_84;
    public static final int[] STYLEABLE_85;
    public static final int[] STYLEABLE_86;
    public static final int[] STYLEABLE_87;
    public static final int[] STYLEABLE_88;
    public static final int[] STYLEABLE_89;
    public static final int[] STYLEABLE_90;
    public static final int[] STYLEABLE_91;
    public static final int[] STYLEABLE_92;
    public static final int[] STYLEABLE_93;
    public static final int[] STYLEABLE_94;
    public static final int[] STYLEABLE_95;
    public static final int[] STYLEABLE_96;
    public static final int[] STYLEABLE_97;
    public static final int[] STYLEABLE_98;
    public static final int[] STYLEABLE_99;
    public static final int[] STYLEABLE_100;
    public static final int[] STYLEABLE_101;
    public static final int[] STYLEABLE_102;
    public static final int[] STYLEABLE_103;
    public static final int[] STYLEABLE_104;
    public static final int[] STYLEABLE_105;
    public static final int[] STYLEABLE_106;
    public static final int[] STYLEABLE_107;
    public static final int[] STYLEABLE_108;
    public static final int[] STYLEABLE_109;
    public static final int[] STYLEABLE_110;
    public static final int[] STYLEABLE_111;
    public static final int[] STYLEABLE_112;
    public static final int[] STYLEABLE_113;
    public static final int[] STYLEABLE_114;
    public static final int[] STYLEABLE_115;
    public static final int[] STYLEABLE_116;
    public static final int[] STYLEABLE_117;
    public static final int[] STYLEABLE_118;
    public static final int[] STYLEABLE_119;
    public static final int[] STYLEABLE_120;
    public static final int[] STYLEABLE_121;
    public static final int[] STYLEABLE_122;
    public static final int[] STYLEABLE_123;
    public static final int[] STYLEABLE_124;
    public static final int[] STYLEABLE_125;
    public static final int[] STYLEABLE_126;
    public static final int[] STYLEABLE_127;
    public static final int[] STYLEABLE_128;
    public static final int[] STYLEABLE_129;
    public static final int[] STYLEABLE_130;
    public static final int[] STYLEABLE_131;
    public static final int[] STYLEABLE_132;
    public static final int[] STYLEABLE_133;

    static {
        // The array is filled through a local so that STYLEABLE_1 is assigned once, only after all
        // 29 slots hold their values. new int[29] starts every slot at 0, so a slot left
        // unassigned would read as 0. Class initialization runs this block once, and the JVM makes
        // other threads that touch the class wait until it completes.
        int[] attrs = new int[29];
        // Slots 0 to 28 are written in order, and their values rise strictly from 2130968653 to
        // 2130969806. Adding an entry means raising the size above in step: writing attrs[29] into
        // a 29-slot array throws ArrayIndexOutOfBoundsException during class initialization, which
        // surfaces as ExceptionInInitializerError.
        attrs[0] = 2130968653;
        attrs[1] = 2130968660;
        attrs[2] = 2130968661;
        attrs[3] = 2130968905;
        attrs[4] = 2130968906;
        attrs[5] = 2130968907;
        attrs[6] = 2130968908;
        attrs[7] = 2130968909;
        attrs[8] = 2130968910;
        attrs[9] = 2130968950;
        attrs[10] = 2130968970;
        attrs[11] = 2130968971;
        attrs[12] = 2130969005;
        attrs[13] = 2130969128;
        attrs[14] = 2130969135;
        attrs[15] = 2130969143;
        attrs[16] = 2130969144;
        attrs[17] = 2130969148;
        attrs[18] = 2130969167;
        attrs[19] = 2130969188;
        attrs[20] = 2130969332;
        attrs[21] = 2130969467;
        attrs[22] = 2130969519;
        attrs[23] = 2130969527;
        attrs[24] = 2130969528;
        attrs[25] = 2130969660;
        attrs[26] = 2130969664;
        attrs[27] = 2130969792;
        attrs[28] = 2130969806;
        // If any exception is thrown before this point, the class fails to initialize, and every
        // later use of it throws NoClassDefFoundError.
        STYLEABLE_1 = attrs;
        // Five of these six values also occur in STYLEABLE_1, but at other positions. For example,
        // 2130969128 is STYLEABLE_1[13] but STYLEABLE_5[3], so positions do not carry between the
        // two arrays.
        STYLEABLE_5 = new int[]{2130968653, 2130968660, 2130968829, 2130969128, 2130969664, 2130969806};
        STYLEABLE_6 = new int[]{2130969028, 2130969173};
        STYLEABLE_7 = new int[]{16842994, 2130968719, 2130968720, 2130969320, 2130969321, 2130969463, 2130969602, 2130969614};
        // Holds the same six values, in the same order, as STYLEABLE_114, but is a distinct array
        // object.
        STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_9 = new int[]{16842960, 16843161};
        // 16843161 opens this array. It is also STYLEABLE_9[1] and the only entry of
        // STYLEABLE_115.
        STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
        STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130969005, 2130969029, 2130969308, 2130969309, 2130969649};
        STYLEABLE_12 = new int[]{2130969643, 2130969644, 2130969646, 2130969647};
        STYLEABLE_13 = new int[]{2130969299, 2130969300, 2130969301};
        STYLEABLE_14 = new int[]{16843033, 2130969634, 2130969790, 2130969791};
        STYLEABLE_15 = new int[]{16843074, 2130969785, 2130969786, 2130969787};
        STYLEABLE_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        STYLEABLE_17 = new int[]{16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968986, 2130968987, 2130968988, 2130968989, 2130968991, 2130968992, 2130968993, 2130968994, 2130969009, 2130969063, 2130969097, 2130969106, 2130969216, 2130969311, 2130969706, 2130969761};
        // No index constant in this class names a position in STYLEABLE_18, STYLEABLE_35,
        // STYLEABLE_36 or STYLEABLE_38. Reordering values inside those four therefore changes no
        // constant here.
        STYLEABLE_18 = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968615, 2130968621, 2130968622, 2130968623, 2130968624, 2130968644, 2130968693, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968722, 2130968723, 2130968773, 2130968782, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968866, 2130968868, 2130968879, 2130968920, 2130968967, 2130968968, 2130968969, 2130968976, 2130968981, 2130968998, 2130968999, 2130969002, 2130969003, 2130969004, 2130969143, 2130969161, 2130969316, 2130969317, 2130969318, 2130969319, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969493, 2130969494, 2130969495, 2130969518, 2130969520, 2130969535, 2130969538, 2130969539, 2130969540, 2130969574, 2130969575, 2130969576, 2130969577, 2130969626, 2130969627, 2130969672, 2130969729, 2130969731, 2130969732, 2130969733, 2130969735, 2130969736, 2130969737, 2130969738, 2130969749, 2130969750, 2130969808, 2130969809, 2130969812, 2130969813, 2130969860, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889};
        STYLEABLE_19 = new int[]{2130968654, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969145, 2130969146, 2130969383, 2130969473, 2130969858, 2130969859};
        STYLEABLE_20 = new int[]{16843065, 2130969133, 2130969168, 2130969409, 2130969592, 2130969594, 2130969823, 2130969826, 2130969828};
        STYLEABLE_21 = new int[]{2130968662, 2130969005, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969136, 2130969466, 2130969485, 2130969487, 2130969488};
        STYLEABLE_22 = new int[]{16843072, 2130969182};
        STYLEABLE_23 = new int[]{16843039, 16843040, 16843840, 2130968662, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968686, 2130968687, 2130968688, 2130969122, 2130969485, 2130969487, 2130969488, 2130969491, 2130969583, 2130969586};
        STYLEABLE_24 = new int[]{2130968627};
        STYLEABLE_25 = new int[]{16843071, 16843072, 2130968737, 2130968738, 2130968739, 2130968742, 2130968743, 2130968746, 2130968911, 2130968912, 2130968914, 2130968915, 2130968917};
        // Its 42 values run from 16842804 at position 0 to 2130969766 at 41. With STYLEABLE_26_9 =
        // 9, the read STYLEABLE_26[9] gives 2130968780. Inserting one value at position 0 would
        // move 2130968780 to position 10, and STYLEABLE_26_9 would then read 2130968777.
        STYLEABLE_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968776, 2130968777, 2130968780, 2130968781, 2130968783, 2130968784, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968798, 2130968799, 2130968800, 2130968802, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969019, 2130969134, 2130969149, 2130969153, 2130969557, 2130969583, 2130969586, 2130969599, 2130969751, 2130969766};
        STYLEABLE_27 = new int[]{2130968775, 2130968794, 2130968795, 2130968796, 2130969580, 2130969615, 2130969616};
        STYLEABLE_28 = new int[]{2130969169, 2130969171, 2130969172};
        STYLEABLE_29 = new int[]{2130968818, 2130968821};
        STYLEABLE_30 = new int[]{2130968819, 2130969371, 2130969581};
        STYLEABLE_31 = new int[]{2130968833, 2130968834, 2130968835, 2130968918, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969046, 2130969114, 2130969386, 2130969564, 2130969566, 2130969650, 2130969792, 2130969794, 2130969795, 2130969803, 2130969807};
        STYLEABLE_32 = new int[]{2130969229, 2130969230};
        STYLEABLE_33 = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969212};
        STYLEABLE_34 = new int[]{16843015, 2130968717, 2130968724, 2130968725};
        STYLEABLE_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633, 2130968675, 2130968676, 2130968677, 2130968769, 2130968900, 2130968901, 2130968985, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969124, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969292, 2130969303, 2130969444, 2130969445, 2130969501, 2130969508, 2130969516, 2130969529, 2130969530, 2130969531, 2130969831, 2130969833, 2130969835, 2130969865};
        STYLEABLE_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968675, 2130968676, 2130968677, 2130968769, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968897, 2130968900, 2130968901, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969124, 2130969222, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969292, 2130969297, 2130969303};
        STYLEABLE_37 = new int[]{2130968903, 2130969512};
        STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968633, 2130968675, 2130968676, 2130968677, 2130968769, 2130968896, 2130968900, 2130968901, 2130968966, 2130968985, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969124, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969292, 2130969303, 2130969444, 2130969445, 2130969501, 2130969508, 2130969516, 2130969531, 2130969833, 2130969835};
        STYLEABLE_39 = new int[]{2130969211, 2130969648};
        STYLEABLE_40 = new int[]{16842931, 2130969226, 2130969227, 2130969228, 2130969277, 2130969290, 2130969291};
        STYLEABLE_41 = new int[]{2130968642, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130969407};
        STYLEABLE_42 = new int[]{2130968640, 2130968641, 2130968670, 2130968841, 2130968990, 2130969120, 2130969625, 2130969773};
        STYLEABLE_43 = new int[]{2130969005};
        STYLEABLE_44 = new int[]{2130968832, 2130969005, 2130969039, 2130969134, 2130969599, 2130969612};
        STYLEABLE_45 = new int[]{2130968678, 2130968679};
        STYLEABLE_46 = new int[]{16842766, 2130968662, 2130968663, 2130968692, 2130969005, 2130969019, 2130969052, 2130969053, 2130969134, 2130969147, 2130969385, 2130969526, 2130969557, 2130969583, 2130969586, 2130969599, 2130969852};
        STYLEABLE_47 = new int[]{2130968678};
        STYLEABLE_48 = new int[]{2130969199, 2130969313};
        STYLEABLE_49 = new int[]{2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104};
        STYLEABLE_50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969096, 2130969105, 2130969106, 2130969107, 2130969840};
        STYLEABLE_51 = new int[]{16843017, 16843264, 2130969115};
        STYLEABLE_52 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        STYLEABLE_53 = new int[]{16843173, 16844052};
        STYLEABLE_54 = new int[]{2130968630, 2130968689, 2130968710, 2130968919, 2130968941, 2130969162, 2130969163, 2130969164, 2130969165, 2130969483, 2130969559, 2130969560, 2130969561, 2130969873};
        STYLEABLE_55 = new int[]{2130969485, 2130969487, 2130969488, 2130969491};
        STYLEABLE_56 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968943, 2130969118, 2130969444, 2130969446, 2130969831, 2130969833, 2130969835};
        STYLEABLE_57 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968943, 2130969118, 2130969444, 2130969446, 2130969833, 2130969835, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879};
        STYLEABLE_58 = new int[]{2130968943, 2130968985, 2130969118, 2130969209, 2130969446, 2130969501, 2130969503, 2130969504, 2130969505, 2130969506, 2130969617, 2130969833};
        STYLEABLE_59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968943, 2130969118, 2130969444, 2130969446, 2130969833, 2130969835, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878};
        STYLEABLE_60 = new int[]{2130969118, 2130969446, 2130969447, 2130969448, 2130969475, 2130969477, 2130969478, 2130969837, 2130969838, 2130969839, 2130969862, 2130969863, 2130969864};
        STYLEABLE_61 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968675, 2130968676, 2130968677, 2130968769, 2130968900, 2130968901, 2130969124, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969278, 2130969279, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969292, 2130969303, 2130969384, 2130969388, 2130969408, 2130969412};
        STYLEABLE_62 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968971, 2130968979, 2130969391, 2130969598};
        STYLEABLE_63 = new int[]{16842931, 16842996, 16842997, 16843137};
        STYLEABLE_64 = new int[]{2130969166, 2130969170};
        STYLEABLE_65 = new int[]{16843436, 16843437};
        STYLEABLE_66 = new int[]{2130968655, 2130968656, 2130968657, 2130968658};
        STYLEABLE_67 = new int[]{2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348};
        STYLEABLE_68 = new int[]{16843296};
        STYLEABLE_69 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968928, 2130969005, 2130969148, 2130969150, 2130969151, 2130969152, 2130969154, 2130969155, 2130969557, 2130969583, 2130969586, 2130969652, 2130969653};
        STYLEABLE_70 = new int[]{2130968774, 2130969580, 2130969616};
        STYLEABLE_71 = new int[]{16843277, 2130968956, 2130968957, 2130968958, 2130968959, 2130969472, 2130969537, 2130969891, 2130969892, 2130969893};
        STYLEABLE_72 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969180, 2130969192, 2130969193, 2130969200, 2130969201, 2130969205};
        STYLEABLE_73 = new int[]{16843237, 2130968740, 2130968776, 2130968778, 2130968779, 2130968780, 2130969557, 2130969583, 2130969586, 2130969645, 2130969652, 2130969653};
        // Holds the same values as STYLEABLE_76, two lines below. Each array initializer creates
        // its own array, so the two never share storage.
        STYLEABLE_74 = new int[]{2130968724, 2130969853};
        STYLEABLE_75 = new int[]{2130968972, 2130968977, 2130968978, 2130968980};
        STYLEABLE_76 = new int[]{2130968724, 2130969853};
        STYLEABLE_77 = new int[]{2130969583, 2130969586};
        STYLEABLE_78 = new int[]{16843958, 16844159, 2130969311};
        STYLEABLE_79 = new int[]{16842804, 16844159, 2130969311};
        STYLEABLE_80 = new int[]{2130968820, 2130969210};
        STYLEABLE_81 = new int[]{2130969466, 2130969661, 2130969793};
        STYLEABLE_82 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        STYLEABLE_83 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968904, 2130969154, 2130969155, 2130969474, 2130969593, 2130969815};
        STYLEABLE_84 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969525, 2130969654};
        STYLEABLE_85 = new int[]{2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420};
        STYLEABLE_86 = new int[]{2130968632, 2130968633, 2130968985, 2130969443, 2130969445, 2130969501, 2130969529, 2130969530, 2130969531, 2130969833};
        STYLEABLE_87 = new int[]{2130969476, 2130969479};
        STYLEABLE_88 = new int[]{2130968638, 2130968942, 2130969222, 2130969421, 2130969444, 2130969600};
        STYLEABLE_89 = new int[]{2130968960, 2130969223};
        STYLEABLE_90 = new int[]{2130969703, 2130969704, 2130969705};
        STYLEABLE_91 = new int[]{16843093, 16843097, 16843173, 2130969335, 2130969583};
        STYLEABLE_92 = new int[]{2130968662, 2130969005, 2130969178, 2130969179, 2130969184, 2130969185, 2130969189, 2130969190, 2130969191, 2130969203, 2130969204, 2130969205, 2130969215, 2130969405};
        STYLEABLE_93 = new int[]{2130969127, 2130969187, 2130969406};
        STYLEABLE_94 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968695, 2130968977, 2130968978, 2130968996, 2130969005, 2130969127, 2130969179, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969202, 2130969205, 2130969206, 2130969405, 2130969583, 2130969586, 2130969655, 2130969656, 2130969657, 2130969658, 2130969816};
        STYLEABLE_95 = new int[]{2130968816, 2130969702};
        STYLEABLE_96 = new int[]{2130968643, 2130968982, 2130968983, 2130968984, 2130969310, 2130969380, 2130969387, 2130969449, 2130969470, 2130969481, 2130969558, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969818, 2130969819, 2130969820};
        STYLEABLE_97 = new int[]{16843126, 16843465, 2130969482};
        STYLEABLE_98 = new int[]{2130969642};
        STYLEABLE_99 = new int[]{16842972, 16843551, 2130969265, 2130969444, 2130969865};
        STYLEABLE_100 = new int[]{2130969371};
        STYLEABLE_101 = new int[]{2130969410, 2130969857};
        STYLEABLE_102 = new int[]{2130969484, 2130969490};
        STYLEABLE_103 = new int[]{16842948, 16842987, 16842993, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969224, 2130969552, 2130969624, 2130969635};
        STYLEABLE_104 = new int[]{2130969174};
        STYLEABLE_105 = new int[]{2130968685};
        STYLEABLE_106 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968822, 2130968894, 2130968961, 2130969123, 2130969156, 2130969221, 2130969532, 2130969533, 2130969572, 2130969573, 2130969659, 2130969668, 2130969866};
        STYLEABLE_107 = new int[]{2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933};
        STYLEABLE_108 = new int[]{2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130969583, 2130969586, 2130969652, 2130969653};
        STYLEABLE_109 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969125, 2130969126, 2130969213, 2130969214, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969782, 2130969783, 2130969784, 2130969788, 2130969823, 2130969824, 2130969825, 2130969827};
        STYLEABLE_110 = new int[]{2130969619, 2130969620, 2130969621};
        STYLEABLE_111 = new int[]{16843039, 2130968613, 2130968634, 2130968659, 2130968662, 2130968663, 2130969005, 2130969381};
        STYLEABLE_112 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969519};
        STYLEABLE_113 = new int[]{16842960, 2130968902};
        STYLEABLE_114 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_115 = new int[]{16843161};
        STYLEABLE_116 = new int[]{2130968962};
        STYLEABLE_117 = new int[]{16843044, 16843045, 16843074, 2130969601, 2130969628, 2130969670, 2130969671, 2130969673, 2130969779, 2130969780, 2130969781, 2130969822, 2130969829, 2130969830};
        STYLEABLE_118 = new int[]{2130969853};
        STYLEABLE_119 = new int[]{16842754, 16842994, 16843087};
        // Positions 0 to 21 hold consecutive values; the run then skips 2130969696 and 2130969698
        // before ending at 2130969701 in position 25.
        STYLEABLE_120 = new int[]{2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969697, 2130969699, 2130969700, 2130969701};
        STYLEABLE_121 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969097, 2130969106, 2130969706, 2130969761};
        STYLEABLE_122 = new int[]{2130969756};
        // The 65 values end at 2130969667, which is reached through STYLEABLE_123_64. Positions 55
        // and 56 hold 2130969583 and 2130969586, the whole content of STYLEABLE_77.
        STYLEABLE_123 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969030, 2130969129, 2130969130, 2130969131, 2130969132, 2130969139, 2130969140, 2130969141, 2130969142, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969509, 2130969510, 2130969511, 2130969522, 2130969523, 2130969524, 2130969583, 2130969586, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969665, 2130969666, 2130969667};
        STYLEABLE_124 = new int[]{16842804, 2130969017, 2130969018};
        STYLEABLE_125 = new int[]{16842927, 16843072, 2130968718, 2130968830, 2130968831, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130969332, 2130969333, 2130969382, 2130969405, 2130969464, 2130969465, 2130969519, 2130969660, 2130969662, 2130969663, 2130969792, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969804, 2130969805};
        STYLEABLE_126 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662};
        STYLEABLE_127 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969831};
        STYLEABLE_128 = new int[]{16842960, 2130968650, 2130968898, 2130968899, 2130969000, 2130969223, 2130969441, 2130969501, 2130969636, 2130969832, 2130969834};
        STYLEABLE_129 = new int[]{2130968902, 2130969546, 2130969547, 2130969548, 2130969549};
        STYLEABLE_130 = new int[]{16842752, 16842970, 2130969486, 2130969489, 2130969771};
        STYLEABLE_131 = new int[]{16842964, 2130968662, 2130968663};
        STYLEABLE_132 = new int[]{16842948};
        // This is the last blank final assigned. Once this line runs, every array field has its
        // value and the class finishes initializing.
        STYLEABLE_133 = new int[]{16842960, 16842994, 16842995};
    }
}
