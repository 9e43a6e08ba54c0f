/*
 * Passes the text of every WebView console message to Logger2 and returns true, marking each
 * message as handled.
 */
package com.obvono.tutoringtools.llp.controls

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import unnamed.Logger2

class ConsoleChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage) : Boolean {
        Logger2.log(consoleMessage.message())
        return true
    }
}
