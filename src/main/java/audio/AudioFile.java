/*
 * load reads the whole file into memory, skips a leading ID3v2 tag and then walks the bytes. Where
 * a valid frame header sits, it records the frame and jumps by the frame's length; anywhere else
 * it steps one byte to find sync again. Offsets and lengths go into two parallel arrays that grow
 * together, and the last header parsed sets sampleRate and samplesPerFrame. writeFile later copies
 * recorded frames byte for byte from the same file, so that file must not change between load and
 * write.
 */
package audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An MP3 file read as its list of frames. Each frame header gives the frame's offset and length, so
 * a range of frames can be written out again as a playable MP3 without decoding any audio.
 */
public final class AudioFile {
    /** Reports the share of the file read so far; returning false stops the load. */
    public interface ProgressListener {
        boolean onProgressUpdate(double fractionDone);
    }

    static final int[][] BITRATES_KBPS = {
            // MPEG-1 layers I, II, III
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            // MPEG-2 and 2.5: layer I, then layers II and III
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
    };
    /**
     * Indexed by the two-bit rate field; MPEG-2 halves these rates and MPEG-2.5 quarters them, so
     * index 0 gives 22050 or 11025 Hz.
     */
    static final int[] SAMPLE_RATES_MPEG1 = {44100, 48000, 32000};

    public final File file;
    public int numFrames;
    public int sampleRate;
    public int samplesPerFrame;
    /**
     * Only the first numFrames entries are valid; add grows the capacity.
     */
    public int[] frameOffsets = new int[0];
    public int[] frameLengths = new int[0];

    AudioFile(File file) {
        this.file = file;
    }

    /**
     * Reads the frames of the MP3 at path. Returns null when the listener cancels the load, and
     * throws when the file holds no MP3 frames.
     */
    public static AudioFile load(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        byte[] data;
        try (FileInputStream in = new FileInputStream(file)) {
            data = in.readAllBytes();
        }
        AudioFile audioFile = new AudioFile(file);
        int pos = skipId3(data);
        boolean first = true;
        // A header needs four bytes; a cut-off last frame fails the bounds check below and is
        // stepped over one byte at a time.
        while (pos + 4 <= data.length) {
            int length = frameLength(data, pos, audioFile);
            if (length <= 0 || pos + length > data.length) {
                pos++;
                continue;
            }
            // A Xing/Info frame at the start holds stream metadata, not audio.
            if (!(first && isInfoFrame(data, pos, length))) {
                audioFile.add(pos, length);
            }
            first = false;
            pos += length;
            // Reports after every 64 recorded frames, and also while numFrames is still 0, such as
            // after a skipped info frame.
            if ((audioFile.numFrames & 63) == 0 && listener != null
                    && !listener.onProgressUpdate((double) pos / data.length)) {
                return null;
            }
        }
        if (audioFile.numFrames == 0) {
            throw new IOException("No MP3 frames in " + path);
        }
        // The closing report of 1.0 can still cancel the load.
        if (listener != null && !listener.onProgressUpdate(1.0)) {
            return null;
        }
        return audioFile;
    }

    static int skipId3(byte[] data) {
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The ID3v2 size uses 7 bits per byte; bytes 00 00 02 01 give 2*128+1 = 257, so audio
            // starts at 267 because the 10-byte header is not counted.
            int size = ((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14) | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f);
            return 10 + size;
        }
        return 0;
    }

    /** The length of the frame whose header starts at pos, or 0 when no valid header is there. */
    static int frameLength(byte[] data, int pos, AudioFile into) {
        // Reads three bytes from pos; the caller's pos + 4 bound guarantees they exist.
        int b1 = data[pos] & 0xff, b2 = data[pos + 1] & 0xff, b3 = data[pos + 2] & 0xff;
        // Frame sync is eleven set bits: 0xFF followed by the top three bits of the next byte.
        if (b1 != 0xff || (b2 & 0xe0) != 0xe0) {
            return 0;
        }
        int version = (b2 >> 3) & 3; // 0: MPEG-2.5, 2: MPEG-2, 3: MPEG-1
        int layer = 4 - ((b2 >> 1) & 3); // 1, 2 or 3
        int bitrateIndex = b3 >> 4;
        int rateIndex = (b3 >> 2) & 3;
        // Rejects the reserved version 1, layer bits 00 (which map to 4), free-format bitrate 0,
        // bitrate index 15 and the reserved rate 3.
        if (version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        boolean mpeg1 = version == 3;
        int kbps = BITRATES_KBPS[mpeg1 ? layer - 1 : (layer == 1 ? 3 : 4)][bitrateIndex];
        int rate = SAMPLE_RATES_MPEG1[rateIndex] >> (mpeg1 ? 0 : (version == 2 ? 1 : 2));
        int padding = (b3 >> 1) & 1;
        int samples = layer == 1 ? 384 : (layer == 3 && !mpeg1 ? 576 : 1152);
        into.sampleRate = rate;
        into.samplesPerFrame = samples;
        if (layer == 1) {
            return (12000 * kbps / rate + padding) * 4;
        }
        // MPEG-1 layer III at 128 kbps and 44100 Hz: 144*1000*128/44100 = 417 by integer division,
        // or 418 with padding; MPEG-2 layer III uses 576/8 = 72.
        return samples / 8 * 1000 * kbps / rate + padding;
    }

    static boolean isInfoFrame(byte[] data, int pos, int length) {
        // Looks for the tag in the frame's first 48 bytes after the header, where side information
        // puts it; load checks only the first frame parsed.
        for (int i = pos + 4; i + 4 <= pos + Math.min(length, 48); i++) {
            String tag = new String(data, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (tag.equals("Xing") || tag.equals("Info")) {
                return true;
            }
        }
        return false;
    }

    void add(int offset, int length) {
        if (numFrames == frameOffsets.length) {
            // Capacity grows 64, 128, 256 and so on, with both arrays kept the same length.
            frameOffsets = java.util.Arrays.copyOf(frameOffsets, Math.max(64, numFrames * 2));
            frameLengths = java.util.Arrays.copyOf(frameLengths, frameOffsets.length);
        }
        frameOffsets[numFrames] = offset;
        frameLengths[numFrames] = length;
        numFrames++;
    }

    /** The length of the audio in seconds. */
    public int getDurationSeconds() {
        // For example, 1000 frames of 1152 samples at 44100 Hz give 26 seconds after truncation;
        // the long product avoids int overflow.
        return sampleRate == 0 ? 0 : (int) ((long) numFrames * samplesPerFrame / sampleRate);
    }

    /** Writes frames startFrame .. startFrame + frameCount - 1 to out as an MP3 file. */
    public void writeFile(File out, int startFrame, int frameCount) throws IOException {
        // end is counted from the unclamped startFrame, so startFrame -5 with frameCount 10 writes
        // frames 0 to 4.
        int end = Math.min(numFrames, startFrame + frameCount);
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             FileOutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[4096];
            for (int i = Math.max(0, startFrame); i < end; i++) {
                // The buffer grows to fit the longest frame seen, so readFully always has room.
                if (frameLengths[i] > buffer.length) {
                    buffer = new byte[frameLengths[i]];
                }
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, frameLengths[i]);
                os.write(buffer, 0, frameLengths[i]);
            }
        }
    }
}
