/*
 * Unchecked exception type, built with either no message or an optional message.
 */
package unnamed

class AuthRuntimeException : RuntimeException {
    constructor() {}

    constructor(s: String?) : super(s) {}
}
