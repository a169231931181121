/*
 * Holds fixed tables of integer attribute ids together with named positions into them; the class
 * has no methods and no logic of its own. Every field is a blank final filled once by the single
 * static initializer at the end, which runs when the class is initialized, for example on the
 * first read of any of its fields. Each int constant gives a position within one id array, so a
 * caller pairs ATTRS_X_N_INDEX_k with ATTRS_X_N and reads ATTRS_X_N[k]. Fields appear in an
 * interleaved order that carries no meaning, because every value is a literal and no assignment
 * reads another field.
 */
package app.res;

/**
 * Attribute id sets for styled attributes and the positions of single attributes inside them.
 * Each set is named after its first attribute id (hex) and its length; an index constant is
 * named after the set it points into.
 */
public final class ResourceIds {
  /**
   * Position 11 within ATTRS_01010034_42; the static block sets it to 11, so
   * ATTRS_01010034_42[ATTRS_01010034_42_INDEX_11] yields 2130968767, the twelfth entry counting
   * from zero. The field is a blank final assigned in the static block rather than initialized
   * with a constant expression, so Java does not treat it as a compile-time constant. Other
   * classes read it at run time instead of copying the number into their own code, and it cannot
   * serve as a case label in a switch statement.
   */
  public static final int ATTRS_01010034_42_INDEX_11;

  /**
   * Position 0 of ATTRS_7F04013E_10. That set's first entry, 2130968894, is the hex id 0x7F04013E
   * in its name (0x7F040000 is 2130968576 and 0x13E adds 318). The set has ten entries, and its
   * constants cover every position from 0 to 9, each equal to the position it names.
   */
  public static final int ATTRS_7F04013E_10_INDEX_0;

  /**
   * Meaningful only for the set named in the constant. Here 21 selects 2130969770 in
   * ATTRS_7F040495_26. The same number applied to a set with fewer than 22 entries throws
   * ArrayIndexOutOfBoundsException, and on a longer set it quietly returns an unrelated id. All
   * these constants are plain int values, so the type system cannot catch such a mix-up.
   */
  public static final int ATTRS_7F040495_26_INDEX_21;

  /**
   * Position 30 of the 65-entry ATTRS_0101000E_65, which holds 2130969002. Positions in that set
   * run from 0 to 64, and ATTRS_0101000E_65_INDEX_64 reaches its last entry, 2130969735.
   */
  public static final int ATTRS_0101000E_65_INDEX_30;

  public static final int ATTRS_01010034_42_INDEX_12;

  /**
   * First of four constants for ATTRS_7F040054_4. That set's entries 2130968660 to 2130968663 are
   * consecutive, so position k holds 2130968660 plus k; for ATTRS_7F040054_4_INDEX_3 that gives
   * 2130968663. The first entry matches 0x7F040054, since 0x54 adds 84 to 2130968576.
   */
  public static final int ATTRS_7F040054_4_INDEX_0;

  public static final int ATTRS_7F04013E_10_INDEX_1;

  public static final int ATTRS_7F040495_26_INDEX_22;

  public static final int ATTRS_0101000E_65_INDEX_31;

  public static final int ATTRS_01010034_42_INDEX_13;

  public static final int ATTRS_7F040054_4_INDEX_1;

  /**
   * Paired with ATTRS_7F040099_2, which holds 2130968729 then 2130969923; 0 selects 2130968729,
   * which matches 0x7F040099 (2130968576 plus 153). The separate constants
   * ATTRS_7F040099_2_DUPLICATE_INDEX_0 and _1 carry the same values 0 and 1 for an array with
   * identical contents, so either pair reads the same ids from either array.
   */
  public static final int ATTRS_7F040099_2_INDEX_0;

  public static final int ATTRS_7F04013E_10_INDEX_2;

  public static final int ATTRS_7F040495_26_INDEX_23;

  public static final int ATTRS_0101000E_65_INDEX_32;

  public static final int ATTRS_01010034_42_INDEX_14;

  public static final int ATTRS_7F040054_4_INDEX_2;

  public static final int ATTRS_7F040099_2_INDEX_1;

  public static final int ATTRS_7F04013E_10_INDEX_3;

  public static final int ATTRS_7F040495_26_INDEX_24;

  public static final int ATTRS_0101000E_65_INDEX_33;

  /**
   * Opens the twelve constants for ATTRS_7F040052_12, which cover every position from 0 to 11. The
   * set's first entry, 2130968658, matches the name's 0x7F040052 (0x52 is 82), and position 11,
   * its last, holds 2130969929.
   */
  public static final int ATTRS_7F040052_12_INDEX_0;

  public static final int ATTRS_01010034_42_INDEX_15;

  public static final int ATTRS_7F040054_4_INDEX_3;

  public static final int ATTRS_7F04013E_10_INDEX_4;

  public static final int ATTRS_7F040495_26_INDEX_25;

  public static final int ATTRS_0101000E_65_INDEX_34;

  public static final int ATTRS_7F040052_12_INDEX_1;

  public static final int ATTRS_01010034_42_INDEX_16;

  public static final int ATTRS_7F04013E_10_INDEX_5;

  public static final int ATTRS_0101000E_65_INDEX_35;

  public static final int ATTRS_7F040052_12_INDEX_2;

  public static final int ATTRS_01010034_42_INDEX_17;

  /**
   * Index into ATTRS_7F040099_2_DUPLICATE. Here 0 reaches 2130968729, the same id that
   * ATTRS_7F040099_2_INDEX_0 reaches in ATTRS_7F040099_2, because both arrays are filled with the
   * same two literals in the same order.
   */
  public static final int ATTRS_7F040099_2_DUPLICATE_INDEX_0;

  public static final int ATTRS_7F04013E_10_INDEX_6;

  /**
   * Position 0 of ATTRS_01010095_16, holding 16842901, which is 0x01010095 (0x01010000 is
   * 16842752, plus 149). The same id sits at position 1 of ATTRS_01010034_42. An id's position
   * therefore changes from set to set and must be taken from the constant named after the array
   * actually being read.
   */
  public static final int ATTRS_01010095_16_INDEX_0;

  public static final int ATTRS_0101000E_65_INDEX_36;

  public static final int ATTRS_7F040052_12_INDEX_3;

  public static final int ATTRS_01010034_42_INDEX_18;

  /**
   * Sole valid position of the one-entry ATTRS_01010220_1, whose only value is 16843296; any other
   * index into that array is out of bounds. The same id also appears at position 2 of
   * ATTRS_010100DA_17.
   */
  public static final int ATTRS_01010220_1_INDEX_0;

  public static final int ATTRS_7F040099_2_DUPLICATE_INDEX_1;

  public static final int ATTRS_7F04013E_10_INDEX_7;

  public static final int ATTRS_01010095_16_INDEX_1;

  public static final int ATTRS_0101000E_65_INDEX_37;

  public static final int ATTRS_7F040052_12_INDEX_4;

  public static final int ATTRS_01010034_42_INDEX_19;

  public static final int ATTRS_7F04013E_10_INDEX_8;

  public static final int ATTRS_01010095_16_INDEX_2;

  public static final int ATTRS_0101000E_65_INDEX_38;

  public static final int ATTRS_7F040052_12_INDEX_5;

  public static final int ATTRS_01010034_42_INDEX_20;

  /**
   * Selects 2130968683 in ATTRS_7F04006B_2. ATTRS_7F04006B_1 holds that same id alone, so this
   * constant and ATTRS_7F04006B_1_INDEX_0 are both 0 and reach the same value in their own arrays.
   * Position 1, value 2130968684, exists only in the two-entry set.
   */
  public static final int ATTRS_7F04006B_2_INDEX_0;

  /**
   * Position 0 of ATTRS_010100D4_21, value 16842964 (0x010100D4). ATTRS_010100D4_8 and
   * ATTRS_010100D4_3 start with the same id, so only the trailing length in the name separates
   * them. They part ways at position 1, which holds 16843191 here, 16843919 in the eight-entry set
   * and 2130968667 in the three-entry set.
   */
  public static final int ATTRS_010100D4_21_INDEX_0;

  /**
   * ATTRS_7F040433_2 holds just 2130969651 and 2130969654, the first being 0x7F040433. The same
   * pair appears as neighbours inside larger sets, for instance at positions 37 and 38 of
   * ATTRS_01010034_42. This constant and its partner address only the two-entry array.
   */
  public static final int ATTRS_7F040433_2_INDEX_0;

  public static final int ATTRS_7F04013E_10_INDEX_9;

  public static final int ATTRS_01010095_16_INDEX_3;

  public static final int ATTRS_0101000E_65_INDEX_39;

  public static final int ATTRS_7F040052_12_INDEX_6;

  public static final int ATTRS_01010034_42_INDEX_21;

  public static final int ATTRS_7F04006B_2_INDEX_1;

  public static final int ATTRS_010100D4_21_INDEX_1;

  public static final int ATTRS_7F040433_2_INDEX_1;

  public static final int ATTRS_01010095_16_INDEX_4;

  public static final int ATTRS_0101000E_65_INDEX_40;

  public static final int ATTRS_7F040052_12_INDEX_7;

  public static final int ATTRS_01010034_42_INDEX_22;

  public static final int ATTRS_010100D4_21_INDEX_2;

  public static final int ATTRS_01010095_16_INDEX_5;

  public static final int ATTRS_0101000E_65_INDEX_41;

  public static final int ATTRS_7F040052_12_INDEX_8;

  public static final int ATTRS_01010034_42_INDEX_23;

  /**
   * ATTRS_0101000E_17 and ATTRS_0101000E_65 both open with 16842766, so position 0 reaches that id
   * in either one. From position 1 onward they differ: 2130968667 here against 16842906 in the
   * larger set.
   */
  public static final int ATTRS_0101000E_17_INDEX_0;

  public static final int ATTRS_010100D4_21_INDEX_3;

  /**
   * Position 0 of ATTRS_010104B6_3, value 16843958. That set and ATTRS_01010034_7F0402C8_3 agree
   * at positions 1 and 2, which hold 16844159 and 2130969288. Their constants carry the same
   * numbers, and only position 0 returns different ids.
   */
  public static final int ATTRS_010104B6_3_INDEX_0;

  public static final int ATTRS_01010095_16_INDEX_6;

