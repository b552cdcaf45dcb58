/*
 * Gives every item the same null content type by ignoring its argument.
 */
package com.midalio.home.description

internal object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
