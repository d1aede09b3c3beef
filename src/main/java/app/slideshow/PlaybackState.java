/*
 * Holds shared mutable statics: two long timestamps and a 104-byte array that the static
 * initializer fills once, when the class is first used. Nothing here reads the values. Callers
 * read and write the fields directly, and every change is seen by all other users of the class,
 * because the array is neither final nor copied.
 */
package app.slideshow;

/**
 * Shared static playback timestamps and one fixed silent MP3 frame.
 */
public final class PlaybackState {
    /**
     * Both timestamps stay 0 until first written. lastCompletionTime is set when playback
     * completes.
     */
    public static long lastCompletionTime = 0;
    /**
     * Starts at 0 like lastCompletionTime, so a caller can tell a field that was never written
     * from one that was.
     */
    public static long lastUpdateTime = 0;
    /**
     * One silent MPEG-1 Layer III frame (44.1 kHz, mono, 32 kbps, 104 bytes) with the LAME 3.98.2
     * tag. Only indices 0 through 68 are assigned. Indices 69 through 103 are never written here.
     */
    public static byte[] silentMp3Frame = new byte[104];

    static {
        // Fixed byte data; indices not set here stay zero
        silentMp3Frame[0] = -1; silentMp3Frame[1] = -5; silentMp3Frame[2] = 16; silentMp3Frame[3] = -60;
        // The assignments fill the shared array in place; changing any value changes the bytes
        // every user of silentMp3Frame receives.
        silentMp3Frame[5] = 3; silentMp3Frame[6] = -127; silentMp3Frame[7] = -12; silentMp3Frame[8] = 1;
        silentMp3Frame[9] = 38; silentMp3Frame[10] = 96; silentMp3Frame[12] = 64;
        silentMp3Frame[13] = 32; silentMp3Frame[14] = 89; silentMp3Frame[15] = -128; silentMp3Frame[16] = 35;
        silentMp3Frame[17] = 72; silentMp3Frame[19] = 9; silentMp3Frame[20] = 116; silentMp3Frame[22] = 1;
        silentMp3Frame[23] = 18; silentMp3Frame[24] = 3; silentMp3Frame[25] = -1; silentMp3Frame[26] = -1;
        silentMp3Frame[27] = -1; silentMp3Frame[28] = -1; silentMp3Frame[29] = -2; silentMp3Frame[30] = -97;
        silentMp3Frame[31] = 99; silentMp3Frame[32] = -65; silentMp3Frame[33] = -47; silentMp3Frame[34] = 122;
        silentMp3Frame[35] = 63; silentMp3Frame[36] = 93; silentMp3Frame[37] = 1; silentMp3Frame[38] = -1;
        silentMp3Frame[39] = -1; silentMp3Frame[40] = -1; silentMp3Frame[41] = -1; silentMp3Frame[42] = -2;
        silentMp3Frame[43] = -115; silentMp3Frame[44] = -83; silentMp3Frame[45] = 108; silentMp3Frame[46] = 49;
        silentMp3Frame[47] = 66; silentMp3Frame[48] = -61; silentMp3Frame[49] = 2; silentMp3Frame[50] = -57;
        silentMp3Frame[51] = 12; silentMp3Frame[52] = 9; silentMp3Frame[53] = -122; silentMp3Frame[54] = -125;
        silentMp3Frame[55] = -88; silentMp3Frame[56] = 122; silentMp3Frame[57] = 58; silentMp3Frame[58] = 104;
        silentMp3Frame[59] = 76; silentMp3Frame[60] = 65; silentMp3Frame[61] = 77; silentMp3Frame[62] = 69;
        silentMp3Frame[63] = 51; silentMp3Frame[64] = 46; silentMp3Frame[65] = 57; silentMp3Frame[66] = 56;
        // The initializer runs once per class loader, before the first access to any static field
        // of the class.
        silentMp3Frame[67] = 46; silentMp3Frame[68] = 50;
    }
}
