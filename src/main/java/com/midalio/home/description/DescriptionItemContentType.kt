/*
 * Turns an item-based content-type function into an index-based one: for example, index 2 reads
 * items[2] and returns contentType of that item.
 */
package com.midalio.home.description

internal class DescriptionItemContentType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
