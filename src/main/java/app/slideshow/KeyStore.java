package app.slideshow;

/**
 * Shared static timestamps and a fixed 104-byte table.
 */
public final class KeyStore {
    /**
     * Both timestamps stay 0 until first written. lastCompletionTime is set when playback
     * completes.
     */
    public static long lastCompletionTime = 0;
    public static long lastUpdateTime = 0;
    /**
     * Only indices 0 through 68 are assigned. Indices 69 through 103 are never written here.
     */
    public static byte[] keyBytes = new byte[104];

    static {
        // Fixed byte data; indices not set here stay zero
        keyBytes[0] = -1; keyBytes[1] = -5; keyBytes[2] = 16; keyBytes[3] = -60;
        keyBytes[5] = 3; keyBytes[6] = -127; keyBytes[7] = -12; keyBytes[8] = 1;
        keyBytes[9] = 38; keyBytes[10] = 96; keyBytes[12] = 64;
        keyBytes[13] = 32; keyBytes[14] = 89; keyBytes[15] = -128; keyBytes[16] = 35;
        keyBytes[17] = 72; keyBytes[19] = 9; keyBytes[20] = 116; keyBytes[22] = 1;
        keyBytes[23] = 18; keyBytes[24] = 3; keyBytes[25] = -1; keyBytes[26] = -1;
        keyBytes[27] = -1; keyBytes[28] = -1; keyBytes[29] = -2; keyBytes[30] = -97;
        keyBytes[31] = 99; keyBytes[32] = -65; keyBytes[33] = -47; keyBytes[34] = 122;
        keyBytes[35] = 63; keyBytes[36] = 93; keyBytes[37] = 1; keyBytes[38] = -1;
        keyBytes[39] = -1; keyBytes[40] = -1; keyBytes[41] = -1; keyBytes[42] = -2;
        keyBytes[43] = -115; keyBytes[44] = -83; keyBytes[45] = 108; keyBytes[46] = 49;
        keyBytes[47] = 66; keyBytes[48] = -61; keyBytes[49] = 2; keyBytes[50] = -57;
        keyBytes[51] = 12; keyBytes[52] = 9; keyBytes[53] = -122; keyBytes[54] = -125;
        keyBytes[55] = -88; keyBytes[56] = 122; keyBytes[57] = 58; keyBytes[58] = 104;
        keyBytes[59] = 76; keyBytes[60] = 65; keyBytes[61] = 77; keyBytes[62] = 69;
        keyBytes[63] = 51; keyBytes[64] = 46; keyBytes[65] = 57; keyBytes[66] = 56;
        keyBytes[67] = 46; keyBytes[68] = 50;
    }
}
