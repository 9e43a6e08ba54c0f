/*
 * POST request whose body is a prebuilt JSON string rather than a JSONObject, sent with
 * caller-supplied headers. The null body passed to the parent is replaced by getBody.
 */
package com.obvono.common.analytics.impl

import com.android.volley.toolbox.JsonObjectRequest

class SendRequest(
    endPoindURL: String?,
    private val headers: HashMap<String, String>,
    private val bodyJson: String,
    listener: SuccessListener,
    errorListener: ErrorListener
) :
    JsonObjectRequest(
        Method.POST,
        endPoindURL,
        null,
        listener,
        errorListener
    ) {

    /**
     * Sends the UTF-8 bytes of the serialised event list.
     */
    override fun getBody() = bodyJson.toByteArray()
    override fun getHeaders() = headers
}
