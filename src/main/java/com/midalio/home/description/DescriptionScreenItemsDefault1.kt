package com.midalio.home.description

/**
 * Returns null for any argument, including null; the argument is never read.
 */
internal object DescriptionScreenItemsDefault1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
