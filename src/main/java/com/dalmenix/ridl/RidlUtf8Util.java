/*
 * Converts between Java UTF-16 strings and UTF-8 bytes with hand-written loops, plus a length
 * calculator and thin wrappers over the platform decoder. The CharRef and BytesRef holders carry a
 * reusable buffer and a fill length. The encode and decode methods swap in a larger buffer when
 * the current one may be too small, so callers must read getChars or getBytes again after each
 * call. Unpaired surrogates are encoded as the three-byte replacement character U+FFFD, and
 * utf8Length counts them the same way, so its result matches the bytes toUTF8 writes.
 */
package com.dalmenix.ridl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class RidlUtf8Util {

    /**
     * Bits carried by each surrogate half; HALF_MASK keeps the low ten.
     */
    private static final long HALF_SHIFT = 10;
    private static final long HALF_MASK = 0x3FFL;
    private static final long UNI_MAX_BMP = 0xFFFF;
    private static final int UNI_SUR_HIGH_START = 0xD800;
    private static final int UNI_SUR_LOW_START = 0xDC00;
    private static final int UNI_SUR_LOW_END = 0xDFFF;
    // high surrogate start minus (0x10000 >> HALF_SHIFT)
    private static final int UNI_SUR_HIGH_OFFSET = 0xD7C0;

    /**
     * Parse UTF8 encoded string into UTF16 chars.
     */
    static public void parseUTF8(byte [] utf8, CharRef result) {
        int end = utf8.length;
        char[] out = result.mResult;

        int upto = 0;
        int outUpto = 0;

        // Each input byte produces at most one char, and a four-byte sequence yields two, so a
        // buffer of input length plus one always fits the output.
        if (utf8.length >= out.length) {
            out = new char[utf8.length + 1];
            result.mResult = out;
        }

        while(upto < end) {

            int b = utf8[upto] & 0xff;
            final int ch;

            upto++;

            // The lead byte decides the sequence length: for example C3 A9 takes the two-byte
            // branch, giving (0x03<<6)+0x29 = 0xE9.
            if (b < 0xc0) {
                assert b < 0x80;
                ch = b;
            } else if (b < 0xe0) {
                ch = ((b&0x1f)<<6) + (utf8[upto]&0x3f);
                upto++;
            } else if (b < 0xf0) {
                ch = ((b&0xf)<<12) + ((utf8[upto]&0x3f)<<6) + (utf8[upto+1]&0x3f);
                upto += 2;
            } else {
                assert b < 0xf8;
                ch = ((b&0x7)<<18) + ((utf8[upto]&0x3f)<<12) + ((utf8[upto+1]&0x3f)<<6) + (utf8[upto+2]&0x3f);
                upto += 3;
            }

            // Code points above 0xFFFF split into two chars: for 0x1F600, (0x1F600>>10)+0xD7C0 =
            // 0xD83D and (0x1F600&0x3FF)+0xDC00 = 0xDE00.
            if (ch <= UNI_MAX_BMP) {
                // target is a correct UTF-16 code unit
                out[outUpto++] = (char)ch;
            } else {
                // target is UTF-16 surrogate pair
                out[outUpto++] = (char)((ch >> HALF_SHIFT) + UNI_SUR_HIGH_OFFSET);
                out[outUpto++] = (char)((ch & HALF_MASK) + UNI_SUR_LOW_START);
            }
        }

        // mLength, not the array size, marks where decoded chars end, since the reused buffer may
        // hold stale data past it.
        result.mLength = outUpto;
    }

    /**
     * Like {@link #parseUTF8(byte[], CharRef)} but decoding from an InputStream.
     */
    static public void parseUTF8(InputStream utf8, int length,  CharRef result) throws IOException {
        // end counts bytes consumed, so length must be the exact byte count of the encoded text in
        // the stream; each read() pulls one byte.
        int end = length;
        char[] out = result.mResult;

        int upto = 0;
        int outUpto = 0;

        // Same sizing rule as the array version: length bytes never decode to more than length
        // chars.
        if (length >= out.length) {
            out = new char[length + 1];
            result.mResult = out;
        }

        while(upto < end) {

            int b = utf8.read() & 0xff;
            final int ch;

            upto++;

            if (b < 0xc0) {
                assert b < 0x80;
                ch = b;
            } else if (b < 0xe0) {
                ch = ((b&0x1f)<<6) + (utf8.read()&0x3f);
                upto++;
            } else if (b < 0xf0) {
                ch = ((b&0xf)<<12) + ((utf8.read()&0x3f)<<6) + (utf8.read()&0x3f);
                upto += 2;
            } else {
                assert b < 0xf8;
                ch = ((b&0x7)<<18) + ((utf8.read()&0x3f)<<12) + ((utf8.read()&0x3f)<<6) + (utf8.read()&0x3f);
                upto += 3;
            }

            if (ch <= UNI_MAX_BMP) {
                // target is a correct UTF-16 code unit
                out[outUpto++] = (char)ch;
            } else {
                // target is UTF-16 surrogate pair
                out[outUpto++] = (char)((ch >> HALF_SHIFT) + UNI_SUR_HIGH_OFFSET);
                out[outUpto++] = (char)((ch & HALF_MASK) + UNI_SUR_LOW_START);
            }
        }

        result.mLength = outUpto;
    }

    static public void toUTF8(String s, BytesRef utf8Result) {
        int end = s.length();
        byte[] out = utf8Result.mBytes;
        // Four bytes per char is more than enough: a lone char encodes to at most three bytes and
        // a surrogate pair to four bytes for two chars.
        final int maxLen = s.length() * 4;
        if (out.length < maxLen) {
            out = new byte[maxLen];
            utf8Result.mBytes = out;
        }
        int upto = 0;
        int i = 0;
        int code;
        while(i < end) {
            code = s.charAt(i);
            if (code < 128) {
                out[upto++] = (byte) code;
            } else if (code < 2048) {
                out[upto++] = (byte)(192 | (code >> 6));
                out[upto++] = (byte)(128 | (code & 63));
            } else if ((code < UNI_SUR_HIGH_START) || (code > UNI_SUR_LOW_END)) {
                out[upto++] = (byte)(224 | (code >> 12));
                out[upto++] = (byte)(128 | ((code >> 6) & 63));
                out[upto++] = (byte)(128 | (code & 63));
            } else {
                // surrogate pair
                // confirm valid high surrogate
                if (code < UNI_SUR_LOW_START && i < end-1) {
                    int utf32 = (int) s.charAt(1+i);
                    // confirm valid low surrogate and write pair
                    if (utf32 >= UNI_SUR_LOW_START && utf32 <= UNI_SUR_LOW_END) {
                        // Rebuilds the code point: (0xD83D-0xD7C0)<<10 = 0x1F400, plus
                        // 0xDE00&0x3FF = 0x200, gives 0x1F600.
                        utf32 = (int) ((code-UNI_SUR_HIGH_OFFSET << HALF_SHIFT) + (utf32 & HALF_MASK));
                        // Steps over both chars of the pair; the continue then bypasses the single
                        // i++ at the end of the loop.
                        i += 2;
                        out[upto++] = (byte)(240 | (utf32 >> 18));
                        out[upto++] = (byte)(128 | ((utf32 >> 12) & 63));
                        out[upto++] = (byte)(128 | ((utf32 >> 6) & 63));
                        out[upto++] = (byte)(128 | (utf32 & 63));
                        continue;
                    }
                }
                // replace unpaired surrogate or out-of-order low surrogate
                // with substitution character
                out[upto++] = (byte) 0xEF;
                out[upto++] = (byte) 0xBF;
                out[upto++] = (byte) 0xBD;
            }
            i++;
        }
        utf8Result.mLength = upto;
    }

    /**
     * Computes the byte count toUTF8 would produce without allocating, using the same branch
     * rules: 1, 2 or 3 bytes per char and 4 per valid pair.
     */
    public static int utf8Length(String s) {
        int encodedLength = 0;
        for (int i = 0, end = s.length(); i < end; i++) {
            char c = s.charAt(i);
            if (c <= 0x7F) {
                encodedLength++;
            } else {
                if (c > 0x7FF) {
                    if (c >= UNI_SUR_HIGH_START && c <= UNI_SUR_LOW_END) {
                        if (c < UNI_SUR_LOW_START && i < end - 1) {
                            char c2 = s.charAt(i + 1);
                            if (c2 >= UNI_SUR_LOW_START && c2 <= UNI_SUR_LOW_END) {
                                int codePoint = (int) ((c - UNI_SUR_HIGH_OFFSET << HALF_SHIFT) + (c2 & HALF_MASK));
                                // This i++ plus the loop's own i++ steps over the low surrogate.
                                i++;
                                encodedLength += 4;
                                continue;
                            }
                        }
                        // Unpaired surrogate or out-of-order low surrogate
                        encodedLength += 3;
                    } else {
                        encodedLength += 3;
                    }
                } else {
                    encodedLength += 2;
                }
            }
        }
        return encodedLength;
    }

    /**
     * Writes bytes one at a time with the same encoding rules as the BytesRef version; here the
     * for loop's i++ supplies the second step over a pair, so only one i++ happens inside.
     */
    public static void toUTF8(String s, OutputStream out) throws IOException {
        int end = s.length();
        int code;
        for(int i = 0; i < end; i++) {
            code = s.charAt(i);
            if (code < 128) {
                out.write((byte)code);
            } else if (code < 2048) {
                out.write((byte)(192 | (code >> 6)));
                out.write((byte)(128 | (code & 63)));
            } else if ((code < UNI_SUR_HIGH_START) || (code > UNI_SUR_LOW_END)) {
                out.write((byte)(224 | (code >> 12)));
                out.write((byte)(128 | ((code >> 6) & 63)));
                out.write((byte)(128 | (code & 63)));
            } else {
                // surrogate pair
                // confirm valid high surrogate
                if (code < UNI_SUR_LOW_START && i < end-1) {
                    int utf32 = (int) s.charAt(1+i);
                    // confirm valid low surrogate and write pair
                    if (utf32 >= UNI_SUR_LOW_START && utf32 <= UNI_SUR_LOW_END) {
                        utf32 = (int) ((code-UNI_SUR_HIGH_OFFSET << HALF_SHIFT) + (utf32 & HALF_MASK));
                        i++;
                        out.write((byte)(240 | (utf32 >> 18)));
                        out.write((byte)(128 | ((utf32 >> 12) & 63)));
                        out.write((byte)(128 | ((utf32 >> 6) & 63)));
                        out.write((byte)(128 | (utf32 & 63)));
                        continue;
                    }
                }
                // replace unpaired surrogate or out-of-order low surrogate
                // with substitution character
                out.write((byte) 0xEF);
                out.write((byte) 0xBF);
                out.write((byte) 0xBD);
            }
        }
    }

    /**
     * Encodes into a worst-case buffer, then returns only the filled prefix by passing the fill
     * length to RidlUtil.copyOf.
     */
    public static byte[] toUTF8(String s) {
        BytesRef ref = new BytesRef(s.length() * 4);
        toUTF8(s, ref);
        return RidlUtil.copyOf(ref.getBytes(), ref.getLength());
    }

    /**
     * Uses the platform UTF-8 decoder rather than the hand-written loop; if the charset name is
     * rejected, null is returned.
     */
    public static String parseUTF8(byte [] utf) {
        String s = null;
        try {
            s = new String(utf, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
        }
        return s;
    }

    /**
     * Reusable output holder for parseUTF8, whose fields the decoder writes directly.
     */
    public static final class CharRef {
        char[] mResult;
        int mLength;

        public CharRef(int initialSize) {
            mResult = new char[initialSize];
        }

        public char[] getChars() {
            return mResult;
        }

        public int getLength() {
            return mLength;
        }
    }

    /**
     * Reusable output holder for toUTF8; only the first getLength bytes of getBytes are valid.
     */
    public static class BytesRef {
        byte[] mBytes;
        int mLength;

        public BytesRef(int initialSize) {
            mBytes = new byte[initialSize];
        }

        public byte[] getBytes() {
            return mBytes;
        }

        public int getLength() {
            return mLength;
        }
    }

}
