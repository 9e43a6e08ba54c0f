/*
 * Holds up to ten int values in slots 0 to 9; bit i of presentMask marks slot i as set. The knob
 * accessors return a fallback for unset slots.
 */
package unnamed

internal class OptionalValues {
    var presentMask = 0b0000
    val values = IntArray(10)
    fun valueAt(i: Int): Int = values[i]
    val knob1: Int get() = if((presentMask and 0x2) != 0) values[1] else -1
    /**
     * Mask 0x10 is 1 shl 4, so this is values[4] when set and Int.MAX_VALUE otherwise; knob7
     * likewise falls back to 65535.
     */
    val knob4: Int get() = if((presentMask and 0x10) != 0) values[4] else Int.MAX_VALUE
    fun knob5(defaultValue: Int): Int = if((presentMask and 0x20) != 0) values[5] else defaultValue
    val knob7: Int get() = if((presentMask and 0x80) != 0) values[7] else UShort.MAX_VALUE.toInt()
    fun has(knob: Int): Boolean = ((1 shl knob) and presentMask) != 0
    /**
     * Copies only the slots set in other, overwriting matching slots here and leaving the rest
     * unchanged.
     */
    fun copyFrom(other: OptionalValues) { for(value in 0 until 10) { if(other.has(value)) { set(value, other.valueAt(value)) } } }
    /**
     * An out-of-range index is ignored; this is returned for chaining.
     */
    operator fun set(index: Int, value: Int): OptionalValues { if(index < 0 || index >= values.size) { return this }
        presentMask = presentMask or (1 shl index)
        values[index] = value
        return this
    }
    fun size(): Int = presentMask.countOneBits()
}
