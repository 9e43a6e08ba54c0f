package unnamed;

public class LongSequenceGenerator implements Generator
{
    public long sequence;

    /**
     * Returns the next sequence number, never less than 1.
     * @return A sequence number.
     */
    public final long nextSequence(
    ){
        // Starting from 0 or below yields 1. After Long.MAX_VALUE the sum wraps negative and the
        // clamp gives 1.
        return sequence = Math.max(
            sequence + 1L,
            1L
        );
    }

    @Override
    public byte[] generate(
    ) {
        return ByteUtils.toBytes(
                String.valueOf(
                        nextSequence()
                )
        );
    }
}
