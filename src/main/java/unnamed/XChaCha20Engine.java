/*
 * Extends the ChaCha engine to 24-byte nonces. hChaCha mixes the key with the first four nonce
 * words into an eight-word subkey, and createInitialState builds the state from that subkey, with
 * the counter in word 12, zero in word 13 and nonce words four and five in words 14 and 15.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * Implementation of the XChaCha20 stream cipher.
 */
public class XChaCha20Engine extends ChaChaEngine {

    public XChaCha20Engine(byte[] key, int rounds) throws InvalidKeyException {
        super(key, rounds);
    }

    @Override
    public int getNonceSize() {
        return 24;
    }

    public static int[] hChaCha(int[] key, int[] nonce) {
        int[] hChaCha = new int[16];
        initState(hChaCha, key);
        hChaCha[12] = nonce[0];
        hChaCha[13] = nonce[1];
        hChaCha[14] = nonce[2];
        hChaCha[15] = nonce[3];
        permute(hChaCha);
        // Words 0 to 3 and 12 to 15 of the permuted state form the subkey, and moving 12 to 15
        // into 4 to 7 lets copyOf take the first eight.
        hChaCha[4] = hChaCha[12];
        hChaCha[5] = hChaCha[13];
        hChaCha[6] = hChaCha[14];
        hChaCha[7] = hChaCha[15];
        return Arrays.copyOf(hChaCha, 8);
    }

    @Override
    public int[] createInitialState(int[] nonce, int counter) {
        // The nonce arrives as ints, so 24 bytes means six words; a four-word nonce is rejected
        // with a message reporting it as 128-bit.
        if (nonce.length != this.getNonceSize() / 4) {
            throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", nonce.length * 32));
        } else {
            int[] initialState = new int[16];
            int[] hNonce = new int[]{nonce[0], nonce[1], nonce[2], nonce[3]};
            int[] subKey = hChaCha(key, hNonce);
            initState(initialState, subKey);
            initialState[12] = counter;
            initialState[13] = 0;

            int[] XChaCha20Nonce = new int[]{nonce[4], nonce[5]};
            initialState[14] = XChaCha20Nonce[0];
            initialState[15] = XChaCha20Nonce[1];
            return initialState;
        }
    }

}
