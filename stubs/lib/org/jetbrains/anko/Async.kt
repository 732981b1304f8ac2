// Stand-in for Anko commons (org.jetbrains.anko:anko-commons 0.10.8, not served by any registry):
// Context.runOnUiThread runs the block on the main looper (at once when already on it).
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
