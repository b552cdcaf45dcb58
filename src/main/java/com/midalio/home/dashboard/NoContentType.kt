package com.midalio.home.dashboard

/**
 * Gives every item a null content type, whatever the argument.
 */
internal object NoContentType : (Any?) -> Void? {
	override fun invoke(p1: Any?): Void? {
		return null
	}

}
