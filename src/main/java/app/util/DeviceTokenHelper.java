/*
 * Builds a user agent string, help article URLs from app config, and a random device token. The
 * token is 48 characters drawn from a 62-character alphabet, followed by the first two hex digits
 * of a digest of those characters. It is committed to shared preferences under device_token. It is
 * also copied into the preferences store when one is given.
 */
package app.util;

import android.content.SharedPreferences;

import app.model.search.AppConfig;
import app.prefs.PreferencesStore;
import app.storage.PreferencesHolder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

public class DeviceTokenHelper {

    public MessageDigest digest;
    public Random random;

    public DeviceTokenHelper(MessageDigest digest, Random random) {
        this.digest = digest;
        this.random = random;
    }

    public String buildUserAgent(String packageName, String osVersion) {
        // The version text is fixed in the string, and the parentheses hold only the OS version
        // followed by a semicolon.
        return packageName + " 2.20.0" + " (" + osVersion + ";" + ")";
    }

    public String buildArticleUrl(AppConfig config, String query) {
        StringBuilder sb = new StringBuilder();
        sb.append(config.zendeskUrl).append(query).append("/articles/");
        return sb.append(config.zendeskCategoryId).toString();
    }

    public String buildAlternateArticleUrl(AppConfig config, String query) {
        StringBuilder sb = new StringBuilder();
        sb.append(config.zendeskUrl).append(query).append("/articles/");
        // Differs from buildArticleUrl only in ending with the section id instead of the category
        // id.
        return sb.append(config.zendeskSectionId).toString();
    }

    public String generateDeviceToken(PreferencesHolder preferencesHolder, PreferencesStore preferencesStore) {
        String alphabet = "0123456789qwertyuiopQWERTYUIOPasdfghjklASDFGHJKLzxcvbnmZXCVBNM";
        int length = 48;
        StringBuilder raw = new StringBuilder(length);
        // A supplied Random that is not a SecureRandom is replaced by a new SecureRandom, so token
        // characters always come from a SecureRandom.
        Random source = random instanceof SecureRandom ? random : new SecureRandom();
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, one index per alphabet character.
            char ch = alphabet.charAt(source.nextInt(alphabet.length()));
            raw.append(ch);
        }

        String hash = "aa";
        try {
            byte[] bFromB = raw.toString().getBytes(StandardCharsets.ISO_8859_1);
            // The char length equals the byte length here because every alphabet character encodes
            // to one ISO-8859-1 byte. digest() then resets the shared MessageDigest for the next
            // call.
            digest.update(bFromB, 0, raw.toString().length());
            byte[] bToHash = digest.digest();

            StringBuilder hashHex = new StringBuilder();
            for (byte b : bToHash) {
                // Emits the high nibble, then the low one; for example, byte 0x3f gives 3 then f.
                // The mask keeps sign-extended negative bytes within 0 to 15.
                for (int j = 1; j >= 0; j--) {
                    char hexChar = (char) ((b >>> (4 * j)) & 0xf);
                    hexChar = (char) (hexChar <= 9 ? '0' + hexChar : 'a' + (hexChar - 10));
                    hashHex.append(hexChar);
                }
            }
            hash = hashHex.toString();
        } catch (Exception e) {
            // hashing failed, the "aa" suffix is used instead
        }

        // Only two hex characters, the digest's first byte or the fallback, are appended, giving a
        // 50-character token.
        String sessionToken = new StringBuilder(raw.toString()).append(hash.substring(0, 2)).toString();

        SharedPreferences.Editor editor = preferencesHolder.preferences.edit();
        editor.putString("device_token", sessionToken);
        // commit writes synchronously, so the token is stored before it is returned.
        editor.commit();

        if (preferencesStore != null) {
            preferencesStore.sessionToken = sessionToken;
        }

        return sessionToken;
    }

}
