package com.selvario.models

/**
 * One paged list: the rows loaded so far, whether the next page is loading, and where paging
 * stands. Page 1 of 1 until the first answer says otherwise.
 */
data class PagingState<T>(
    val items: List<T> = emptyList(),
    val isFetchingNewPage: Boolean = false,
    val currentPage: Int = 1,
    val totalPages: Int = 1,
    val pageLoadErrorMessage: String? = null
)
