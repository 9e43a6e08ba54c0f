package unnamed;

import android.content.Intent;

/**
 * A factory for creating intents.
 */
public interface IntentFactory {
    /**
     * Creates an intent for the given value.
     */
    Intent createIntent(String method);
}
