/*
 * Holds one public mutable top-level integer that starts at zero.
 */
package unnamed

var after10CallsFail = 0
