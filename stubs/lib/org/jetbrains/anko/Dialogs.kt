// Stand-in for Anko commons (org.jetbrains.anko:anko-commons 0.10.8, not served by any registry):
// Context.alert(message, init = ...) builds an AlertDialog with the message and the buttons init adds.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

/**
 * Unlike Anko's alert, this one takes no optional title, and init may not be null.
 */
fun Context.alert(message: CharSequence, init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> {
    val alert = AndroidAlertBuilder(this)
    alert.builder.setMessage(message)
    alert.init()
    return alert
}
