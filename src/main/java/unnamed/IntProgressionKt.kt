package unnamed

/**
 * Difference of two values modulo a positive modulus, always in [0, modulus). For example, (2, 5,
 * 3): floorMod(2,3)=2, floorMod(5,3)=2, so the result is 0.
 */
fun modularDifference(first: Int, second: Int, modulus: Int): Int {
    return floorMod(floorMod(first, modulus) - floorMod(second, modulus), modulus)
}

// last value reachable from start towards end with the given step
fun lastElement(start: Int, end: Int, step: Int): Int {
    // With a positive step the result is the largest start + k*step that is at most end. For
    // example, start 1, end 10, step 3: 10 - modularDifference(10,1,3) = 10 - 0 = 10. With start
    // 0, end 10, step 3 it is 10 - 1 = 9.
    var last = end
    if (step > 0) {
        if (start < end) {
            last -= modularDifference(end, start, step)
        }
    } else {
        // Reached only when step is not positive, so this rejects exactly a zero step.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        if (start > end) {
            last += modularDifference(start, end, -step)
        }
    }
    return last
}

fun floorMod(x: Int, y: Int): Int {
    // Kotlin's % keeps the sign of x. For example, -1 % 3 = -1, which becomes 2. The result lies
    // in [0, y) for positive y.
    val r = x % y
    // a negative remainder is shifted by the modulus
    return if (r < 0) r + y else r
}
