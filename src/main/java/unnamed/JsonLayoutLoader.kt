package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The theme's JSON layout parsed and validated off the main thread, then handed to the home. */
suspend fun ConfigHost.loadJsonLayout(json: String) {
    val outcome = parseJsonLayout(json)
    showJsonLayout(outcome.getOrNull(), outcome.exceptionOrNull())
}

/** A JSON layout document parsed and validated off the main thread (HttpRequestTask kind 2): the document, or the failure it ended in. */
@Suppress("UNCHECKED_CAST")
suspend fun parseJsonLayout(json: String): Result<JsonUiDocument> =
    withContext(Dispatchers.Default, HttpRequestTask(json, null, 2) as suspend CoroutineScope.() -> Any?) as Result<JsonUiDocument>

/** HttpRequestTask kind 2's Outcome: the document, or the Result.Failure it ended in, boxed as a kotlin.Result. */
fun outcomeOf(value: Any?): Any = Result.success(value)
