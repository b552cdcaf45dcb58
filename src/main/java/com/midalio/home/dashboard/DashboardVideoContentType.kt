/*
 * Maps a list index to the content type of the item at that index, using the supplied per-item
 * function.
 */
package com.midalio.home.dashboard

private class DashboardVideoContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
