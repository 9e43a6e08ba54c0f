/*
 * Offers one creation call for several JCA engine classes: each nested factory maps
 * createInstance(algo, provider) onto that class's static getInstance. A null provider selects the
 * overload without a provider, which searches the installed providers; a non-null one asks that
 * Provider object directly. The factories hold no state, so one instance can serve any number of
 * calls.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

public interface CryptoInstanceFactory<T> {

    /**
     * algo is passed unchanged to getInstance; an algorithm the chosen provider lacks raises
     * NoSuchAlgorithmException rather than returning null. Of the nested factories, only the
     * Cipher one declares NoSuchPaddingException.
     */
    T createInstance(String algo, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;

    class KeyAgreementFactory implements CryptoInstanceFactory<KeyAgreement> {
        @Override
        public KeyAgreement createInstance(String algo, Provider provider) throws NoSuchAlgorithmException {
            // The null test picks the overload; once a provider is given, lookup is limited to it
            // and other installed providers are not consulted.
            if (provider == null)
                return KeyAgreement.getInstance(algo);
            else
                return KeyAgreement.getInstance(algo, provider);
        }
    }

    class KeyFactoryFactory implements CryptoInstanceFactory<KeyFactory> {
        @Override
        public KeyFactory createInstance(String algo, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null)
                return KeyFactory.getInstance(algo);
            else
                return KeyFactory.getInstance(algo, provider);
        }
    }

    class SignatureFactory implements CryptoInstanceFactory<Signature> {
        @Override
        public Signature createInstance(String algo, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null)
                return Signature.getInstance(algo);
            else
                return Signature.getInstance(algo, provider);
        }
    }

    class MessageDigestFactory implements CryptoInstanceFactory<MessageDigest> {
        @Override
        public MessageDigest createInstance(String algo, Provider provider) throws NoSuchAlgorithmException {
            // Example: createInstance("SHA-256", null) returns
            // MessageDigest.getInstance("SHA-256"), while passing a Provider p returns
            // MessageDigest.getInstance("SHA-256", p).
            if (provider == null)
                return MessageDigest.getInstance(algo);
            else
                return MessageDigest.getInstance(algo, provider);
        }
    }

    class KeyPairGeneratorFactory implements CryptoInstanceFactory<KeyPairGenerator> {
        @Override
        public KeyPairGenerator createInstance(String algo, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null)
                return KeyPairGenerator.getInstance(algo);
            else
                return KeyPairGenerator.getInstance(algo, provider);
        }
    }

    class MacFactory implements CryptoInstanceFactory<Mac> {
        @Override
        public javax.crypto.Mac createInstance(String algo, Provider provider) throws NoSuchAlgorithmException {
            if (provider == null)
                return Mac.getInstance(algo);
            else
                return Mac.getInstance(algo, provider);
        }
    }

    class CipherFactory implements CryptoInstanceFactory<Cipher> {
        @Override
        public Cipher createInstance(String algo, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
            // Cipher takes a transformation string such as "AES/CBC/PKCS5Padding"; an unknown
            // padding part raises NoSuchPaddingException, so this override keeps it in its throws
            // clause.
            if (provider == null)
                return Cipher.getInstance(algo);
            else
                return Cipher.getInstance(algo, provider);
        }
    }
}
