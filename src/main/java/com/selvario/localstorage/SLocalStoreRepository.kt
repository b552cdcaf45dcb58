/*
 * Keeps string pairs in memory in a state flow, loaded once from the properties file, and writes
 * the whole map back to the file on each change. Readers get either the current value or a flow
 * that emits only when one key's value changes.
 */
package com.selvario.localstorage

import com.midalio.getUserDataPath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.io.File
import java.util.Properties

/** Key/value pairs kept in a properties file under the user-data folder. */
class SLocalStoreRepository(private val file: File = File(getUserDataPath(), "preferences.properties")) {
    private val values = MutableStateFlow(load())

    private fun load(): Map<String, String> {
        if (!file.exists()) return emptyMap()
        val props = Properties().apply { file.inputStream().use { load(it) } }
        return props.stringPropertyNames().associateWith { props.getProperty(it) }
    }

    /**
     * Synchronized, so concurrent saves apply their updates one after another and each file
     * rewrite includes every earlier update.
     */
    @Synchronized
    private fun store(update: (Map<String, String>) -> Map<String, String>) {
        values.value = update(values.value)
        file.parentFile?.mkdirs()
        val current = values.value
        val props = Properties().apply { putAll(current) }
        file.outputStream().use { props.store(it, null) }
    }

    fun saveData(key: String, value: String) = store { it + (key to value) }

    fun removeData(vararg keys: String) = store { it - keys.toSet() }

    fun getDataSync(key: String): String? = values.value[key]

    fun getData(key: String): Flow<String?> = values.map { it[key] }.distinctUntilChanged()
}
