/* Plain stand-in for the GIS engine's type com.torrerio.mapping.speech.CodeConverter: a command's pinyin initials, as the speech control matches them. */
package com.torrerio.mapping.speech;

import java.nio.charset.Charset;

/**
 * Each GB2312 level-1 hanzi (ordered by pinyin) becomes the upper-case initial of its pinyin, found
 * from where its GB2312 code falls among the first codes of each initial; other characters stay.
 */
class CodeConverter {
    private static final int[] FIRST_CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Charset GB2312 = Charset.forName("GB2312");

    static String convert(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            char c = text.charAt(i);
            byte[] bytes = String.valueOf(c).getBytes(GB2312);
            int code = bytes.length == 2 ? (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF) : -1;
            char initial = c;
            for (int k = 0; k < INITIALS.length(); k++) {
                if (code >= FIRST_CODES[k] && code < FIRST_CODES[k + 1]) {
                    initial = INITIALS.charAt(k);
                }
            }
            out.append(initial);
        }
        return out.toString();
    }
}