  public static final int ATTRS_0101000E_65_INDEX_42;

  public static final int ATTRS_7F040052_12_INDEX_9;

  public static final int ATTRS_01010034_42_INDEX_24;

  public static final int ATTRS_0101000E_17_INDEX_1;

  public static final int ATTRS_010100D4_21_INDEX_4;

  public static final int ATTRS_010104B6_3_INDEX_1;

  public static final int ATTRS_01010095_16_INDEX_7;

  public static final int ATTRS_0101000E_65_INDEX_43;

  public static final int ATTRS_7F040052_12_INDEX_10;

  public static final int ATTRS_01010034_42_INDEX_25;

  public static final int ATTRS_0101000E_17_INDEX_2;

  public static final int ATTRS_010100D4_21_INDEX_5;

  public static final int ATTRS_010104B6_3_INDEX_2;

  /**
   * Position 0 of ATTRS_0101011F_8, value 16843039, which is 0x0101011F (16842752 plus 287). That
   * id also sits at position 0 of ATTRS_0101011F_19, position 4 of ATTRS_01010034_42 and position
   * 2 of ATTRS_0101000E_65. Four index constants with values 0, 0, 4 and 2 therefore reach the
   * same id, each only in its own array.
   */
  public static final int ATTRS_0101011F_8_INDEX_0;

  public static final int ATTRS_01010095_16_INDEX_8;

  public static final int ATTRS_0101000E_65_INDEX_44;

  public static final int ATTRS_7F040052_12_INDEX_11;

  public static final int ATTRS_01010034_42_INDEX_26;

  public static final int ATTRS_0101000E_17_INDEX_3;

  public static final int ATTRS_010100D4_21_INDEX_6;

  public static final int ATTRS_0101011F_8_INDEX_1;

  public static final int ATTRS_01010095_16_INDEX_9;

  public static final int ATTRS_0101000E_65_INDEX_45;

  public static final int ATTRS_01010034_42_INDEX_27;

  public static final int ATTRS_0101000E_17_INDEX_4;

  public static final int ATTRS_010100D4_21_INDEX_7;

  /**
   * Belongs to the set whose name carries two hex ids: its first entry, 16842804 or 0x01010034,
   * and its last, 2130969288 or 0x7F0402C8 (2130968576 plus 712). The second id tells it apart
   * from ATTRS_01010034_7F0401A4_3, which also starts with 16842804 and also has three entries but
   * ends with 2130968996.
   */
  public static final int ATTRS_01010034_7F0402C8_3_INDEX_0;

  public static final int ATTRS_0101011F_8_INDEX_2;

  public static final int ATTRS_01010095_16_INDEX_10;

  public static final int ATTRS_0101000E_65_INDEX_46;

  public static final int ATTRS_01010034_42_INDEX_28;

  public static final int ATTRS_0101000E_17_INDEX_5;

  public static final int ATTRS_010100D4_21_INDEX_8;

  public static final int ATTRS_01010034_7F0402C8_3_INDEX_1;

  public static final int ATTRS_0101011F_8_INDEX_3;

  /**
   * Position 12 of ATTRS_01010095_16, which holds 2130969077. In that set, positions 0 through 11
   * hold ids from 16842901 to 16844165. Positions 12 through 15 hold the four higher ids
   * 2130969077, 2130969086, 2130969782 and 2130969838, so ATTRS_01010095_16_INDEX_14 reaches
   * 2130969782.
   */
  public static final int ATTRS_01010095_16_INDEX_12;

  public static final int ATTRS_0101000E_65_INDEX_47;

  public static final int ATTRS_01010034_42_INDEX_29;

  public static final int ATTRS_0101000E_17_INDEX_6;

  public static final int ATTRS_010100D4_21_INDEX_9;

  public static final int ATTRS_01010034_7F0402C8_3_INDEX_2;

  public static final int ATTRS_0101011F_8_INDEX_4;

  public static final int ATTRS_01010095_16_INDEX_14;

  public static final int ATTRS_0101000E_65_INDEX_48;

  public static final int ATTRS_01010034_42_INDEX_30;

  public static final int ATTRS_0101000E_17_INDEX_7;

  public static final int ATTRS_010100D4_21_INDEX_10;

  public static final int ATTRS_0101011F_8_INDEX_5;

  public static final int ATTRS_0101000E_65_INDEX_49;

  /**
   * Position 0 of ATTRS_0101011F_19, value 16843039. That set's constants run from here up to
   * position 17, which holds 2130969651.
   */
  public static final int ATTRS_0101011F_19_INDEX_0;

  public static final int ATTRS_01010034_42_INDEX_31;

  public static final int ATTRS_0101000E_17_INDEX_8;

  public static final int ATTRS_010100D4_21_INDEX_11;

  public static final int ATTRS_0101011F_8_INDEX_6;

  /**
   * Only position of the one-entry ATTRS_7F0404E9_1, whose value 2130969833 is 0x7F0404E9
   * (2130968576 plus 1257).
   */
  public static final int ATTRS_7F0404E9_1_INDEX_0;

  public static final int ATTRS_0101000E_65_INDEX_50;

  public static final int ATTRS_0101011F_19_INDEX_1;

  public static final int ATTRS_01010034_42_INDEX_32;

  public static final int ATTRS_0101000E_17_INDEX_9;

  public static final int ATTRS_010100D4_21_INDEX_12;

  /**
   * Position 0 of ATTRS_7F04034C_3, holding 2130969420, which is 0x7F04034C (2130968576 plus 844).
   * Positions 1 and 2 hold 2130969729 and 2130969871.
   */
  public static final int ATTRS_7F04034C_3_INDEX_0;

  public static final int ATTRS_0101011F_8_INDEX_7;

  public static final int ATTRS_0101000E_65_INDEX_51;

  public static final int ATTRS_0101011F_19_INDEX_2;

  public static final int ATTRS_01010034_42_INDEX_33;

  public static final int ATTRS_0101000E_17_INDEX_10;

  public static final int ATTRS_010100D4_21_INDEX_13;

  public static final int ATTRS_7F04034C_3_INDEX_1;

  /**
   * Constants for a single set are scattered through the list: this INDEX_0 of ATTRS_0101000E_65
   * comes after INDEX_51 of the same set. Finding every constant that points into an array
   * therefore means searching by its name prefix rather than reading one contiguous block.
   */
  public static final int ATTRS_0101000E_65_INDEX_0;

  public static final int ATTRS_0101000E_65_INDEX_52;

  public static final int ATTRS_0101011F_19_INDEX_3;

  public static final int ATTRS_01010034_42_INDEX_34;

  public static final int ATTRS_0101000E_17_INDEX_11;

  public static final int ATTRS_010100D4_21_INDEX_14;

  public static final int ATTRS_7F04034C_3_INDEX_2;

  public static final int ATTRS_0101000E_65_INDEX_1;

  public static final int ATTRS_0101000E_65_INDEX_53;

  public static final int ATTRS_0101011F_19_INDEX_4;

  public static final int ATTRS_01010034_42_INDEX_35;

  public static final int ATTRS_0101000E_17_INDEX_12;

  public static final int ATTRS_010100D4_21_INDEX_15;

  public static final int ATTRS_0101000E_65_INDEX_2;

  public static final int ATTRS_0101000E_65_INDEX_54;

  public static final int ATTRS_0101011F_19_INDEX_5;

  public static final int ATTRS_01010034_42_INDEX_36;

  /**
   * Position 15 of ATTRS_0101000E_17, value 2130969662. ATTRS_0101000E_17_INDEX_16, declared next
   * for that set, reaches its last entry, 2130969922.
   */
  public static final int ATTRS_0101000E_17_INDEX_15;

  public static final int ATTRS_010100D4_21_INDEX_16;

  public static final int ATTRS_0101000E_65_INDEX_3;

  public static final int ATTRS_0101000E_65_INDEX_57;

  public static final int ATTRS_0101011F_19_INDEX_6;

  public static final int ATTRS_01010034_42_INDEX_37;

  public static final int ATTRS_0101000E_17_INDEX_16;

  /**
   * Position 19 of ATTRS_010100D4_21, which holds 2130969720. Position 20, named by
   * ATTRS_010100D4_21_INDEX_20, holds the last entry, 2130969721.
   */
  public static final int ATTRS_010100D4_21_INDEX_19;

  public static final int ATTRS_0101000E_65_INDEX_4;

  public static final int ATTRS_0101000E_65_INDEX_58;

  public static final int ATTRS_0101011F_19_INDEX_7;

  public static final int ATTRS_01010034_42_INDEX_39;

  public static final int ATTRS_010100D4_21_INDEX_20;

  public static final int ATTRS_0101000E_65_INDEX_5;

  public static final int ATTRS_0101000E_65_INDEX_59;

  public static final int ATTRS_0101011F_19_INDEX_8;

  public static final int ATTRS_01010034_42_INDEX_40;

  /**
   * The single position of ATTRS_7F04006B_1, value 2130968683, which is also position 0 of
   * ATTRS_7F04006B_2.
   */
  public static final int ATTRS_7F04006B_1_INDEX_0;

  public static final int ATTRS_0101000E_65_INDEX_6;

  public static final int ATTRS_0101000E_65_INDEX_60;

  public static final int ATTRS_0101011F_19_INDEX_9;

  public static final int ATTRS_01010034_42_INDEX_41;

  /**
   * Position 0 of ATTRS_7F0400B6_3, value 2130968758. Its other two entries, 2130969648 and
   * 2130969681, also sit at positions 4 and 6 of ATTRS_7F0400B7_7. The constants are 1 and 2 here
   * but 4 and 6 there, because each counts within its own array.
   */
  public static final int ATTRS_7F0400B6_3_INDEX_0;

  public static final int ATTRS_0101000E_65_INDEX_7;

  public static final int ATTRS_0101000E_65_INDEX_61;

  public static final int ATTRS_0101011F_19_INDEX_10;

  /**
   * Position 0 of ATTRS_7F04026A_2. That set's entries are 2130969194, equal to 0x7F04026A
   * (2130968576 plus 618), and 2130969290.
   */
  public static final int ATTRS_7F04026A_2_INDEX_0;

  public static final int ATTRS_7F0400B6_3_INDEX_1;

  public static final int ATTRS_0101000E_65_INDEX_8;

