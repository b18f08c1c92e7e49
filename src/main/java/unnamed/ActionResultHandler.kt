/*
 * Runs the bridge request on the IO dispatcher and, if the host is still live, stores the result
 * map under requestId and dispatches a StateEvent with its status and error. It then runs the
 * follow-up actions that the request's JSON lists for that outcome, giving each one the result
 * merged into the binding values.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActionResultHandler(
    private val bridge: HttpRequestSpec,
    private val callback: JsonViewHost,
    private val requestId: String?,
    private val request: EditorAction,
    private val params: Map<String, Any?>,
    private val next: BindingContext
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val store = (callback.stateHolder as StateHolder).primary as StateHolder
        @Suppress("UNCHECKED_CAST")
        val result = withContext(Dispatchers.IO, HttpRequestTask(bridge, null, 3) as suspend CoroutineScope.() -> Any?) as Map<String, Any?>
        if (!callback.disposed) {
            if (requestId != null) {
                store.setState(result, requestId)
            }
            // A missing or non-numeric status becomes 0, and a missing error becomes an empty
            // string.
            val statusCode = (result["status"] as? Number)?.toInt() ?: 0
            val error = result["error"]?.toString() ?: ""
            store.dispatch(StateEvent(-1, statusCode, error))

            // Follow-up actions are picked by the outcome of the request
            val key = if (result["ok"] == true) "on_success" else "on_error"
            val handlers = request.json.optJSONArray(key)
            if (handlers != null) {
                val state = store.current()
                val definition = (callback.document as JsonUiDocument).raw
                // Result keys override params of the same name, e.g. params {ok: 1} with result
                // {ok: true} gives ok true.
                val values = LinkedHashMap<String, Any?>(params)
                values.putAll(result)
                val context = BindingContext(state, definition, values, next.item)
                val length = handlers.length()
                for (index in 0 until length) {
                    val handler = handlers.optJSONObject(index) ?: continue
                    val action = handler.optString("action", "")
                    if (action in JsonLayoutValidator.knownActions) {
                        val target = handler.optString("target", "").takeUnless { it.isBlank() }
                        val actionParams = handler.optJSONObject("params")
                        callback.runAction(EditorAction(action, target, actionParams, handler), context)
                    }
                }
            }
        }
    }
}
