/*
 * Wraps another Runnable and forwards run() to it, adding nothing.
 */
package com.obvono.tutoringtools.llp.activity

/*package*/  internal class ChainedRunnable (private val runnable: Runnable) : Runnable {

    override fun run() {
        runnable.run()
    }
}