  public static final int ATTRS_0101000E_65_INDEX_62;

  public static final int ATTRS_0101011F_19_INDEX_11;

  /**
   * Position 0 of ATTRS_7F0400B7_7, value 2130968759 or 0x7F0400B7. That set's constants cover all
   * seven positions, 0 to 6.
   */
  public static final int ATTRS_7F0400B7_7_INDEX_0;

  public static final int ATTRS_7F04026A_2_INDEX_1;

  public static final int ATTRS_7F0400B6_3_INDEX_2;

  public static final int ATTRS_7F040495_26_INDEX_0;

  public static final int ATTRS_0101000E_65_INDEX_9;

  public static final int ATTRS_0101000E_65_INDEX_63;

  public static final int ATTRS_0101011F_19_INDEX_12;

  public static final int ATTRS_7F0400B7_7_INDEX_1;

  public static final int ATTRS_7F040495_26_INDEX_1;

  public static final int ATTRS_0101000E_65_INDEX_10;

  public static final int ATTRS_0101000E_65_INDEX_64;

  public static final int ATTRS_0101011F_19_INDEX_13;

  public static final int ATTRS_7F0400B7_7_INDEX_2;

  /**
   * The constants for ATTRS_0101020D_10 start here at position 1, which holds 2130968924. Position
   * 0 of that array holds 16843277, the 0x0101020D in its name (16842752 plus 525).
   */
  public static final int ATTRS_0101020D_10_INDEX_1;

  public static final int ATTRS_7F040495_26_INDEX_2;

  public static final int ATTRS_0101000E_65_INDEX_11;

  public static final int ATTRS_0101011F_19_INDEX_14;

  public static final int ATTRS_7F0400B7_7_INDEX_3;

  public static final int ATTRS_0101020D_10_INDEX_2;

  public static final int ATTRS_7F040495_26_INDEX_3;

  public static final int ATTRS_0101000E_65_INDEX_12;

  /**
   * Position 0 of ATTRS_01010034_7F0401A4_3, value 16842804. The second hex id in the name is that
   * set's last entry, 2130968996 (2130968576 plus 0x1A4, which is 420). That id separates it from
   * the other three-entry set that also opens with 16842804.
   */
  public static final int ATTRS_01010034_7F0401A4_3_INDEX_0;

  public static final int ATTRS_0101011F_19_INDEX_15;

  public static final int ATTRS_7F0400B7_7_INDEX_4;

  /**
   * Position 0 of ATTRS_01010109_3, value 16843017 (0x01010109, 16842752 plus 265). Positions 1
   * and 2 hold 16843264 and 2130969095.
   */
  public static final int ATTRS_01010109_3_INDEX_0;

  public static final int ATTRS_0101020D_10_INDEX_3;

  public static final int ATTRS_7F040495_26_INDEX_4;

  public static final int ATTRS_0101000E_65_INDEX_13;

  public static final int ATTRS_01010034_7F0401A4_3_INDEX_1;

  public static final int ATTRS_0101011F_19_INDEX_16;

  public static final int ATTRS_7F0400B7_7_INDEX_5;

  public static final int ATTRS_01010109_3_INDEX_1;

  public static final int ATTRS_0101020D_10_INDEX_4;

  public static final int ATTRS_7F040495_26_INDEX_5;

  public static final int ATTRS_0101000E_65_INDEX_14;

  public static final int ATTRS_01010034_7F0401A4_3_INDEX_2;

  /**
   * Position 0 of ATTRS_010100D4_8, value 16842964. That set's constants cover all eight
   * positions, and ATTRS_010100D4_8_INDEX_7 reaches its last entry, 2130969718.
   */
  public static final int ATTRS_010100D4_8_INDEX_0;

  public static final int ATTRS_0101011F_19_INDEX_17;

  public static final int ATTRS_7F0400B7_7_INDEX_6;

  public static final int ATTRS_01010109_3_INDEX_2;

  /**
   * Position 6 of ATTRS_0101020D_10, which holds 2130969514. The constants for that set continue
   * with positions 7, 8 and 9, which hold the three consecutive ids 2130969962 to 2130969964.
   */
  public static final int ATTRS_0101020D_10_INDEX_6;

  public static final int ATTRS_7F040495_26_INDEX_6;

  public static final int ATTRS_0101000E_65_INDEX_15;

  public static final int ATTRS_010100D4_8_INDEX_1;

  public static final int ATTRS_0101020D_10_INDEX_7;

  public static final int ATTRS_7F040495_26_INDEX_7;

  public static final int ATTRS_0101000E_65_INDEX_16;

  public static final int ATTRS_010100D4_8_INDEX_2;

  public static final int ATTRS_0101020D_10_INDEX_8;

  public static final int ATTRS_7F040495_26_INDEX_8;

  public static final int ATTRS_0101000E_65_INDEX_17;

  public static final int ATTRS_010100D4_8_INDEX_3;

  /**
   * Position 0 of ATTRS_7F0400E0_2, holding 2130968800 (0x7F0400E0, 2130968576 plus 224); position
   * 1 holds 2130968803.
   */
  public static final int ATTRS_7F0400E0_2_INDEX_0;

  public static final int ATTRS_0101020D_10_INDEX_9;

  public static final int ATTRS_7F040495_26_INDEX_9;

  public static final int ATTRS_0101000E_65_INDEX_18;

  public static final int ATTRS_010100D4_8_INDEX_4;

  /**
   * Position 0 of ATTRS_01010034_42, value 16842804. Five other arrays open with the same id:
   * ATTRS_01010034_7, ATTRS_01010034_22, ATTRS_01010034_8 and the two three-entry sets with a
   * second hex id. Position 0 yields the same value in all six, while higher positions do not line
   * up.
   */
  public static final int ATTRS_01010034_42_INDEX_0;

  public static final int ATTRS_7F0400E0_2_INDEX_1;

  public static final int ATTRS_7F040495_26_INDEX_10;

  public static final int ATTRS_0101000E_65_INDEX_19;

  public static final int ATTRS_010100D4_8_INDEX_5;

  public static final int ATTRS_01010034_42_INDEX_1;

  /**
   * Position 0 of ATTRS_010101B7_10, value 16843191 (0x010101B7). Its first four entries, 16843191
   * to 16843194, also fill positions 1 to 4 of ATTRS_010100D4_21, so the same id needs index 0
   * here but index 1 there.
   */
  public static final int ATTRS_010101B7_10_INDEX_0;

  public static final int ATTRS_7F040495_26_INDEX_11;

  public static final int ATTRS_0101000E_65_INDEX_20;

  public static final int ATTRS_010100D4_8_INDEX_6;

  public static final int ATTRS_01010034_42_INDEX_2;

  /**
   * Position 0 of ATTRS_7F0400E1_3, value 2130968801 (0x7F0400E1). Position 1 holds 2130969354,
   * the only entry of ATTRS_7F04030A_1.
   */
  public static final int ATTRS_7F0400E1_3_INDEX_0;

  public static final int ATTRS_010101B7_10_INDEX_1;

  /**
   * Only position of ATTRS_7F04030A_1, whose single id 2130969354 is 0x7F04030A (2130968576 plus
   * 778).
   */
  public static final int ATTRS_7F04030A_1_INDEX_0;

  public static final int ATTRS_7F040495_26_INDEX_12;

  public static final int ATTRS_0101000E_65_INDEX_21;

  public static final int ATTRS_010100D4_8_INDEX_7;

  public static final int ATTRS_01010034_42_INDEX_3;

  public static final int ATTRS_7F0400E1_3_INDEX_1;

  public static final int ATTRS_010101B7_10_INDEX_2;

  public static final int ATTRS_7F040495_26_INDEX_13;

  public static final int ATTRS_0101000E_65_INDEX_22;

  public static final int ATTRS_01010034_42_INDEX_4;

  public static final int ATTRS_7F0400E1_3_INDEX_2;

  public static final int ATTRS_010101B7_10_INDEX_3;

  public static final int ATTRS_7F040495_26_INDEX_14;

  public static final int ATTRS_0101000E_65_INDEX_23;

  public static final int ATTRS_01010034_42_INDEX_5;

  public static final int ATTRS_010101B7_10_INDEX_4;

  public static final int ATTRS_7F040495_26_INDEX_15;

  public static final int ATTRS_0101000E_65_INDEX_24;

  /**
   * Position 0 of ATTRS_7F0402C1_3, whose three entries 2130969281 to 2130969283 are consecutive,
   * so position k holds 2130969281 plus k.
   */
  public static final int ATTRS_7F0402C1_3_INDEX_0;

  public static final int ATTRS_01010034_42_INDEX_6;

  public static final int ATTRS_010101B7_10_INDEX_5;

  public static final int ATTRS_7F040495_26_INDEX_16;

  public static final int ATTRS_0101000E_65_INDEX_25;

  public static final int ATTRS_7F0402C1_3_INDEX_1;

  public static final int ATTRS_01010034_42_INDEX_7;

  public static final int ATTRS_010101B7_10_INDEX_6;

  public static final int ATTRS_7F040495_26_INDEX_17;

  public static final int ATTRS_0101000E_65_INDEX_26;

  public static final int ATTRS_7F0402C1_3_INDEX_2;

  public static final int ATTRS_01010034_42_INDEX_8;

  public static final int ATTRS_010101B7_10_INDEX_7;

  /**
   * Only position of ATTRS_7F040072_1, holding 2130968690, which is 0x7F040072 (2130968576 plus
   * 114).
   */
  public static final int ATTRS_7F040072_1_INDEX_0;

  public static final int ATTRS_7F040495_26_INDEX_18;

  public static final int ATTRS_0101000E_65_INDEX_27;

  public static final int ATTRS_01010034_42_INDEX_9;

  public static final int ATTRS_010101B7_10_INDEX_8;

  public static final int ATTRS_7F040495_26_INDEX_19;

  public static final int ATTRS_0101000E_65_INDEX_28;

  public static final int ATTRS_01010034_42_INDEX_10;

  public static final int ATTRS_010101B7_10_INDEX_9;

  public static final int ATTRS_7F040495_26_INDEX_20;

  public static final int ATTRS_0101000E_65_INDEX_29;

