/*
 * Pairs an attribute id array with named index constants into it.
 */
package app.resources;

public final class StyleableAttrs {
    /**
     * Each attrIndexN is the position of the matching id in attrs, from 0 to 11.
     */
    public static final int attrIndex0 = 0,
                            attrIndex1 = 1,
                            attrIndex2 = 2,
                            attrIndex3 = 3,
                            attrIndex4 = 4,
                            attrIndex5 = 5,
                            attrIndex6 = 6,
                            attrIndex7 = 7,
                            attrIndex8 = 8,
                            attrIndex9 = 9,
                            attrIndex10 = 10,
                            attrIndex11 = 11;

    /**
     * Reordering or resizing this array shifts those positions, so the constants must change with
     * it.
     */
    public static final int[] attrs = new int[]{
        0x010100C4,
        0x010100EB,
        0x010100F1,
        0x7F030166,
        0x7F030167,
        0x7F030168,
        0x7F030169,
        0x7F03016A,
        0x7F0301E2,
        0x7F0302CC,
        0x7F0302F7,
        0x7F030302
    };
}
