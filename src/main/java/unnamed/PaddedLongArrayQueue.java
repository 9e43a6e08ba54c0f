package unnamed;

/**
 * Base for queues that keep one long per slot in a padded array, each slot starting at its own
 * index and accessed through Unsafe.
 *
 * @param <E> the element type
 */
public abstract class PaddedLongArrayQueue<E> extends BaseQueue<E>
{
    public final long[] buffer;

    public PaddedLongArrayQueue(final int cap)
    {
        super(cap);
        // length is the slot count from mask. Each slot spans 1 << refShift longs, plus 64 longs
        // of padding. For example, mask 7 and refShift 1 give size 16 and an 80-long array.
        final long length = this.mask + 1;
        final int size = (int)length << refShift;
        //noinspection MagicNumber
        this.buffer = new long[size + 64];
        for (long i = 0; i < length; i++)
        {
            // Each slot is seeded with its own index, using ordered stores.
            putOrdered(buffer, elementOffset(i), i);
        }
    }

    public final long elementOffset(final long index)
    {
        return arrayBase + ((index & this.mask) << elementShift);
    }

    public static final long arrayBase;
    public static final int elementShift;

    static {
        final Class<long[]> tClass = long[].class;
        final int scale = UnsafeAccess.UNSAFE.arrayIndexScale(tClass);
        // Only 8-byte long elements are accepted. arrayBase then skips 32 << 3 = 256 bytes, which
        // is 32 longs of leading padding.
        if (8 == scale)
        {
            elementShift = refShift + 3;
        }
        else
        {
            throw new IllegalStateException("Unexpected long[] element size");
        }
        //noinspection MagicNumber
        arrayBase = UnsafeAccess.UNSAFE.arrayBaseOffset(tClass) + (32 << (elementShift - refShift));
    }

    public final void putOrdered(final long[] buffer, final long offset, final long e)
    {
        UnsafeAccess.UNSAFE.putOrderedLong(buffer, offset, e);
    }

    public final long getVolatile(final long[] buffer, final long index)
    {
        return UnsafeAccess.UNSAFE.getLongVolatile(buffer, index);
    }
}
