/*
 * Holds zero-based position constants and int arrays of ids as public static fields, with no
 * methods or constructor, so every read goes straight to a field. Nothing here checks bounds.
 * Reading an array at one of these positions works only while the position is below that array's
 * length, and otherwise throws ArrayIndexOutOfBoundsException. The position constants are
 * compile-time constants that are copied into each class using them. The arrays are built once
 * when this class is initialized and are then shared by every reader. All members are static, so
 * the abstract class is never needed as an instance.
 */
package app.resources;

// Attribute id arrays and the indices of single attributes within them.
public abstract class ResourceIds {
    /**
     * Each INDEX constant is a static final int set from a literal, which makes it a compile-time
     * constant. The compiler copies its value into every class that reads it, so reading it does
     * not cause this class to be initialized. A changed value here reaches already-compiled
     * callers only after they are recompiled as well.
     */
    public static final int INDEX_A0 = 15;
    /**
     * A position carries no link to any particular array, so its range has to be checked against
     * whichever array it is used with. For example, 39 needs at least 40 entries. ARRAY_a has only
     * 29 entries, positions 0 to 28, so reading it at 39 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_A1 = 39;
    public static final int INDEX_A2 = 1;
    public static final int INDEX_A3 = 2;
    public static final int INDEX_A5 = 35;
    public static final int INDEX_A8 = 51;
    public static final int INDEX_B0 = 16;
    public static final int INDEX_B1 = 40;
    public static final int INDEX_B2 = 2;
    public static final int INDEX_B3 = 3;
    /**
     * Zero is the first position, so it is in range for any array with at least one entry, such as
     * the single-entry ARRAY_b. It still fails on ARRAY_d and ARRAY_z, which have no entries at
     * all.
     */
    public static final int INDEX_B7 = 0;
    public static final int INDEX_B8 = 52;
    public static final int INDEX_C0 = 17;
    public static final int INDEX_C1 = 41;
    public static final int INDEX_C4 = 0;
    public static final int INDEX_C7 = 1;
    public static final int INDEX_C8 = 53;
    public static final int INDEX_D0 = 18;
    public static final int INDEX_D3 = 1;
    public static final int INDEX_D4 = 1;
    public static final int INDEX_D7 = 2;
    public static final int INDEX_D8 = 54;
    public static final int INDEX_E0 = 19;
    public static final int INDEX_E3 = 2;
    public static final int INDEX_E4 = 2;
    public static final int INDEX_E7 = 3;
    public static final int INDEX_E8 = 55;
    public static final int INDEX_F0 = 20;
    public static final int INDEX_F3 = 3;
    public static final int INDEX_F4 = 3;
    public static final int INDEX_F6 = 0;
    public static final int INDEX_F7 = 4;
    public static final int INDEX_F8 = 56;
    /**
     * Equal values under different names are common: INDEX_G, INDEX_G1, INDEX_J1, INDEX_M0 and
     * INDEX_P0 are all 0. Equal numbers mean equal positions, not equal ids, because one position
     * holds different ids in different arrays. Position 0 is 2130968655 in ARRAY_a but 16842931 in
     * ARRAY_b.
     */
    public static final int INDEX_G = 0;
    public static final int INDEX_G0 = 21;
    public static final int INDEX_G1 = 0;
    public static final int INDEX_G3 = 4;
    public static final int INDEX_G4 = 4;
    public static final int INDEX_G6 = 1;
    public static final int INDEX_G7 = 5;
    public static final int INDEX_G8 = 57;
    public static final int INDEX_H = 1;
    public static final int INDEX_H0 = 23;
    public static final int INDEX_H1 = 1;
    public static final int INDEX_H3 = 5;
    public static final int INDEX_H5 = 0;
    public static final int INDEX_H6 = 2;
    public static final int INDEX_H7 = 6;
    public static final int INDEX_H8 = 58;
    /**
     * No value in this list is negative; the smallest is 0 and the largest is 73. Java checks
     * array reads at both ends, so a negative position would throw just as a position at or past
     * the length does.
     */
    public static final int INDEX_I = 2;
    public static final int INDEX_I3 = 7;
    public static final int INDEX_I7 = 7;
    public static final int INDEX_I8 = 59;
    public static final int INDEX_J = 3;
    public static final int INDEX_J1 = 0;
    public static final int INDEX_J3 = 8;
    public static final int INDEX_J6 = 0;
    public static final int INDEX_J7 = 8;
    public static final int INDEX_J8 = 60;
    public static final int INDEX_K = 4;
    public static final int INDEX_K1 = 1;
    public static final int INDEX_K3 = 9;
    public static final int INDEX_K6 = 1;
    public static final int INDEX_K7 = 9;
    public static final int INDEX_K8 = 61;
    public static final int INDEX_L = 5;
    public static final int INDEX_L1 = 2;
    public static final int INDEX_L3 = 10;
    public static final int INDEX_L5 = 0;
    public static final int INDEX_L6 = 2;
    public static final int INDEX_L7 = 10;
    /**
     * Values follow array positions, not the alphabetical order of the names. INDEX_K8 is 61 and
     * INDEX_L8 jumps to 64, and no constant here holds 62 or 63.
     */
    public static final int INDEX_L8 = 64;
    public static final int INDEX_M = 6;
    public static final int INDEX_M0 = 0;
    public static final int INDEX_M6 = 3;
    public static final int INDEX_M7 = 11;
    public static final int INDEX_M8 = 65;
    public static final int INDEX_N = 7;
    public static final int INDEX_N3 = 0;
    public static final int INDEX_N5 = 0;
    public static final int INDEX_N6 = 4;
    public static final int INDEX_N7 = 12;
    public static final int INDEX_N8 = 66;
    public static final int INDEX_O = 8;
    public static final int INDEX_O3 = 1;
    public static final int INDEX_O6 = 5;
    public static final int INDEX_O7 = 13;
    public static final int INDEX_O8 = 67;
    public static final int INDEX_P = 9;
    public static final int INDEX_P0 = 0;
    public static final int INDEX_P3 = 2;
    public static final int INDEX_P5 = 0;
    public static final int INDEX_P6 = 6;
    public static final int INDEX_P7 = 14;
    public static final int INDEX_P8 = 68;
    public static final int INDEX_Q = 10;
    public static final int INDEX_Q0 = 1;
    public static final int INDEX_Q3 = 3;
    public static final int INDEX_Q6 = 7;
    public static final int INDEX_Q7 = 15;
    public static final int INDEX_Q8 = 69;
    public static final int INDEX_R = 11;
    public static final int INDEX_R0 = 3;
    public static final int INDEX_R3 = 4;
    public static final int INDEX_R6 = 8;
    public static final int INDEX_R7 = 16;
    public static final int INDEX_R8 = 70;
    public static final int INDEX_S = 12;
    public static final int INDEX_S0 = 4;
    public static final int INDEX_S3 = 5;
    public static final int INDEX_S6 = 9;
    public static final int INDEX_S7 = 17;
    public static final int INDEX_S8 = 71;
    public static final int INDEX_T = 13;
    public static final int INDEX_T0 = 5;
    public static final int INDEX_T3 = 6;
    public static final int INDEX_T5 = 0;
    public static final int INDEX_T6 = 10;
    public static final int INDEX_T7 = 18;
    public static final int INDEX_T8 = 72;
    public static final int INDEX_U = 14;
    public static final int INDEX_U0 = 6;
    public static final int INDEX_U3 = 7;
    public static final int INDEX_U4 = 1;
    public static final int INDEX_U5 = 1;
    public static final int INDEX_U6 = 11;
    public static final int INDEX_U7 = 19;
    /**
     * At 73 this is the largest position in the list, so any array read at it needs at least 74
     * entries. ARRAY_E, with 127 entries, and ARRAY_A7, with exactly 74, are long enough;
     * ARRAY_Q2, with 3, is not.
     */
    public static final int INDEX_U8 = 73;
    public static final int INDEX_V = 15;
    public static final int INDEX_V0 = 7;
    public static final int INDEX_V2 = 0;
    public static final int INDEX_V3 = 8;
    public static final int INDEX_V4 = 2;
    public static final int INDEX_V5 = 2;
    public static final int INDEX_V6 = 12;
    public static final int INDEX_V7 = 20;
    public static final int INDEX_W = 16;
    public static final int INDEX_W0 = 8;
    public static final int INDEX_W2 = 1;
    public static final int INDEX_W3 = 9;
    public static final int INDEX_W4 = 3;
    public static final int INDEX_W5 = 3;
    public static final int INDEX_W6 = 13;
    public static final int INDEX_W7 = 21;
    /**
     * Names sharing a digit suffix do not form one running count. INDEX_W8, INDEX_X8 and INDEX_Y8
     * are 0, 1 and 2, INDEX_a8 to INDEX_z8 run from 25 to 50, and the upper-case group runs from
     * INDEX_A8 at 51 to INDEX_U8 at 73.
     */
    public static final int INDEX_W8 = 0;
    public static final int INDEX_X = 17;
    public static final int INDEX_X0 = 9;
    public static final int INDEX_X2 = 2;
    public static final int INDEX_X4 = 4;
    public static final int INDEX_X5 = 4;
    public static final int INDEX_X6 = 14;
    public static final int INDEX_X7 = 22;
    public static final int INDEX_X8 = 1;
    public static final int INDEX_Y = 18;
    public static final int INDEX_Y0 = 10;
    public static final int INDEX_Y2 = 3;
    public static final int INDEX_Y4 = 5;
    public static final int INDEX_Y5 = 5;
    public static final int INDEX_Y6 = 15;
    public static final int INDEX_Y7 = 23;
    public static final int INDEX_Y8 = 2;
    public static final int INDEX_Z = 19;
    public static final int INDEX_Z0 = 11;
    public static final int INDEX_Z2 = 4;
    public static final int INDEX_Z3 = 0;
    public static final int INDEX_Z4 = 6;
    public static final int INDEX_Z5 = 6;
    public static final int INDEX_Z6 = 16;
    /**
     * The upper-case names ending in 7, from INDEX_B7 at 0 to INDEX_Z7 at 24, rise by exactly one
     * per letter with no gaps, so 24 needs an array of at least 25 entries. The lower-case ones
     * restart elsewhere: INDEX_a7 is 17 and INDEX_l7 is 0.
     */
    public static final int INDEX_Z7 = 24;
    public static final int INDEX_a0 = 20;
    public static final int INDEX_a1 = 12;
    public static final int INDEX_a3 = 5;
    public static final int INDEX_a4 = 1;
    public static final int INDEX_a5 = 7;
    public static final int INDEX_a6 = 7;
    public static final int INDEX_a7 = 17;
    public static final int INDEX_a8 = 25;
    public static final int INDEX_b0 = 21;
    public static final int INDEX_b1 = 13;
    public static final int INDEX_b2 = 0;
    public static final int INDEX_b3 = 6;
    public static final int INDEX_b4 = 2;
    public static final int INDEX_b5 = 8;
    public static final int INDEX_b6 = 8;
    public static final int INDEX_b7 = 18;
    public static final int INDEX_b8 = 26;
    public static final int INDEX_c0 = 22;
    public static final int INDEX_c1 = 14;
    public static final int INDEX_c2 = 1;
    public static final int INDEX_c4 = 3;
    public static final int INDEX_c5 = 9;
    public static final int INDEX_c6 = 9;
    public static final int INDEX_c7 = 19;
    public static final int INDEX_c8 = 27;
    public static final int INDEX_d0 = 23;
    public static final int INDEX_d1 = 15;
    public static final int INDEX_d3 = 0;
    public static final int INDEX_d4 = 4;
    public static final int INDEX_d5 = 10;
    public static final int INDEX_d7 = 20;
    public static final int INDEX_d8 = 28;
    public static final int INDEX_e0 = 24;
    public static final int INDEX_e1 = 16;
    public static final int INDEX_e2 = 0;
    public static final int INDEX_e3 = 1;
    public static final int INDEX_e4 = 6;
    public static final int INDEX_e5 = 11;
    public static final int INDEX_e7 = 21;
    public static final int INDEX_e8 = 29;
    public static final int INDEX_f0 = 25;
    public static final int INDEX_f1 = 17;
    public static final int INDEX_f2 = 1;
    public static final int INDEX_f3 = 2;
    public static final int INDEX_f4 = 7;
    public static final int INDEX_f5 = 12;
    public static final int INDEX_f6 = 2;
    public static final int INDEX_f7 = 22;
    public static final int INDEX_f8 = 30;
    public static final int INDEX_g0 = 26;
    public static final int INDEX_g1 = 18;
    public static final int INDEX_g2 = 2;
    public static final int INDEX_g3 = 3;
    public static final int INDEX_g4 = 8;
    public static final int INDEX_g5 = 13;
    public static final int INDEX_g6 = 3;
    public static final int INDEX_g7 = 23;
    public static final int INDEX_g8 = 31;
    public static final int INDEX_h1 = 19;
    public static final int INDEX_h2 = 3;
    public static final int INDEX_h3 = 4;
    public static final int INDEX_h4 = 9;
    public static final int INDEX_h5 = 14;
    public static final int INDEX_h6 = 4;
    public static final int INDEX_h7 = 24;
    public static final int INDEX_h8 = 32;
    public static final int INDEX_i1 = 20;
    public static final int INDEX_i2 = 4;
    public static final int INDEX_i3 = 5;
    public static final int INDEX_i4 = 10;
    public static final int INDEX_i5 = 15;
    public static final int INDEX_i6 = 5;
    public static final int INDEX_i7 = 25;
    public static final int INDEX_i8 = 33;
    public static final int INDEX_j1 = 21;
    public static final int INDEX_j2 = 5;
    public static final int INDEX_j3 = 6;
    public static final int INDEX_j5 = 16;
    public static final int INDEX_j6 = 6;
    public static final int INDEX_j7 = 26;
    public static final int INDEX_j8 = 34;
    public static final int INDEX_k1 = 22;
    public static final int INDEX_k2 = 6;
    public static final int INDEX_k3 = 7;
    public static final int INDEX_k5 = 17;
    public static final int INDEX_k8 = 35;
    /**
     * The names with a bare letter suffix form three separate runs: INDEX_G to INDEX_Z cover 0 to
     * 19, INDEX_l to INDEX_t cover 0 to 8, and INDEX_w to INDEX_y cover 0 to 2. The same numbers
     * therefore recur among them.
     */
    public static final int INDEX_l = 0;
    public static final int INDEX_l0 = 0;
    public static final int INDEX_l1 = 23;
    public static final int INDEX_l2 = 7;
    public static final int INDEX_l3 = 8;
    public static final int INDEX_l5 = 18;
    public static final int INDEX_l7 = 0;
    public static final int INDEX_l8 = 36;
    public static final int INDEX_m = 1;
    public static final int INDEX_m0 = 1;
    public static final int INDEX_m1 = 24;
    public static final int INDEX_m2 = 8;
    public static final int INDEX_m3 = 9;
    public static final int INDEX_m4 = 0;
    public static final int INDEX_m5 = 19;
    public static final int INDEX_m7 = 1;
    public static final int INDEX_m8 = 37;
    public static final int INDEX_n = 2;
    public static final int INDEX_n0 = 2;
    public static final int INDEX_n1 = 25;
    public static final int INDEX_n2 = 9;
    public static final int INDEX_n3 = 10;
    public static final int INDEX_n4 = 1;
    public static final int INDEX_n5 = 20;
    public static final int INDEX_n6 = 0;
    public static final int INDEX_n7 = 2;
    public static final int INDEX_n8 = 38;
    public static final int INDEX_o = 3;
    public static final int INDEX_o0 = 3;
    public static final int INDEX_o1 = 26;
    public static final int INDEX_o2 = 10;
    public static final int INDEX_o3 = 11;
    public static final int INDEX_o5 = 21;
    public static final int INDEX_o6 = 1;
    public static final int INDEX_o7 = 3;
    public static final int INDEX_o8 = 39;
    public static final int INDEX_p = 4;
    public static final int INDEX_p0 = 4;
    public static final int INDEX_p1 = 27;
    public static final int INDEX_p2 = 11;
    public static final int INDEX_p3 = 12;
    public static final int INDEX_p4 = 0;
    public static final int INDEX_p5 = 22;
    public static final int INDEX_p6 = 2;
    public static final int INDEX_p7 = 4;
    public static final int INDEX_p8 = 40;
    public static final int INDEX_q = 5;
    public static final int INDEX_q0 = 5;
    public static final int INDEX_q1 = 28;
    public static final int INDEX_q2 = 12;
    public static final int INDEX_q3 = 13;
    public static final int INDEX_q4 = 1;
    public static final int INDEX_q5 = 23;
    public static final int INDEX_q6 = 3;
    public static final int INDEX_q7 = 5;
    public static final int INDEX_q8 = 41;
    public static final int INDEX_r = 6;
    public static final int INDEX_r0 = 6;
    public static final int INDEX_r1 = 29;
    /**
     * Gaps like this one recur: INDEX_q2 is 12 and INDEX_r2 is 15, INDEX_t3 is 16 and INDEX_u3 is
     * 19, and INDEX_v5 is 28 and INDEX_w5 is 31. Nothing in this class derives these values from
     * the arrays, so editing an array leaves every constant unchanged.
     */
    public static final int INDEX_r2 = 15;
    public static final int INDEX_r3 = 14;
    public static final int INDEX_r5 = 24;
    public static final int INDEX_r6 = 4;
    public static final int INDEX_r7 = 6;
    public static final int INDEX_r8 = 42;
    public static final int INDEX_s = 7;
    public static final int INDEX_s0 = 7;
    public static final int INDEX_s1 = 30;
    public static final int INDEX_s2 = 16;
    public static final int INDEX_s3 = 15;
    public static final int INDEX_s5 = 25;
    public static final int INDEX_s6 = 5;
    public static final int INDEX_s7 = 7;
    public static final int INDEX_s8 = 43;
    public static final int INDEX_t = 8;
    public static final int INDEX_t0 = 8;
    public static final int INDEX_t1 = 31;
    public static final int INDEX_t3 = 16;
    public static final int INDEX_t4 = 0;
    public static final int INDEX_t5 = 26;
    public static final int INDEX_t6 = 6;
    public static final int INDEX_t7 = 8;
    public static final int INDEX_t8 = 44;
    public static final int INDEX_u0 = 9;
    public static final int INDEX_u1 = 32;
    public static final int INDEX_u2 = 0;
    public static final int INDEX_u3 = 19;
    public static final int INDEX_u4 = 1;
    public static final int INDEX_u5 = 27;
    public static final int INDEX_u6 = 7;
    public static final int INDEX_u7 = 9;
    public static final int INDEX_u8 = 45;
    public static final int INDEX_v0 = 10;
    public static final int INDEX_v1 = 33;
    public static final int INDEX_v3 = 20;
    public static final int INDEX_v4 = 2;
    public static final int INDEX_v5 = 28;
    public static final int INDEX_v6 = 8;
    public static final int INDEX_v7 = 10;
    public static final int INDEX_v8 = 46;
    public static final int INDEX_w = 0;
    public static final int INDEX_w0 = 11;
    public static final int INDEX_w1 = 34;
    public static final int INDEX_w3 = 21;
    public static final int INDEX_w5 = 31;
    public static final int INDEX_w6 = 9;
    public static final int INDEX_w7 = 12;
    public static final int INDEX_w8 = 47;
    public static final int INDEX_x = 1;
    public static final int INDEX_x0 = 12;
    public static final int INDEX_x1 = 35;
    public static final int INDEX_x4 = 0;
    public static final int INDEX_x5 = 32;
    public static final int INDEX_x7 = 14;
    public static final int INDEX_x8 = 48;
    public static final int INDEX_y = 2;
    public static final int INDEX_y0 = 13;
    public static final int INDEX_y1 = 36;
    public static final int INDEX_y3 = 0;
    public static final int INDEX_y4 = 1;
    public static final int INDEX_y5 = 33;
    public static final int INDEX_y8 = 49;
    public static final int INDEX_z0 = 14;
    public static final int INDEX_z1 = 37;
    public static final int INDEX_z2 = 0;
    public static final int INDEX_z3 = 1;
    public static final int INDEX_z4 = 2;
    public static final int INDEX_z5 = 34;
    public static final int INDEX_z7 = 0;
    public static final int INDEX_z8 = 50;
    /**
     * Each array is created once during class initialization, and its field always keeps that same
     * object. The final modifier fixes only the reference, so any code can still overwrite an
     * element, and every other reader then sees the new value. ARRAY_a holds 29 ids in ascending
     * order, at positions 0 to 28; position 12, for example, holds 2130968996.
     */
    public static final int[] ARRAY_a = new int[]{2130968655, 2130968662, 2130968663, 2130968886, 2130968887, 2130968888,
            2130968889, 2130968890, 2130968891, 2130968932, 2130968958, 2130968959, 2130968996, 2130969122, 2130969130,
            2130969136, 2130969137, 2130969141, 2130969155, 2130969180, 2130969311, 2130969438, 2130969498, 2130969519,
            2130969520, 2130969643, 2130969647, 2130969777, 2130969791};
    /**
     * A single-entry array, so only position 0 is valid and it yields 16842931. The same value
     * also sits at position 0 of ARRAY_V1, ARRAY_P2 and ARRAY_T4.
     */
    public static final int[] ARRAY_b = new int[]{16842931};
    /**
     * 16843071 is the only entry here and also opens ARRAY_K0, but in ARRAY_Q1 it sits at position
     * 11. An id's position has to be looked up per array.
     */
    public static final int[] ARRAY_c = new int[]{16843071};
    /**
     * An array of length zero. A loop over it runs no times, and reading any position, even 0,
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ARRAY_d = new int[0];
    /**
     * Six entries, at positions 0 to 5. The first two match ARRAY_a, so positions 0 and 1 give the
     * same ids in both. At position 2 they part: this array holds 2130968799 there, while ARRAY_a
     * holds 2130968663.
     */
    public static final int[] ARRAY_e = new int[]{2130968655, 2130968662, 2130968799, 2130969122, 2130969647, 2130969791};
    public static final int[] ARRAY_f = new int[]{2130969027, 2130969162};
    public static final int[] ARRAY_g = new int[]{16842994, 2130968727, 2130968730, 2130969300, 2130969301, 2130969434,
            2130969586, 2130969594};
    /**
     * Holds the same six values in the same order as ARRAY_z6, yet the two fields refer to
     * separate array objects. Comparing them with == gives false while java.util.Arrays.equals
     * gives true, and a write into one leaves the other unchanged.
     */
    public static final int[] ARRAY_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 sits at position 1 here but at position 0 in ARRAY_j and in ARRAY_A6. Reading the
     * same id from several arrays therefore needs a separate position for each.
     */
    public static final int[] ARRAY_i = new int[]{16842960, 16843161};
    public static final int[] ARRAY_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] ARRAY_k = new int[]{16842964, 16843919, 16844096, 2130968996, 2130969028, 2130969289,
            2130969290, 2130969291, 2130969633};
    public static final int[] ARRAY_u = new int[]{2130969624, 2130969625, 2130969629, 2130969630};
    public static final int[] ARRAY_v = new int[]{2130969284, 2130969285, 2130969286};
    /**
     * A second empty array, distinct from ARRAY_d. Both have length 0, but ARRAY_d == ARRAY_z is
     * false, so they cannot be told apart by contents and are not the same object.
     */
    public static final int[] ARRAY_z = new int[0];
    public static final int[] ARRAY_A = new int[]{16843033, 2130969613, 2130969774, 2130969775};
    public static final int[] ARRAY_B = new int[]{16843074, 2130969768, 2130969769, 2130969770};
    public static final int[] ARRAY_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ARRAY_D = new int[]{16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652,
            2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981, 2130968982, 2130969000,
            2130969062, 2130969100, 2130969109, 2130969210, 2130969293, 2130969697, 2130969746};
    /**
     * 127 entries, at positions 0 to 126, with its two smaller values first and the rest in
     * ascending order. 2130969136 is at position 71 here, while in ARRAY_a the same id is at
     * position 15.
     */
    public static final int[] ARRAY_E = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579,
            2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
            2130968608, 2130968614, 2130968621, 2130968622, 2130968623, 2130968624, 2130968646, 2130968700, 2130968719,
            2130968720, 2130968721, 2130968722, 2130968723, 2130968732, 2130968733, 2130968751, 2130968762, 2130968812,
            2130968813, 2130968814, 2130968816, 2130968817, 2130968818, 2130968819, 2130968844, 2130968846, 2130968868,
            2130968901, 2130968949, 2130968954, 2130968955, 2130968964, 2130968969, 2130968987, 2130968988, 2130968992,
            2130968993, 2130968995, 2130969136, 2130969153, 2130969296, 2130969297, 2130969298, 2130969299, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969474,
            2130969475, 2130969476, 2130969497, 2130969499, 2130969526, 2130969528, 2130969529, 2130969530, 2130969549,
            2130969554, 2130969556, 2130969557, 2130969605, 2130969606, 2130969660, 2130969720, 2130969722, 2130969723,
            2130969724, 2130969726, 2130969727, 2130969728, 2130969729, 2130969735, 2130969736, 2130969794, 2130969795,
            2130969797, 2130969798, 2130969848, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863,
            2130969864, 2130969865, 2130969866, 2130969867};
    public static final int[] ARRAY_F = new int[]{2130968645, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669,
            2130968670, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968681, 2130968682, 2130969138, 2130969139, 2130969209, 2130969369, 2130969375, 2130969445,
            2130969448, 2130969846, 2130969847};
    public static final int[] ARRAY_h0 = new int[]{16843065, 2130969127, 2130969156, 2130969161, 2130969386, 2130969574,
            2130969576, 2130969806, 2130969809, 2130969816};
    public static final int[] ARRAY_i0 = new int[]{2130968619, 2130968664, 2130968996, 2130969046, 2130969047, 2130969048,
            2130969049, 2130969050, 2130969051, 2130969052, 2130969131, 2130969381, 2130969437, 2130969463, 2130969466,
            2130969468, 2130969536};
    public static final int[] ARRAY_j0 = new int[]{16843072, 2130968878, 2130969174, 2130969560, 2130969568};
    /**
     * Its first five entries equal the first five of ARRAY_e6, so positions 0 to 4 agree. From
     * position 5 the two part: this array holds 2130968690 there, while ARRAY_e6 holds 2130968903.
     */
    public static final int[] ARRAY_k0 = new int[]{16843039, 16843040, 16843840, 2130968664, 2130968689, 2130968690,
            2130968691, 2130968692, 2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969117, 2130969316,
            2130969317, 2130969318, 2130969463, 2130969466, 2130969468, 2130969473, 2130969560, 2130969568, 2130969573};
    public static final int[] ARRAY_I0 = new int[]{2130968630};
    public static final int[] ARRAY_J0 = new int[]{2130969525, 2130969571};
    /**
     * Lists 2130968892, 2130968893, 2130968895, 2130968896 and 2130968898 but not 2130968894 or
     * 2130968897, whereas ARRAY_d6 has all seven. As a result, 2130968895 is at position 10 here
     * and at position 3 in ARRAY_d6.
     */
    public static final int[] ARRAY_K0 = new int[]{16843071, 16843072, 2130968736, 2130968737, 2130968738, 2130968740,
            2130968741, 2130968742, 2130968892, 2130968893, 2130968895, 2130968896, 2130968898};
    public static final int[] ARRAY_L0 = new int[]{2130968744};
    public static final int[] ARRAY_N0 = new int[]{16843016, 2130968748, 2130968749, 2130968750};
    public static final int[] ARRAY_O0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968754, 2130968755, 2130968759, 2130968760, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768,
            2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968778, 2130968779, 2130968780, 2130968782,
            2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130969014, 2130969128,
            2130969142, 2130969147, 2130969538, 2130969560, 2130969568, 2130969582, 2130969737, 2130969747};
    public static final int[] ARRAY_D1 = new int[]{2130968753, 2130968774, 2130968775, 2130968776, 2130969558, 2130969595,
            2130969597};
    public static final int[] ARRAY_E1 = new int[]{2130969157, 2130969159, 2130969160};
    public static final int[] ARRAY_F1 = new int[]{2130968788, 2130968791};
    public static final int[] ARRAY_I1 = new int[]{2130968789, 2130969347, 2130969559};
    public static final int[] ARRAY_M1 = new int[]{2130968803, 2130968804, 2130968805, 2130968899, 2130969030, 2130969031,
            2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969045, 2130969111, 2130969374,
            2130969543, 2130969545, 2130969634, 2130969777, 2130969779, 2130969780, 2130969787, 2130969790, 2130969793};
    public static final int[] ARRAY_N1 = new int[]{2130969220, 2130969221};
    public static final int[] ARRAY_O1 = new int[]{16843173, 16843551, 16844359, 2130968631, 2130969205};
    public static final int[] ARRAY_P1 = new int[]{16843015, 2130968724, 2130968734, 2130968735};
    /**
     * ARRAY_T1 repeats this array's opening but inserts 16843189 and 16843190 after 16843072. From
     * that point the shared entries sit two places later there: 16843551 is at position 13 here
     * and at position 15 in ARRAY_T1.
     */
    public static final int[] ARRAY_Q1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968637, 2130968684, 2130968685, 2130968686, 2130968746, 2130968882, 2130968973, 2130969080, 2130969081,
            2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969091, 2130969092, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969222, 2130969223,
            2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969270, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969428, 2130969429, 2130969482, 2130969490, 2130969820, 2130969822,
            2130969849};
    /**
     * Shares the long run from 2130969222 to 2130969263 with ARRAY_Q1 and ARRAY_T1. Its smaller
     * values before that run differ, though, so the run starts at a different position in each
     * array. It closes with 2130969282, which neither of the other two holds.
     */
    public static final int[] ARRAY_R1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968684, 2130968685, 2130968686,
            2130968746, 2130968879, 2130968882, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
            2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969098, 2130969213, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
            2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969265, 2130969266, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969282};
    public static final int[] ARRAY_S1 = new int[]{2130968884, 2130969495};
    /**
     * Holds 2130968948 between 2130968882 and 2130968973, which ARRAY_Q1 lacks. It also stops at
     * 2130969822, so it lacks the 2130969849 that closes ARRAY_Q1.
     */
    public static final int[] ARRAY_T1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968637, 2130968684, 2130968685, 2130968686, 2130968746, 2130968882, 2130968948,
            2130968973, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087,
            2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969094, 2130969095, 2130969096, 2130969097,
            2130969098, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238,
            2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
            2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
            2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969428, 2130969429, 2130969482,
            2130969490, 2130969820, 2130969822};
    public static final int[] ARRAY_U1 = new int[]{2130969204, 2130969632};
    public static final int[] ARRAY_V1 = new int[]{16842931, 2130969217, 2130969218, 2130969219, 2130969264, 2130969276,
            2130969277};
    public static final int[] ARRAY_W1 = new int[]{2130968644, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930,
            2130968931, 2130968933, 2130968934};
    public static final int[] ARRAY_X1 = new int[]{2130968642, 2130968643, 2130968683, 2130968811, 2130968978, 2130969116,
            2130969604, 2130969749};
    /**
     * 2130968996 is the only entry, so it is at position 0. The same id is at position 1 in
     * ARRAY_Z1 and at position 12 in ARRAY_a.
     */
    public static final int[] ARRAY_Y1 = new int[]{2130968996};
    public static final int[] ARRAY_Z1 = new int[]{2130968802, 2130968996, 2130969038, 2130969039, 2130969128, 2130969582,
            2130969587};
    public static final int[] ARRAY_a2 = new int[]{2130968687, 2130968688};
    public static final int[] ARRAY_d2 = new int[]{16842766, 2130968664, 2130968665, 2130968699, 2130968996, 2130969014,
            2130969053, 2130969054, 2130969128, 2130969140, 2130969372, 2130969517, 2130969538, 2130969560, 2130969568,
            2130969582, 2130969841};
    /**
     * Holds only the first entry of ARRAY_a2. Position 0 gives the same id in both arrays, while
     * position 1 exists only in ARRAY_a2.
     */
    public static final int[] ARRAY_t2 = new int[]{2130968687};
    public static final int[] ARRAY_v2 = new int[]{2130969191, 2130969294};
    /**
     * Seven consecutive values, so each entry equals 2130969101 plus its position; position 6, for
     * example, holds 2130969107. The same stepping holds in ARRAY_v, ARRAY_l6 and ARRAY_P4, each
     * with three entries.
     */
    public static final int[] ARRAY_w2 = new int[]{2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
            2130969107};
    public static final int[] ARRAY_x2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969099,
            2130969108, 2130969109, 2130969110, 2130969827};
    public static final int[] ARRAY_y2 = new int[]{16843017, 16843264, 2130969113};
    public static final int[] ARRAY_C2 = new int[]{16842755, 16842960, 16842961};
    /**
     * Equals ARRAY_C2 without its middle value 16842960. As a result, 16842961 is at position 1
     * here but at position 2 in ARRAY_C2.
     */
    public static final int[] ARRAY_D2 = new int[]{16842755, 16842961};
    public static final int[] ARRAY_E2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ARRAY_F2 = new int[]{16843173, 16844052};
    public static final int[] ARRAY_G2 = new int[]{2130968633, 2130968718, 2130968900, 2130968921, 2130969460, 2130969539,
            2130969540, 2130969541, 2130969851};
    /**
     * Matches ARRAY_k0's entries from 2130969316 to 2130969468 in order. It then adds 2130969470
     * before 2130969473, which ARRAY_k0 lacks, so 2130969473 comes one place later relative to
     * that run.
     */
    public static final int[] ARRAY_H2 = new int[]{2130969316, 2130969317, 2130969318, 2130969463, 2130969466, 2130969468,
            2130969470, 2130969473};
    /**
     * 18 entries. Its entries at positions 1 to 11 are exactly the 11 entries of ARRAY_b9, so
     * ARRAY_b9 at position i equals this array at position i + 1. For example, ARRAY_b9 at 0 and
     * this array at 1 both hold 16843552.
     */
    public static final int[] ARRAY_I2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968925, 2130969115, 2130969428, 2130969430,
            2130969820, 2130969822};
    /**
     * Leaves out 16843552 and 16843553, so 16843554 is at position 1 here but at position 3 in
     * ARRAY_I2. The first 16 entries equal those of ARRAY_L2. Only positions 16 to 19 differ: here
     * they hold 2130969853 to 2130969856, while in ARRAY_L2 they hold 2130969852 to 2130969855.
     */
    public static final int[] ARRAY_J2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968925, 2130969115, 2130969428, 2130969430, 2130969820, 2130969822,
            2130969853, 2130969854, 2130969855, 2130969856};
    public static final int[] ARRAY_K2 = new int[]{2130968925, 2130968973, 2130969115, 2130969202, 2130969430, 2130969482,
            2130969484, 2130969485, 2130969486, 2130969487, 2130969598, 2130969820};
    public static final int[] ARRAY_L2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968925, 2130969115, 2130969428, 2130969430, 2130969820, 2130969822,
            2130969852, 2130969853, 2130969854, 2130969855};
    public static final int[] ARRAY_M2 = new int[]{2130969115, 2130969430, 2130969431, 2130969432, 2130969449, 2130969451,
            2130969452, 2130969824, 2130969825, 2130969826};
    /**
     * Its run starting at 2130969222 skips 2130969253, going straight from 2130969252 to
     * 2130969254, whereas ARRAY_Q1, ARRAY_R1 and ARRAY_T1 include it. Ids after that point sit one
     * position earlier here, relative to the start of the run, than in those arrays.
     */
    public static final int[] ARRAY_N2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968684, 2130968685, 2130968686, 2130968746, 2130968882, 2130969222, 2130969223,
            2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969371, 2130969378, 2130969385, 2130969389};
    public static final int[] ARRAY_O2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968959,
            2130968967, 2130969379, 2130969580};
    public static final int[] ARRAY_P2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ARRAY_Q2 = new int[]{2130969154, 2130969158, 2130969815};
    public static final int[] ARRAY_R2 = new int[]{16843436, 16843437};
    public static final int[] ARRAY_S2 = new int[]{2130968657, 2130968658, 2130968659, 2130968660, 2130968664};
    /**
     * Six consecutive values, so each entry is 2130969319 plus its position; position 4, for
     * example, holds 2130969323. ARRAY_K4 follows the same pattern from 2130969390.
     */
    public static final int[] ARRAY_T2 = new int[]{2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324};
    public static final int[] ARRAY_U2 = new int[]{16843296, 16843916, 2130968986, 2130969590, 2130969591, 2130969592,
            2130969593};
    public static final int[] ARRAY_c3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664,
            2130968665, 2130968909, 2130968996, 2130969141, 2130969143, 2130969144, 2130969145, 2130969148, 2130969149,
            2130969538, 2130969560, 2130969568, 2130969635, 2130969636, 2130969792};
    public static final int[] ARRAY_x3 = new int[]{16842766, 2130968752, 2130969558, 2130969597};
    public static final int[] ARRAY_C3 = new int[]{16843277, 2130968664, 2130968935, 2130968936, 2130968937, 2130968938,
            2130969444, 2130969527, 2130969872, 2130969873, 2130969874};
    public static final int[] ARRAY_M3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969172, 2130969184,
            2130969185, 2130969192, 2130969193, 2130969198};
    public static final int[] ARRAY_X3 = new int[]{16843237, 2130968739, 2130968754, 2130968756, 2130968757, 2130968758,
            2130968759, 2130969538, 2130969560, 2130969568, 2130969626, 2130969635, 2130969636};
    /**
     * Shares its first two entries, 16843015 and 2130968724, with ARRAY_P1. At position 2 this
     * array holds 2130968726, while ARRAY_P1 holds 2130968734, which appears here only at position
     * 5.
     */
    public static final int[] ARRAY_Y3 = new int[]{16843015, 2130968724, 2130968726, 2130968728, 2130968729, 2130968734,
            2130968745, 2130968761, 2130969017, 2130969024, 2130969843};
    public static final int[] ARRAY_j4 = new int[]{2130969627, 2130969628};
    public static final int[] ARRAY_k4 = new int[]{2130968960, 2130968965, 2130968966, 2130968968, 2130969211};
    /**
     * 2130969843 is at position 1 here, at position 0 in ARRAY_D6 and at position 10 in ARRAY_Y3,
     * the last of that array's 11 entries.
     */
    public static final int[] ARRAY_l4 = new int[]{2130968734, 2130969843};
    /**
     * The pair 2130969560 and 2130969568 recurs in many arrays at different positions. It sits at
     * positions 0 and 1 here, 3 and 4 in ARRAY_j0, 6 and 7 in ARRAY_S4, and 62 and 63 in ARRAY_A7.
     */
    public static final int[] ARRAY_o4 = new int[]{2130969560, 2130969568};
    public static final int[] ARRAY_r4 = new int[]{2130969753, 2130969754, 2130969755, 2130969756, 2130969810, 2130969811,
            2130969812};
    public static final int[] ARRAY_s4 = new int[]{16843958, 16844159, 2130969293};
    /**
     * Differs from ARRAY_s4 only at position 0, holding 16842804 here against 16843958 there.
     * Positions 1 and 2 hold the same ids in both.
     */
    public static final int[] ARRAY_w4 = new int[]{16842804, 16844159, 2130969293};
    public static final int[] ARRAY_A4 = new int[]{2130968664, 2130968790, 2130969203};
    public static final int[] ARRAY_B4 = new int[]{2130969312, 2130969314, 2130969437, 2130969644, 2130969778};
    /**
     * 16842766 is at position 0 here and 1 in ARRAY_I4, while 16843156 is at 2 here and 4 there,
     * because ARRAY_I4 adds 16842754 and 16843014 around them. The last value here, 16843232, does
     * not appear in ARRAY_I4.
     */
    public static final int[] ARRAY_H4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ARRAY_I4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968632,
            2130968885, 2130969148, 2130969149, 2130969446, 2130969575, 2130969800};
    public static final int[] ARRAY_J4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969516, 2130969637};
    public static final int[] ARRAY_K4 = new int[]{2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395};
    public static final int[] ARRAY_L4 = new int[]{2130968637, 2130968973, 2130969427, 2130969429, 2130969482, 2130969820};
    public static final int[] ARRAY_M4 = new int[]{2130969450, 2130969453};
    public static final int[] ARRAY_N4 = new int[]{2130968640, 2130968922, 2130969213, 2130969396, 2130969428, 2130969583};
    public static final int[] ARRAY_O4 = new int[]{2130968939, 2130969214};
    public static final int[] ARRAY_P4 = new int[]{2130969694, 2130969695, 2130969696};
    public static final int[] ARRAY_Q4 = new int[]{16843093, 16843097, 16843173, 2130969315, 2130969560};
    public static final int[] ARRAY_R4 = new int[]{2130968612, 2130968664, 2130968996, 2130969170, 2130969171, 2130969176,
            2130969177, 2130969181, 2130969182, 2130969183, 2130969195, 2130969196, 2130969197, 2130969198, 2130969208,
            2130969380};
    public static final int[] ARRAY_S4 = new int[]{2130969121, 2130969179, 2130969382, 2130969463, 2130969470, 2130969473,
            2130969560, 2130969568};
    /**
     * 2130968996 is at position 8 here but at position 2 in ARRAY_R4, so the same id needs a
     * different position in each of these related arrays.
     */
    public static final int[] ARRAY_T4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968702, 2130968965,
            2130968966, 2130968984, 2130968996, 2130969121, 2130969171, 2130969173, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
            2130969194, 2130969196, 2130969198, 2130969199, 2130969380, 2130969560, 2130969568, 2130969638, 2130969639,
            2130969640, 2130969641, 2130969801};
    public static final int[] ARRAY_B5 = new int[]{2130968787, 2130969693};
    public static final int[] ARRAY_C5 = new int[]{2130968970, 2130968971, 2130968972, 2130969292, 2130969366, 2130969377,
            2130969433, 2130969442, 2130969455, 2130969802, 2130969803, 2130969804};
    public static final int[] ARRAY_D5 = new int[]{16843126, 16843465, 2130969459};
    public static final int[] ARRAY_E5 = new int[]{2130969623};
    public static final int[] ARRAY_F5 = new int[]{16842972, 16843551, 2130969253, 2130969428, 2130969849};
    public static final int[] ARRAY_G5 = new int[]{2130969347};
    public static final int[] ARRAY_I5 = new int[]{2130969387, 2130969845};
    public static final int[] ARRAY_J5 = new int[]{2130969462, 2130969472};
    public static final int[] ARRAY_K5 = new int[]{16842948, 16842987, 16842993, 2130969055, 2130969056, 2130969057,
            2130969058, 2130969059, 2130969215, 2130969537, 2130969603, 2130969614};
    public static final int[] ARRAY_M5 = new int[]{2130969164};
    public static final int[] ARRAY_O5 = new int[]{2130968694};
    public static final int[] ARRAY_Q5 = new int[]{16842804, 16843087, 16843088, 2130968664, 2130968940, 2130968942,
            2130968996, 2130969112, 2130969129, 2130969437, 2130969635, 2130969636, 2130969776};
    /**
     * 16843087 and 16843088 sit at positions 3 and 4 here but at 1 and 2 in ARRAY_Q5, because this
     * array puts 16842970 and 16843039 before them.
     */
    public static final int[] ARRAY_R5 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968635, 2130968636, 2130968647, 2130968654, 2130968664, 2130968792, 2130968877, 2130968941, 2130969118,
            2130969121, 2130969129, 2130969150, 2130969212, 2130969523, 2130969524, 2130969546, 2130969547, 2130969548,
            2130969642, 2130969651, 2130969842, 2130969850};
    /**
     * The values step by one except that 2130968909 is skipped. Positions 0 to 4 hold 2130968904
     * to 2130968908, and position 5 holds 2130968910 rather than 2130968909; that missing value
     * appears in ARRAY_c3.
     */
    public static final int[] ARRAY_S5 = new int[]{2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968910,
            2130968911, 2130968912, 2130968913, 2130968914};
    public static final int[] ARRAY_d6 = new int[]{2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897,
            2130968898, 2130969560, 2130969568, 2130969635, 2130969636};
    public static final int[] ARRAY_e6 = new int[]{16843039, 16843040, 16843840, 2130968664, 2130968689, 2130968903,
            2130969560, 2130969568};
    public static final int[] ARRAY_k6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969119,
            2130969120, 2130969206, 2130969207, 2130969388, 2130969750, 2130969751, 2130969752, 2130969757, 2130969758,
            2130969759, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969771, 2130969772, 2130969773,
            2130969806, 2130969807, 2130969808, 2130969813, 2130969814, 2130969815};
    public static final int[] ARRAY_l6 = new int[]{2130969600, 2130969601, 2130969602};
    public static final int[] ARRAY_m6 = new int[]{16843039, 2130968610, 2130968638, 2130968661, 2130968664, 2130968665,
            2130968996, 2130969367, 2130969560, 2130969568};
    public static final int[] ARRAY_x6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969498};
    public static final int[] ARRAY_y6 = new int[]{16842960, 2130968883};
    public static final int[] ARRAY_z6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ARRAY_A6 = new int[]{16843161};
    public static final int[] ARRAY_B6 = new int[]{2130968943};
    public static final int[] ARRAY_C6 = new int[]{16843044, 16843045, 16843074, 2130969585, 2130969612, 2130969656,
            2130969657, 2130969661, 2130969760, 2130969761, 2130969762, 2130969805, 2130969817, 2130969818};
    public static final int[] ARRAY_D6 = new int[]{2130969843};
    public static final int[] ARRAY_E6 = new int[]{16842754, 16842994, 16843087};
    /**
     * 27 entries. The rule value = 2130969664 + position holds only up to position 21. 2130969686
     * and 2130969689 are absent, so position 22 holds 2130969687 and position 26, the last, holds
     * 2130969692.
     */
    public static final int[] ARRAY_I6 = new int[]{2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669,
            2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678,
            2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969687, 2130969688,
            2130969690, 2130969691, 2130969692};
    /**
     * All four of its larger values, 2130969100, 2130969109, 2130969697 and 2130969746, also
     * appear in ARRAY_D. There, 2130969210 and 2130969293 sit between them, so their positions
     * differ in the two arrays.
     */
    public static final int[] ARRAY_k7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969100, 2130969109, 2130969697, 2130969746};
    public static final int[] ARRAY_y7 = new int[]{2130969741};
    /**
     * 74 entries, at positions 0 to 73, in ascending order. The pair 2130969560 and 2130969568
     * lies at positions 62 and 63, and the last entry, 2130969650, is at 73.
     */
    public static final int[] ARRAY_A7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715,
            2130968716, 2130968717, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968923,
            2130968924, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
            2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969025, 2130969026, 2130969029,
            2130969123, 2130969124, 2130969125, 2130969126, 2130969132, 2130969133, 2130969134, 2130969135, 2130969477,
            2130969478, 2130969479, 2130969480, 2130969481, 2130969492, 2130969493, 2130969494, 2130969513, 2130969514,
            2130969515, 2130969560, 2130969568, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621,
            2130969622, 2130969648, 2130969649, 2130969650};
    /**
     * 16842804 is at position 0 here and also at position 0 in ARRAY_C, ARRAY_D, ARRAY_O0,
     * ARRAY_Q5, ARRAY_R5, ARRAY_w4 and ARRAY_a9.
     */
    public static final int[] ARRAY_V8 = new int[]{16842804, 2130969012, 2130969013};
    public static final int[] ARRAY_Z8 = new int[]{16842927, 16843072, 2130968725, 2130968800, 2130968801, 2130968886,
            2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130969311, 2130969313, 2130969368, 2130969380,
            2130969435, 2130969436, 2130969498, 2130969643, 2130969645, 2130969646, 2130969777, 2130969781, 2130969782,
            2130969783, 2130969784, 2130969785, 2130969786, 2130969788, 2130969789};
    public static final int[] ARRAY_a9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968664, 2130969581};
    public static final int[] ARRAY_b9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840};
    public static final int[] ARRAY_c9 = new int[]{16842960, 2130968653, 2130968880, 2130968881, 2130968990, 2130969214,
            2130969425, 2130969482, 2130969615, 2130969819, 2130969821};
    /**
     * Its first value, 2130968883, is the second value of ARRAY_y6, so that id is at position 0
     * here and at position 1 there.
     */
    public static final int[] ARRAY_d9 = new int[]{2130968883, 2130969532, 2130969533, 2130969534, 2130969535};
    public static final int[] ARRAY_e9 = new int[]{16842752, 16842970, 2130969464, 2130969469, 2130969748};
    public static final int[] ARRAY_f9 = new int[]{16842964, 2130968664, 2130968665};
    /**
     * Holds only 16842948, which also opens ARRAY_Q1, ARRAY_R1, ARRAY_T1, ARRAY_N2 and ARRAY_K5
     * but sits at position 1 in ARRAY_O2.
     */
    public static final int[] ARRAY_g9 = new int[]{16842948};
    /**
     * 16842960 leads this array as it leads ARRAY_i, ARRAY_y6 and ARRAY_c9. It is at position 1 in
     * ARRAY_C2 and in ARRAY_Q1, so the same id needs position 0 or 1 depending on the array.
     */
    public static final int[] ARRAY_h9 = new int[]{16842960, 16842994, 16842995};
}
