package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The theme's JSON layout parsed and validated off the main thread (HttpRequestTask kind 2), then handed to the home. */
suspend fun ConfigHost.loadJsonLayout(json: String) {
    @Suppress("UNCHECKED_CAST")
    val outcome = withContext(Dispatchers.Default, HttpRequestTask(json, null, 2) as suspend CoroutineScope.() -> Any?) as Result<*>
    showJsonLayout(outcome.getOrNull() as JsonUiDocument?, outcome.exceptionOrNull())
}

/** HttpRequestTask kind 2's Outcome: the document, or the Result.Failure it ended in, boxed as a kotlin.Result. */
fun outcomeOf(value: Any?): Any = Result.success(value)