  /**
   * Declared final, yet final fixes only which array the field refers to, not its entries. A write
   * such as ATTRS_7F040051_29[0] = x would change the value that every other reader of this class
   * sees. Its 29 entries rise from 2130968657, the 0x7F040051 in its name, to 2130969884.
   */
  public static final int[] ATTRS_7F040051_29;

  public static final int[] ATTRS_010100B3_1;

  public static final int[] ATTRS_0101013F_1;

  /**
   * Zero-length set, so a loop over it runs no times and any index, 0 included, throws
   * ArrayIndexOutOfBoundsException. Having no first id to be named by, it is called EMPTY instead
   * of following the hex-and-length pattern.
   */
  public static final int[] ATTRS_EMPTY;

  /**
   * Shares its first id 2130968657 and its last 2130969884 with ATTRS_7F040051_29 but has only six
   * entries; the trailing 6 against 29 is what tells the two names apart.
   */
  public static final int[] ATTRS_7F040051_6;

  public static final int[] ATTRS_7F0401AF_2;

  public static final int[] ATTRS_010100F2_8;

  public static final int[] ATTRS_0101011C_6;

  /**
   * Two-id name, where the second hex is the last entry: 16843161, or 0x01010199. That separates
   * it from ATTRS_010100D0_7F040127_2, which has the same first id 16842960 and the same length
   * but ends with 2130968871.
   */
  public static final int[] ATTRS_010100D0_01010199_2;

  public static final int[] ATTRS_01010199_4;

  public static final int[] ATTRS_010100D4_8;

  public static final int[] ATTRS_7F040470_4;

  public static final int[] ATTRS_7F0402C1_3;

  public static final int[] ATTRS_01010119_4;

  public static final int[] ATTRS_01010142_4;

  public static final int[] ATTRS_01010034_7;

  public static final int[] ATTRS_01010034_22;

  /**
   * Longest set in the class at 127 entries, so valid positions run from 0 to 126; its first entry
   * 16842839 is 0x01010057 (16842752 plus 87).
   */
  public static final int[] ATTRS_01010057_127;

  public static final int[] ATTRS_7F040052_12;

  public static final int[] ATTRS_01010139_9;

  public static final int[] ATTRS_7F04005B_12;

  public static final int[] ATTRS_01010140_2;

  public static final int[] ATTRS_0101011F_19;

  public static final int[] ATTRS_7F040039_1;

  public static final int[] ATTRS_0101013F_13;

  /**
   * Entries rise from 16842804 to 2130969844, so the first id named in the field is also its
   * smallest; constants such as ATTRS_01010034_42_INDEX_11 point into it.
   */
  public static final int[] ATTRS_01010034_42;

  public static final int[] ATTRS_7F0400B7_7;

  public static final int[] ATTRS_7F04024A_3;

  public static final int[] ATTRS_7F0400E0_2;

  public static final int[] ATTRS_7F0400E1_3;

  public static final int[] ATTRS_7F0400EF_23;

  public static final int[] ATTRS_7F040283_2;

  public static final int[] ATTRS_010101A5_5;

  public static final int[] ATTRS_01010107_4;

  /**
   * Six arrays begin with 16842948, the 0x010100C4 in their names, and differ in length: 1, 12,
   * 76, 115, 122 and 124 entries. Choosing the wrong one still compiles and still gives the same
   * id at position 0, but later positions diverge. Position 1 is 16842960 here and 16842965 in
   * ATTRS_010100C4_115.
   */
  public static final int[] ATTRS_010100C4_124;

  public static final int[] ATTRS_010100C4_115;

  public static final int[] ATTRS_7F040128_2;

  public static final int[] ATTRS_010100C4_122;

  public static final int[] ATTRS_7F040276_2;

  public static final int[] ATTRS_010100B3_7;

  public static final int[] ATTRS_7F040047_11;

  public static final int[] ATTRS_7F040045_8;

  public static final int[] ATTRS_7F040195_1;

  public static final int[] ATTRS_7F0400EE_6;

  public static final int[] ATTRS_7F04006B_2;

  public static final int[] ATTRS_0101000E_17;

  public static final int[] ATTRS_7F04006B_1;

  public static final int[] ATTRS_7F04026A_2;

  public static final int[] ATTRS_7F0401F6_7;

  public static final int[] ATTRS_01010532_10;

  public static final int[] ATTRS_01010109_3;

  public static final int[] ATTRS_0101019D_12;

  public static final int[] ATTRS_010101A5_2;

  public static final int[] ATTRS_7F04003C_14;

  public static final int[] ATTRS_7F040363_4;

  public static final int[] ATTRS_0101031F_19;

  /**
   * The two 21-entry sets beginning with 16843551 (0x0101031F) agree for their first 16 positions
   * and then shift by one. This one ends with 2130969946 to 2130969950, its neighbour with
   * 2130969945 to 2130969949. The second hex id in each name is the last entry, 0x7F04055E here.
   */
  public static final int[] ATTRS_0101031F_7F04055E_21;

  public static final int[] ATTRS_7F040151_12;

  public static final int[] ATTRS_0101031F_7F04055D_21;

  public static final int[] ATTRS_7F040209_13;

  public static final int[] ATTRS_010100C4_76;

  public static final int[] ATTRS_010100AF_9;

  public static final int[] ATTRS_010100B3_4;

  public static final int[] ATTRS_7F040247_2;

  public static final int[] ATTRS_010102AC_2;

  public static final int[] ATTRS_7F040054_4;

  public static final int[] ATTRS_7F0402EE_6;

  public static final int[] ATTRS_01010220_1;

  public static final int[] ATTRS_010100D4_21;

  public static final int[] ATTRS_7F0400B6_3;

  public static final int[] ATTRS_0101020D_10;

  public static final int[] ATTRS_010101B7_10;

  public static final int[] ATTRS_010101E5_12;

  public static final int[] ATTRS_7F040099_2;

  public static final int[] ATTRS_7F040175_4;

  /**
   * Holds the same two ids in the same order as ATTRS_7F040099_2, but as a separate array object.
   * Comparing the two fields with == gives false while java.util.Arrays.equals gives true, and
   * writing into one leaves the other unchanged.
   */
  public static final int[] ATTRS_7F040099_2_DUPLICATE;

  public static final int[] ATTRS_7F040433_2;

  public static final int[] ATTRS_010104B6_3;

  public static final int[] ATTRS_01010034_7F0402C8_3;

  public static final int[] ATTRS_7F0400E2_2;

  public static final int[] ATTRS_7F04034C_3;

  public static final int[] ATTRS_0101000E_6;

  public static final int[] ATTRS_01010002_23;

  public static final int[] ATTRS_010100AE_9;

  public static final int[] ATTRS_7F040326_6;

  public static final int[] ATTRS_7F04003E_10;

  public static final int[] ATTRS_7F040357_2;

  public static final int[] ATTRS_7F040043_6;

  public static final int[] ATTRS_7F040160_2;

  public static final int[] ATTRS_7F0404B2_3;

  public static final int[] ATTRS_01010155_5;

  public static final int[] ATTRS_7F04005B_14;

  public static final int[] ATTRS_7F04021F_3;

  public static final int[] ATTRS_010100B3_34;

  public static final int[] ATTRS_7F0400DE_2;

  public static final int[] ATTRS_7F040048_19;

  public static final int[] ATTRS_01010176_3;

  public static final int[] ATTRS_7F04046F_1;

  public static final int[] ATTRS_010100DC_5;

  public static final int[] ATTRS_7F04030A_1;

  public static final int[] ATTRS_7F040323_2;

  public static final int[] ATTRS_7F040362_2;

  public static final int[] ATTRS_010100C4_12;

  public static final int[] ATTRS_7F040250_1;

  public static final int[] ATTRS_7F040072_1;

  public static final int[] ATTRS_010100DA_17;

  public static final int[] ATTRS_7F04013E_10;

  public static final int[] ATTRS_7F040130_11;

  public static final int[] ATTRS_0101000E_22;

  public static final int[] ATTRS_7F040454_3;

  public static final int[] ATTRS_0101011F_8;

  public static final int[] ATTRS_010100B2_5;

  public static final int[] ATTRS_010100D0_7F040127_2;

  /**
   * Same six ids in the same order as ATTRS_0101011C_6, from 16843036 (0x0101011C) to 16843533,
   * kept in a distinct array. The two references differ, so equality has to be checked by content.
   */
  public static final int[] ATTRS_0101011C_6_DUPLICATE;

  public static final int[] ATTRS_01010199_1;

  public static final int[] ATTRS_7F040162_1;

  public static final int[] ATTRS_01010124_14;

  public static final int[] ATTRS_7F040543_1;

  public static final int[] ATTRS_01010002_3;

  /**
   * Every position from 0 to 25 of this set has a named constant. Its first entry, 2130969749, is
   * 0x7F040495 (2130968576 plus 1173).
   */
  public static final int[] ATTRS_7F040495_26;

  public static final int[] ATTRS_01010095_16;

  public static final int[] ATTRS_7F0404E9_1;

  /**
   * Five ids from 16842766 to 16843088 come first and sixty from 2130968704 follow.
   * ATTRS_0101000E_65_INDEX_5 is therefore the first constant to reach one of the larger ids.
   */
  public static final int[] ATTRS_0101000E_65;

  public static final int[] ATTRS_01010034_7F0401A4_3;

  public static final int[] ATTRS_010100AF_30;

  public static final int[] ATTRS_01010034_8;

  public static final int[] ATTRS_01010320_12;

  public static final int[] ATTRS_010100D0_11;

  public static final int[] ATTRS_7F040127_5;

  public static final int[] ATTRS_01010000_5;

  public static final int[] ATTRS_010100D4_3;

  public static final int[] ATTRS_010100C4_1;

  /**
   * Starts with 16842960 (0x010100D0), the same id that opens ATTRS_010100D0_11 and the two
   * two-entry sets with a second hex id. Its remaining entries, 16842994 and 16842995, are
   * consecutive.
   */
  public static final int[] ATTRS_010100D0_3;

