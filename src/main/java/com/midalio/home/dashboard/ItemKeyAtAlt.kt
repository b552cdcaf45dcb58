/*
 * Same lookup as ItemKeyAt: applies key to the item at index.
 */
package com.midalio.home.dashboard

internal class ItemKeyAtAlt(
	private val key: (Any?) -> Any,
	private val items: List<Any?>
) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		val item = items[index]
		return key(item)
	}
}
