/*
 * Holds fixed data and no behaviour: 602 int constants, resId1 through resId602, each a
 * hexadecimal literal from 0 to 122, and 33 int arrays of large decimal values in ascending order.
 * Nothing here reads or writes these fields, so every use lives in the code that refers to them.
 * The int fields are compile-time constants, so javac copies their values into each class that
 * reads them. The arrays are built once, when ResourceIds is initialized, and every reader shares
 * them. Many values repeat, both among the constants and across the arrays, so no value is a
 * unique key by itself.
 */
package app.resource.ids;

/**
 * Constants for resource IDs and style attribute indices.
 */
public final class ResourceIds {

    /**
     * resId1 is 0x03, decimal 3. Each resId field is static, final and set from a constant
     * expression, so javac copies its value into every class that reads it. A changed value takes
     * effect there only after those classes are recompiled too. Reading one of these fields also
     * does not start initialization of ResourceIds, so the arrays below need not exist yet. As an
     * array index, 3 is the last valid position of drawableIds, which has four entries.
     */
    public static final int resId1 = 0x00000003;
    /**
     * Zero recurs throughout: here in resId2, and again in resId5, resId8, resId10 and many later
     * fields, so code cannot map a value back to one field name. Zero is also the only value that
     * is a valid index into every array in this class, including the one-element attrGroupH and
     * attrGroupM.
     */
    public static final int resId2 = 0x00000000;
    /**
     * 0x07 is 7, the last valid index of idRangeB, whose eight entries run from 2130903657 to
     * 2130903664.
     */
    public static final int resId3 = 0x00000007;
    /**
     * 0x71 is 7 × 16 + 1 = 113. styleableAttrsB has 114 entries, so 113 is its last valid index;
     * resId504 holds the same value.
     */
    public static final int resId4 = 0x00000071;
    public static final int resId5 = 0x00000000;
    /**
     * 0x09 is 9, the last valid index of both layoutIdRange and styleableIdsA, which each hold ten
     * entries.
     */
    public static final int resId6 = 0x00000009;
    /**
     * 0x14 is 20. attrGroupB and attrGroupD each hold 21 entries, so 20 is the last position
     * either one accepts.
     */
    public static final int resId7 = 0x00000014;
    public static final int resId8 = 0x00000000;
    /**
     * 0x01 is 1, the last valid index of every two-element array here: colorIds, idRangeC,
     * idRangeD, idRangeF and attrGroupG. Used on the one-element attrGroupH or attrGroupM, it
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final int resId9 = 0x00000001;
    public static final int resId10 = 0x00000000;
    public static final int resId11 = 0x00000001;
    public static final int resId12 = 0x00000039;
    public static final int resId13 = 0x00000061;
    public static final int resId14 = 0x00000016;
    public static final int resId15 = 0x00000007;
    public static final int resId16 = 0x00000063;
    /**
     * 0x6A is 6 × 16 + 10 = 106, the last valid index of styleableAttrsC, which has 107 entries;
     * resId398 and resId539 carry the same value.
     */
    public static final int resId17 = 0x0000006A;
    public static final int resId18 = 0x0000003E;
    public static final int resId19 = 0x00000001;
    public static final int resId20 = 0x0000004D;
    /**
     * 0x0C is 12, the last valid index of dimenIds, which has 13 entries.
     */
    public static final int resId21 = 0x0000000C;
    public static final int resId22 = 0x00000027;
    /**
     * 0x0B is 11, the last valid index of both attrGroupC and attrGroupI, each twelve entries
     * long, though those two arrays share no value.
     */
    public static final int resId23 = 0x0000000B;
    /**
     * 0x05 is 5, the last valid index of styleableIdsC and of idRangeA, each six entries long.
     */
    public static final int resId24 = 0x00000005;
    public static final int resId25 = 0x00000057;
    public static final int resId26 = 0x00000012;
    public static final int resId27 = 0x00000001;
    public static final int resId28 = 0x00000007;
    public static final int resId29 = 0x0000005E;
    public static final int resId30 = 0x0000000C;
    public static final int resId31 = 0x00000007;
    public static final int resId32 = 0x00000036;
    public static final int resId33 = 0x0000002B;
    public static final int resId34 = 0x00000054;
    public static final int resId35 = 0x00000069;
    public static final int resId36 = 0x0000004F;
    public static final int resId37 = 0x00000006;
    /**
     * 0x04 is 4, the last valid index of attrGroupF and attrGroupK, each five entries long.
     */
    public static final int resId38 = 0x00000004;
    /**
     * 0x0D is 13, the last valid index of menuIds, which has fourteen entries.
     */
    public static final int resId39 = 0x0000000D;
    public static final int resId40 = 0x00000000;
    public static final int resId41 = 0x00000008;
    public static final int resId42 = 0x00000010;
    /**
     * 0x12 is 18. attrGroupA has 19 entries, so 18 is its highest usable position; resId78,
     * resId79 and several later fields hold the same 18.
     */
    public static final int resId43 = 0x00000012;
    /**
     * 0x02 is 2, the last valid index of idRangeE, whose three entries are 2130903873, 2130903874
     * and 2130903875.
     */
    public static final int resId44 = 0x00000002;
    public static final int resId45 = 0x0000000B;
    public static final int resId46 = 0x00000004;
    public static final int resId47 = 0x0000000D;
    public static final int resId48 = 0x00000003;
    public static final int resId49 = 0x0000001A;
    public static final int resId50 = 0x00000038;
    public static final int resId51 = 0x0000001B;
    public static final int resId52 = 0x0000001F;
    public static final int resId53 = 0x00000069;
    public static final int resId54 = 0x00000047;
    public static final int resId55 = 0x00000017;
    /**
     * 0x0E is 14, the last valid index of attrGroupL, which has 15 entries.
     */
    public static final int resId56 = 0x0000000E;
    public static final int resId57 = 0x00000039;
    public static final int resId58 = 0x00000000;
    public static final int resId59 = 0x00000002;
    public static final int resId60 = 0x00000014;
    public static final int resId61 = 0x00000068;
    public static final int resId62 = 0x00000011;
    public static final int resId63 = 0x0000004E;
    public static final int resId64 = 0x0000000E;
    public static final int resId65 = 0x00000030;
    public static final int resId66 = 0x0000001C;
    public static final int resId67 = 0x00000000;
    public static final int resId68 = 0x0000005E;
    public static final int resId69 = 0x00000002;
    public static final int resId70 = 0x0000005A;
    public static final int resId71 = 0x00000002;
    public static final int resId72 = 0x0000002A;
    public static final int resId73 = 0x00000002;
    public static final int resId74 = 0x00000009;
    public static final int resId75 = 0x00000001;
    public static final int resId76 = 0x0000006F;
    /**
     * 0x78 is 7 × 16 + 8 = 120. styleableAttrsD has 121 entries, so this is its last position. The
     * same value is out of range for styleableAttrsB (114 entries) and styleableAttrsC (107
     * entries).
     */
    public static final int resId77 = 0x00000078;
    public static final int resId78 = 0x00000012;
    public static final int resId79 = 0x00000012;
    public static final int resId80 = 0x00000029;
    public static final int resId81 = 0x0000002D;
    public static final int resId82 = 0x00000009;
    public static final int resId83 = 0x00000046;
    public static final int resId84 = 0x00000034;
    public static final int resId85 = 0x00000039;
    /**
     * 0x0A is 10, the last valid index of stringIds and attrGroupJ, each eleven entries long.
     */
    public static final int resId86 = 0x0000000A;
    public static final int resId87 = 0x00000006;
    public static final int resId88 = 0x00000076;
    public static final int resId89 = 0x0000002C;
    public static final int resId90 = 0x00000051;
    public static final int resId91 = 0x00000002;
    public static final int resId92 = 0x0000000D;
    public static final int resId93 = 0x00000001;
    public static final int resId94 = 0x00000025;
    public static final int resId95 = 0x00000003;
    public static final int resId96 = 0x00000057;
    public static final int resId97 = 0x0000000F;
    public static final int resId98 = 0x00000004;
    public static final int resId99 = 0x00000047;
    public static final int resId100 = 0x00000005;
    public static final int resId101 = 0x00000040;
    public static final int resId102 = 0x00000004;
    public static final int resId103 = 0x0000000E;
    public static final int resId104 = 0x0000000C;
    public static final int resId105 = 0x00000006;
    public static final int resId106 = 0x00000005;
    public static final int resId107 = 0x00000004;
    public static final int resId108 = 0x0000006E;
    public static final int resId109 = 0x0000000A;
    public static final int resId110 = 0x00000040;
    public static final int resId111 = 0x00000020;
    public static final int resId112 = 0x00000046;
    public static final int resId113 = 0x00000020;
    public static final int resId114 = 0x00000064;
    public static final int resId115 = 0x0000000B;
    public static final int resId116 = 0x00000000;
    public static final int resId117 = 0x00000003;
    public static final int resId118 = 0x00000050;
    public static final int resId119 = 0x0000004B;
    public static final int resId120 = 0x00000006;
    public static final int resId121 = 0x00000021;
    public static final int resId122 = 0x00000009;
    public static final int resId123 = 0x00000011;
    public static final int resId124 = 0x0000002F;
    public static final int resId125 = 0x0000003F;
    public static final int resId126 = 0x00000021;
    public static final int resId127 = 0x00000038;
    public static final int resId128 = 0x0000006C;
    public static final int resId129 = 0x00000006;
    public static final int resId130 = 0x00000051;
    public static final int resId131 = 0x00000002;
    public static final int resId132 = 0x00000062;
    public static final int resId133 = 0x0000000D;
    public static final int resId134 = 0x00000010;
    public static final int resId135 = 0x00000004;
    public static final int resId136 = 0x0000000C;
    public static final int resId137 = 0x0000001E;
    public static final int resId138 = 0x00000016;
    /**
     * 0x4A is 4 × 16 + 10 = 74, the last valid index of attrGroupE, whose 75 entries end with
     * 2130903649; resId527 and resId531 hold the same 74.
     */
    public static final int resId139 = 0x0000004A;
    public static final int resId140 = 0x00000052;
    public static final int resId141 = 0x0000000A;
    public static final int resId142 = 0x00000017;
    public static final int resId143 = 0x00000003;
    public static final int resId144 = 0x00000003;
    public static final int resId145 = 0x00000000;
    public static final int resId146 = 0x00000028;
    public static final int resId147 = 0x00000065;
    public static final int resId148 = 0x0000000F;
    public static final int resId149 = 0x00000010;
    public static final int resId150 = 0x00000004;
    public static final int resId151 = 0x0000006F;
    /**
     * 0x18 is 24, the last valid index of styleableIdsB, which has 25 entries.
     */
    public static final int resId152 = 0x00000018;
    public static final int resId153 = 0x0000004B;
    public static final int resId154 = 0x00000044;
    public static final int resId155 = 0x0000000F;
    public static final int resId156 = 0x00000050;
    public static final int resId157 = 0x0000000F;
    public static final int resId158 = 0x00000058;
    public static final int resId159 = 0x00000036;
    public static final int resId160 = 0x0000000D;
    public static final int resId161 = 0x00000004;
    public static final int resId162 = 0x00000061;
    public static final int resId163 = 0x00000048;
    public static final int resId164 = 0x00000008;
    public static final int resId165 = 0x00000062;
    public static final int resId166 = 0x0000002F;
    public static final int resId167 = 0x0000003F;
    public static final int resId168 = 0x00000016;
    public static final int resId169 = 0x00000000;
    public static final int resId170 = 0x00000003;
    public static final int resId171 = 0x0000004B;
    public static final int resId172 = 0x0000005F;
    public static final int resId173 = 0x0000005D;
    public static final int resId174 = 0x00000044;
    public static final int resId175 = 0x00000011;
    public static final int resId176 = 0x0000002E;
    public static final int resId177 = 0x00000005;
    public static final int resId178 = 0x0000003F;
    public static final int resId179 = 0x00000058;
    public static final int resId180 = 0x00000067;
    /**
     * 0x79 is 121. It fits only styleableAttrsA, the one array here with more than 121 entries,
     * and is exactly one past the end of styleableAttrsD.
     */
    public static final int resId181 = 0x00000079;
    public static final int resId182 = 0x00000033;
    public static final int resId183 = 0x00000005;
    public static final int resId184 = 0x00000042;
    public static final int resId185 = 0x00000026;
    public static final int resId186 = 0x0000000E;
    public static final int resId187 = 0x00000003;
    public static final int resId188 = 0x0000000C;
    public static final int resId189 = 0x0000000A;
    public static final int resId190 = 0x00000000;
    public static final int resId191 = 0x00000009;
    public static final int resId192 = 0x00000015;
    public static final int resId193 = 0x00000001;
    public static final int resId194 = 0x0000004C;
    public static final int resId195 = 0x0000003A;
    public static final int resId196 = 0x00000066;
    public static final int resId197 = 0x0000000A;
    public static final int resId198 = 0x0000005E;
    public static final int resId199 = 0x0000001F;
    public static final int resId200 = 0x00000008;
    public static final int resId201 = 0x00000048;
    public static final int resId202 = 0x00000010;
    public static final int resId203 = 0x00000003;
    public static final int resId204 = 0x00000001;
    public static final int resId205 = 0x00000058;
    public static final int resId206 = 0x0000001C;
    public static final int resId207 = 0x00000022;
    public static final int resId208 = 0x00000041;
    public static final int resId209 = 0x00000011;
    public static final int resId210 = 0x00000004;
    public static final int resId211 = 0x00000002;
    public static final int resId212 = 0x0000001D;
    public static final int resId213 = 0x0000005B;
    public static final int resId214 = 0x0000004F;
    public static final int resId215 = 0x00000007;
    public static final int resId216 = 0x00000005;
    public static final int resId217 = 0x00000009;
    public static final int resId218 = 0x00000019;
    public static final int resId219 = 0x00000007;
    public static final int resId220 = 0x0000003D;
    public static final int resId221 = 0x0000000B;
    public static final int resId222 = 0x00000001;
    public static final int resId223 = 0x0000005C;
    public static final int resId224 = 0x00000007;
    public static final int resId225 = 0x00000002;
    public static final int resId226 = 0x0000003C;
    public static final int resId227 = 0x00000008;
    /**
     * 0x13 is 19, exactly the length of attrGroupA, so using it as an index into that array throws
     * ArrayIndexOutOfBoundsException. Every index must stay between 0 and length − 1.
     */
    public static final int resId228 = 0x00000013;
    public static final int resId229 = 0x00000054;
    public static final int resId230 = 0x00000003;
    public static final int resId231 = 0x00000000;
    public static final int resId232 = 0x00000000;
    public static final int resId233 = 0x0000005B;
    public static final int resId234 = 0x00000011;
    public static final int resId235 = 0x00000014;
    public static final int resId236 = 0x00000009;
    public static final int resId237 = 0x00000001;
    public static final int resId238 = 0x00000037;
    public static final int resId239 = 0x0000003C;
    public static final int resId240 = 0x0000000B;
    public static final int resId241 = 0x00000015;
    public static final int resId242 = 0x0000001F;
    public static final int resId243 = 0x00000007;
    public static final int resId244 = 0x00000005;
    public static final int resId245 = 0x00000005;
    public static final int resId246 = 0x00000013;
    public static final int resId247 = 0x00000014;
    public static final int resId248 = 0x00000008;
    public static final int resId249 = 0x00000004;
    public static final int resId250 = 0x00000011;
    public static final int resId251 = 0x00000007;
    public static final int resId252 = 0x00000008;
    public static final int resId253 = 0x00000068;
    public static final int resId254 = 0x0000001C;
    public static final int resId255 = 0x0000003B;
    public static final int resId256 = 0x00000001;
    public static final int resId257 = 0x00000005;
    public static final int resId258 = 0x00000001;
    public static final int resId259 = 0x00000059;
    public static final int resId260 = 0x0000006C;
    public static final int resId261 = 0x00000009;
    public static final int resId262 = 0x00000000;
    public static final int resId263 = 0x00000000;
    public static final int resId264 = 0x00000031;
    public static final int resId265 = 0x0000001B;
    public static final int resId266 = 0x0000000E;
    public static final int resId267 = 0x00000034;
    public static final int resId268 = 0x00000067;
    public static final int resId269 = 0x00000000;
    public static final int resId270 = 0x00000066;
    public static final int resId271 = 0x00000010;
    public static final int resId272 = 0x00000002;
    public static final int resId273 = 0x00000019;
    public static final int resId274 = 0x00000036;
    public static final int resId275 = 0x00000002;
    public static final int resId276 = 0x0000002D;
    public static final int resId277 = 0x00000006;
    public static final int resId278 = 0x00000001;
    public static final int resId279 = 0x00000005;
    public static final int resId280 = 0x00000004;
    public static final int resId281 = 0x00000006;
    public static final int resId282 = 0x0000006E;
    public static final int resId283 = 0x0000006B;
    public static final int resId284 = 0x00000004;
    public static final int resId285 = 0x00000008;
    public static final int resId286 = 0x00000024;
    public static final int resId287 = 0x00000009;
    public static final int resId288 = 0x00000005;
    public static final int resId289 = 0x00000021;
    public static final int resId290 = 0x00000001;
    public static final int resId291 = 0x00000004;
    /**
     * 0x19 is 25, the length of styleableIdsB, so it is one past that array's last index.
     */
    public static final int resId292 = 0x00000019;
    public static final int resId293 = 0x0000000A;
    public static final int resId294 = 0x00000045;
    public static final int resId295 = 0x00000009;
    public static final int resId296 = 0x00000012;
    public static final int resId297 = 0x0000006D;
    public static final int resId298 = 0x0000000B;
    public static final int resId299 = 0x0000004F;
    public static final int resId300 = 0x00000045;
    public static final int resId301 = 0x00000005;
    public static final int resId302 = 0x00000060;
    public static final int resId303 = 0x00000004;
    public static final int resId304 = 0x0000000C;
    public static final int resId305 = 0x0000000A;
    public static final int resId306 = 0x0000001D;
    public static final int resId307 = 0x00000042;
    public static final int resId308 = 0x0000005A;
    public static final int resId309 = 0x00000053;
    public static final int resId310 = 0x00000012;
    public static final int resId311 = 0x00000004;
    public static final int resId312 = 0x00000056;
    public static final int resId313 = 0x00000003;
    public static final int resId314 = 0x00000014;
    public static final int resId315 = 0x00000023;
    public static final int resId316 = 0x00000011;
    public static final int resId317 = 0x00000001;
    public static final int resId318 = 0x00000004;
    public static final int resId319 = 0x0000001A;
    public static final int resId320 = 0x00000064;
    public static final int resId321 = 0x0000005F;
    public static final int resId322 = 0x00000002;
    /**
     * 0x75 is 117. As an index it lands inside styleableAttrsA (123 entries) and styleableAttrsD
     * (121) but past the end of styleableAttrsB (114) and styleableAttrsC (107). The same number
     * works with some of the long arrays and not with others.
     */
    public static final int resId323 = 0x00000075;
    public static final int resId324 = 0x0000004E;
    public static final int resId325 = 0x00000012;
    public static final int resId326 = 0x0000000E;
    public static final int resId327 = 0x00000043;
    public static final int resId328 = 0x00000001;
    public static final int resId329 = 0x0000000A;
    public static final int resId330 = 0x00000003;
    public static final int resId331 = 0x00000040;
    public static final int resId332 = 0x00000014;
    public static final int resId333 = 0x00000013;
    public static final int resId334 = 0x00000000;
    public static final int resId335 = 0x0000000A;
    public static final int resId336 = 0x00000003;
    public static final int resId337 = 0x00000064;
    public static final int resId338 = 0x00000008;
    public static final int resId339 = 0x00000000;
    public static final int resId340 = 0x00000032;
    public static final int resId341 = 0x00000063;
    public static final int resId342 = 0x00000005;
    public static final int resId343 = 0x0000000F;
    public static final int resId344 = 0x00000003;
    public static final int resId345 = 0x0000000E;
    public static final int resId346 = 0x00000006;
    public static final int resId347 = 0x00000006;
    public static final int resId348 = 0x00000019;
    public static final int resId349 = 0x0000001E;
    public static final int resId350 = 0x00000043;
    public static final int resId351 = 0x0000003F;
    public static final int resId352 = 0x00000037;
    public static final int resId353 = 0x00000003;
    public static final int resId354 = 0x0000000B;
    public static final int resId355 = 0x00000001;
    public static final int resId356 = 0x00000007;
    public static final int resId357 = 0x00000002;
    public static final int resId358 = 0x00000038;
    public static final int resId359 = 0x00000001;
    public static final int resId360 = 0x00000012;
    public static final int resId361 = 0x0000005F;
    public static final int resId362 = 0x00000008;
    public static final int resId363 = 0x00000002;
    public static final int resId364 = 0x00000043;
    public static final int resId365 = 0x00000018;
    public static final int resId366 = 0x00000006;
    public static final int resId367 = 0x00000067;
    public static final int resId368 = 0x00000002;
    public static final int resId369 = 0x0000004C;
    public static final int resId370 = 0x00000005;
    public static final int resId371 = 0x00000002;
    public static final int resId372 = 0x00000001;
    public static final int resId373 = 0x0000000D;
    public static final int resId374 = 0x00000061;
    public static final int resId375 = 0x00000010;
    public static final int resId376 = 0x00000059;
    public static final int resId377 = 0x00000041;
    public static final int resId378 = 0x00000000;
    public static final int resId379 = 0x0000000A;
    public static final int resId380 = 0x00000011;
    public static final int resId381 = 0x00000055;
    public static final int resId382 = 0x00000023;
    public static final int resId383 = 0x0000000A;
    public static final int resId384 = 0x00000001;
    public static final int resId385 = 0x00000060;
    public static final int resId386 = 0x00000022;
    public static final int resId387 = 0x0000003C;
    public static final int resId388 = 0x00000048;
    public static final int resId389 = 0x0000003D;
    public static final int resId390 = 0x00000000;
    public static final int resId391 = 0x00000009;
    public static final int resId392 = 0x00000000;
    public static final int resId393 = 0x00000008;
    public static final int resId394 = 0x00000065;
    public static final int resId395 = 0x0000000D;
    public static final int resId396 = 0x00000059;
    public static final int resId397 = 0x0000003E;
    public static final int resId398 = 0x0000006A;
    public static final int resId399 = 0x0000002B;
    public static final int resId400 = 0x00000026;
    public static final int resId401 = 0x0000004D;
    public static final int resId402 = 0x00000073;
    public static final int resId403 = 0x00000068;
    public static final int resId404 = 0x00000016;
    public static final int resId405 = 0x0000001C;
    public static final int resId406 = 0x00000053;
    public static final int resId407 = 0x00000046;
    public static final int resId408 = 0x00000060;
    public static final int resId409 = 0x00000020;
    public static final int resId410 = 0x00000002;
    public static final int resId411 = 0x00000007;
    public static final int resId412 = 0x00000003;
    public static final int resId413 = 0x0000000F;
    public static final int resId414 = 0x00000000;
    public static final int resId415 = 0x00000074;
    public static final int resId416 = 0x0000005B;
    public static final int resId417 = 0x00000027;
    public static final int resId418 = 0x00000052;
    public static final int resId419 = 0x0000001D;
    public static final int resId420 = 0x00000069;
    public static final int resId421 = 0x00000013;
    public static final int resId422 = 0x00000007;
    public static final int resId423 = 0x00000054;
    public static final int resId424 = 0x00000009;
    public static final int resId425 = 0x00000037;
    public static final int resId426 = 0x00000008;
    public static final int resId427 = 0x0000000F;
    public static final int resId428 = 0x00000035;
    public static final int resId429 = 0x00000041;
    public static final int resId430 = 0x00000050;
    public static final int resId431 = 0x00000005;
    public static final int resId432 = 0x00000042;
    public static final int resId433 = 0x00000002;
    public static final int resId434 = 0x00000016;
    public static final int resId435 = 0x00000001;
    public static final int resId436 = 0x00000006;
    public static final int resId437 = 0x00000006;
    public static final int resId438 = 0x00000035;
    public static final int resId439 = 0x00000001;
    public static final int resId440 = 0x00000016;
    public static final int resId441 = 0x00000046;
    public static final int resId442 = 0x00000001;
    public static final int resId443 = 0x0000001F;
    public static final int resId444 = 0x00000018;
    public static final int resId445 = 0x00000004;
    public static final int resId446 = 0x00000000;
    public static final int resId447 = 0x0000001A;
    public static final int resId448 = 0x00000015;
    public static final int resId449 = 0x00000049;
    public static final int resId450 = 0x00000044;
    public static final int resId451 = 0x00000008;
    public static final int resId452 = 0x00000001;
    public static final int resId453 = 0x00000018;
    public static final int resId454 = 0x00000000;
    public static final int resId455 = 0x00000006;
    public static final int resId456 = 0x00000003;
    /**
     * 0x7A is 7 × 16 + 10 = 122, the largest value among all resId fields. It is the last valid
     * index of styleableAttrsA, which has 123 entries; no array here is long enough for any larger
     * index.
     */
    public static final int resId457 = 0x0000007A;
    public static final int resId458 = 0x00000007;
    public static final int resId459 = 0x00000035;
    public static final int resId460 = 0x0000001D;
    public static final int resId461 = 0x0000005A;
    public static final int resId462 = 0x00000005;
    public static final int resId463 = 0x00000025;
    public static final int resId464 = 0x00000003;
    public static final int resId465 = 0x00000031;
    public static final int resId466 = 0x00000008;
    public static final int resId467 = 0x00000077;
    public static final int resId468 = 0x00000056;
    public static final int resId469 = 0x00000028;
    public static final int resId470 = 0x00000000;
    public static final int resId471 = 0x00000017;
    public static final int resId472 = 0x00000030;
    public static final int resId473 = 0x00000003;
    public static final int resId474 = 0x00000041;
    public static final int resId475 = 0x0000000C;
    public static final int resId476 = 0x0000000E;
    public static final int resId477 = 0x00000021;
    public static final int resId478 = 0x00000056;
    public static final int resId479 = 0x00000005;
    public static final int resId480 = 0x0000004D;
    public static final int resId481 = 0x0000003A;
    public static final int resId482 = 0x00000000;
    public static final int resId483 = 0x0000003D;
    public static final int resId484 = 0x0000000E;
    public static final int resId485 = 0x00000003;
    public static final int resId486 = 0x00000033;
    public static final int resId487 = 0x00000063;
    public static final int resId488 = 0x00000005;
    public static final int resId489 = 0x0000000C;
    public static final int resId490 = 0x0000002C;
    public static final int resId491 = 0x00000065;
    public static final int resId492 = 0x00000000;
    public static final int resId493 = 0x00000013;
    public static final int resId494 = 0x00000001;
    public static final int resId495 = 0x00000004;
    public static final int resId496 = 0x0000003B;
    public static final int resId497 = 0x00000000;
    public static final int resId498 = 0x00000001;
    public static final int resId499 = 0x0000003A;
    public static final int resId500 = 0x00000009;
    public static final int resId501 = 0x00000008;
    public static final int resId502 = 0x0000001A;
    public static final int resId503 = 0x00000043;
    /**
     * 0x71 repeats resId4's 113, so the two fields are interchangeable wherever only the value
     * counts.
     */
    public static final int resId504 = 0x00000071;
    public static final int resId505 = 0x0000000A;
    public static final int resId506 = 0x00000003;
    public static final int resId507 = 0x00000002;
    public static final int resId508 = 0x00000001;
    public static final int resId509 = 0x0000000F;
    public static final int resId510 = 0x00000000;
    public static final int resId511 = 0x00000010;
    public static final int resId512 = 0x00000000;
    public static final int resId513 = 0x0000005D;
    public static final int resId514 = 0x00000004;
    public static final int resId515 = 0x00000004;
    public static final int resId516 = 0x00000032;
    public static final int resId517 = 0x00000020;
    public static final int resId518 = 0x0000003B;
    public static final int resId519 = 0x00000044;
    public static final int resId520 = 0x0000002E;
    public static final int resId521 = 0x00000017;
    public static final int resId522 = 0x00000011;
    public static final int resId523 = 0x00000008;
    public static final int resId524 = 0x00000002;
    public static final int resId525 = 0x00000002;
    public static final int resId526 = 0x00000005;
    public static final int resId527 = 0x0000004A;
    public static final int resId528 = 0x00000037;
    public static final int resId529 = 0x00000006;
    public static final int resId530 = 0x0000004C;
    public static final int resId531 = 0x0000004A;
    public static final int resId532 = 0x0000000D;
    public static final int resId533 = 0x00000005;
    public static final int resId534 = 0x00000007;
    public static final int resId535 = 0x00000006;
    public static final int resId536 = 0x00000049;
    public static final int resId537 = 0x00000007;
    public static final int resId538 = 0x00000015;
    public static final int resId539 = 0x0000006A;
    public static final int resId540 = 0x00000001;
    public static final int resId541 = 0x00000007;
    public static final int resId542 = 0x00000010;
    public static final int resId543 = 0x00000045;
    public static final int resId544 = 0x00000047;
    public static final int resId545 = 0x0000000B;
    public static final int resId546 = 0x0000000B;
    public static final int resId547 = 0x00000070;
    public static final int resId548 = 0x0000003B;
    public static final int resId549 = 0x00000003;
    public static final int resId550 = 0x00000004;
    public static final int resId551 = 0x0000000C;
    public static final int resId552 = 0x0000000D;
    public static final int resId553 = 0x00000006;
    public static final int resId554 = 0x0000001B;
    public static final int resId555 = 0x00000007;
    public static final int resId556 = 0x0000000B;
    public static final int resId557 = 0x0000000D;
    public static final int resId558 = 0x00000002;
    public static final int resId559 = 0x00000051;
    public static final int resId560 = 0x0000005C;
    public static final int resId561 = 0x0000001E;
    public static final int resId562 = 0x0000004E;
    public static final int resId563 = 0x00000011;
    public static final int resId564 = 0x0000005D;
    public static final int resId565 = 0x00000008;
    public static final int resId566 = 0x00000004;
    public static final int resId567 = 0x00000013;
    public static final int resId568 = 0x00000049;
    public static final int resId569 = 0x00000006;
    public static final int resId570 = 0x00000007;
    public static final int resId571 = 0x00000000;
    public static final int resId572 = 0x00000008;
    public static final int resId573 = 0x00000055;
    public static final int resId574 = 0x00000029;
    public static final int resId575 = 0x00000042;
    public static final int resId576 = 0x00000036;
    public static final int resId577 = 0x00000052;
    public static final int resId578 = 0x00000009;
    public static final int resId579 = 0x00000018;
    public static final int resId580 = 0x0000006B;
    public static final int resId581 = 0x0000000F;
    public static final int resId582 = 0x00000005;
    public static final int resId583 = 0x00000040;
    public static final int resId584 = 0x0000000A;
    public static final int resId585 = 0x00000001;
    public static final int resId586 = 0x00000006;
    public static final int resId587 = 0x00000004;
    public static final int resId588 = 0x00000000;
    public static final int resId589 = 0x00000012;
    public static final int resId590 = 0x00000017;
    public static final int resId591 = 0x0000000B;
    /**
     * 0x70 is 112, one below the last index of styleableAttrsB and past the end of
     * styleableAttrsC.
     */
    public static final int resId592 = 0x00000070;
    public static final int resId593 = 0x00000002;
    public static final int resId594 = 0x0000000F;
    public static final int resId595 = 0x00000003;
    public static final int resId596 = 0x0000001E;
    public static final int resId597 = 0x0000002A;
    public static final int resId598 = 0x00000012;
    public static final int resId599 = 0x00000057;
    public static final int resId600 = 0x00000003;
    public static final int resId601 = 0x00000002;
    /**
     * 0x09 is 9. Each initializer here is a literal that depends on no other field, so reordering
     * these declarations does not change any value a reader gets.
     */
    public static final int resId602 = 0x00000009;

