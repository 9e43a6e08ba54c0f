/*
 * Groups Tink key-manager setup: the static initializer builds three named configurations from the
 * per-family TINK_1_0_0, TINK_1_1_0 and LATEST entry sets, and registerConfigs registers key
 * managers for five primitive families.
 */
package unnamed;

import java.security.GeneralSecurityException;

@Deprecated
public final class TinkConfigRegistrar {
    static {
        // Runs once when the class is first initialized, so before registerConfigs can execute;
        // the 1.0.0 set covers only hybrid and signature keys.
        TinkKeysetBuilder tink100Config =
            TinkKeysetBuilder.newBuilder()
                .addEntries(HybridKeyConfig.TINK_1_0_0)
                .addEntries(SignatureKeyConfig.TINK_1_0_0)
                .setConfigName("TINK_1_0_0")
                .build();

        TinkKeysetBuilder tink110Config =
            TinkKeysetBuilder.newBuilder()
                .addEntries(HybridKeyConfig.TINK_1_1_0)
                .addEntries(SignatureKeyConfig.TINK_1_1_0)
                .addEntries(DeterministicAeadKeyConfig.TINK_1_1_0)
                .addEntries(StreamingAeadKeyConfig.TINK_1_1_0)
                .setConfigName("TINK_1_1_0")
                .build();

        TinkKeysetBuilder latestConfig =
            TinkKeysetBuilder.newBuilder()
                .addEntries(HybridKeyConfig.LATEST)
                .addEntries(SignatureKeyConfig.LATEST)
                .addEntries(DeterministicAeadKeyConfig.LATEST)
                .addEntries(StreamingAeadKeyConfig.LATEST)
                .setConfigName("TINK")
                .build();
    }

    /**
     * Calls run in turn without catching, so a GeneralSecurityException from one family stops the
     * registration of the families after it.
     */
    public static void registerConfigs() throws GeneralSecurityException {
      // Register the key managers of every primitive family.
      DeterministicAeadKeyConfig.register();
      HybridKeyConfig.register();
      PrfKeyConfig.register();
      SignatureKeyConfig.register();
      StreamingAeadKeyConfig.register();
    }
  }
