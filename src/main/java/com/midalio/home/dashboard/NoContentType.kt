/*
 * Content-type lambda that gives null for every item.
 */
package com.midalio.home.dashboard

internal object NoContentType : (Any?) -> Void? {
	override fun invoke(item: Any?): Void? {
		return null
	}

}
