/*
 * Certificate value whose equality compares its raw bytes with another certificate source's bytes,
 * fetched as a wrapped object. A hash computed at construction acts as a cheap filter first.
 * Subclasses supply the bytes.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateFingerprint extends CertificateBase {
    public final int hash;

    public CertificateFingerprint(byte[] certificateBytes) {
        Checks.checkArgument(certificateBytes.length == 25);
        // Computed once here, so hashCode and getCertificateHash stay constant even if the array
        // is changed later.
        hash = Arrays.hashCode(certificateBytes);
    }

    public static byte[] getIso88591Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this branch is not
            // expected to run.
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object that) {
        if (that == null || !(that instanceof CertificateSource)) {
            return false;
        }

        try {
            CertificateSource certificate = (CertificateSource) that;

            // The hash is compared first, so the wrapped bytes are fetched and compared only when
            // the hashes match.
            if (certificate.getCertificateHash() != hash) {
                return false;
            }

            WrappedObject certificateWrapper = certificate.getWrappedCertificate();
            if (certificateWrapper == null) {
                return false;
            }

            byte[] thatBytes = (byte[]) ObjectWrapper.unwrap(certificateWrapper);

            return Arrays.equals(getCertificateBytes(), thatBytes);
        } catch (RemoteException e) {
            // A remote failure is logged, and the objects are then treated as unequal.
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
        }
        return false;
    }

    @Override
    public final WrappedObject getWrappedCertificate() {
        return ObjectWrapper.wrap(getCertificateBytes());
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final int getCertificateHash() {
        return hash;
    }
}
