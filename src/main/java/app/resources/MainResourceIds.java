package app.resources;

/**
 * Every value here shares the high half 0x7f0d, so all fields belong to one ID range, and only the
 * low 16 bits tell them apart. For example, resA 0x7f0d0036 and resB 0x7f0d0037 differ only in the
 * low half, by 1.
 */
public abstract class MainResourceIds {
    /**
     * These fields are neither final nor compile-time constants. Any code can reassign them at run
     * time, and a switch case label cannot use them. Keep each value equal to the ID that the
     * lookup code expects.
     */
    public static int resA = 0X7f0d0036;
    public static int resA0 = 0X7f0d009e;
    public static int resA1 = 0X7f0d00df;
    public static int resA2 = 0X7f0d0116;
    public static int resA3 = 0X7f0d0161;
    public static int resA4 = 0X7f0d019d;
    public static int resA5 = 0X7f0d02a0;
    /**
     * Where the plain letter fields are adjacent, they step by one. For example, resA 0x36, resB
     * 0x37 and resC 0x38. Later letters also have gaps: resN 0x43 is followed by resO 0x45.
     */
    public static int resB = 0X7f0d0037;
    public static int resB0 = 0X7f0d009f;
    public static int resB1 = 0X7f0d00e0;
    public static int resB2 = 0X7f0d0117;
    public static int resB3 = 0X7f0d0162;
    public static int resB4 = 0X7f0d019e;
    public static int resB5 = 0X7f0d02a1;
    public static int resC = 0X7f0d0038;
    public static int resC0 = 0X7f0d00a0;
    public static int resC1 = 0X7f0d00e1;
    public static int resC2 = 0X7f0d0118;
    public static int resC3 = 0X7f0d0163;
    public static int resC4 = 0X7f0d019f;
    /**
     * The fifth-suffix entries skip values. For example, resB5 is 0x2a1 but resC5 is 0x2a3 and
     * resD5 is 0x2a5. This means the values cannot be derived by incrementing.
     */
    public static int resC5 = 0X7f0d02a3;
    public static int resD = 0X7f0d0039;
    public static int resD0 = 0X7f0d00a1;
    public static int resD1 = 0X7f0d00e2;
    public static int resD2 = 0X7f0d0119;
    public static int resD3 = 0X7f0d0164;
    public static int resD4 = 0X7f0d01a0;
    public static int resD5 = 0X7f0d02a5;
    public static int resE = 0X7f0d003a;
    public static int resE0 = 0X7f0d00a2;
    public static int resE1 = 0X7f0d00e3;
    public static int resE2 = 0X7f0d011a;
    public static int resE3 = 0X7f0d0165;
    public static int resE4 = 0X7f0d01a1;
    /**
     * From E onward, the uppercase groups end at suffix 4; only A to D have a suffix-5 field.
     */
    public static int resF = 0X7f0d003b;
    public static int resF0 = 0X7f0d00a3;
    public static int resF1 = 0X7f0d00e4;
    public static int resF2 = 0X7f0d011b;
    public static int resF3 = 0X7f0d0166;
    public static int resF4 = 0X7f0d01a2;
    public static int resG = 0X7f0d003c;
    public static int resG0 = 0X7f0d00a4;
    public static int resG1 = 0X7f0d00e5;
    public static int resG2 = 0X7f0d011c;
    public static int resG3 = 0X7f0d0167;
    public static int resG4 = 0X7f0d01a3;
    public static int resH = 0X7f0d003d;
    public static int resH0 = 0X7f0d00a6;
    public static int resH1 = 0X7f0d00e9;
    public static int resH2 = 0X7f0d011d;
    public static int resH3 = 0X7f0d0168;
    public static int resH4 = 0X7f0d01a4;
    public static int resI = 0X7f0d003e;
    public static int resI0 = 0X7f0d00a7;
    public static int resI1 = 0X7f0d00ea;
    public static int resI2 = 0X7f0d011e;
    public static int resI3 = 0X7f0d016a;
    public static int resI4 = 0X7f0d01a5;
    public static int resJ = 0X7f0d003f;
    public static int resJ0 = 0X7f0d00a9;
    public static int resJ1 = 0X7f0d00eb;
    public static int resJ2 = 0X7f0d011f;
    public static int resJ3 = 0X7f0d016b;
    public static int resJ4 = 0X7f0d01a6;
    public static int resK = 0X7f0d0040;
    public static int resK0 = 0X7f0d00aa;
    public static int resK1 = 0X7f0d00ec;
    public static int resK2 = 0X7f0d0120;
    public static int resK3 = 0X7f0d016c;
    public static int resK4 = 0X7f0d01a7;
    public static int resL = 0X7f0d0041;
    public static int resL0 = 0X7f0d00ab;
    public static int resL1 = 0X7f0d00ed;
    public static int resL2 = 0X7f0d0121;
    public static int resL3 = 0X7f0d016d;
    public static int resL4 = 0X7f0d01a9;
    public static int resM = 0X7f0d0042;
    public static int resM0 = 0X7f0d00ac;
    public static int resM1 = 0X7f0d00ee;
    public static int resM2 = 0X7f0d0122;
    public static int resM3 = 0X7f0d016e;
    public static int resM4 = 0X7f0d01aa;
    public static int resN = 0X7f0d0043;
    public static int resN0 = 0X7f0d00ad;
    public static int resN1 = 0X7f0d00ef;
    public static int resN2 = 0X7f0d0123;
    public static int resN3 = 0X7f0d016f;
    /**
     * The suffix-4 values jump here, from resM4 0x1aa to resN4 0x24e. Any range check over these
     * fields must allow for that gap.
     */
    public static int resN4 = 0X7f0d024e;
    public static int resO = 0X7f0d0045;
    public static int resO0 = 0X7f0d00af;
    public static int resO1 = 0X7f0d00f0;
    public static int resO2 = 0X7f0d0124;
    public static int resO3 = 0X7f0d0170;
    public static int resO4 = 0X7f0d0250;
    public static int resP = 0X7f0d0046;
    public static int resP0 = 0X7f0d00b0;
    public static int resP1 = 0X7f0d00f1;
    public static int resP2 = 0X7f0d0125;
    public static int resP3 = 0X7f0d0171;
    public static int resP4 = 0X7f0d0251;
    public static int resQ = 0X7f0d0047;
    public static int resQ0 = 0X7f0d00b1;
    public static int resQ1 = 0X7f0d00f2;
    public static int resQ2 = 0X7f0d0126;
    public static int resQ3 = 0X7f0d0172;
    public static int resQ4 = 0X7f0d0252;
    public static int resR = 0X7f0d0048;
    public static int resR0 = 0X7f0d00b2;
    public static int resR1 = 0X7f0d00f3;
    public static int resR2 = 0X7f0d0128;
    public static int resR3 = 0X7f0d0173;
    public static int resR4 = 0X7f0d0253;
    public static int resS = 0X7f0d0049;
    public static int resS0 = 0X7f0d00b3;
    public static int resS1 = 0X7f0d00f4;
    public static int resS2 = 0X7f0d0129;
    public static int resS3 = 0X7f0d0174;
    public static int resS4 = 0X7f0d0254;
    public static int resT = 0X7f0d004a;
    public static int resT0 = 0X7f0d00b4;
    public static int resT1 = 0X7f0d00f5;
    public static int resT2 = 0X7f0d012a;
    public static int resT3 = 0X7f0d0175;
    public static int resT4 = 0X7f0d0255;
    public static int resU = 0X7f0d004b;
    public static int resU0 = 0X7f0d00b5;
    public static int resU1 = 0X7f0d00f6;
    public static int resU2 = 0X7f0d012b;
    public static int resU3 = 0X7f0d0176;
    public static int resU4 = 0X7f0d0256;
    public static int resV = 0X7f0d004c;
    public static int resV0 = 0X7f0d00c0;
    public static int resV1 = 0X7f0d00f7;
    public static int resV2 = 0X7f0d012c;
    public static int resV3 = 0X7f0d0177;
    public static int resV4 = 0X7f0d0257;
    public static int resW = 0X7f0d004d;
    public static int resW0 = 0X7f0d00c1;
    public static int resW1 = 0X7f0d00f8;
    public static int resW2 = 0X7f0d012d;
    public static int resW3 = 0X7f0d0178;
    public static int resW4 = 0X7f0d0258;
    public static int resX = 0X7f0d004e;
    public static int resX0 = 0X7f0d00c2;
    public static int resX1 = 0X7f0d00f9;
    public static int resX2 = 0X7f0d012e;
    public static int resX3 = 0X7f0d0179;
    public static int resX4 = 0X7f0d025b;
    public static int resY = 0X7f0d004f;
    public static int resY0 = 0X7f0d00c3;
    public static int resY1 = 0X7f0d00fa;
    public static int resY2 = 0X7f0d012f;
    public static int resY3 = 0X7f0d017a;
    public static int resY4 = 0X7f0d025c;
    public static int resZ = 0X7f0d0050;
    public static int resZ0 = 0X7f0d00c4;
    public static int resZ1 = 0X7f0d00fb;
    /**
     * resZ2 is 0x144, far past resY2 0x12f, so the uppercase suffix-2 values are not contiguous.
     */
    public static int resZ2 = 0X7f0d0144;
    public static int resZ3 = 0X7f0d017b;
    public static int resZ4 = 0X7f0d025e;
    /**
     * The lowercase groups have lower base values than the uppercase ones. resLowerA is 0x1c,
     * below resA 0x36, so the field order in this file does not match the numeric order.
     */
    public static int resLowerA = 0X7f0d001c;
    /**
     * The lowercase suffix-0 values start at 0x51. That is directly after resZ 0x50, so these two
     * series sit next to each other.
     */
    public static int resLowerA0 = 0X7f0d0051;
    public static int resLowerA1 = 0X7f0d00c5;
    public static int resLowerA2 = 0X7f0d00fc;
    public static int resLowerA3 = 0X7f0d0145;
    public static int resLowerA4 = 0X7f0d017c;
    public static int resLowerA5 = 0X7f0d025f;
    public static int resLowerB = 0X7f0d001d;
    public static int resLowerB0 = 0X7f0d0052;
    public static int resLowerB1 = 0X7f0d00c6;
    public static int resLowerB2 = 0X7f0d00fd;
    public static int resLowerB3 = 0X7f0d0146;
    public static int resLowerB4 = 0X7f0d017d;
    public static int resLowerB5 = 0X7f0d0260;
    public static int resLowerC = 0X7f0d001e;
    public static int resLowerC0 = 0X7f0d0053;
    public static int resLowerC1 = 0X7f0d00c7;
    public static int resLowerC2 = 0X7f0d00fe;
    public static int resLowerC3 = 0X7f0d0147;
    public static int resLowerC4 = 0X7f0d017e;
    public static int resLowerC5 = 0X7f0d0261;
    public static int resLowerD = 0X7f0d001f;
    public static int resLowerD0 = 0X7f0d0054;
    public static int resLowerD1 = 0X7f0d00c8;
    public static int resLowerD2 = 0X7f0d00ff;
    public static int resLowerD3 = 0X7f0d0148;
    public static int resLowerD4 = 0X7f0d017f;
    public static int resLowerD5 = 0X7f0d0269;
    public static int resLowerE = 0X7f0d0020;
    public static int resLowerE0 = 0X7f0d0055;
    public static int resLowerE1 = 0X7f0d00c9;
    public static int resLowerE2 = 0X7f0d0100;
    public static int resLowerE3 = 0X7f0d0149;
    public static int resLowerE4 = 0X7f0d0180;
    public static int resLowerE5 = 0X7f0d026a;
    public static int resLowerF = 0X7f0d0021;
    public static int resLowerF0 = 0X7f0d0056;
    public static int resLowerF1 = 0X7f0d00ca;
    public static int resLowerF2 = 0X7f0d0101;
    public static int resLowerF3 = 0X7f0d014a;
    public static int resLowerF4 = 0X7f0d0181;
    public static int resLowerF5 = 0X7f0d026d;
    public static int resLowerG = 0X7f0d0022;
    public static int resLowerG0 = 0X7f0d0057;
    public static int resLowerG1 = 0X7f0d00cb;
    public static int resLowerG2 = 0X7f0d0102;
    public static int resLowerG3 = 0X7f0d014b;
    public static int resLowerG4 = 0X7f0d0182;
    public static int resLowerG5 = 0X7f0d026e;
    public static int resLowerH = 0X7f0d0023;
    public static int resLowerH0 = 0X7f0d0058;
    public static int resLowerH1 = 0X7f0d00cc;
    public static int resLowerH2 = 0X7f0d0103;
    public static int resLowerH3 = 0X7f0d014c;
    public static int resLowerH4 = 0X7f0d0184;
    public static int resLowerH5 = 0X7f0d0272;
    public static int resLowerI = 0X7f0d0024;
    public static int resLowerI0 = 0X7f0d0059;
    public static int resLowerI1 = 0X7f0d00cd;
    public static int resLowerI2 = 0X7f0d0104;
    public static int resLowerI3 = 0X7f0d014d;
    public static int resLowerI4 = 0X7f0d0185;
    public static int resLowerI5 = 0X7f0d0273;
    public static int resLowerJ = 0X7f0d0025;
    public static int resLowerJ0 = 0X7f0d005a;
    public static int resLowerJ1 = 0X7f0d00ce;
    public static int resLowerJ2 = 0X7f0d0105;
    public static int resLowerJ3 = 0X7f0d014f;
    public static int resLowerJ4 = 0X7f0d0186;
    public static int resLowerJ5 = 0X7f0d0274;
    public static int resLowerK = 0X7f0d0026;
    public static int resLowerK0 = 0X7f0d005b;
    public static int resLowerK1 = 0X7f0d00cf;
    public static int resLowerK2 = 0X7f0d0106;
    public static int resLowerK3 = 0X7f0d0150;
    public static int resLowerK4 = 0X7f0d0187;
    public static int resLowerK5 = 0X7f0d0275;
    public static int resLowerL = 0X7f0d0027;
    public static int resLowerL0 = 0X7f0d005c;
    public static int resLowerL1 = 0X7f0d00d0;
    public static int resLowerL2 = 0X7f0d0107;
    public static int resLowerL3 = 0X7f0d0151;
    public static int resLowerL4 = 0X7f0d0189;
    public static int resLowerL5 = 0X7f0d027a;
    public static int resLowerM = 0X7f0d0028;
    public static int resLowerM0 = 0X7f0d005d;
    public static int resLowerM1 = 0X7f0d00d1;
    public static int resLowerM2 = 0X7f0d0108;
    public static int resLowerM3 = 0X7f0d0152;
    public static int resLowerM4 = 0X7f0d018a;
    public static int resLowerM5 = 0X7f0d027b;
    public static int resLowerN = 0X7f0d0029;
    public static int resLowerN0 = 0X7f0d005e;
    public static int resLowerN1 = 0X7f0d00d2;
    public static int resLowerN2 = 0X7f0d0109;
    public static int resLowerN3 = 0X7f0d0153;
    public static int resLowerN4 = 0X7f0d018b;
    public static int resLowerN5 = 0X7f0d0280;
    public static int resLowerO = 0X7f0d002a;
    public static int resLowerO0 = 0X7f0d005f;
    public static int resLowerO1 = 0X7f0d00d3;
    public static int resLowerO2 = 0X7f0d010a;
    public static int resLowerO3 = 0X7f0d0154;
    public static int resLowerO4 = 0X7f0d018c;
    public static int resLowerO5 = 0X7f0d0281;
    public static int resLowerP = 0X7f0d002b;
    public static int resLowerP0 = 0X7f0d0062;
    public static int resLowerP1 = 0X7f0d00d4;
    public static int resLowerP2 = 0X7f0d010b;
    public static int resLowerP3 = 0X7f0d0155;
    public static int resLowerP4 = 0X7f0d018d;
    public static int resLowerP5 = 0X7f0d0283;
    public static int resLowerQ = 0X7f0d002c;
    public static int resLowerQ0 = 0X7f0d0063;
    public static int resLowerQ1 = 0X7f0d00d5;
    public static int resLowerQ2 = 0X7f0d010c;
    public static int resLowerQ3 = 0X7f0d0156;
    public static int resLowerQ4 = 0X7f0d0193;
    public static int resLowerQ5 = 0X7f0d0284;
    public static int resLowerR = 0X7f0d002d;
    public static int resLowerR0 = 0X7f0d0064;
    public static int resLowerR1 = 0X7f0d00d6;
    public static int resLowerR2 = 0X7f0d010d;
    public static int resLowerR3 = 0X7f0d0157;
    public static int resLowerR4 = 0X7f0d0194;
    public static int resLowerR5 = 0X7f0d0285;
    public static int resLowerS = 0X7f0d002e;
    /**
     * The lowercase suffix-0 values jump from resLowerR0 0x64 to resLowerS0 0x75 and then to 0x7d.
     * These are gaps, not an even step.
     */
    public static int resLowerS0 = 0X7f0d0075;
    public static int resLowerS1 = 0X7f0d00d7;
    public static int resLowerS2 = 0X7f0d010e;
    public static int resLowerS3 = 0X7f0d0158;
    public static int resLowerS4 = 0X7f0d0195;
    public static int resLowerS5 = 0X7f0d0287;
    public static int resLowerT = 0X7f0d002f;
    public static int resLowerT0 = 0X7f0d007d;
    public static int resLowerT1 = 0X7f0d00d8;
    public static int resLowerT2 = 0X7f0d010f;
    public static int resLowerT3 = 0X7f0d0159;
    public static int resLowerT4 = 0X7f0d0196;
    public static int resLowerT5 = 0X7f0d0289;
    public static int resLowerU = 0X7f0d0030;
    public static int resLowerU0 = 0X7f0d0084;
    public static int resLowerU1 = 0X7f0d00d9;
    public static int resLowerU2 = 0X7f0d0110;
    public static int resLowerU3 = 0X7f0d015a;
    public static int resLowerU4 = 0X7f0d0197;
    public static int resLowerU5 = 0X7f0d028e;
    public static int resLowerV = 0X7f0d0031;
    public static int resLowerV0 = 0X7f0d0098;
    public static int resLowerV1 = 0X7f0d00da;
    public static int resLowerV2 = 0X7f0d0111;
    public static int resLowerV3 = 0X7f0d015b;
    public static int resLowerV4 = 0X7f0d0198;
    public static int resLowerV5 = 0X7f0d028f;
    public static int resLowerW = 0X7f0d0032;
    public static int resLowerW0 = 0X7f0d0099;
    public static int resLowerW1 = 0X7f0d00db;
    public static int resLowerW2 = 0X7f0d0112;
    public static int resLowerW3 = 0X7f0d015d;
    public static int resLowerW4 = 0X7f0d0199;
    public static int resLowerW5 = 0X7f0d0291;
    public static int resLowerX = 0X7f0d0033;
    public static int resLowerX0 = 0X7f0d009b;
    public static int resLowerX1 = 0X7f0d00dc;
    public static int resLowerX2 = 0X7f0d0113;
    public static int resLowerX3 = 0X7f0d015e;
    public static int resLowerX4 = 0X7f0d019a;
    public static int resLowerX5 = 0X7f0d0293;
    public static int resLowerY = 0X7f0d0034;
    public static int resLowerY0 = 0X7f0d009c;
    public static int resLowerY1 = 0X7f0d00dd;
    public static int resLowerY2 = 0X7f0d0114;
    public static int resLowerY3 = 0X7f0d015f;
    public static int resLowerY4 = 0X7f0d019b;
    public static int resLowerY5 = 0X7f0d029e;
    public static int resLowerZ = 0X7f0d0035;
    public static int resLowerZ0 = 0X7f0d009d;
    public static int resLowerZ1 = 0X7f0d00de;
    public static int resLowerZ2 = 0X7f0d0115;
    public static int resLowerZ3 = 0X7f0d0160;
    public static int resLowerZ4 = 0X7f0d019c;
    public static int resLowerZ5 = 0X7f0d029f;
}
