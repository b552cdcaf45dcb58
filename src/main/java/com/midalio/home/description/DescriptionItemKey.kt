/*
 * Maps a list index to a key by applying key to items[index]; an index outside the list throws.
 */
package com.midalio.home.description

internal class DescriptionItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
