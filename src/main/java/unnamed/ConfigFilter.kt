/*
 * Narrows a category list to the configs whose numeric mode is in the active set, and drops
 * categories left with no configs.
 */
package unnamed

import com.main.utils.CategoryResponse

object ConfigFilter {
    @JvmField
    val VALID_CONFIG_MODES: Set<Int> = setOf(0, 1, 2, 3, 4, 5, 6, 7, 8)

    /**
     * Volatile, so a replaced set is seen by other threads at once.
     */
    @Volatile
    @JvmField
    var activeConfigModes: Set<Int> = VALID_CONFIG_MODES

    fun filterByConfigMode(categories: List<CategoryResponse>): ArrayList<CategoryResponse> {
        return categories.mapNotNull { category ->
            val filteredConfigs = category.configs.filter { config ->
                val mode: Int = config.connection_data.config_mode
                    .trim()
                    .toIntOrNull()
                    ?: 0
                // A blank or non-numeric config_mode counts as mode 0, so " 3 " is 3 and "x" is 0.
                mode in activeConfigModes
            }
            if (filteredConfigs.isNotEmpty()) {
                category.copy(configs = filteredConfigs)
            } else {
                null
            }
        }.toCollection(ArrayList())
    }
}
