/*
 * Encodes bytes into Base64 text with a newline after every 76 output characters, and decodes such
 * text back into bytes. Encoding walks the input in 3-byte groups, each producing four 6-bit
 * indexes into ALPHABET, then pads a 1- or 2-byte tail with byte 61. Decoding walks back past
 * trailing whitespace and padding, maps each remaining character to its 6-bit value, emits 3 bytes
 * per 4 characters, and uses the padding count to emit the final 1 or 2 bytes. Both methods are
 * static and share only the lookup table.
 */
package com.baidu.location.internal.codec;

import java.io.UnsupportedEncodingException;

public final class Base64 {
    /**
     * Lookup table of 64 entries, indexed by a 6-bit value 0..63 to give the output byte for that
     * value.
     */
    private static final byte[] ALPHABET = new byte[]{(byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70, (byte) 71, (byte) 72, (byte) 73, (byte) 74, (byte) 75, (byte) 76, (byte) 77, (byte) 78, (byte) 79, (byte) 80, (byte) 81, (byte) 82, (byte) 83, (byte) 84, (byte) 85, (byte) 86, (byte) 87, (byte) 88, (byte) 89, (byte) 90, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102, (byte) 103, (byte) 104, (byte) 105, (byte) 106, (byte) 107, (byte) 108, (byte) 109, (byte) 110, (byte) 111, (byte) 112, (byte) 113, (byte) 114, (byte) 115, (byte) 116, (byte) 117, (byte) 118, (byte) 119, (byte) 120, (byte) 121, (byte) 122, (byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 43, (byte) 47};

    public static String encode(byte[] data, String encode) throws UnsupportedEncodingException {
        // Sized as length*4/3, plus one slot per 76 characters, plus 3 for the padded tail; for 3
        // input bytes that is 4 + 0 + 3 = 7 slots, of which only the first outIndex are returned.
        byte[] output = new byte[((((data.length << 2) / 3) + (((data.length << 2) / 3) / 76)) + 3)];
        int outIndex = 0;
        int line = 0;
        // The bound rounds length down to a multiple of 3 so i+2 stays in range; the 1 or 2
        // leftover bytes are handled by the switch below.
        for (int i = 0; i < ((data.length - (data.length % 3)) / 3) * 3; i += 3) {
            int outIndex2 = outIndex + 1;
            // The 24 bits of a group split into four 6-bit indexes; e.g. bytes 0x4D, 0x61, 0x6E
            // give indexes 19, 22, 5 and 46. Masking with 255 stops negative bytes from
            // sign-extending into the index.
            output[outIndex] = ALPHABET[(data[i] & 255) >> 2];
            outIndex = outIndex2 + 1;
            output[outIndex2] = ALPHABET[((data[i] & 3) << 4) | ((255 & data[i + 1]) >> 4)];
            outIndex2 = outIndex + 1;
            output[outIndex] = ALPHABET[((data[i + 1] & 15) << 2) | ((255 & data[i + 2]) >> 6)];
            outIndex = outIndex2 + 1;
            output[outIndex2] = ALPHABET[data[i + 2] & 63];
            // line break after every 76 output characters
            if ((outIndex - line) % 76 != 0 || outIndex == 0) {
                outIndex2 = outIndex;
            } else {
                // outIndex - line counts encoded characters without the inserted newlines, so byte
                // 10 follows every 19th group, i.e. every 76 characters.
                outIndex2 = outIndex + 1;
                output[outIndex] = (byte) 10;
                line++;
            }
            outIndex = outIndex2;
        }
        // One leftover byte yields two characters plus two padding bytes; two leftover bytes yield
        // three characters plus one padding byte, so the tail is always four bytes long.
        switch (data.length % 3) {
            case 1:
                int outIndex3 = outIndex + 1;
                output[outIndex] = ALPHABET[(data[data.length - (data.length % 3)] & 255) >> 2];
                outIndex = outIndex3 + 1;
                output[outIndex3] = ALPHABET[(data[data.length - (data.length % 3)] & 3) << 4];
                outIndex3 = outIndex + 1;
                output[outIndex] = (byte) 61;
                output[outIndex3] = (byte) 61;
                outIndex = outIndex3 + 1;
                break;
            case 2:
                outIndex3 = outIndex + 1;
                output[outIndex] = ALPHABET[(data[data.length - (data.length % 3)] & 255) >> 2];
                outIndex = outIndex3 + 1;
                output[outIndex3] = ALPHABET[((data[data.length - (data.length % 3)] & 3) << 4) | ((255 & data[(data.length - (data.length % 3)) + 1]) >> 4)];
                outIndex3 = outIndex + 1;
                output[outIndex] = ALPHABET[(data[(data.length - (data.length % 3)) + 1] & 15) << 2];
                outIndex = outIndex3 + 1;
                output[outIndex3] = (byte) 61;
                break;
        }
        // Builds the result from the filled prefix using the named charset; an unknown charset
        // name throws UnsupportedEncodingException.
        return new String(output, 0, outIndex, encode);
    }

    public static byte[] decode(byte[] s) {
        int i;
        byte[] decoded;
        int length = s.length;
        // Upper bound on the decoded size, since every 4 characters give at most 3 bytes; input
        // shorter than 4 bytes returns an empty array without being inspected.
        int len34 = (length / 4) * 3;
        if (len34 == 0) {
            return new byte[0];
        }
        int eqCount = 0;
        int pos = length;
        // skip trailing whitespace and count '=' padding
        while (true) {
            // Walks back from the end; pos ends just past the last data character, and eqCount
            // counts the padding bytes found among trailing whitespace.
            byte lastCh = s[pos - 1];
            if (lastCh != 10 && lastCh != 13 && lastCh != ' ' && lastCh != 9) {
                if (lastCh != 61) {
                    break;
                }
                eqCount++;
            }
            pos--;
        }
        byte[] dest = new byte[len34];
        int destOff = 0;
        int j = 0;
        int quad = 0;
        int i2 = 0;
        while (i2 < pos) {
            byte dataChar = s[i2];
            // Whitespace inside the text is skipped and not counted in j, so text split across
            // lines decodes the same as unbroken text.
            if (!(dataChar == 10 || dataChar == 13 || dataChar == ' ' || dataChar == 9)) {
                if (dataChar >= (byte) 65 && dataChar <= (byte) 90) {
                    dataChar = (byte) (dataChar - 65);
                } else if (dataChar >= (byte) 97 && dataChar <= (byte) 122) {
                    dataChar = (byte) (dataChar - 71);
                } else if (dataChar >= (byte) 48 && dataChar <= (byte) 57) {
                    // Digits map to 52..61 after the letters take 0..51 (lowercase minus 71 gives
                    // 26..51). Any other byte, including padding found before pos, makes the
                    // method return null.
                    dataChar = (byte) (dataChar + 4);
                } else if (dataChar == (byte) 43) {
                    dataChar = (byte) 62;
                } else if (dataChar == (byte) 47) {
                    dataChar = (byte) 63;
                } else {
                    return null;
                }
                // quad keeps shifting left and only its low 24 bits matter, so after every fourth
                // character bits 16..23, 8..15 and 0..7 are the three new bytes.
                quad = (quad << 6) | dataChar;
                if (j % 4 == 3) {
                    i = destOff + 1;
                    dest[destOff] = (byte) (quad >> 16);
                    destOff = i + 1;
                    dest[i] = (byte) (quad >> 8);
                    i = destOff + 1;
                    dest[destOff] = (byte) quad;
                    destOff = i;
                }
                j++;
            }
            i2++;
        }
        // The 2 or 3 leftover characters in quad are shifted by 6 bits per padding byte to fill 24
        // bits; e.g. three characters and one padding byte give 18 bits shifted by 6, from which
        // two bytes are taken, while two padding bytes yield one byte.
        if (eqCount > 0) {
            i = destOff + 1;
            dest[destOff] = (byte) ((quad << (6 * eqCount)) >> 16);
            if (eqCount == 1) {
                destOff = i + 1;
                dest[i] = (byte) ((quad << (6 * eqCount)) >> 8);
            } else {
                destOff = i;
            }
        }
        // Trims the over-allocated buffer down to the bytes actually written.
        decoded = new byte[destOff];
        System.arraycopy(dest, 0, decoded, 0, destOff);
        return decoded;
    }
}
