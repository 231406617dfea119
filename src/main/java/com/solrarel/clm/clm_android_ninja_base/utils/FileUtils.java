/*
 * Reads a whole byte stream as UTF-8 text, or a whole character reader, into one string.
 */
package com.solrarel.clm.clm_android_ninja_base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static String read(InputStream in) throws IOException {
        return read(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /**
     * Reads the reader to its end and closes it.
     */
    public static String read(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        // Chars are copied in chunks of up to 1024, and only the n chars that each read returns
        // are appended.
        char[] buffer = new char[1024];
        try {
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
        } finally {
            // The close is in finally, so the reader, and the stream under an InputStreamReader,
            // is closed even when a read throws.
            reader.close();
        }
        return text.toString();
    }
}
