/*
 * Stand-in for the "AndroidKeyStore" AES KeyGenerator (see StandInKeyStoreProvider): makes a random AES key
 * of the size a KeyGenParameterSpec asks for (256 bits if it names none) and keeps it under the spec's alias.
 */
package com.obvono.standin.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class StandInKeyGeneratorSpi extends KeyGeneratorSpi {

    private KeyGenParameterSpec spec;
    private SecureRandom random = new SecureRandom();

    @Override protected void engineInit(SecureRandom random) {
        throw new IllegalStateException("the key store needs a KeyGenParameterSpec");
    }

    @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
        }
        spec = (KeyGenParameterSpec) params;
        if (random != null) {
            this.random = random;
        }
    }

    @Override protected void engineInit(int keysize, SecureRandom random) {
        throw new IllegalStateException("the key store needs a KeyGenParameterSpec");
    }

    @Override protected SecretKey engineGenerateKey() {
        int bits = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
        byte[] bytes = new byte[bits / 8];
        random.nextBytes(bytes);
        SecretKey key = new SecretKeySpec(bytes, "AES");
        StandInKeyStoreProvider.KEYS.put(spec.getKeystoreAlias(), key);
        return key;
    }
}