  static {
    // Each index constant receives the position its name states, and each stays below its set's
    // length, for example 30 in the 65-entry ATTRS_0101000E_65. No assignment reads another field,
    // so their order here has no effect. Java requires every blank final to be assigned exactly
    // once in this block, so dropping or repeating one stops the class from compiling.
    ATTRS_01010034_42_INDEX_11 = 11;
    ATTRS_7F04013E_10_INDEX_0 = 0;
    ATTRS_7F040495_26_INDEX_21 = 21;
    ATTRS_0101000E_65_INDEX_30 = 30;
    ATTRS_01010034_42_INDEX_12 = 12;
    ATTRS_7F040054_4_INDEX_0 = 0;
    ATTRS_7F04013E_10_INDEX_1 = 1;
    ATTRS_7F040495_26_INDEX_22 = 22;
    ATTRS_0101000E_65_INDEX_31 = 31;
    ATTRS_01010034_42_INDEX_13 = 13;
    ATTRS_7F040054_4_INDEX_1 = 1;
    ATTRS_7F040099_2_INDEX_0 = 0;
    ATTRS_7F04013E_10_INDEX_2 = 2;
    ATTRS_7F040495_26_INDEX_23 = 23;
    ATTRS_0101000E_65_INDEX_32 = 32;
    ATTRS_01010034_42_INDEX_14 = 14;
    ATTRS_7F040054_4_INDEX_2 = 2;
    ATTRS_7F040099_2_INDEX_1 = 1;
    ATTRS_7F04013E_10_INDEX_3 = 3;
    ATTRS_7F040495_26_INDEX_24 = 24;
    ATTRS_0101000E_65_INDEX_33 = 33;
    ATTRS_7F040052_12_INDEX_0 = 0;
    ATTRS_01010034_42_INDEX_15 = 15;
    ATTRS_7F040054_4_INDEX_3 = 3;
    ATTRS_7F04013E_10_INDEX_4 = 4;
    ATTRS_7F040495_26_INDEX_25 = 25;
    ATTRS_0101000E_65_INDEX_34 = 34;
    ATTRS_7F040052_12_INDEX_1 = 1;
    ATTRS_01010034_42_INDEX_16 = 16;
    ATTRS_7F04013E_10_INDEX_5 = 5;
    ATTRS_0101000E_65_INDEX_35 = 35;
    ATTRS_7F040052_12_INDEX_2 = 2;
    ATTRS_01010034_42_INDEX_17 = 17;
    ATTRS_7F040099_2_DUPLICATE_INDEX_0 = 0;
    ATTRS_7F04013E_10_INDEX_6 = 6;
    ATTRS_01010095_16_INDEX_0 = 0;
    ATTRS_0101000E_65_INDEX_36 = 36;
    ATTRS_7F040052_12_INDEX_3 = 3;
    ATTRS_01010034_42_INDEX_18 = 18;
    ATTRS_01010220_1_INDEX_0 = 0;
    ATTRS_7F040099_2_DUPLICATE_INDEX_1 = 1;
    ATTRS_7F04013E_10_INDEX_7 = 7;
    ATTRS_01010095_16_INDEX_1 = 1;
    ATTRS_0101000E_65_INDEX_37 = 37;
    ATTRS_7F040052_12_INDEX_4 = 4;
    ATTRS_01010034_42_INDEX_19 = 19;
    ATTRS_7F04013E_10_INDEX_8 = 8;
    ATTRS_01010095_16_INDEX_2 = 2;
    ATTRS_0101000E_65_INDEX_38 = 38;
    ATTRS_7F040052_12_INDEX_5 = 5;
    ATTRS_01010034_42_INDEX_20 = 20;
    ATTRS_7F04006B_2_INDEX_0 = 0;
    ATTRS_010100D4_21_INDEX_0 = 0;
    ATTRS_7F040433_2_INDEX_0 = 0;
    ATTRS_7F04013E_10_INDEX_9 = 9;
    ATTRS_01010095_16_INDEX_3 = 3;
    ATTRS_0101000E_65_INDEX_39 = 39;
    ATTRS_7F040052_12_INDEX_6 = 6;
    ATTRS_01010034_42_INDEX_21 = 21;
    ATTRS_7F04006B_2_INDEX_1 = 1;
    ATTRS_010100D4_21_INDEX_1 = 1;
    ATTRS_7F040433_2_INDEX_1 = 1;
    ATTRS_01010095_16_INDEX_4 = 4;
    ATTRS_0101000E_65_INDEX_40 = 40;
    ATTRS_7F040052_12_INDEX_7 = 7;
    ATTRS_01010034_42_INDEX_22 = 22;
    ATTRS_010100D4_21_INDEX_2 = 2;
    ATTRS_01010095_16_INDEX_5 = 5;
    ATTRS_0101000E_65_INDEX_41 = 41;
    ATTRS_7F040052_12_INDEX_8 = 8;
    ATTRS_01010034_42_INDEX_23 = 23;
    ATTRS_0101000E_17_INDEX_0 = 0;
    ATTRS_010100D4_21_INDEX_3 = 3;
    ATTRS_010104B6_3_INDEX_0 = 0;
    ATTRS_01010095_16_INDEX_6 = 6;
    ATTRS_0101000E_65_INDEX_42 = 42;
    ATTRS_7F040052_12_INDEX_9 = 9;
    ATTRS_01010034_42_INDEX_24 = 24;
    ATTRS_0101000E_17_INDEX_1 = 1;
    ATTRS_010100D4_21_INDEX_4 = 4;
    ATTRS_010104B6_3_INDEX_1 = 1;
    ATTRS_01010095_16_INDEX_7 = 7;
    ATTRS_0101000E_65_INDEX_43 = 43;
    ATTRS_7F040052_12_INDEX_10 = 10;
    ATTRS_01010034_42_INDEX_25 = 25;
    ATTRS_0101000E_17_INDEX_2 = 2;
    ATTRS_010100D4_21_INDEX_5 = 5;
    ATTRS_010104B6_3_INDEX_2 = 2;
    ATTRS_0101011F_8_INDEX_0 = 0;
    ATTRS_01010095_16_INDEX_8 = 8;
    ATTRS_0101000E_65_INDEX_44 = 44;
    ATTRS_7F040052_12_INDEX_11 = 11;
    ATTRS_01010034_42_INDEX_26 = 26;
    ATTRS_0101000E_17_INDEX_3 = 3;
    ATTRS_010100D4_21_INDEX_6 = 6;
    ATTRS_0101011F_8_INDEX_1 = 1;
    ATTRS_01010095_16_INDEX_9 = 9;
    ATTRS_0101000E_65_INDEX_45 = 45;
    ATTRS_01010034_42_INDEX_27 = 27;
    ATTRS_0101000E_17_INDEX_4 = 4;
    ATTRS_010100D4_21_INDEX_7 = 7;
    ATTRS_01010034_7F0402C8_3_INDEX_0 = 0;
    ATTRS_0101011F_8_INDEX_2 = 2;
    ATTRS_01010095_16_INDEX_10 = 10;
    ATTRS_0101000E_65_INDEX_46 = 46;
    ATTRS_01010034_42_INDEX_28 = 28;
    ATTRS_0101000E_17_INDEX_5 = 5;
    ATTRS_010100D4_21_INDEX_8 = 8;
    ATTRS_01010034_7F0402C8_3_INDEX_1 = 1;
    ATTRS_0101011F_8_INDEX_3 = 3;
    ATTRS_01010095_16_INDEX_12 = 12;
    ATTRS_0101000E_65_INDEX_47 = 47;
    ATTRS_01010034_42_INDEX_29 = 29;
    ATTRS_0101000E_17_INDEX_6 = 6;
    ATTRS_010100D4_21_INDEX_9 = 9;
    ATTRS_01010034_7F0402C8_3_INDEX_2 = 2;
    ATTRS_0101011F_8_INDEX_4 = 4;
    ATTRS_01010095_16_INDEX_14 = 14;
    ATTRS_0101000E_65_INDEX_48 = 48;
    ATTRS_01010034_42_INDEX_30 = 30;
    ATTRS_0101000E_17_INDEX_7 = 7;
    ATTRS_010100D4_21_INDEX_10 = 10;
    ATTRS_0101011F_8_INDEX_5 = 5;
    ATTRS_0101000E_65_INDEX_49 = 49;
    ATTRS_0101011F_19_INDEX_0 = 0;
    ATTRS_01010034_42_INDEX_31 = 31;
    ATTRS_0101000E_17_INDEX_8 = 8;
    ATTRS_010100D4_21_INDEX_11 = 11;
    ATTRS_0101011F_8_INDEX_6 = 6;
    ATTRS_7F0404E9_1_INDEX_0 = 0;
    ATTRS_0101000E_65_INDEX_50 = 50;
    ATTRS_0101011F_19_INDEX_1 = 1;
    ATTRS_01010034_42_INDEX_32 = 32;
    ATTRS_0101000E_17_INDEX_9 = 9;
    ATTRS_010100D4_21_INDEX_12 = 12;
    ATTRS_7F04034C_3_INDEX_0 = 0;
    ATTRS_0101011F_8_INDEX_7 = 7;
    ATTRS_0101000E_65_INDEX_51 = 51;
    ATTRS_0101011F_19_INDEX_2 = 2;
    ATTRS_01010034_42_INDEX_33 = 33;
    ATTRS_0101000E_17_INDEX_10 = 10;
    ATTRS_010100D4_21_INDEX_13 = 13;
    ATTRS_7F04034C_3_INDEX_1 = 1;
    ATTRS_0101000E_65_INDEX_0 = 0;
    ATTRS_0101000E_65_INDEX_52 = 52;
    ATTRS_0101011F_19_INDEX_3 = 3;
    ATTRS_01010034_42_INDEX_34 = 34;
    ATTRS_0101000E_17_INDEX_11 = 11;
    ATTRS_010100D4_21_INDEX_14 = 14;
    ATTRS_7F04034C_3_INDEX_2 = 2;
    ATTRS_0101000E_65_INDEX_1 = 1;
    ATTRS_0101000E_65_INDEX_53 = 53;
    ATTRS_0101011F_19_INDEX_4 = 4;
    ATTRS_01010034_42_INDEX_35 = 35;
    ATTRS_0101000E_17_INDEX_12 = 12;
    ATTRS_010100D4_21_INDEX_15 = 15;
    ATTRS_0101000E_65_INDEX_2 = 2;
    ATTRS_0101000E_65_INDEX_54 = 54;
    ATTRS_0101011F_19_INDEX_5 = 5;
    ATTRS_01010034_42_INDEX_36 = 36;
    ATTRS_0101000E_17_INDEX_15 = 15;
    ATTRS_010100D4_21_INDEX_16 = 16;
    ATTRS_0101000E_65_INDEX_3 = 3;
    ATTRS_0101000E_65_INDEX_57 = 57;
    ATTRS_0101011F_19_INDEX_6 = 6;
    ATTRS_01010034_42_INDEX_37 = 37;
    ATTRS_0101000E_17_INDEX_16 = 16;
    ATTRS_010100D4_21_INDEX_19 = 19;
    ATTRS_0101000E_65_INDEX_4 = 4;
    ATTRS_0101000E_65_INDEX_58 = 58;
    ATTRS_0101011F_19_INDEX_7 = 7;
    ATTRS_01010034_42_INDEX_39 = 39;
    ATTRS_010100D4_21_INDEX_20 = 20;
    ATTRS_0101000E_65_INDEX_5 = 5;
    ATTRS_0101000E_65_INDEX_59 = 59;
    ATTRS_0101011F_19_INDEX_8 = 8;
    ATTRS_01010034_42_INDEX_40 = 40;
    ATTRS_7F04006B_1_INDEX_0 = 0;
    ATTRS_0101000E_65_INDEX_6 = 6;
    ATTRS_0101000E_65_INDEX_60 = 60;
    ATTRS_0101011F_19_INDEX_9 = 9;
    ATTRS_01010034_42_INDEX_41 = 41;
    ATTRS_7F0400B6_3_INDEX_0 = 0;
    ATTRS_0101000E_65_INDEX_7 = 7;
    ATTRS_0101000E_65_INDEX_61 = 61;
    ATTRS_0101011F_19_INDEX_10 = 10;
    ATTRS_7F04026A_2_INDEX_0 = 0;
    ATTRS_7F0400B6_3_INDEX_1 = 1;
    ATTRS_0101000E_65_INDEX_8 = 8;
    ATTRS_0101000E_65_INDEX_62 = 62;
    ATTRS_0101011F_19_INDEX_11 = 11;
    ATTRS_7F0400B7_7_INDEX_0 = 0;
    ATTRS_7F04026A_2_INDEX_1 = 1;
    ATTRS_7F0400B6_3_INDEX_2 = 2;
    ATTRS_7F040495_26_INDEX_0 = 0;
    ATTRS_0101000E_65_INDEX_9 = 9;
    ATTRS_0101000E_65_INDEX_63 = 63;
    ATTRS_0101011F_19_INDEX_12 = 12;
    ATTRS_7F0400B7_7_INDEX_1 = 1;
    ATTRS_7F040495_26_INDEX_1 = 1;
    ATTRS_0101000E_65_INDEX_10 = 10;
    ATTRS_0101000E_65_INDEX_64 = 64;
    ATTRS_0101011F_19_INDEX_13 = 13;
    ATTRS_7F0400B7_7_INDEX_2 = 2;
    ATTRS_0101020D_10_INDEX_1 = 1;
    ATTRS_7F040495_26_INDEX_2 = 2;
    ATTRS_0101000E_65_INDEX_11 = 11;
    ATTRS_0101011F_19_INDEX_14 = 14;
    ATTRS_7F0400B7_7_INDEX_3 = 3;
    ATTRS_0101020D_10_INDEX_2 = 2;
    ATTRS_7F040495_26_INDEX_3 = 3;
    ATTRS_0101000E_65_INDEX_12 = 12;
    ATTRS_01010034_7F0401A4_3_INDEX_0 = 0;
    ATTRS_0101011F_19_INDEX_15 = 15;
    ATTRS_7F0400B7_7_INDEX_4 = 4;
    ATTRS_01010109_3_INDEX_0 = 0;
    ATTRS_0101020D_10_INDEX_3 = 3;
    ATTRS_7F040495_26_INDEX_4 = 4;
    ATTRS_0101000E_65_INDEX_13 = 13;
    ATTRS_01010034_7F0401A4_3_INDEX_1 = 1;
    ATTRS_0101011F_19_INDEX_16 = 16;
    ATTRS_7F0400B7_7_INDEX_5 = 5;
    ATTRS_01010109_3_INDEX_1 = 1;
    ATTRS_0101020D_10_INDEX_4 = 4;
    ATTRS_7F040495_26_INDEX_5 = 5;
    ATTRS_0101000E_65_INDEX_14 = 14;
    ATTRS_01010034_7F0401A4_3_INDEX_2 = 2;
    ATTRS_010100D4_8_INDEX_0 = 0;
    ATTRS_0101011F_19_INDEX_17 = 17;
    ATTRS_7F0400B7_7_INDEX_6 = 6;
    ATTRS_01010109_3_INDEX_2 = 2;
    ATTRS_0101020D_10_INDEX_6 = 6;
    ATTRS_7F040495_26_INDEX_6 = 6;
    ATTRS_0101000E_65_INDEX_15 = 15;
    ATTRS_010100D4_8_INDEX_1 = 1;
    ATTRS_0101020D_10_INDEX_7 = 7;
    ATTRS_7F040495_26_INDEX_7 = 7;
    ATTRS_0101000E_65_INDEX_16 = 16;
    ATTRS_010100D4_8_INDEX_2 = 2;
    ATTRS_0101020D_10_INDEX_8 = 8;
    ATTRS_7F040495_26_INDEX_8 = 8;
    ATTRS_0101000E_65_INDEX_17 = 17;
    ATTRS_010100D4_8_INDEX_3 = 3;
    ATTRS_7F0400E0_2_INDEX_0 = 0;
    ATTRS_0101020D_10_INDEX_9 = 9;
    ATTRS_7F040495_26_INDEX_9 = 9;
    ATTRS_0101000E_65_INDEX_18 = 18;
    ATTRS_010100D4_8_INDEX_4 = 4;
    ATTRS_01010034_42_INDEX_0 = 0;
    ATTRS_7F0400E0_2_INDEX_1 = 1;
    ATTRS_7F040495_26_INDEX_10 = 10;
    ATTRS_0101000E_65_INDEX_19 = 19;
    ATTRS_010100D4_8_INDEX_5 = 5;
    ATTRS_01010034_42_INDEX_1 = 1;
    ATTRS_010101B7_10_INDEX_0 = 0;
    ATTRS_7F040495_26_INDEX_11 = 11;
    ATTRS_0101000E_65_INDEX_20 = 20;
    ATTRS_010100D4_8_INDEX_6 = 6;
    ATTRS_01010034_42_INDEX_2 = 2;
    ATTRS_7F0400E1_3_INDEX_0 = 0;
    ATTRS_010101B7_10_INDEX_1 = 1;
    ATTRS_7F04030A_1_INDEX_0 = 0;
    ATTRS_7F040495_26_INDEX_12 = 12;
    ATTRS_0101000E_65_INDEX_21 = 21;
    ATTRS_010100D4_8_INDEX_7 = 7;
    ATTRS_01010034_42_INDEX_3 = 3;
    ATTRS_7F0400E1_3_INDEX_1 = 1;
    ATTRS_010101B7_10_INDEX_2 = 2;
    ATTRS_7F040495_26_INDEX_13 = 13;
    ATTRS_0101000E_65_INDEX_22 = 22;
    ATTRS_01010034_42_INDEX_4 = 4;
    ATTRS_7F0400E1_3_INDEX_2 = 2;
    ATTRS_010101B7_10_INDEX_3 = 3;
    ATTRS_7F040495_26_INDEX_14 = 14;
    ATTRS_0101000E_65_INDEX_23 = 23;
    ATTRS_01010034_42_INDEX_5 = 5;
    ATTRS_010101B7_10_INDEX_4 = 4;
    ATTRS_7F040495_26_INDEX_15 = 15;
    ATTRS_0101000E_65_INDEX_24 = 24;
    ATTRS_7F0402C1_3_INDEX_0 = 0;
    ATTRS_01010034_42_INDEX_6 = 6;
    ATTRS_010101B7_10_INDEX_5 = 5;
    ATTRS_7F040495_26_INDEX_16 = 16;
    ATTRS_0101000E_65_INDEX_25 = 25;
    ATTRS_7F0402C1_3_INDEX_1 = 1;
    ATTRS_01010034_42_INDEX_7 = 7;
    ATTRS_010101B7_10_INDEX_6 = 6;
    ATTRS_7F040495_26_INDEX_17 = 17;
    ATTRS_0101000E_65_INDEX_26 = 26;
    ATTRS_7F0402C1_3_INDEX_2 = 2;
    ATTRS_01010034_42_INDEX_8 = 8;
    ATTRS_010101B7_10_INDEX_7 = 7;
    ATTRS_7F040072_1_INDEX_0 = 0;
    ATTRS_7F040495_26_INDEX_18 = 18;
    ATTRS_0101000E_65_INDEX_27 = 27;
    ATTRS_01010034_42_INDEX_9 = 9;
    ATTRS_010101B7_10_INDEX_8 = 8;
    ATTRS_7F040495_26_INDEX_19 = 19;
    ATTRS_0101000E_65_INDEX_28 = 28;
    ATTRS_01010034_42_INDEX_10 = 10;
    ATTRS_010101B7_10_INDEX_9 = 9;
    ATTRS_7F040495_26_INDEX_20 = 20;
    ATTRS_0101000E_65_INDEX_29 = 29;
    // From here the arrays are built. Each literal's first value equals the hex id in its field's
    // name, and its element count equals the trailing number: 2130968657 is 0x7F040051 and the
    // list below holds 29 values. Changing a list means keeping the name, the length and every
    // index constant that points into the array in agreement.
    ATTRS_7F040051_29 = new int[]{2130968657, 2130968665, 2130968666, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878,
        2130968879, 2130968920, 2130968947, 2130968948, 2130968981, 2130969120, 2130969127, 2130969135,
        2130969136, 2130969140, 2130969160, 2130969183, 2130969308, 2130969421, 2130969481, 2130969504,
        2130969505, 2130969728, 2130969732, 2130969870, 2130969884};
    ATTRS_010100B3_1 = new int[]{16842931};
    ATTRS_0101013F_1 = new int[]{16843071};
    // new int[0] gives a real zero-length array rather than null, so code can read
    // ATTRS_EMPTY.length, which is 0, or iterate over it without a null check.
    ATTRS_EMPTY = new int[0];
    ATTRS_7F040051_6 = new int[]{2130968657, 2130968665, 2130968811, 2130969120, 2130969732, 2130969884};
    ATTRS_7F0401AF_2 = new int[]{2130969007, 2130969166};
    ATTRS_010100F2_8 = new int[]{16842994, 2130968724, 2130968725, 2130969297, 2130969298, 2130969417, 2130969666, 2130969678};
    ATTRS_0101011C_6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    ATTRS_010100D0_01010199_2 = new int[]{16842960, 16843161};
    ATTRS_01010199_4 = new int[]{16843161, 16843849, 16843850, 16843851};
    ATTRS_010100D4_8 = new int[]{16842964, 16843919, 16844096, 2130968981, 2130969008, 2130969285, 2130969286, 2130969718};
    ATTRS_7F040470_4 = new int[]{2130969712, 2130969713, 2130969715, 2130969716};
    ATTRS_7F0402C1_3 = new int[]{2130969281, 2130969282, 2130969283};
    ATTRS_01010119_4 = new int[]{16843033, 2130969703, 2130969868, 2130969869};
    ATTRS_01010142_4 = new int[]{16843074, 2130969863, 2130969864, 2130969865};
    ATTRS_01010034_7 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    ATTRS_01010034_22 = new int[]{16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968960, 2130968961,
        2130968962, 2130968963, 2130968965, 2130968966, 2130968967, 2130968968, 2130968985, 2130969046,
        2130969077, 2130969086, 2130969211, 2130969288, 2130969782, 2130969838};
    ATTRS_01010057_127 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968615, 2130968626, 2130968627, 2130968628, 2130968629, 2130968649,
        2130968698, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968727, 2130968728,
        2130968757, 2130968766, 2130968824, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830,
        2130968831, 2130968848, 2130968850, 2130968861, 2130968891, 2130968938, 2130968943, 2130968944,
        2130968950, 2130968955, 2130968972, 2130968973, 2130968977, 2130968978, 2130968980, 2130969135,
        2130969154, 2130969293, 2130969294, 2130969295, 2130969296, 2130969299, 2130969300, 2130969301,
        2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969451, 2130969452,
        2130969453, 2130969480, 2130969482, 2130969512, 2130969515, 2130969516, 2130969517, 2130969637,
        2130969642, 2130969644, 2130969645, 2130969691, 2130969692, 2130969745, 2130969805, 2130969807,
        2130969808, 2130969809, 2130969811, 2130969812, 2130969813, 2130969814, 2130969826, 2130969827,
        2130969886, 2130969887, 2130969889, 2130969890, 2130969931, 2130969952, 2130969953, 2130969954,
        2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961};
    ATTRS_7F040052_12 = new int[]{2130968658, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674, 2130969137, 2130969138,
        2130969366, 2130969428, 2130969928, 2130969929};
    ATTRS_01010139_9 = new int[]{16843065, 2130969125, 2130969161, 2130969378, 2130969658, 2130969660, 2130969900, 2130969903,
        2130969905};
    ATTRS_7F04005B_12 = new int[]{2130968667, 2130968981, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969128,
        2130969420, 2130969443, 2130969445, 2130969446};
    ATTRS_01010140_2 = new int[]{16843072, 2130969177};
    ATTRS_0101011F_19 = new int[]{16843039, 16843040, 16843840, 2130968667, 2130968685, 2130968686, 2130968687, 2130968688,
        2130968689, 2130968691, 2130968692, 2130968693, 2130969100, 2130969443, 2130969445, 2130969446,
        2130969449, 2130969651, 2130969654};
    ATTRS_7F040039_1 = new int[]{2130968633};
    ATTRS_0101013F_13 = new int[]{16843071, 16843072, 2130968731, 2130968732, 2130968733, 2130968735, 2130968736, 2130968737,
        2130968880, 2130968881, 2130968883, 2130968884, 2130968886};
    // Seven ids from 16842804 to 16843237 come first and 35 from 2130968760 follow, making 42.
    // ATTRS_01010034_42_INDEX_7 therefore reaches 2130968760, the first of the larger ids, and
    // INDEX_41 reaches the last, 2130969844.
    ATTRS_01010034_42 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968760, 2130968761,
        2130968764, 2130968765, 2130968767, 2130968768, 2130968769, 2130968771, 2130968772, 2130968773,
        2130968774, 2130968775, 2130968776, 2130968777, 2130968782, 2130968783, 2130968784, 2130968786,
        2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968997,
        2130969126, 2130969141, 2130969146, 2130969534, 2130969651, 2130969654, 2130969662, 2130969828,
        2130969844};
    ATTRS_7F0400B7_7 = new int[]{2130968759, 2130968778, 2130968779, 2130968780, 2130969648, 2130969679, 2130969681};
    ATTRS_7F04024A_3 = new int[]{2130969162, 2130969164, 2130969165};
    ATTRS_7F0400E0_2 = new int[]{2130968800, 2130968803};
    ATTRS_7F0400E1_3 = new int[]{2130968801, 2130969354, 2130969649};
    ATTRS_7F0400EF_23 = new int[]{2130968815, 2130968816, 2130968817, 2130968887, 2130969010, 2130969011, 2130969012, 2130969013,
        2130969014, 2130969015, 2130969016, 2130969017, 2130969024, 2130969094, 2130969369, 2130969608,
        2130969610, 2130969719, 2130969870, 2130969872, 2130969873, 2130969881, 2130969885};
    ATTRS_7F040283_2 = new int[]{2130969219, 2130969220};
    ATTRS_010101A5_5 = new int[]{16843173, 16843551, 16844359, 2130968634, 2130969207};
    ATTRS_01010107_4 = new int[]{16843015, 2130968722, 2130968729, 2130968730};
    ATTRS_010100C4_124 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968639,
        2130968680, 2130968681, 2130968682, 2130968752, 2130968869, 2130968870, 2130968959, 2130969057,
        2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
        2130969066, 2130969067, 2130969068, 2130969069, 2130969071, 2130969072, 2130969073, 2130969074,
        2130969075, 2130969116, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
        2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
        2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
        2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
        2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
        2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
        2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
        2130969276, 2130969279, 2130969284, 2130969411, 2130969412, 2130969459, 2130969467, 2130969478,
        2130969506, 2130969507, 2130969508, 2130969908, 2130969910, 2130969912, 2130969936};
    ATTRS_010100C4_115 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682,
        2130968752, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968866, 2130968869,
        2130968870, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
        2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969071, 2130969072,
        2130969073, 2130969074, 2130969075, 2130969116, 2130969213, 2130969221, 2130969222, 2130969223,
        2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
        2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
        2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
        2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
        2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
        2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969279, 2130969280, 2130969284};
    ATTRS_7F040128_2 = new int[]{2130968872, 2130969474};
    ATTRS_010100C4_122 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968638, 2130968639, 2130968680, 2130968681, 2130968682, 2130968752, 2130968865, 2130968869,
        2130968870, 2130968937, 2130968959, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
        2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069,
        2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969116, 2130969221, 2130969222,
        2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
        2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
        2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
        2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
        2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264,
        2130969265, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
        2130969274, 2130969275, 2130969276, 2130969279, 2130969284, 2130969411, 2130969412, 2130969459,
        2130969467, 2130969478, 2130969508, 2130969910, 2130969912};
    ATTRS_7F040276_2 = new int[]{2130969206, 2130969717};
    ATTRS_010100B3_7 = new int[]{16842931, 2130969216, 2130969217, 2130969218, 2130969267, 2130969277, 2130969278};
    ATTRS_7F040047_11 = new int[]{2130968647, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968921,
        2130968922, 2130968923, 2130969375};
    ATTRS_7F040045_8 = new int[]{2130968645, 2130968646, 2130968676, 2130968823, 2130968964, 2130969098, 2130969689, 2130969851};
    ATTRS_7F040195_1 = new int[]{2130968981};
    ATTRS_7F0400EE_6 = new int[]{2130968814, 2130968981, 2130969018, 2130969126, 2130969662, 2130969676};
    ATTRS_7F04006B_2 = new int[]{2130968683, 2130968684};
    ATTRS_0101000E_17 = new int[]{16842766, 2130968667, 2130968668, 2130968697, 2130968981, 2130968997, 2130969030, 2130969031,
        2130969126, 2130969139, 2130969368, 2130969499, 2130969534, 2130969651, 2130969654, 2130969662,
        2130969922};
    ATTRS_7F04006B_1 = new int[]{2130968683};
    ATTRS_7F04026A_2 = new int[]{2130969194, 2130969290};
    ATTRS_7F0401F6_7 = new int[]{2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084};
    ATTRS_01010532_10 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969076, 2130969085, 2130969086, 2130969087,
        2130969917};
    ATTRS_01010109_3 = new int[]{16843017, 16843264, 2130969095};
    ATTRS_0101019D_12 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051};
    ATTRS_010101A5_2 = new int[]{16843173, 16844052};
    ATTRS_7F04003C_14 = new int[]{2130968636, 2130968694, 2130968715, 2130968890, 2130968911, 2130969155, 2130969156, 2130969157,
        2130969158, 2130969440, 2130969536, 2130969542, 2130969601, 2130969944};
    ATTRS_7F040363_4 = new int[]{2130969443, 2130969445, 2130969446, 2130969449};
    ATTRS_0101031F_19 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968913, 2130969097, 2130969411, 2130969413, 2130969908, 2130969910,
        2130969912};
    ATTRS_0101031F_7F04055E_21 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968913, 2130969097, 2130969411, 2130969413, 2130969910, 2130969912, 2130969946,
        2130969947, 2130969948, 2130969949, 2130969950};
    ATTRS_7F040151_12 = new int[]{2130968913, 2130968959, 2130969097, 2130969204, 2130969413, 2130969459, 2130969461, 2130969462,
        2130969463, 2130969464, 2130969682, 2130969910};
    ATTRS_0101031F_7F04055D_21 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968913, 2130969097, 2130969411, 2130969413, 2130969910, 2130969912, 2130969945,
        2130969946, 2130969947, 2130969948, 2130969949};
    ATTRS_7F040209_13 = new int[]{2130969097, 2130969413, 2130969414, 2130969415, 2130969430, 2130969432, 2130969433, 2130969914,
        2130969915, 2130969916, 2130969933, 2130969934, 2130969935};
    ATTRS_010100C4_76 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968680, 2130968681, 2130968682, 2130968752, 2130968869, 2130968870, 2130969116, 2130969221,
        2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
        2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
        2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
        2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
        2130969254, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
        2130969263, 2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271,
        2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969279, 2130969284, 2130969367,
        2130969371, 2130969377, 2130969381};
    ATTRS_010100AF_9 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968948, 2130968953, 2130969372, 2130969661};
    ATTRS_010100B3_4 = new int[]{16842931, 16842996, 16842997, 16843137};
    ATTRS_7F040247_2 = new int[]{2130969159, 2130969163};
    ATTRS_010102AC_2 = new int[]{16843436, 16843437};
    ATTRS_7F040054_4 = new int[]{2130968660, 2130968661, 2130968662, 2130968663};
    ATTRS_7F0402EE_6 = new int[]{2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331};
    ATTRS_01010220_1 = new int[]{16843296};
    ATTRS_010100D4_21 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968667, 2130968668, 2130968899,
        2130968981, 2130969140, 2130969142, 2130969143, 2130969144, 2130969147, 2130969148, 2130969534,
        2130969651, 2130969654, 2130969720, 2130969721};
    ATTRS_7F0400B6_3 = new int[]{2130968758, 2130969648, 2130969681};
    ATTRS_0101020D_10 = new int[]{16843277, 2130968924, 2130968925, 2130968926, 2130968927, 2130969427, 2130969514, 2130969962,
        2130969963, 2130969964};
    ATTRS_010101B7_10 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969175, 2130969187, 2130969188, 2130969195,
        2130969196, 2130969200};
    ATTRS_010101E5_12 = new int[]{16843237, 2130968734, 2130968760, 2130968762, 2130968763, 2130968764, 2130969534, 2130969651,
        2130969654, 2130969714, 2130969720, 2130969721};
    // Same literal as ATTRS_7F040099_2_DUPLICATE two lines below; each new int[] creates its own
    // array, so the two fields never refer to one object even though they hold equal values.
    ATTRS_7F040099_2 = new int[]{2130968729, 2130969923};
    ATTRS_7F040175_4 = new int[]{2130968949, 2130968951, 2130968952, 2130968954};
    ATTRS_7F040099_2_DUPLICATE = new int[]{2130968729, 2130969923};
    ATTRS_7F040433_2 = new int[]{2130969651, 2130969654};
    ATTRS_010104B6_3 = new int[]{16843958, 16844159, 2130969288};
    ATTRS_01010034_7F0402C8_3 = new int[]{16842804, 16844159, 2130969288};
    ATTRS_7F0400E2_2 = new int[]{2130968802, 2130969205};
    ATTRS_7F04034C_3 = new int[]{2130969420, 2130969729, 2130969871};
    ATTRS_0101000E_6 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    ATTRS_01010002_23 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968635, 2130968873,
        2130969147, 2130969148, 2130969429, 2130969659, 2130969892};
    ATTRS_010100AE_9 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969497, 2130969722};
    ATTRS_7F040326_6 = new int[]{2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387};
    ATTRS_7F04003E_10 = new int[]{2130968638, 2130968639, 2130968959, 2130969410, 2130969412, 2130969459, 2130969506, 2130969507,
        2130969508, 2130969910};
    ATTRS_7F040357_2 = new int[]{2130969431, 2130969434};
    ATTRS_7F040043_6 = new int[]{2130968643, 2130968912, 2130969213, 2130969388, 2130969411, 2130969663};
    ATTRS_7F040160_2 = new int[]{2130968928, 2130969214};
    ATTRS_7F0404B2_3 = new int[]{2130969778, 2130969779, 2130969780};
    ATTRS_01010155_5 = new int[]{16843093, 16843097, 16843173, 2130969325, 2130969651};
    ATTRS_7F04005B_14 = new int[]{2130968667, 2130968981, 2130969173, 2130969174, 2130969179, 2130969180, 2130969184, 2130969185,
        2130969186, 2130969198, 2130969199, 2130969200, 2130969210, 2130969373};
    ATTRS_7F04021F_3 = new int[]{2130969119, 2130969182, 2130969374};
    ATTRS_010100B3_34 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968700, 2130968951, 2130968952, 2130968970,
        2130968981, 2130969119, 2130969174, 2130969176, 2130969178, 2130969179, 2130969180, 2130969181,
        2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969197,
        2130969200, 2130969201, 2130969373, 2130969651, 2130969654, 2130969723, 2130969724, 2130969725,
        2130969726, 2130969893};
    ATTRS_7F0400DE_2 = new int[]{2130968798, 2130969777};
    ATTRS_7F040048_19 = new int[]{2130968648, 2130968956, 2130968957, 2130968958, 2130969287, 2130969363, 2130969370, 2130969416,
        2130969425, 2130969436, 2130969535, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702,
        2130969895, 2130969896, 2130969897};
    ATTRS_01010176_3 = new int[]{16843126, 16843465, 2130969439};
    ATTRS_7F04046F_1 = new int[]{2130969711};
    ATTRS_010100DC_5 = new int[]{16842972, 16843551, 2130969255, 2130969411, 2130969936};
    ATTRS_7F04030A_1 = new int[]{2130969354};
    ATTRS_7F040323_2 = new int[]{2130969379, 2130969927};
    ATTRS_7F040362_2 = new int[]{2130969442, 2130969448};
    ATTRS_010100C4_12 = new int[]{16842948, 16842987, 16842993, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042,
        2130969215, 2130969531, 2130969688, 2130969704};
    ATTRS_7F040250_1 = new int[]{2130969168};
    ATTRS_7F040072_1 = new int[]{2130968690};
    ATTRS_010100DA_17 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968804, 2130968864, 2130968929, 2130969101,
        2130969149, 2130969212, 2130969509, 2130969510, 2130969635, 2130969636, 2130969727, 2130969736,
        2130969937};
    ATTRS_7F04013E_10 = new int[]{2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968900, 2130968901, 2130968902,
        2130968903, 2130968904};
    ATTRS_7F040130_11 = new int[]{2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969651,
        2130969654, 2130969720, 2130969721};
    ATTRS_0101000E_22 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969117, 2130969118, 2130969208, 2130969209,
        2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969860, 2130969861, 2130969862,
        2130969866, 2130969900, 2130969901, 2130969902, 2130969904};
    ATTRS_7F040454_3 = new int[]{2130969684, 2130969685, 2130969686};
    ATTRS_0101011F_8 = new int[]{16843039, 2130968612, 2130968640, 2130968664, 2130968667, 2130968668, 2130968981, 2130969364};
    ATTRS_010100B2_5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969481};
    ATTRS_010100D0_7F040127_2 = new int[]{16842960, 2130968871};
    ATTRS_0101011C_6_DUPLICATE = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    ATTRS_01010199_1 = new int[]{16843161};
    ATTRS_7F040162_1 = new int[]{2130968930};
    ATTRS_01010124_14 = new int[]{16843044, 16843045, 16843074, 2130969665, 2130969697, 2130969741, 2130969742, 2130969746,
        2130969857, 2130969858, 2130969859, 2130969899, 2130969906, 2130969907};
    ATTRS_7F040543_1 = new int[]{2130969923};
    ATTRS_01010002_3 = new int[]{16842754, 16842994, 16843087};
    // Positions 0 to 21 hold the consecutive ids 2130969749 to 2130969770, so for k up to 21 the
    // entry is 2130969749 plus k. Positions 22 to 25 hold 2130969772, 2130969774, 2130969775 and
    // 2130969776, so that formula stops holding at 22.
    ATTRS_7F040495_26 = new int[]{2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756,
        2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764,
        2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969772, 2130969774,
        2130969775, 2130969776};
    ATTRS_01010095_16 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969077, 2130969086, 2130969782, 2130969838};
    ATTRS_7F0404E9_1 = new int[]{2130969833};
    // ATTRS_0101000E_65_INDEX_0 reaches 16842766, the 0x0101000E in the name (16842752 plus 14),
    // and INDEX_64 reaches the last value, 2130969735.
    ATTRS_0101000E_65 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968704, 2130968705, 2130968706, 2130968707,
        2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968905,
        2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968989, 2130968990, 2130968991,
        2130968992, 2130968993, 2130968994, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004,
        2130969005, 2130969006, 2130969009, 2130969121, 2130969122, 2130969123, 2130969124, 2130969131,
        2130969132, 2130969133, 2130969134, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458,
        2130969471, 2130969472, 2130969473, 2130969494, 2130969495, 2130969496, 2130969651, 2130969654,
        2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969733, 2130969734, 2130969735};
    ATTRS_01010034_7F0401A4_3 = new int[]{16842804, 2130968995, 2130968996};
    ATTRS_010100AF_30 = new int[]{16842927, 16843072, 2130968723, 2130968812, 2130968813, 2130968874, 2130968875, 2130968876,
        2130968877, 2130968878, 2130968879, 2130969308, 2130969309, 2130969365, 2130969373, 2130969418,
        2130969419, 2130969481, 2130969728, 2130969730, 2130969731, 2130969870, 2130969874, 2130969875,
        2130969876, 2130969877, 2130969878, 2130969879, 2130969882, 2130969883};
    ATTRS_01010034_8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968667};
    ATTRS_01010320_12 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969908};
    ATTRS_010100D0_11 = new int[]{16842960, 2130968655, 2130968867, 2130968868, 2130968975, 2130969214, 2130969408, 2130969459,
        2130969705, 2130969909, 2130969911};
    ATTRS_7F040127_5 = new int[]{2130968871, 2130969523, 2130969524, 2130969525, 2130969526};
    ATTRS_01010000_5 = new int[]{16842752, 16842970, 2130969444, 2130969447, 2130969849};
    ATTRS_010100D4_3 = new int[]{16842964, 2130968667, 2130968668};
    ATTRS_010100C4_1 = new int[]{16842948};
    // Last assignment of the static block. Once it finishes, every field holds the value it keeps
    // for as long as the class stays loaded; only the entries inside the arrays remain writable.
    ATTRS_010100D0_3 = new int[]{16842960, 16842994, 16842995};
  }
}
