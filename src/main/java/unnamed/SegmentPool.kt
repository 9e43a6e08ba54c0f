package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A thread-safe pool of unused segments.
 */
internal object SegmentPool {
    val MAX_SIZE = 64 * 1024 // 64 KiB.

    /** Placed in a bucket while a take() is in progress. */
    private val SHARED_SEGMENT = Segment(ByteArray(0), 0, 0, false, false)

    /** The pool is segmented to decrease contention.  */
    private val HASH_BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    /**
     * highestOneBit keeps the count a power of two so the thread-id mask selects a bucket, e.g. 4
     * processors give 7, then 4.
     */
    private val hashBuckets = Array(HASH_BUCKET_COUNT) { AtomicReference<Segment?>() }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return  // This segment cannot be recycled.

        val bucket = hashBucket()
        val first = bucket.get()
        if (first === SHARED_SEGMENT) return  // A take() is in progress.

        val firstLimit = first?.limit ?: 0
        if (firstLimit >= MAX_SIZE) return  // Pool is full.
        segment.next = first
        segment.pos = 0
        // The head's limit carries the pool's byte total: the first push gives 8192, the second
        // 16384, and pushes stop at MAX_SIZE.
        segment.limit = firstLimit + 8192 // Adds one segment's size.

        // If another thread changed the head in between, the segment is dropped rather than
        // retried.
        if (!bucket.compareAndSet(first, segment)) {
            segment.next = null // We failed to recycle this segment.
        }
    }

    @JvmStatic
    fun take(): Segment {
        val bucket = hashBucket()
        // Locks the bucket; every path below must store a real head back, or later take() calls
        // always allocate.
        val first = bucket.getAndSet(SHARED_SEGMENT)

        if (first === SHARED_SEGMENT) {
            // Another take() is in progress, so a new segment is allocated.
            return Segment()
        }

        // If we have a first segment, pop it and return it.
        if (first != null) {
            bucket.set(first.next)
            first.next = null
            first.limit = 0
            return first
        }

        bucket.set(null)
        return Segment()
    }

    /** Returns a hash bucket to poll or push a segment.  */
    fun hashBucket(): AtomicReference<Segment?> = hashBuckets[(Thread.currentThread().id and (HASH_BUCKET_COUNT - 1L)).toInt()]
}
