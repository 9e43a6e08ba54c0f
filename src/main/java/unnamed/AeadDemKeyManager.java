/*
 * Checks a key template for an AEAD DEM and records its type and key size. The constructor parses
 * the template value as the format that matches the type URL and passes the template to
 * KeyManagerUtil.parseKey. It throws GeneralSecurityException for any other type or a malformed
 * value.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class AeadDemKeyManager implements KeyManager {
  public final String keyType;
  public int keySize;

  public AeadDemKeyManager(KeyTemplate keyTemplate) throws GeneralSecurityException {
    this.keyType = keyTemplate.getTypeUrl();
    if (this.keyType.equals(KeyTypes.AES_GCM_TYPE_URL)) {
      try {
        AesGcmKeyFormat keyFormat =
            AesGcmKeyFormat.parseFrom(
            keyTemplate.getValue(), ExtensionRegistry.getEmptyRegistry());
        @SuppressWarnings("unused")  // just validating the proto
        AesGcmKey key = KeyManagerUtil.parseKey(keyTemplate);
        this.keySize = keyFormat.getKeySize();
      } catch (ParseException2 e) {
        throw new GeneralSecurityException("invalid KeyFormat protobuf, expected AesGcmKeyFormat",
            e);
      }
    } else if (this.keyType.equals(KeyTypes.AES_CTR_HMAC_TYPE_URL)) {
      try {
        AesCtrHmacAeadKeyFormat keyFormat =
            AesCtrHmacAeadKeyFormat.parseFrom(
            keyTemplate.getValue(), ExtensionRegistry.getEmptyRegistry());
        @SuppressWarnings("unused")  // just validating the proto
        AesCtrHmacAeadKey key = KeyManagerUtil.parseKey(keyTemplate);
        // For AES-CTR-HMAC only the AES part's size is kept; the HMAC format is validated but not
        // stored.
        this.keySize = keyFormat.getAesCtrKeyFormat().getKeySize();
        keyFormat.getHmacKeyFormat().validate();
      } catch (ParseException2 e) {
        throw new GeneralSecurityException(
            "invalid KeyFormat protobuf, expected AesCtrHmacAeadKeyFormat", e);
      }
    } else {
      throw new GeneralSecurityException("unsupported AEAD DEM key type: " + this.keyType);
    }
  }
}
