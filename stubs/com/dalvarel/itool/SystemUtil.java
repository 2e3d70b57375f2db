// Stand-in for the com.dalvarel library, which no registry serves: only the members this project calls.
package com.dalvarel.itool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SystemUtil {

    /** null or blank */
    public static boolean isTxtEmpty(String txt) {
        return txt == null || txt.trim().isEmpty();
    }

    /** 32-character lowercase hex MD5 of the bytes */
    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** non-empty and digits only */
    public static boolean isNumberString(String txt) {
        return txt != null && txt.matches("[0-9]+");
    }

    /** a decimal number: optional sign, digits, optional point */
    public static boolean isNumeric(String txt) {
        return txt != null && txt.matches("[-+]?([0-9]+\\.?[0-9]*|\\.[0-9]+)");
    }

    public static boolean isContainItem(String item, String[] items) {
        return items != null && Arrays.asList(items).contains(item);
    }
}
