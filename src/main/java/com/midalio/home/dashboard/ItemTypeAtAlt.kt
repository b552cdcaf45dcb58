/*
 * Same as ItemTypeAt, reading the item first, then applying contentType to it.
 */
package com.midalio.home.dashboard

internal class ItemTypeAtAlt(
	private val contentType: (Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		val item = items[index]
		return contentType(item)
	}
}
