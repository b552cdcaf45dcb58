/*
 * Returns contentType of the item at an index; may be null.
 */
package com.midalio.home.dashboard

internal class ItemTypeAt(
	private val contentType: (Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return contentType(items[index])
	}
}
