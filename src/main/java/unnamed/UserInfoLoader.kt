/*
 * Does one of two jobs chosen by kind. Kind 0 fetches account info on the IO dispatcher and
 * returns it as a JSON string. Any other kind builds a StateCollector from the constructor
 * arguments and collects the secondary state's flow with it. The untyped fields are cast to the
 * types each branch needs, so their meaning depends on kind.
 */
package unnamed

import com.main.utils.FluxHtmlBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UserInfoLoader(
    private val subject: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val context = (subject as FluxHtmlBridge).context
                val firstValue = first as String?
                val secondValue = second as String?
                val thirdValue = third as String?
                @Suppress("UNCHECKED_CAST")
                val info = withContext(Dispatchers.IO,
                    AccountInfoFetcher(context, firstValue, secondValue, thirdValue, null) as suspend CoroutineScope.() -> Any?
                ) as AccountInfo?
                if (info != null) {
                    // The JSON is built only for a non-null result, and a null fetch returns the
                    // string "{}" instead. The remainingDays value is written under
                    // expiration_days.
                    val json = JSONObject()
                    json.put("username", info.username)
                    json.put("active_connections", info.activeConnections)
                    json.put("limit_connections", info.limitConnections)
                    json.put("expiration_date", info.expirationDate)
                    json.put("expiration_days", info.remainingDays)
                    json.toString()
                } else {
                    "{}"
                }
            }
            else -> {
                // Any kind other than 0 takes this branch.
                val owner = subject as ParamBuilder
                @Suppress("UNCHECKED_CAST")
                val collector = StateCollector(
                    first as Function1<Any?, Unit>,
                    owner,
                    second as Map<String, Any?>,
                    third as Map<String, Any?>
                )
                // Collecting a state flow never completes
                (owner.store.secondary as ReadOnlyState).source.flow.collect(collector)
            }
        }
    }
}