    /**
     * Ten consecutive values, so the entry at index i equals 2130903176 + i; index 9 gives
     * 2130903185. Final fixes only the reference. The array is created once during class
     * initialization, and any write to an element is seen by every reader, because all readers
     * share that one instance.
     */
    public static final int[] layoutIdRange = {2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185};
    /**
     * All 123 entries are in ascending order with no repeats, which Arrays.binarySearch requires
     * if a lookup uses it. The array splits into 27 smaller values followed by 96 larger ones,
     * starting at 2130903087. Inserting or removing an entry shifts the index of every later
     * entry, so any index computed against this layout must change with it.
     */
    public static final int[] styleableAttrsA = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903263, 2130903340, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903667, 2130903668, 2130903708, 2130903715, 2130903720, 2130903736, 2130903737, 2130903738, 2130903965, 2130903967, 2130903969, 2130903986};
    /**
     * 114 ascending entries. The array already differs from styleableAttrsA at index 1, which
     * holds 16842965 here and 16842960 there. From that point the two do not line up: index 2
     * holds 16842966 here and 16842972 in styleableAttrsA.
     */
    public static final int[] styleableAttrsB = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903120, 2130903121, 2130903122, 2130903187, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903259, 2130903262, 2130903263, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903520, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903587, 2130903590};
    /**
     * Four consecutive values, 2130903747 to 2130903750, so index i gives 2130903747 + i.
     */
    public static final int[] drawableIds = {2130903747, 2130903748, 2130903749, 2130903750};
    /**
     * Only two entries, and they lie far apart, so unlike layoutIdRange the second cannot be
     * derived from the first by adding the index.
     */
    public static final int[] colorIds = {2130903265, 2130903719};
    /**
     * 107 ascending entries that match styleableAttrsA through index 33, where both hold
     * 2130903262. At index 34 they part: styleableAttrsA holds 2130903263 there, while this array
     * holds 2130903340, since it lacks 2130903263. It also holds 2130903669, which styleableAttrsA
     * lacks, so neither array is a prefix or subset of the other.
     */
    public static final int[] styleableAttrsC = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903340, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903528, 2130903529, 2130903530, 2130903534, 2130903538, 2130903539, 2130903540, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903557, 2130903562, 2130903563, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903667, 2130903668, 2130903669, 2130903708, 2130903715, 2130903720, 2130903736, 2130903737, 2130903738, 2130903965, 2130903967, 2130903969, 2130903986};
    /**
     * 121 ascending entries that agree with styleableAttrsA only through index 12. This array then
     * inserts 16843189 and 16843190 at indexes 13 and 14, so the shared entries that follow sit
     * two places further on: 16843551 is at index 13 in styleableAttrsA and at index 15 here. It
     * also omits values found there, such as 2130903546 and 2130903965.
     */
    public static final int[] styleableAttrsD = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903040, 2130903087, 2130903088, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903263, 2130903327, 2130903340, 2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903667, 2130903668, 2130903708, 2130903715, 2130903720, 2130903738, 2130903967, 2130903969};
    /**
     * Eleven ascending entries with gaps, so unlike layoutIdRange no entry can be computed from
     * its index.
     */
    public static final int[] stringIds = {2130903096, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306, 2130903307, 2130903312, 2130903313, 2130903314, 2130903645};
    /**
     * Fourteen ascending entries spread from 2130903086 to 2130903988; valid indexes are 0 to 13.
     */
    public static final int[] menuIds = {2130903086, 2130903134, 2130903154, 2130903279, 2130903299, 2130903477, 2130903478, 2130903479, 2130903480, 2130903692, 2130903759, 2130903760, 2130903761, 2130903988};
    /**
     * 19 entries. The first ten form an unbroken run from 16843551 to 16843560. Next come 16843770
     * and 16843840, then seven larger values.
     */
    public static final int[] attrGroupA = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903436, 2130903667, 2130903669, 2130903965, 2130903967, 2130903969};
    /**
     * 21 entries. Compared with attrGroupA, it drops 16843552 and 16843553, so every later shared
     * value sits two places earlier. For example, 16843554 is at index 3 in attrGroupA and at
     * index 1 here, and 16843770 moves from index 10 to index 8.
     */
    public static final int[] attrGroupB = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903436, 2130903667, 2130903669, 2130903967, 2130903969, 2130903990, 2130903991, 2130903992, 2130903993, 2130903994};
    /**
     * Twelve ascending entries, all from the larger range; 2130903710 to 2130903713 is the only
     * consecutive run.
     */
    public static final int[] attrGroupC = {2130903301, 2130903340, 2130903436, 2130903512, 2130903669, 2130903708, 2130903710, 2130903711, 2130903712, 2130903713, 2130903794, 2130903967};
    /**
     * Same length as attrGroupB and identical through index 15. The last five entries are shifted
     * down by one: 2130903989 to 2130903993 here, against 2130903990 to 2130903994 there. Index 16
     * therefore reads 2130903989 here and 2130903990 in attrGroupB, so the choice between the two
     * arrays changes the value at the same position.
     */
    public static final int[] attrGroupD = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903301, 2130903436, 2130903667, 2130903669, 2130903967, 2130903969, 2130903989, 2130903990, 2130903991, 2130903992, 2130903993};
    /**
     * Thirteen ascending entries: 2130903436 alone, then 2130903669 to 2130903686 with gaps, then
     * two runs of three starting at 2130903971 and 2130903983.
     */
    public static final int[] dimenIds = {2130903436, 2130903669, 2130903670, 2130903671, 2130903683, 2130903685, 2130903686, 2130903971, 2130903972, 2130903973, 2130903983, 2130903984, 2130903985};
    /**
     * 75 ascending entries. It is the only long array here that skips 2130903562 while keeping
     * 2130903561 and 2130903563. It ends with four values, 2130903638 to 2130903649, that none of
     * the styleableAttrs arrays contains.
     */
    public static final int[] attrGroupE = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903120, 2130903121, 2130903122, 2130903187, 2130903262, 2130903263, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903586, 2130903590, 2130903638, 2130903642, 2130903647, 2130903649};
    /**
     * Six consecutive entries, so index i gives 2130903650 + i. The next value in that sequence,
     * 2130903656, is not here; it is in styleableIdsC.
     */
    public static final int[] idRangeA = {2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655};
    /**
     * Ten ascending entries. Nine of them also appear in styleableAttrsA but at different
     * positions: 2130903087 is at index 0 here and at index 27 there. The remaining one,
     * 2130903666, is not in styleableAttrsA.
     */
    public static final int[] styleableIdsA = {2130903087, 2130903088, 2130903340, 2130903666, 2130903668, 2130903708, 2130903736, 2130903737, 2130903738, 2130903967};
    /**
     * Eight consecutive entries from 2130903657 to 2130903664, so index i gives 2130903657 + i.
     * The run starts just past 2130903656, which sits in styleableIdsC, while idRangeA ends at
     * 2130903655.
     */
    public static final int[] idRangeB = {2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664};
    /**
     * The two entries, 2130903684 and 2130903687, are not adjacent; the values between them,
     * 2130903685 and 2130903686, are found in dimenIds.
     */
    public static final int[] idRangeC = {2130903684, 2130903687};
    /**
     * 25 ascending entries: nine smaller values, then sixteen larger ones. Among the larger ones,
     * 2130903911 to 2130903919 skips 2130903915, so index arithmetic across that gap is off by
     * one. Index 17 holds 2130903911, and index 21 holds 2130903916 rather than 2130903915.
     */
    public static final int[] styleableIdsB = {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130903135, 2130903136, 2130903762, 2130903899, 2130903900, 2130903901, 2130903902, 2130903903, 2130903911, 2130903912, 2130903913, 2130903914, 2130903916, 2130903917, 2130903918, 2130903919};
    /**
     * Six ascending entries. 2130903656 sits here instead of between idRangeA and idRangeB, and
     * 2130903667 also appears in styleableAttrsA and attrGroupA.
     */
    public static final int[] styleableIdsC = {2130903091, 2130903300, 2130903520, 2130903656, 2130903667, 2130903787};
    /**
     * Two widely separated entries, 2130903321 and 2130903521; valid indexes are 0 and 1.
     */
    public static final int[] idRangeD = {2130903321, 2130903521};
    /**
     * Three consecutive entries, so index i gives 2130903873 + i.
     */
    public static final int[] idRangeE = {2130903873, 2130903874, 2130903875};
    /**
     * Two entries, 2130903223 and 2130903871; the second sits two below the start of idRangeE.
     */
    public static final int[] idRangeF = {2130903223, 2130903871};
    /**
     * 19 ascending entries holding three runs: 2130903337 to 2130903339, 2130903804 to 2130903808,
     * and 2130903955 to 2130903957. Valid indexes are 0 to 18.
     */
    public static final int[] styleableIdsD = {2130903097, 2130903337, 2130903338, 2130903339, 2130903593, 2130903634, 2130903641, 2130903672, 2130903679, 2130903689, 2130903758, 2130903804, 2130903805, 2130903806, 2130903807, 2130903808, 2130903955, 2130903956, 2130903957};
    /**
     * Five entries, two smaller values then three larger ones, and every one of them also appears
     * in styleableAttrsA.
     */
    public static final int[] attrGroupF = {16842972, 16843551, 2130903562, 2130903667, 2130903986};
    /**
     * Two entries. 2130903264 is at index 1 here and at index 0 in attrGroupK, so the same number
     * sits at different positions in the two arrays.
     */
    public static final int[] attrGroupG = {16842960, 2130903264};
    /**
     * A single entry, so 0 is the only valid index; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrGroupH = {2130903324};
    /**
     * Twelve entries: the unbroken run 16843552 to 16843560, then 16843770, 16843840 and
     * 2130903965. Indexes 0 to 10 here match attrGroupA's indexes 1 to 11, and the last entry
     * differs from attrGroupA's next one.
     */
    public static final int[] attrGroupI = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903965};
    /**
     * Eleven ascending entries beginning with 16842960, the same first value as attrGroupG and
     * attrGroupL.
     */
    public static final int[] attrGroupJ = {16842960, 2130903104, 2130903260, 2130903261, 2130903354, 2130903521, 2130903665, 2130903708, 2130903811, 2130903966, 2130903968};
    /**
     * Five entries: 2130903264, then the consecutive run 2130903752 to 2130903755.
     */
    public static final int[] attrGroupK = {2130903264, 2130903752, 2130903753, 2130903754, 2130903755};
    /**
     * 15 entries that share 16842960, 2130903354, 2130903665, 2130903708 and 2130903966 with
     * attrGroupJ, not always at the same index. 2130903354 is at index 4 in both arrays, but
     * 2130903665 is at index 6 in attrGroupJ and at index 7 here.
     */
    public static final int[] attrGroupL = {16842960, 2130903041, 2130903042, 2130903222, 2130903354, 2130903474, 2130903475, 2130903665, 2130903669, 2130903688, 2130903708, 2130903773, 2130903966, 2130903975, 2130903982};
    /**
     * A single entry, 2130903259, which also appears in styleableAttrsB; 0 is the only valid
     * index.
     */
    public static final int[] attrGroupM = {2130903259};
}
