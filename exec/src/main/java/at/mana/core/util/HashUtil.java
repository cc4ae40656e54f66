/*
 * Reduces a method's class, name and descriptor to one SHA-256 digest written as 64 hex
 * characters.
 */
package at.mana.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class HashUtil {

    /**
     * SHA-256 of class name, method name and descriptor, as hex text.
     */
    public static String hash(String methodName, String className, String methodDesc) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // For hash("run", "a.B", "()V") the digested text is "a.B.run()V"; note the argument
            // order differs from this layout.
            String text = className + "." + methodName + methodDesc;
            return HexFormat.of().formatHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need no catch for an algorithm every Java platform
            // must offer.
            throw new IllegalStateException(e);
        }
    }
}
