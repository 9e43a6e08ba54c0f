/*
 * Stand-in for the "AndroidKeyStore" KeyStore (see StandInKeyStoreProvider): the process's keys by alias,
 * nothing written to disk, no certificates.
 */
package com.obvono.standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import javax.crypto.SecretKey;

public final class StandInKeyStoreSpi extends KeyStoreSpi {

    @Override public Key engineGetKey(String alias, char[] password) {
        return StandInKeyStoreProvider.KEYS.get(alias);
    }

    @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
        Key key = StandInKeyStoreProvider.KEYS.get(alias);
        return key instanceof SecretKey ? new KeyStore.SecretKeyEntry((SecretKey) key) : null;
    }

    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }

    @Override public Certificate engineGetCertificate(String alias) { return null; }

    @Override public Date engineGetCreationDate(String alias) { return null; }

    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        StandInKeyStoreProvider.KEYS.put(alias, key);
    }

    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException("encoded keys are not kept");
    }

    @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
        throw new UnsupportedOperationException("certificates are not kept");
    }

    @Override public void engineDeleteEntry(String alias) { StandInKeyStoreProvider.KEYS.remove(alias); }

    @Override public Enumeration<String> engineAliases() {
        return Collections.enumeration(StandInKeyStoreProvider.KEYS.keySet());
    }

    @Override public boolean engineContainsAlias(String alias) { return StandInKeyStoreProvider.KEYS.containsKey(alias); }

    @Override public int engineSize() { return StandInKeyStoreProvider.KEYS.size(); }

    @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }

    @Override public boolean engineIsCertificateEntry(String alias) { return false; }

    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }

    @Override public void engineStore(OutputStream stream, char[] password) { }

    @Override public void engineLoad(InputStream stream, char[] password) { }
}
