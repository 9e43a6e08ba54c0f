/*
 * Delegates to EncodedTextUtils.decode, so decoding and null handling are that helper's.
 */
package unnamed;

/**
 * Gives the session config as JSON text: a URI-encoded config is decoded, plain JSON stays as it
 * is.
 */
public class ConfigDecoder {

    public static String decode(String configJson) {
        return EncodedTextUtils.decode(configJson);
    }
}
