/*
 * Turns a key function of index and item into a lookup by index alone over the list.
 */
package com.midalio.home.topic

private class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
