package app.resources2;

/**
 * Holds only static constants: scalar int fields set from hex literals, and int[] fields filled
 * with hex lists. The class declares no methods. It is final and declares no constructor, so javac
 * supplies a public no-argument one; an instance carries no state, and every member is read as
 * ResourceIds.NAME.
 */
public final class ResourceIds {
	/**
	 * Each scalar field here is a compile-time constant, so javac copies its literal into every
	 * class that reads it. After a value changes, each dependent class must be recompiled or it
	 * keeps the old number. Across the whole scalar block, values stay between 0x00 and 0x47 (71,
	 * held by z8).
	 */
	public static final int A0 = 0x00000001;
	/**
	 * Many scalar names share one value: A1 and B0 are both 0x02, and so are I, D8, F5 and Y.
	 * Comparing two such names with == cannot tell them apart. Two of them also cannot both be
	 * case labels in one switch, because javac rejects that as a duplicate label.
	 */
	public static final int A1 = 0x00000002;
	public static final int A2 = 0x0000000b;
	public static final int A3 = 0x0000000d;
	public static final int A4 = 0x00000009;
	public static final int A6 = 0x0000000a;
	/**
	 * The names ending in 7, from A7 at 0x12 (18) to Z7 at 0x2b (43), rise by exactly one per
	 * letter. The 26 of them therefore cover 18 through 43 with no repeats.
	 */
	public static final int A7 = 0x00000012;
	public static final int B0 = 0x00000002;
	public static final int B1 = 0x00000003;
	public static final int B2 = 0x0000000c;
	public static final int B3 = 0x0000000e;
	public static final int B4 = 0x0000000a;
	public static final int B6 = 0x0000000b;
	public static final int B7 = 0x00000013;
	/**
	 * Zero is an ordinary value here, shared by B8, D5, F2, F4, G and many more. An int that
	 * starts at zero cannot be told apart from one assigned any of these names.
	 */
	public static final int B8 = 0x00000000;
	public static final int C0 = 0x00000003;
	public static final int C1 = 0x00000004;
	/**
	 * C2 and C3 hold the same value, 0x0f (15). D2 and D3 below likewise both hold 0x10 (16).
	 */
	public static final int C2 = 0x0000000f;
	public static final int C3 = 0x0000000f;
	public static final int C6 = 0x0000000c;
	public static final int C7 = 0x00000014;
	public static final int C8 = 0x00000001;
	public static final int D0 = 0x00000004;
	public static final int D1 = 0x00000005;
	public static final int D2 = 0x00000010;
	public static final int D3 = 0x00000010;
	public static final int D5 = 0x00000000;
	public static final int D6 = 0x0000000d;
	public static final int D7 = 0x00000015;
	public static final int D8 = 0x00000002;
	public static final int E0 = 0x00000005;
	public static final int E1 = 0x00000006;
	public static final int E3 = 0x00000013;
	public static final int E5 = 0x00000001;
	public static final int E6 = 0x0000000e;
	public static final int E7 = 0x00000016;
	public static final int F0 = 0x00000006;
	public static final int F1 = 0x00000007;
	public static final int F2 = 0x00000000;
	public static final int F3 = 0x00000014;
	public static final int F4 = 0x00000000;
	public static final int F5 = 0x00000002;
	public static final int F6 = 0x0000000f;
	public static final int F7 = 0x00000017;
	/**
	 * The single-letter names from G to R rise by one from 0: G is 0, H is 1, and so on up to Q at
	 * 0x0a (10) and R at 0x0b (11).
	 */
	public static final int G = 0x00000000;
	public static final int G0 = 0x00000007;
	public static final int G1 = 0x00000008;
	public static final int G3 = 0x00000015;
	public static final int G4 = 0x00000001;
	public static final int G5 = 0x00000003;
	public static final int G6 = 0x00000010;
	public static final int G7 = 0x00000018;
	public static final int H = 0x00000001;
	public static final int H0 = 0x00000008;
	public static final int H1 = 0x00000009;
	public static final int H5 = 0x00000004;
	public static final int H6 = 0x00000011;
	public static final int H7 = 0x00000019;
	public static final int I = 0x00000002;
	public static final int I0 = 0x00000009;
	public static final int I1 = 0x0000000a;
	public static final int I3 = 0x00000000;
	public static final int I4 = 0x00000000;
	public static final int I5 = 0x00000005;
	public static final int I6 = 0x00000012;
	public static final int I7 = 0x0000001a;
	public static final int J = 0x00000003;
	public static final int J0 = 0x0000000a;
	public static final int J1 = 0x0000000b;
	public static final int J3 = 0x00000001;
	public static final int J4 = 0x00000001;
	public static final int J5 = 0x00000006;
	public static final int J6 = 0x00000013;
	public static final int J7 = 0x0000001b;
	public static final int K = 0x00000004;
	public static final int K0 = 0x0000000b;
	public static final int K1 = 0x0000000c;
	public static final int K2 = 0x00000000;
	public static final int K3 = 0x00000002;
	public static final int K5 = 0x00000007;
	public static final int K6 = 0x00000014;
	public static final int K7 = 0x0000001c;
	public static final int L = 0x00000005;
	public static final int L0 = 0x0000000c;
	public static final int L1 = 0x0000000d;
	public static final int L2 = 0x00000001;
	public static final int L3 = 0x00000003;
	public static final int L5 = 0x00000008;
	public static final int L6 = 0x00000015;
	public static final int L7 = 0x0000001d;
	public static final int M = 0x00000006;
	public static final int M0 = 0x0000000d;
	public static final int M1 = 0x0000000e;
	public static final int M2 = 0x00000002;
	public static final int M4 = 0x00000000;
	public static final int M5 = 0x00000009;
	public static final int M6 = 0x00000016;
	public static final int M7 = 0x0000001e;
	public static final int N = 0x00000007;
	public static final int N0 = 0x0000000e;
	public static final int N1 = 0x0000000f;
	public static final int N3 = 0x00000001;
	public static final int N4 = 0x00000001;
	public static final int N6 = 0x00000017;
	public static final int N7 = 0x0000001f;
	public static final int O = 0x00000008;
	public static final int O0 = 0x0000000f;
	public static final int O1 = 0x00000010;
	public static final int O3 = 0x00000002;
	public static final int O4 = 0x00000002;
	public static final int O6 = 0x00000018;
	public static final int O7 = 0x00000020;
	public static final int P = 0x00000009;
	public static final int P0 = 0x00000010;
	public static final int P1 = 0x00000011;
	public static final int P3 = 0x00000003;
	public static final int P5 = 0x00000002;
	public static final int P6 = 0x00000019;
	public static final int P7 = 0x00000021;
	public static final int Q = 0x0000000a;
	public static final int Q0 = 0x00000011;
	public static final int Q1 = 0x00000012;
	public static final int Q3 = 0x00000004;
	public static final int Q4 = 0x00000000;
	public static final int Q5 = 0x00000003;
	public static final int Q6 = 0x0000001a;
	public static final int Q7 = 0x00000022;
	public static final int R = 0x0000000b;
	public static final int R0 = 0x00000012;
	public static final int R1 = 0x00000013;
	public static final int R3 = 0x00000006;
	public static final int R4 = 0x00000001;
	public static final int R5 = 0x00000004;
	public static final int R7 = 0x00000023;
	public static final int S0 = 0x00000013;
	public static final int S1 = 0x00000014;
	public static final int S3 = 0x00000007;
	public static final int S4 = 0x00000002;
	public static final int S5 = 0x00000005;
	/**
	 * S6 restarts a run that rises by one per letter, from S6 at 0 to Z6 at 7. Above it, A6 to Q6
	 * climb from 0x0a to 0x1a.
	 */
	public static final int S6 = 0x00000000;
	public static final int S7 = 0x00000024;
	public static final int T0 = 0x00000014;
	public static final int T1 = 0x00000015;
	public static final int T3 = 0x00000008;
	public static final int T5 = 0x00000006;
	public static final int T6 = 0x00000001;
	public static final int T7 = 0x00000025;
	public static final int U0 = 0x00000015;
	public static final int U1 = 0x00000016;
	public static final int U3 = 0x00000009;
	public static final int U6 = 0x00000002;
	public static final int U7 = 0x00000026;
	public static final int V0 = 0x00000016;
	public static final int V1 = 0x00000017;
	public static final int V4 = 0x00000000;
	public static final int V6 = 0x00000003;
	public static final int V7 = 0x00000027;
	/**
	 * The single uppercase letters restart here: W is 0, X is 1, Y is 2 and Z is 3. By value, W
	 * equals G and X equals H.
	 */
	public static final int W = 0x00000000;
	public static final int W0 = 0x00000017;
	public static final int W3 = 0x00000000;
	public static final int W4 = 0x00000001;
	public static final int W6 = 0x00000004;
	public static final int W7 = 0x00000028;
	public static final int X = 0x00000001;
	public static final int X0 = 0x00000018;
	public static final int X1 = 0x00000000;
	public static final int X3 = 0x00000001;
	public static final int X4 = 0x00000002;
	public static final int X5 = 0x00000000;
	public static final int X6 = 0x00000005;
	public static final int X7 = 0x00000029;
	public static final int Y = 0x00000002;
	public static final int Y0 = 0x00000019;
	public static final int Y1 = 0x00000001;
	public static final int Y3 = 0x00000002;
	public static final int Y4 = 0x00000003;
	public static final int Y5 = 0x00000001;
	public static final int Y6 = 0x00000006;
	public static final int Y7 = 0x0000002a;
	public static final int Z = 0x00000003;
	public static final int Z0 = 0x0000001a;
	public static final int Z3 = 0x00000003;
	public static final int Z4 = 0x00000004;
	public static final int Z5 = 0x00000002;
	public static final int Z6 = 0x00000007;
	public static final int Z7 = 0x0000002b;
	/**
	 * Lowercase names with suffix 0 rise by one from a0 at 4 to r0 at 0x15 (21). s0 then holds
	 * 0x17 (23), w0 holds 3 and z0 holds 0.
	 */
	public static final int a0 = 0x00000004;
	public static final int a1 = 0x0000001b;
	public static final int a4 = 0x00000004;
	public static final int a6 = 0x00000003;
	public static final int a7 = 0x00000008;
	public static final int a8 = 0x0000002c;
	public static final int b0 = 0x00000005;
	public static final int b1 = 0x0000001c;
	public static final int b4 = 0x00000005;
	public static final int b6 = 0x00000004;
	public static final int b7 = 0x00000009;
	public static final int b8 = 0x0000002d;
	public static final int c0 = 0x00000006;
	public static final int c1 = 0x0000001d;
	public static final int c4 = 0x00000006;
	public static final int c6 = 0x00000005;
	public static final int c7 = 0x0000000a;
	public static final int c8 = 0x0000002e;
	public static final int d0 = 0x00000007;
	public static final int d1 = 0x0000001e;
	public static final int d4 = 0x00000007;
	public static final int d6 = 0x00000006;
	public static final int d7 = 0x0000000c;
	public static final int d8 = 0x0000002f;
	public static final int e0 = 0x00000008;
	public static final int e1 = 0x0000001f;
	public static final int e4 = 0x00000008;
	public static final int e6 = 0x00000007;
	public static final int e7 = 0x0000000e;
	public static final int e8 = 0x00000030;
	public static final int f0 = 0x00000009;
	public static final int f1 = 0x00000020;
	public static final int f4 = 0x00000009;
	public static final int f6 = 0x00000008;
	public static final int f8 = 0x00000031;
	public static final int g0 = 0x0000000a;
	public static final int g1 = 0x00000021;
	public static final int g3 = 0x00000000;
	public static final int g6 = 0x00000009;
	public static final int g7 = 0x00000000;
	public static final int g8 = 0x00000032;
	public static final int h0 = 0x0000000b;
	public static final int h1 = 0x00000022;
	public static final int h3 = 0x00000001;
	public static final int h4 = 0x00000000;
	public static final int h8 = 0x00000033;
	public static final int i0 = 0x0000000c;
	public static final int i1 = 0x00000023;
	public static final int i3 = 0x00000002;
	public static final int i4 = 0x00000001;
	public static final int i7 = 0x00000000;
	public static final int i8 = 0x00000034;
	public static final int j0 = 0x0000000d;
	public static final int j1 = 0x00000024;
	public static final int j3 = 0x00000003;
	public static final int j4 = 0x00000002;
	public static final int j7 = 0x00000001;
	public static final int j8 = 0x00000035;
	public static final int k0 = 0x0000000e;
	public static final int k1 = 0x00000025;
	public static final int k3 = 0x00000004;
	public static final int k4 = 0x00000003;
	public static final int k7 = 0x00000002;
	public static final int k8 = 0x00000036;
	/**
	 * The single lowercase letters l through t run 0 to 8 in order. Later, w, x and y restart at
	 * 0, 1 and 2.
	 */
	public static final int l = 0x00000000;
	public static final int l0 = 0x0000000f;
	public static final int l1 = 0x00000027;
	public static final int l3 = 0x00000005;
	public static final int l4 = 0x00000004;
	public static final int l7 = 0x00000003;
	public static final int l8 = 0x00000037;
	public static final int m = 0x00000001;
	public static final int m0 = 0x00000010;
	public static final int m1 = 0x00000028;
	public static final int m2 = 0x00000000;
	public static final int m4 = 0x00000005;
	public static final int m7 = 0x00000004;
	public static final int m8 = 0x00000038;
	public static final int n = 0x00000002;
	public static final int n0 = 0x00000011;
	public static final int n1 = 0x00000029;
	public static final int n2 = 0x00000001;
	public static final int n3 = 0x00000000;
	public static final int n4 = 0x00000006;
	public static final int n7 = 0x00000005;
	public static final int n8 = 0x00000039;
	public static final int o = 0x00000003;
	public static final int o0 = 0x00000012;
	public static final int o3 = 0x00000001;
	public static final int o4 = 0x00000007;
	public static final int o7 = 0x00000006;
	public static final int o8 = 0x0000003a;
	public static final int p = 0x00000004;
	public static final int p0 = 0x00000013;
	public static final int p2 = 0x00000000;
	public static final int p3 = 0x00000002;
	public static final int p4 = 0x0000000b;
	public static final int p7 = 0x00000007;
	public static final int p8 = 0x0000003b;
	public static final int q = 0x00000005;
	public static final int q0 = 0x00000014;
	public static final int q2 = 0x00000001;
	public static final int q3 = 0x00000003;
	public static final int q4 = 0x0000000c;
	public static final int q6 = 0x00000000;
	public static final int q7 = 0x00000008;
	public static final int q8 = 0x0000003e;
	public static final int r = 0x00000006;
	public static final int r0 = 0x00000015;
	public static final int r1 = 0x00000000;
	public static final int r2 = 0x00000002;
	public static final int r3 = 0x00000004;
	public static final int r6 = 0x00000001;
	public static final int r7 = 0x00000009;
	public static final int r8 = 0x0000003f;
	public static final int s = 0x00000007;
	public static final int s0 = 0x00000017;
	public static final int s1 = 0x00000001;
	public static final int s2 = 0x00000003;
	public static final int s3 = 0x00000005;
	public static final int s4 = 0x00000000;
	public static final int s6 = 0x00000002;
	public static final int s7 = 0x0000000a;
	public static final int s8 = 0x00000040;
	public static final int t = 0x00000008;
	public static final int t2 = 0x00000004;
	public static final int t3 = 0x00000006;
	public static final int t4 = 0x00000001;
	public static final int t5 = 0x00000000;
	public static final int t6 = 0x00000003;
	public static final int t7 = 0x0000000b;
	public static final int t8 = 0x00000041;
	public static final int u1 = 0x00000000;
	public static final int u2 = 0x00000005;
	public static final int u3 = 0x00000007;
	public static final int u4 = 0x00000002;
	public static final int u6 = 0x00000004;
	public static final int u7 = 0x0000000c;
	public static final int u8 = 0x00000042;
	public static final int v1 = 0x00000001;
	public static final int v2 = 0x00000006;
	public static final int v3 = 0x00000008;
	public static final int v4 = 0x00000003;
	public static final int v6 = 0x00000005;
	public static final int v7 = 0x0000000d;
	public static final int v8 = 0x00000043;
	public static final int w = 0x00000000;
	public static final int w0 = 0x00000003;
	public static final int w1 = 0x00000002;
	public static final int w2 = 0x00000007;
	public static final int w3 = 0x00000009;
	public static final int w4 = 0x00000004;
	public static final int w6 = 0x00000006;
	public static final int w7 = 0x0000000e;
	public static final int w8 = 0x00000044;
	public static final int x = 0x00000001;
	public static final int x2 = 0x00000008;
	public static final int x3 = 0x0000000a;
	public static final int x4 = 0x00000006;
	public static final int x6 = 0x00000007;
	public static final int x7 = 0x0000000f;
	public static final int x8 = 0x00000045;
	public static final int y = 0x00000002;
	public static final int y1 = 0x00000000;
	public static final int y2 = 0x00000009;
	public static final int y3 = 0x0000000b;
	public static final int y4 = 0x00000007;
	public static final int y6 = 0x00000008;
	public static final int y7 = 0x00000010;
	public static final int y8 = 0x00000046;
	public static final int z0 = 0x00000000;
	public static final int z1 = 0x00000001;
	public static final int z2 = 0x0000000a;
	public static final int z3 = 0x0000000c;
	public static final int z4 = 0x00000008;
	public static final int z5 = 0x00000000;
	public static final int z6 = 0x00000009;
	public static final int z7 = 0x00000011;
	public static final int z8 = 0x00000047;
	/**
	 * From here on, every int[] field lists its hex values in ascending order. Within any array,
	 * each entry that starts 0x0101 therefore comes before each entry that starts 0x7f03. Any
	 * lookup done with Arrays.binarySearch depends on that order, because the method gives
	 * undefined results on unsorted input. This array has 29 entries, so its valid positions are 0
	 * to 28.
	 */
	public static final int[] a = {
		0x7f03004a,
		0x7f030051,
		0x7f030052,
		0x7f030142,
		0x7f030143,
		0x7f030144,
		0x7f030145,
		0x7f030146,
		0x7f030147,
		0x7f03016e,
		0x7f030181,
		0x7f030182,
		0x7f0301a9,
		0x7f030231,
		0x7f030239,
		0x7f030240,
		0x7f030241,
		0x7f030246,
		0x7f030256,
		0x7f03026c,
		0x7f0302ea,
		0x7f030363,
		0x7f030393,
		0x7f03039a,
		0x7f03039b,
		0x7f03040a,
		0x7f03040e,
		0x7f03048a,
		0x7f030499,
	};
	/**
	 * static final fixes only the reference, not the contents. The elements stay writable, and
	 * every reader shares this one array object, so a write through any reference is seen by all.
	 * b holds only 0x010100b3, at position 0; g2, a3 and m5 also start with that value.
	 */
	public static final int[] b = {
		0x010100b3,
	};
	/**
	 * c holds only 0x0101013f, and the same value also occurs in v0, b2, c2, e2, h7 and F8.
	 */
	public static final int[] c = {
		0x0101013f,
	};
	/**
	 * d has length zero. A loop over it runs no times, and reading d[0] throws
	 * ArrayIndexOutOfBoundsException, yet d itself is a non-null array object.
	 */
	public static final int[] d = {
	};
	/**
	 * Five of e's six entries also occur in a: 0x7f03004a, 0x7f030051, 0x7f030231, 0x7f03040e and
	 * 0x7f030499. Only 0x7f0300fd is absent from a.
	 */
	public static final int[] e = {
		0x7f03004a,
		0x7f030051,
		0x7f0300fd,
		0x7f030231,
		0x7f03040e,
		0x7f030499,
	};
	public static final int[] f = {
		0x7f0301c4,
		0x7f03025c,
	};
	/**
	 * g has eight entries: 0x010100f2 at position 0, followed by seven values starting 0x7f03.
	 */
	public static final int[] g = {
		0x010100f2,
		0x7f030089,
		0x7f03008c,
		0x7f0302df,
		0x7f0302e0,
		0x7f03035f,
		0x7f0303d6,
		0x7f0303de,
	};
	/**
	 * h and j6 hold the same six values in the same order, but they are separate array objects. A
	 * write to one is not seen through the other, and h == j6 is false while Arrays.equals(h, j6)
	 * is true.
	 */
	public static final int[] h = {
		0x0101011c,
		0x01010194,
		0x01010195,
		0x01010196,
		0x0101030c,
		0x0101030d,
	};
	/**
	 * i holds 0x010100d0 and then 0x01010199. j begins with that same 0x01010199, and k6 holds it
	 * alone.
	 */
	public static final int[] i = {
		0x010100d0,
		0x01010199,
	};
	public static final int[] j = {
		0x01010199,
		0x01010449,
		0x0101044a,
		0x0101044b,
	};
	/**
	 * k has nine entries. Positions 0 to 2 hold values starting 0x0101, and positions 3 to 8 hold
	 * values starting 0x7f03.
	 */
	public static final int[] k = {
		0x010100d4,
		0x0101048f,
		0x01010540,
		0x7f0301a9,
		0x7f0301c5,
		0x7f0302d2,
		0x7f0302d3,
		0x7f0302d4,
		0x7f030400,
	};
	public static final int[] u = {
		0x7f0303f7,
		0x7f0303f8,
		0x7f0303fc,
		0x7f0303fd,
	};
	/**
	 * v's three values, 0x7f0302cf to 0x7f0302d1, are consecutive.
	 */
	public static final int[] v = {
		0x7f0302cf,
		0x7f0302d0,
		0x7f0302d1,
	};
	/**
	 * z, like d, has length zero. The two are distinct objects, so z == d is false even though
	 * Arrays.equals(z, d) is true.
	 */
	public static final int[] z = {
	};
	/**
	 * A and the following B each have four entries: one value starting 0x0101 at position 0, then
	 * three values starting 0x7f03.
	 */
	public static final int[] A = {
		0x01010119,
		0x7f0303ec,
		0x7f030487,
		0x7f030488,
	};
	public static final int[] B = {
		0x01010142,
		0x7f030483,
		0x7f030484,
		0x7f030485,
	};
	/**
	 * C holds only values starting 0x0101, seven of them. These include the consecutive run
	 * 0x0101016d to 0x01010170 at positions 1 to 4.
	 */
	public static final int[] C = {
		0x01010034,
		0x0101016d,
		0x0101016e,
		0x0101016f,
		0x01010170,
		0x01010392,
		0x01010393,
	};
	/**
	 * D has 22 entries, at positions 0 to 21. Its last four, 0x7f030211, 0x7f03021b, 0x7f03043a
	 * and 0x7f03046f, are also the last four of R6.
	 */
	public static final int[] D = {
		0x01010034,
		0x7f030044,
		0x7f030045,
		0x7f030046,
		0x7f030047,
		0x7f030048,
		0x7f03018e,
		0x7f03018f,
		0x7f030191,
		0x7f030195,
		0x7f030197,
		0x7f030198,
		0x7f030199,
		0x7f03019c,
		0x7f0301ad,
		0x7f0301ed,
		0x7f030211,
		0x7f03021b,
		0x7f030286,
		0x7f0302d6,
		0x7f03043a,
		0x7f03046f,
	};
	/**
	 * With 127 entries, E is the longest array here, with positions 0 to 126. Its first two values
	 * start 0x0101, and all the rest start 0x7f03.
	 */
	public static final int[] E = {
		0x01010057,
		0x010100ae,
		0x7f030003,
		0x7f030005,
		0x7f030007,
		0x7f030008,
		0x7f030009,
		0x7f03000a,
		0x7f03000b,
		0x7f03000c,
		0x7f03000d,
		0x7f03000f,
		0x7f030010,
		0x7f030011,
		0x7f030012,
		0x7f030014,
		0x7f030015,
		0x7f030016,
		0x7f030017,
		0x7f030018,
		0x7f030019,
		0x7f03001a,
		0x7f03001b,
		0x7f03001c,
		0x7f03001d,
		0x7f03001e,
		0x7f03001f,
		0x7f030020,
		0x7f030021,
		0x7f030022,
		0x7f030023,
		0x7f030024,
		0x7f030025,
		0x7f030026,
		0x7f03002a,
		0x7f03002c,
		0x7f03002d,
		0x7f03002e,
		0x7f03002f,
		0x7f030042,
		0x7f03006c,
		0x7f03007f,
		0x7f030080,
		0x7f030081,
		0x7f030082,
		0x7f030083,
		0x7f03008e,
		0x7f03008f,
		0x7f0300c9,
		0x7f0300d4,
		0x7f03010a,
		0x7f03010b,
		0x7f03010c,
		0x7f03010e,
		0x7f03010f,
		0x7f030110,
		0x7f030111,
		0x7f030124,
		0x7f030126,
		0x7f030131,
		0x7f030151,
		0x7f03017e,
		0x7f03017f,
		0x7f030180,
		0x7f030184,
		0x7f030189,
		0x7f0301a2,
		0x7f0301a3,
		0x7f0301a6,
		0x7f0301a7,
		0x7f0301a8,
		0x7f030240,
		0x7f030252,
		0x7f0302db,
		0x7f0302dc,
		0x7f0302dd,
		0x7f0302de,
		0x7f0302e1,
		0x7f0302e2,
		0x7f0302e3,
		0x7f0302e4,
		0x7f0302e5,
		0x7f0302e6,
		0x7f0302e7,
		0x7f0302e8,
		0x7f0302e9,
		0x7f03037d,
		0x7f03037e,
		0x7f03037f,
		0x7f030392,
		0x7f030394,
		0x7f03039f,
		0x7f0303a2,
		0x7f0303a3,
		0x7f0303a4,
		0x7f0303b9,
		0x7f0303ba,
		0x7f0303bb,
		0x7f0303bc,
		0x7f0303e9,
		0x7f0303ea,
		0x7f030415,
		0x7f030451,
		0x7f030453,
		0x7f030454,
		0x7f030455,
		0x7f030457,
		0x7f030458,
		0x7f030459,
		0x7f03045a,
		0x7f030462,
		0x7f030463,
		0x7f03049d,
		0x7f03049e,
		0x7f0304a0,
		0x7f0304a1,
		0x7f0304c8,
		0x7f0304d8,
		0x7f0304d9,
		0x7f0304da,
		0x7f0304db,
		0x7f0304dc,
		0x7f0304dd,
		0x7f0304de,
		0x7f0304df,
		0x7f0304e0,
		0x7f0304e1,
	};
	/**
	 * F has 12 entries, all starting 0x7f03, at positions 0 to 11.
	 */
	public static final int[] F = {
		0x7f03004b,
		0x7f030055,
		0x7f030056,
		0x7f030058,
		0x7f030059,
		0x7f03005a,
		0x7f030242,
		0x7f030243,
		0x7f030322,
		0x7f030369,
		0x7f0304c5,
		0x7f0304c6,
	};
	public static final int[] S = {
		0x01010139,
		0x7f030236,
		0x7f030257,
		0x7f03032f,
		0x7f0303cf,
		0x7f0303d1,
		0x7f0304aa,
		0x7f0304ad,
		0x7f0304b2,
	};
	/**
	 * T has 17 entries. 0x7f0301a9 sits at position 2 and also occurs in a, k, j2, k2, o2, m3, k5,
	 * m5, A5 and W5, so a change to that value touches all of them.
	 */
	public static final int[] T = {
		0x7f03002b,
		0x7f030053,
		0x7f0301a9,
		0x7f0301d7,
		0x7f0301d8,
		0x7f0301d9,
		0x7f0301da,
		0x7f0301db,
		0x7f0301dc,
		0x7f0301dd,
		0x7f03023a,
		0x7f03032a,
		0x7f030362,
		0x7f030375,
		0x7f030377,
		0x7f030378,
		0x7f0303aa,
	};
	public static final int[] U = {
		0x01010140,
		0x7f030137,
		0x7f030266,
	};
	/**
	 * V has 24 entries. Positions 14 to 20 equal S2 element for element, and positions 21 and 22
	 * hold the pair that forms H4.
	 */
	public static final int[] V = {
		0x0101011f,
		0x01010120,
		0x01010440,
		0x7f030053,
		0x7f030061,
		0x7f030062,
		0x7f030063,
		0x7f030064,
		0x7f030065,
		0x7f030067,
		0x7f030068,
		0x7f030069,
		0x7f03006a,
		0x7f030229,
		0x7f0302ef,
		0x7f0302f0,
		0x7f0302f1,
		0x7f030375,
		0x7f030377,
		0x7f030378,
		0x7f03037b,
		0x7f0303c1,
		0x7f0303c9,
		0x7f0303cd,
	};
	public static final int[] t0 = {
		0x7f030032,
	};
	public static final int[] u0 = {
		0x7f03039e,
		0x7f0303cc,
	};
	/**
	 * v0 has 13 entries. Of the seven consecutive values 0x7f030148 to 0x7f03014e held by N5, v0
	 * contains five; it does not contain 0x7f03014a or 0x7f03014d.
	 */
	public static final int[] v0 = {
		0x0101013f,
		0x01010140,
		0x7f030092,
		0x7f030093,
		0x7f030094,
		0x7f030096,
		0x7f030097,
		0x7f030098,
		0x7f030148,
		0x7f030149,
		0x7f03014b,
		0x7f03014c,
		0x7f03014e,
	};
	public static final int[] x0 = {
		0x01010108,
		0x7f0300c6,
		0x7f0300c7,
		0x7f0300c8,
	};
	/**
	 * y0 has 42 entries, at positions 0 to 41. Its later values 0x7f0303ac, 0x7f0303c1, 0x7f0303c9
	 * and 0x7f0303d3 also appear in o2.
	 */
	public static final int[] y0 = {
		0x01010034,
		0x01010095,
		0x01010098,
		0x010100ab,
		0x0101011f,
		0x0101014f,
		0x010101e5,
		0x7f0300cc,
		0x7f0300cd,
		0x7f0300d1,
		0x7f0300d2,
		0x7f0300d5,
		0x7f0300d6,
		0x7f0300d7,
		0x7f0300d9,
		0x7f0300da,
		0x7f0300db,
		0x7f0300dc,
		0x7f0300dd,
		0x7f0300de,
		0x7f0300df,
		0x7f0300e4,
		0x7f0300e5,
		0x7f0300e6,
		0x7f0300e8,
		0x7f0300f6,
		0x7f0300f7,
		0x7f0300f8,
		0x7f0300f9,
		0x7f0300fa,
		0x7f0300fb,
		0x7f0300fc,
		0x7f0301b9,
		0x7f030237,
		0x7f030247,
		0x7f03024c,
		0x7f0303ac,
		0x7f0303c1,
		0x7f0303c9,
		0x7f0303d3,
		0x7f030464,
		0x7f030471,
	};
	/**
	 * o1 has seven entries. Its values 0x7f0303bf and 0x7f0303e0 also occur in H3.
	 */
	public static final int[] o1 = {
		0x7f0300cb,
		0x7f0300e0,
		0x7f0300e1,
		0x7f0300e2,
		0x7f0303bf,
		0x7f0303df,
		0x7f0303e0,
	};
	public static final int[] p1 = {
		0x7f030258,
		0x7f03025a,
		0x7f03025b,
	};
	public static final int[] q1 = {
		0x7f0300f2,
		0x7f0300f5,
	};
	/**
	 * t1's middle entry, 0x7f03030e, is the only entry of s5.
	 */
	public static final int[] t1 = {
		0x7f0300f3,
		0x7f03030e,
		0x7f0303c0,
	};
	/**
	 * x1 has 24 entries, at positions 0 to 23. Its 0x7f03048a also occurs in a and E8.
	 */
	public static final int[] x1 = {
		0x7f030101,
		0x7f030102,
		0x7f030103,
		0x7f03014f,
		0x7f0301c7,
		0x7f0301c8,
		0x7f0301c9,
		0x7f0301ca,
		0x7f0301cb,
		0x7f0301cc,
		0x7f0301cd,
		0x7f0301ce,
		0x7f0301d6,
		0x7f030223,
		0x7f030325,
		0x7f0303b3,
		0x7f0303b5,
		0x7f030401,
		0x7f03048a,
		0x7f03048c,
		0x7f03048d,
		0x7f030495,
		0x7f030498,
		0x7f03049c,
	};
	public static final int[] W1 = {
		0x7f030290,
		0x7f030291,
	};
	/**
	 * Z1 opens with 0x010101a5, which also opens Q2 and appears in j5.
	 */
	public static final int[] Z1 = {
		0x010101a5,
		0x0101031f,
		0x01010647,
		0x7f030033,
		0x7f030282,
	};
	/**
	 * a2 and r4 both begin with 0x01010107 and 0x7f030085. a2's 0x7f030090 also occurs in r4 and
	 * E4.
	 */
	public static final int[] a2 = {
		0x01010107,
		0x7f030085,
		0x7f030090,
		0x7f030091,
	};
	/**
	 * b2 has 109 entries, at positions 0 to 108. e2 holds every b2 value except the last,
	 * 0x7f0304c9, and adds 0x010101b5, 0x010101b6 and 0x7f03017d, giving 109 − 1 + 3 = 111.
	 * Because these additions sit in the middle, a shared value can have a different position in
	 * each array.
	 */
	public static final int[] b2 = {
		0x010100c4,
		0x010100d0,
		0x010100dc,
		0x010100f4,
		0x010100f5,
		0x010100f7,
		0x010100f8,
		0x010100f9,
		0x010100fa,
		0x0101011f,
		0x01010120,
		0x0101013f,
		0x01010140,
		0x0101031f,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103b5,
		0x010103b6,
		0x010103fa,
		0x01010440,
		0x7f030038,
		0x7f03005c,
		0x7f03005d,
		0x7f03005e,
		0x7f0300c5,
		0x7f03013b,
		0x7f03018d,
		0x7f0301fd,
		0x7f0301fe,
		0x7f0301ff,
		0x7f030200,
		0x7f030201,
		0x7f030202,
		0x7f030203,
		0x7f030204,
		0x7f030205,
		0x7f030206,
		0x7f030207,
		0x7f030208,
		0x7f030209,
		0x7f03020b,
		0x7f03020c,
		0x7f03020d,
		0x7f03020e,
		0x7f03020f,
		0x7f030295,
		0x7f030296,
		0x7f030297,
		0x7f030298,
		0x7f030299,
		0x7f03029a,
		0x7f03029b,
		0x7f03029c,
		0x7f03029d,
		0x7f03029e,
		0x7f03029f,
		0x7f0302a0,
		0x7f0302a1,
		0x7f0302a2,
		0x7f0302a3,
		0x7f0302a4,
		0x7f0302a5,
		0x7f0302a6,
		0x7f0302a7,
		0x7f0302a8,
		0x7f0302a9,
		0x7f0302aa,
		0x7f0302ab,
		0x7f0302ac,
		0x7f0302ad,
		0x7f0302ae,
		0x7f0302af,
		0x7f0302b0,
		0x7f0302b1,
		0x7f0302b2,
		0x7f0302b3,
		0x7f0302b4,
		0x7f0302b5,
		0x7f0302b6,
		0x7f0302b7,
		0x7f0302b8,
		0x7f0302b9,
		0x7f0302ba,
		0x7f0302bb,
		0x7f0302bc,
		0x7f0302bd,
		0x7f0302be,
		0x7f0302c0,
		0x7f0302c1,
		0x7f0302c2,
		0x7f0302c3,
		0x7f0302c4,
		0x7f0302c5,
		0x7f0302c6,
		0x7f0302c7,
		0x7f030359,
		0x7f03035a,
		0x7f030385,
		0x7f03038c,
		0x7f0304b6,
		0x7f0304b8,
		0x7f0304c9,
	};
	/**
	 * c2 has 90 entries, at positions 0 to 89. It shares with b2 the long run from 0x7f030295 to
	 * 0x7f0302c7, including 0x7f0302b4.
	 */
	public static final int[] c2 = {
		0x010100c4,
		0x010100d5,
		0x010100d6,
		0x010100d7,
		0x010100d8,
		0x010100d9,
		0x010100dc,
		0x0101011f,
		0x01010120,
		0x0101013f,
		0x01010140,
		0x010103b3,
		0x010103b4,
		0x01010440,
		0x7f03005c,
		0x7f03005d,
		0x7f03005e,
		0x7f0300c5,
		0x7f030138,
		0x7f03013b,
		0x7f0301fd,
		0x7f0301fe,
		0x7f0301ff,
		0x7f030200,
		0x7f030201,
		0x7f030202,
		0x7f030203,
		0x7f030204,
		0x7f030205,
		0x7f030206,
		0x7f030207,
		0x7f030208,
		0x7f030209,
		0x7f03020b,
		0x7f03020c,
		0x7f03020d,
		0x7f03020e,
		0x7f03020f,
		0x7f030289,
		0x7f030295,
		0x7f030296,
		0x7f030297,
		0x7f030298,
		0x7f030299,
		0x7f03029a,
		0x7f03029b,
		0x7f03029c,
		0x7f03029d,
		0x7f03029e,
		0x7f03029f,
		0x7f0302a0,
		0x7f0302a1,
		0x7f0302a2,
		0x7f0302a3,
		0x7f0302a4,
		0x7f0302a5,
		0x7f0302a6,
		0x7f0302a7,
		0x7f0302a8,
		0x7f0302a9,
		0x7f0302aa,
		0x7f0302ab,
		0x7f0302ac,
		0x7f0302ad,
		0x7f0302ae,
		0x7f0302af,
		0x7f0302b0,
		0x7f0302b1,
		0x7f0302b2,
		0x7f0302b3,
		0x7f0302b4,
		0x7f0302b5,
		0x7f0302b6,
		0x7f0302b7,
		0x7f0302b8,
		0x7f0302b9,
		0x7f0302ba,
		0x7f0302bb,
		0x7f0302bc,
		0x7f0302bd,
		0x7f0302be,
		0x7f0302c0,
		0x7f0302c1,
		0x7f0302c2,
		0x7f0302c3,
		0x7f0302c4,
		0x7f0302c5,
		0x7f0302c6,
		0x7f0302c7,
		0x7f0302cb,
	};
	public static final int[] d2 = {
		0x7f03013d,
		0x7f030390,
	};
	/**
	 * e2 has 111 entries. For example, 0x0101031f is at position 13 in b2 but at position 15 here,
	 * because 0x010101b5 and 0x010101b6 come before it.
	 */
	public static final int[] e2 = {
		0x010100c4,
		0x010100d0,
		0x010100dc,
		0x010100f4,
		0x010100f5,
		0x010100f7,
		0x010100f8,
		0x010100f9,
		0x010100fa,
		0x0101011f,
		0x01010120,
		0x0101013f,
		0x01010140,
		0x010101b5,
		0x010101b6,
		0x0101031f,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103b5,
		0x010103b6,
		0x010103fa,
		0x01010440,
		0x7f030038,
		0x7f03005c,
		0x7f03005d,
		0x7f03005e,
		0x7f0300c5,
		0x7f03013b,
		0x7f03017d,
		0x7f03018d,
		0x7f0301fd,
		0x7f0301fe,
		0x7f0301ff,
		0x7f030200,
		0x7f030201,
		0x7f030202,
		0x7f030203,
		0x7f030204,
		0x7f030205,
		0x7f030206,
		0x7f030207,
		0x7f030208,
		0x7f030209,
		0x7f03020b,
		0x7f03020c,
		0x7f03020d,
		0x7f03020e,
		0x7f03020f,
		0x7f030295,
		0x7f030296,
		0x7f030297,
		0x7f030298,
		0x7f030299,
		0x7f03029a,
		0x7f03029b,
		0x7f03029c,
		0x7f03029d,
		0x7f03029e,
		0x7f03029f,
		0x7f0302a0,
		0x7f0302a1,
		0x7f0302a2,
		0x7f0302a3,
		0x7f0302a4,
		0x7f0302a5,
		0x7f0302a6,
		0x7f0302a7,
		0x7f0302a8,
		0x7f0302a9,
		0x7f0302aa,
		0x7f0302ab,
		0x7f0302ac,
		0x7f0302ad,
		0x7f0302ae,
		0x7f0302af,
		0x7f0302b0,
		0x7f0302b1,
		0x7f0302b2,
		0x7f0302b3,
		0x7f0302b4,
		0x7f0302b5,
		0x7f0302b6,
		0x7f0302b7,
		0x7f0302b8,
		0x7f0302b9,
		0x7f0302ba,
		0x7f0302bb,
		0x7f0302bc,
		0x7f0302bd,
		0x7f0302be,
		0x7f0302c0,
		0x7f0302c1,
		0x7f0302c2,
		0x7f0302c3,
		0x7f0302c4,
		0x7f0302c5,
		0x7f0302c6,
		0x7f0302c7,
		0x7f030359,
		0x7f03035a,
		0x7f030385,
		0x7f03038c,
		0x7f0304b6,
		0x7f0304b8,
	};
	public static final int[] f2 = {
		0x7f030281,
		0x7f0303ff,
	};
	public static final int[] g2 = {
		0x010100b3,
		0x7f03028d,
		0x7f03028e,
		0x7f03028f,
		0x7f0302bf,
		0x7f0302c9,
		0x7f0302ca,
	};
	public static final int[] h2 = {
		0x7f030040,
		0x7f030168,
		0x7f030169,
		0x7f03016a,
		0x7f03016b,
		0x7f03016c,
		0x7f03016d,
		0x7f03016f,
		0x7f030170,
	};
	public static final int[] i2 = {
		0x7f03003d,
		0x7f03003e,
		0x7f03005b,
		0x7f030109,
		0x7f030196,
		0x7f030227,
		0x7f0303e8,
		0x7f030474,
	};
	public static final int[] j2 = {
		0x7f0301a9,
	};
	public static final int[] k2 = {
		0x7f030100,
		0x7f0301a9,
		0x7f0301cf,
		0x7f0301d0,
		0x7f030237,
		0x7f0303d3,
		0x7f0303d7,
	};
	/**
	 * l2 holds 0x7f03005f and 0x7f030060, and E2's one entry equals l2's first.
	 */
	public static final int[] l2 = {
		0x7f03005f,
		0x7f030060,
	};
	/**
	 * o2 has 17 entries. It shares 0x7f0301a9, 0x7f030237 and 0x7f0303d3 with k2.
	 */
	public static final int[] o2 = {
		0x0101000e,
		0x7f030053,
		0x7f030054,
		0x7f03006b,
		0x7f0301a9,
		0x7f0301b9,
		0x7f0301de,
		0x7f0301df,
		0x7f030237,
		0x7f030244,
		0x7f030324,
		0x7f030399,
		0x7f0303ac,
		0x7f0303c1,
		0x7f0303c9,
		0x7f0303d3,
		0x7f0304c0,
	};
	public static final int[] E2 = {
		0x7f03005f,
	};
	public static final int[] G2 = {
		0x7f030277,
		0x7f0302d8,
	};
	/**
	 * H2's seven values, 0x7f030213 to 0x7f030219, are consecutive.
	 */
	public static final int[] H2 = {
		0x7f030213,
		0x7f030214,
		0x7f030215,
		0x7f030216,
		0x7f030217,
		0x7f030218,
		0x7f030219,
	};
	public static final int[] I2 = {
		0x01010532,
		0x01010533,
		0x0101053f,
		0x0101056f,
		0x01010570,
		0x7f030210,
		0x7f03021a,
		0x7f03021b,
		0x7f03021c,
		0x7f0304bd,
	};
	public static final int[] J2 = {
		0x01010109,
		0x01010200,
		0x7f030225,
	};
	/**
	 * O2 is N2 with its middle entry, 0x010100d0, left out. As a result, 0x010100d1 sits at
	 * position 2 in N2 but at position 1 in O2.
	 */
	public static final int[] N2 = {
		0x01010003,
		0x010100d0,
		0x010100d1,
	};
	public static final int[] O2 = {
		0x01010003,
		0x010100d1,
	};
	/**
	 * P2 holds 12 entries, all starting 0x0101.
	 */
	public static final int[] P2 = {
		0x0101019d,
		0x0101019e,
		0x010101a1,
		0x010101a2,
		0x010101a3,
		0x010101a4,
		0x01010201,
		0x0101020b,
		0x01010510,
		0x01010511,
		0x01010512,
		0x01010513,
	};
	public static final int[] Q2 = {
		0x010101a5,
		0x01010514,
	};
	public static final int[] R2 = {
		0x7f030035,
		0x7f03007e,
		0x7f030150,
		0x7f030165,
		0x7f030373,
		0x7f0303ad,
		0x7f0303ae,
		0x7f0303b1,
		0x7f0304d2,
	};
	/**
	 * S2's seven values match V at positions 14 to 20, so S2[0] equals V[14].
	 */
	public static final int[] S2 = {
		0x7f0302ef,
		0x7f0302f0,
		0x7f0302f1,
		0x7f030375,
		0x7f030377,
		0x7f030378,
		0x7f03037b,
	};
	/**
	 * T2 opens with the ten consecutive values 0x0101031f to 0x01010328. G8 holds the last nine of
	 * those, plus 0x010103fa and 0x01010440, both of which T2 also holds.
	 */
	public static final int[] T2 = {
		0x0101031f,
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
		0x7f030167,
		0x7f030226,
		0x7f030359,
		0x7f03035b,
		0x7f0304b6,
		0x7f0304b8,
	};
	/**
	 * U2 and W2 agree on their first 16 entries. U2 then ends with 0x7f0304d4 to 0x7f0304d7, while
	 * W2 ends with 0x7f0304d3 to 0x7f0304d6. So 0x7f0304d4 is at position 16 in U2 but at position
	 * 17 in W2.
	 */
	public static final int[] U2 = {
		0x0101031f,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
		0x7f030167,
		0x7f030226,
		0x7f030359,
		0x7f03035b,
		0x7f0304b6,
		0x7f0304b8,
		0x7f0304d4,
		0x7f0304d5,
		0x7f0304d6,
		0x7f0304d7,
	};
	public static final int[] V2 = {
		0x7f030167,
		0x7f03018d,
		0x7f030226,
		0x7f03027f,
		0x7f03035b,
		0x7f030385,
		0x7f030387,
		0x7f030388,
		0x7f030389,
		0x7f03038a,
		0x7f0303e1,
		0x7f0304b6,
	};
	/**
	 * W2 has 20 entries, at positions 0 to 19. Its shared head with U2 runs from position 0 to
	 * position 15.
	 */
	public static final int[] W2 = {
		0x0101031f,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
		0x7f030167,
		0x7f030226,
		0x7f030359,
		0x7f03035b,
		0x7f0304b6,
		0x7f0304b8,
		0x7f0304d3,
		0x7f0304d4,
		0x7f0304d5,
		0x7f0304d6,
	};
	public static final int[] X2 = {
		0x7f030226,
		0x7f03035b,
		0x7f03035c,
		0x7f03035d,
		0x7f03036b,
		0x7f03036d,
		0x7f03036e,
		0x7f0304ba,
		0x7f0304bb,
		0x7f0304bc,
	};
	/**
	 * Y2 has 67 entries. Its run from 0x7f030295 to 0x7f0302c7 leaves out 0x7f0302b4, which b2,
	 * c2, e2 and r5 hold, so positions there differ from those arrays.
	 */
	public static final int[] Y2 = {
		0x010100c4,
		0x010100f4,
		0x010100f5,
		0x010100f7,
		0x010100f8,
		0x010100f9,
		0x010100fa,
		0x010103b5,
		0x010103b6,
		0x7f03005c,
		0x7f03005d,
		0x7f03005e,
		0x7f0300c5,
		0x7f03013b,
		0x7f030295,
		0x7f030296,
		0x7f030297,
		0x7f030298,
		0x7f030299,
		0x7f03029a,
		0x7f03029b,
		0x7f03029c,
		0x7f03029d,
		0x7f03029e,
		0x7f03029f,
		0x7f0302a0,
		0x7f0302a1,
		0x7f0302a2,
		0x7f0302a3,
		0x7f0302a4,
		0x7f0302a5,
		0x7f0302a6,
		0x7f0302a7,
		0x7f0302a8,
		0x7f0302a9,
		0x7f0302aa,
		0x7f0302ab,
		0x7f0302ac,
		0x7f0302ad,
		0x7f0302ae,
		0x7f0302af,
		0x7f0302b0,
		0x7f0302b1,
		0x7f0302b2,
		0x7f0302b3,
		0x7f0302b5,
		0x7f0302b6,
		0x7f0302b7,
		0x7f0302b8,
		0x7f0302b9,
		0x7f0302ba,
		0x7f0302bb,
		0x7f0302bc,
		0x7f0302bd,
		0x7f0302be,
		0x7f0302c0,
		0x7f0302c1,
		0x7f0302c2,
		0x7f0302c3,
		0x7f0302c4,
		0x7f0302c5,
		0x7f0302c6,
		0x7f0302c7,
		0x7f030323,
		0x7f030327,
		0x7f03032e,
		0x7f030332,
	};
	public static final int[] Z2 = {
		0x010100af,
		0x010100c4,
		0x01010126,
		0x01010127,
		0x01010128,
		0x7f030182,
		0x7f030187,
		0x7f030328,
		0x7f0303d2,
	};
	public static final int[] a3 = {
		0x010100b3,
		0x010100f4,
		0x010100f5,
		0x01010181,
	};
	public static final int[] b3 = {
		0x7f030255,
		0x7f030259,
	};
	public static final int[] c3 = {
		0x010102ac,
		0x010102ad,
	};
	/**
	 * d3's four values, 0x7f03004c to 0x7f03004f, are consecutive.
	 */
	public static final int[] d3 = {
		0x7f03004c,
		0x7f03004d,
		0x7f03004e,
		0x7f03004f,
	};
	/**
	 * e3's six values, 0x7f0302f2 to 0x7f0302f7, are consecutive.
	 */
	public static final int[] e3 = {
		0x7f0302f2,
		0x7f0302f3,
		0x7f0302f4,
		0x7f0302f5,
		0x7f0302f6,
		0x7f0302f7,
	};
	public static final int[] f3 = {
		0x01010220,
		0x0101048c,
		0x7f0303da,
		0x7f0303db,
		0x7f0303dc,
		0x7f0303dd,
	};
	/**
	 * m3 has 22 entries. All three values of K8 occur in it, and positions 1 to 4 hold 0x010101b7
	 * to 0x010101ba.
	 */
	public static final int[] m3 = {
		0x010100d4,
		0x010101b7,
		0x010101b8,
		0x010101b9,
		0x010101ba,
		0x010101e5,
		0x7f030053,
		0x7f030054,
		0x7f030159,
		0x7f0301a9,
		0x7f030246,
		0x7f030248,
		0x7f03024a,
		0x7f03024b,
		0x7f03024d,
		0x7f03024e,
		0x7f0303ac,
		0x7f0303c1,
		0x7f0303c9,
		0x7f030402,
		0x7f030403,
		0x7f03049a,
	};
	public static final int[] H3 = {
		0x0101000e,
		0x7f0300ca,
		0x7f0303bf,
		0x7f0303e0,
	};
	public static final int[] M3 = {
		0x0101020d,
		0x7f030172,
		0x7f030173,
		0x7f030174,
		0x7f030175,
		0x7f030368,
		0x7f0303a1,
		0x7f0304e2,
		0x7f0304e3,
		0x7f0304e4,
	};
	/**
	 * V3 opens with the same four consecutive values, 0x010101b7 to 0x010101ba, that m3 holds at
	 * positions 1 to 4.
	 */
	public static final int[] V3 = {
		0x010101b7,
		0x010101b8,
		0x010101b9,
		0x010101ba,
		0x7f030264,
		0x7f030270,
		0x7f030271,
		0x7f030278,
		0x7f030279,
		0x7f03027d,
	};
	public static final int[] g4 = {
		0x010101e5,
		0x7f030095,
		0x7f0300cc,
		0x7f0300ce,
		0x7f0300cf,
		0x7f0300d0,
		0x7f0300d1,
		0x7f0303ac,
		0x7f0303c1,
		0x7f0303c9,
		0x7f0303f9,
		0x7f030402,
		0x7f030403,
	};
	/**
	 * r4 has 11 entries. Its 0x7f0304c3 also occurs in E4 and n6.
	 */
	public static final int[] r4 = {
		0x01010107,
		0x7f030085,
		0x7f030088,
		0x7f03008a,
		0x7f03008b,
		0x7f030090,
		0x7f0300c3,
		0x7f0300d3,
		0x7f0301ba,
		0x7f0301c1,
		0x7f0304c3,
	};
	public static final int[] C4 = {
		0x7f0303fa,
		0x7f0303fb,
	};
	public static final int[] D4 = {
		0x7f030183,
		0x7f030185,
		0x7f030186,
		0x7f030188,
		0x7f030287,
	};
	/**
	 * E4 holds two values from r4, 0x7f030090 and 0x7f0304c3; n6 holds the latter alone.
	 */
	public static final int[] E4 = {
		0x7f030090,
		0x7f0304c3,
	};
	/**
	 * H4's pair, 0x7f0303c1 followed by 0x7f0303c9, also appears side by side in V, y0, o2, m3,
	 * g4, m5, N5, O5, W5 and h7.
	 */
	public static final int[] H4 = {
		0x7f0303c1,
		0x7f0303c9,
	};
	public static final int[] K4 = {
		0x7f030477,
		0x7f030478,
		0x7f030479,
		0x7f0304ae,
		0x7f0304af,
		0x7f0304b0,
	};
	/**
	 * L4 and P4 differ only at position 0, where L4 has 0x010104b6 and P4 has 0x01010034.
	 * Positions 1 and 2 match.
	 */
	public static final int[] L4 = {
		0x010104b6,
		0x0101057f,
		0x7f0302d6,
	};
	public static final int[] P4 = {
		0x01010034,
		0x0101057f,
		0x7f0302d6,
	};
	public static final int[] T4 = {
		0x7f0300f4,
		0x7f030280,
	};
	public static final int[] U4 = {
		0x7f0302eb,
		0x7f0302ed,
		0x7f030362,
		0x7f03040b,
		0x7f03048b,
	};
	/**
	 * b5 contains a5's first five values but not its last, 0x010101e0.
	 */
	public static final int[] a5 = {
		0x0101000e,
		0x010100d0,
		0x01010194,
		0x010101de,
		0x010101df,
		0x010101e0,
	};
	/**
	 * b5 has 23 entries, at positions 0 to 22. Its first 13 start 0x0101 and its last ten start
	 * 0x7f03.
	 */
	public static final int[] b5 = {
		0x01010002,
		0x0101000e,
		0x010100d0,
		0x01010106,
		0x01010194,
		0x010101de,
		0x010101df,
		0x010101e1,
		0x010101e2,
		0x010101e3,
		0x010101e4,
		0x010101e5,
		0x0101026f,
		0x7f030013,
		0x7f030027,
		0x7f030029,
		0x7f030034,
		0x7f03013e,
		0x7f03024d,
		0x7f03024e,
		0x7f03036a,
		0x7f0303d0,
		0x7f0304a3,
	};
	public static final int[] c5 = {
		0x010100ae,
		0x0101012c,
		0x0101012d,
		0x0101012e,
		0x0101012f,
		0x01010130,
		0x01010131,
		0x7f030398,
		0x7f030404,
	};
	/**
	 * d5's six values, 0x7f030333 to 0x7f030338, are consecutive.
	 */
	public static final int[] d5 = {
		0x7f030333,
		0x7f030334,
		0x7f030335,
		0x7f030336,
		0x7f030337,
		0x7f030338,
	};
	public static final int[] e5 = {
		0x7f030038,
		0x7f03018d,
		0x7f030358,
		0x7f03035a,
		0x7f030385,
		0x7f0304b6,
	};
	public static final int[] f5 = {
		0x7f03036c,
		0x7f03036f,
	};
	public static final int[] g5 = {
		0x7f03003b,
		0x7f030166,
		0x7f030289,
		0x7f030339,
		0x7f030359,
		0x7f0303d4,
	};
	public static final int[] h5 = {
		0x7f030176,
		0x7f03028a,
	};
	/**
	 * i5's three values, 0x7f030436 to 0x7f030438, are consecutive.
	 */
	public static final int[] i5 = {
		0x7f030436,
		0x7f030437,
		0x7f030438,
	};
	public static final int[] j5 = {
		0x01010155,
		0x01010159,
		0x010101a5,
		0x7f0302ee,
		0x7f0303c1,
	};
	public static final int[] k5 = {
		0x7f030053,
		0x7f0301a9,
		0x7f030262,
		0x7f030263,
		0x7f030268,
		0x7f030269,
		0x7f03026d,
		0x7f03026e,
		0x7f03026f,
		0x7f03027b,
		0x7f03027c,
		0x7f03027d,
		0x7f030285,
		0x7f030329,
	};
	public static final int[] l5 = {
		0x7f030230,
		0x7f03026b,
		0x7f03032b,
		0x7f030375,
		0x7f03037b,
	};
	/**
	 * m5 has 35 entries, at positions 0 to 34. Four start 0x0101, and 31 start 0x7f03.
	 */
	public static final int[] m5 = {
		0x010100b3,
		0x010100d4,
		0x010100dd,
		0x0101011f,
		0x7f03006e,
		0x7f030185,
		0x7f030186,
		0x7f0301a0,
		0x7f0301a9,
		0x7f030230,
		0x7f030263,
		0x7f030265,
		0x7f030267,
		0x7f030268,
		0x7f030269,
		0x7f03026a,
		0x7f03026f,
		0x7f030270,
		0x7f030271,
		0x7f030272,
		0x7f030273,
		0x7f030274,
		0x7f030275,
		0x7f030276,
		0x7f03027a,
		0x7f03027d,
		0x7f03027e,
		0x7f030329,
		0x7f0303c1,
		0x7f0303c9,
		0x7f030405,
		0x7f030406,
		0x7f030407,
		0x7f030408,
		0x7f0304a4,
	};
	public static final int[] n5 = {
		0x7f0300f0,
		0x7f030434,
	};
	public static final int[] o5 = {
		0x7f03018a,
		0x7f03018b,
		0x7f03018c,
		0x7f0302d5,
		0x7f03031f,
		0x7f030326,
		0x7f03035e,
		0x7f030366,
		0x7f030370,
		0x7f0304a6,
		0x7f0304a7,
		0x7f0304a8,
	};
	public static final int[] p5 = {
		0x01010176,
		0x010102c9,
		0x7f030372,
	};
	public static final int[] q5 = {
		0x7f0303f6,
	};
	public static final int[] r5 = {
		0x010100dc,
		0x0101031f,
		0x7f0302b4,
		0x7f030359,
		0x7f0304c9,
	};
	public static final int[] s5 = {
		0x7f03030e,
	};
	public static final int[] u5 = {
		0x7f030330,
		0x7f0304c4,
	};
	public static final int[] v5 = {
		0x7f030374,
		0x7f03037a,
	};
	public static final int[] w5 = {
		0x010100c4,
		0x010100eb,
		0x010100f1,
		0x7f0301e3,
		0x7f0301e4,
		0x7f0301e5,
		0x7f0301e6,
		0x7f0301e7,
		0x7f03028c,
		0x7f0303ab,
		0x7f0303e7,
		0x7f0303ed,
	};
	public static final int[] x5 = {
		0x7f03025d,
	};
	public static final int[] y5 = {
		0x7f030066,
	};
	public static final int[] A5 = {
		0x01010034,
		0x0101014f,
		0x01010150,
		0x7f030177,
		0x7f030179,
		0x7f0301a9,
		0x7f030224,
		0x7f030238,
		0x7f030362,
		0x7f030402,
		0x7f030403,
		0x7f030489,
	};
	/**
	 * B5 has 27 entries, at positions 0 to 26. Its first seven start 0x0101.
	 */
	public static final int[] B5 = {
		0x01010034,
		0x010100da,
		0x0101011f,
		0x0101014f,
		0x01010150,
		0x01010220,
		0x01010264,
		0x7f030036,
		0x7f030037,
		0x7f030043,
		0x7f0300f6,
		0x7f030136,
		0x7f030178,
		0x7f03022a,
		0x7f030230,
		0x7f030238,
		0x7f03024f,
		0x7f030288,
		0x7f03039c,
		0x7f03039d,
		0x7f0303b6,
		0x7f0303b7,
		0x7f0303b8,
		0x7f030409,
		0x7f030412,
		0x7f0304c2,
		0x7f0304cb,
	};
	/**
	 * C5 runs from 0x7f030154 to 0x7f03015e without 0x7f030159, which m3 holds. That gives ten
	 * entries out of eleven possible values.
	 */
	public static final int[] C5 = {
		0x7f030154,
		0x7f030155,
		0x7f030156,
		0x7f030157,
		0x7f030158,
		0x7f03015a,
		0x7f03015b,
		0x7f03015c,
		0x7f03015d,
		0x7f03015e,
	};
	public static final int[] N5 = {
		0x7f030148,
		0x7f030149,
		0x7f03014a,
		0x7f03014b,
		0x7f03014c,
		0x7f03014d,
		0x7f03014e,
		0x7f0303c1,
		0x7f0303c9,
		0x7f030402,
		0x7f030403,
	};
	/**
	 * O5's first three values, 0x0101011f, 0x01010120 and 0x01010440, match V's first three.
	 */
	public static final int[] O5 = {
		0x0101011f,
		0x01010120,
		0x01010440,
		0x7f030053,
		0x7f030061,
		0x7f030153,
		0x7f0303c1,
		0x7f0303c9,
	};
	/**
	 * U5 has 23 entries. Its 0x7f0304aa also occurs in S.
	 */
	public static final int[] U5 = {
		0x0101000e,
		0x01010024,
		0x01010146,
		0x010102de,
		0x010102df,
		0x7f03022d,
		0x7f03022e,
		0x7f030283,
		0x7f030284,
		0x7f030331,
		0x7f030475,
		0x7f030476,
		0x7f03047a,
		0x7f03047b,
		0x7f03047c,
		0x7f030480,
		0x7f030481,
		0x7f030482,
		0x7f030486,
		0x7f0304aa,
		0x7f0304ab,
		0x7f0304ac,
		0x7f0304b1,
	};
	public static final int[] V5 = {
		0x7f0303e3,
		0x7f0303e4,
		0x7f0303e5,
	};
	public static final int[] W5 = {
		0x0101011f,
		0x7f030028,
		0x7f030039,
		0x7f030050,
		0x7f030053,
		0x7f030054,
		0x7f0301a9,
		0x7f030320,
		0x7f0303c1,
		0x7f0303c9,
	};
	public static final int[] h6 = {
		0x010100b2,
		0x01010176,
		0x0101017b,
		0x01010262,
		0x7f030393,
	};
	/**
	 * i6's second value, 0x7f03013c, is the first entry of I8.
	 */
	public static final int[] i6 = {
		0x010100d0,
		0x7f03013c,
	};
	/**
	 * j6 repeats h value for value but is its own object, so writing to one array's elements
	 * leaves the other unchanged.
	 */
	public static final int[] j6 = {
		0x0101011c,
		0x01010194,
		0x01010195,
		0x01010196,
		0x0101030c,
		0x0101030d,
	};
	public static final int[] k6 = {
		0x01010199,
	};
	public static final int[] l6 = {
		0x7f03017a,
	};
	public static final int[] m6 = {
		0x01010124,
		0x01010125,
		0x01010142,
		0x7f0303d5,
		0x7f0303eb,
		0x7f030413,
		0x7f030414,
		0x7f030416,
		0x7f03047d,
		0x7f03047e,
		0x7f03047f,
		0x7f0304a9,
		0x7f0304b3,
		0x7f0304b4,
	};
	public static final int[] n6 = {
		0x7f0304c3,
	};
	public static final int[] o6 = {
		0x01010002,
		0x010100f2,
		0x0101014f,
	};
	/**
	 * p6 rises by one from 0x7f030417 to 0x7f030433 but leaves out 0x7f03042d and 0x7f030430. That
	 * span has 29 possible values, which yields 27 entries at positions 0 to 26.
	 */
	public static final int[] p6 = {
		0x7f030417,
		0x7f030418,
		0x7f030419,
		0x7f03041a,
		0x7f03041b,
		0x7f03041c,
		0x7f03041d,
		0x7f03041e,
		0x7f03041f,
		0x7f030420,
		0x7f030421,
		0x7f030422,
		0x7f030423,
		0x7f030424,
		0x7f030425,
		0x7f030426,
		0x7f030427,
		0x7f030428,
		0x7f030429,
		0x7f03042a,
		0x7f03042b,
		0x7f03042c,
		0x7f03042e,
		0x7f03042f,
		0x7f030431,
		0x7f030432,
		0x7f030433,
	};
	/**
	 * R6 has 16 entries. The first 12 start 0x0101, and the last four match the end of D.
	 */
	public static final int[] R6 = {
		0x01010095,
		0x01010096,
		0x01010097,
		0x01010098,
		0x0101009a,
		0x0101009b,
		0x01010161,
		0x01010162,
		0x01010163,
		0x01010164,
		0x010103ac,
		0x01010585,
		0x7f030211,
		0x7f03021b,
		0x7f03043a,
		0x7f03046f,
	};
	public static final int[] f7 = {
		0x7f030469,
	};
	/**
	 * h7 has 72 entries, at positions 0 to 71. It ends with the H4 pair followed by eight more
	 * values starting 0x7f03.
	 */
	public static final int[] h7 = {
		0x0101000e,
		0x0101009a,
		0x0101011f,
		0x0101013f,
		0x01010150,
		0x01010157,
		0x0101015a,
		0x7f030073,
		0x7f030074,
		0x7f030075,
		0x7f030076,
		0x7f030077,
		0x7f030078,
		0x7f030079,
		0x7f03007a,
		0x7f03007b,
		0x7f03007c,
		0x7f03007d,
		0x7f03015f,
		0x7f030160,
		0x7f030161,
		0x7f030162,
		0x7f030163,
		0x7f030164,
		0x7f0301af,
		0x7f0301b0,
		0x7f0301b1,
		0x7f0301b2,
		0x7f0301b3,
		0x7f0301b4,
		0x7f0301b5,
		0x7f0301b6,
		0x7f0301bb,
		0x7f0301bc,
		0x7f0301bd,
		0x7f0301be,
		0x7f0301bf,
		0x7f0301c0,
		0x7f0301c2,
		0x7f0301c3,
		0x7f0301c6,
		0x7f030232,
		0x7f030233,
		0x7f030234,
		0x7f030235,
		0x7f03023b,
		0x7f03023c,
		0x7f03023e,
		0x7f03023f,
		0x7f030380,
		0x7f030381,
		0x7f030382,
		0x7f030383,
		0x7f030384,
		0x7f03038d,
		0x7f03038e,
		0x7f03038f,
		0x7f030395,
		0x7f030396,
		0x7f030397,
		0x7f0303c1,
		0x7f0303c9,
		0x7f0303ef,
		0x7f0303f0,
		0x7f0303f1,
		0x7f0303f2,
		0x7f0303f3,
		0x7f0303f4,
		0x7f0303f5,
		0x7f03040f,
		0x7f030410,
		0x7f030411,
	};
	public static final int[] A8 = {
		0x01010034,
		0x7f0301b7,
		0x7f0301b8,
	};
	/**
	 * E8 has 30 entries. It shares with a the six consecutive values 0x7f030142 to 0x7f030147.
	 */
	public static final int[] E8 = {
		0x010100af,
		0x01010140,
		0x7f030087,
		0x7f0300fe,
		0x7f0300ff,
		0x7f030142,
		0x7f030143,
		0x7f030144,
		0x7f030145,
		0x7f030146,
		0x7f030147,
		0x7f0302ea,
		0x7f0302ec,
		0x7f030321,
		0x7f030329,
		0x7f030360,
		0x7f030361,
		0x7f030393,
		0x7f03040a,
		0x7f03040c,
		0x7f03040d,
		0x7f03048a,
		0x7f03048e,
		0x7f03048f,
		0x7f030490,
		0x7f030491,
		0x7f030492,
		0x7f030493,
		0x7f030496,
		0x7f030497,
	};
	public static final int[] F8 = {
		0x01010034,
		0x01010098,
		0x010100d5,
		0x010100f6,
		0x0101013f,
		0x01010140,
		0x0101014f,
		0x7f030053,
	};
	/**
	 * G8 holds only values starting 0x0101, 11 of them, and all 11 also occur in T2.
	 */
	public static final int[] G8 = {
		0x01010320,
		0x01010321,
		0x01010322,
		0x01010323,
		0x01010324,
		0x01010325,
		0x01010326,
		0x01010327,
		0x01010328,
		0x010103fa,
		0x01010440,
	};
	public static final int[] H8 = {
		0x010100d0,
		0x7f030049,
		0x7f030139,
		0x7f03013a,
		0x7f0301a4,
		0x7f03028a,
		0x7f030356,
		0x7f030385,
		0x7f0303ee,
		0x7f0304b5,
		0x7f0304b7,
	};
	public static final int[] I8 = {
		0x7f03013c,
		0x7f0303a6,
		0x7f0303a7,
		0x7f0303a8,
		0x7f0303a9,
	};
	public static final int[] J8 = {
		0x01010000,
		0x010100da,
		0x7f030376,
		0x7f030379,
		0x7f030473,
	};
	public static final int[] K8 = {
		0x010100d4,
		0x7f030053,
		0x7f030054,
	};
	public static final int[] L8 = {
		0x010100c4,
	};
	/**
	 * M8's 0x010100f2 also opens g and sits at position 1 of o6.
	 */
	public static final int[] M8 = {
		0x010100d0,
		0x010100f2,
		0x010100f3,
	};
}
