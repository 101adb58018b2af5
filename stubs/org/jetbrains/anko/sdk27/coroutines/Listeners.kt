// Stand-in for Anko's coroutine listeners (Anko is not served): onClick runs the handler in a
// coroutine on the main thread at each click.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Unlike Anko's onClick, this takes no coroutine context, so the handler always starts on the main
 * dispatcher.
 */
fun View.onClick(handler: suspend CoroutineScope.(v: View?) -> Unit) {
    setOnClickListener { v -> CoroutineScope(Dispatchers.Main.immediate).launch { handler(v) } }
}
