/*
 * Returns the account by casting the result to SignInResult; any other type throws
 * ClassCastException.
 */
package unnamed;

public final class ResultExtractorImpl implements Converters.ResultExtractor {
    @Override
    public final Object extractResult(StatusResultHolder result) {
        return ((SignInResult) result).getAccount();
    }

    public ResultExtractorImpl(ModuleParams params) {
    }
}
