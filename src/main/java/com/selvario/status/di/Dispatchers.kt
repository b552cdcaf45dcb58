/*
 * Provides Dispatchers.IO as the dispatcher for blocking input and output work.
 */
package com.selvario.status.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
