/*
 * A SignInResultBase subtype that declares no members of its own.
 */
package unnamed;

public class SignInResultAdapter extends SignInResultBase {
}
