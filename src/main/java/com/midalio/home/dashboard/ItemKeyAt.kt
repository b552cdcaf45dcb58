/*
 * Gives the key of the item at a list index.
 */
package com.midalio.home.dashboard

internal class ItemKeyAt(
	private val key: (Any?) -> Any,
	private val items: List<Any?>
) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key(items[index])
	}
}
