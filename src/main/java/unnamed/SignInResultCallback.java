/*
 * Binder-style interface with one method that delivers a sign-in result.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.signin.internal.zak;

public interface SignInResultCallback extends IInterface {
    void deliverSignInResult(zak result);
}
