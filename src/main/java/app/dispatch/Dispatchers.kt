package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

/** The coroutine dispatchers the app runs its work on; tests may hand in others. */
class Dispatchers @JvmOverloads constructor(
    @JvmField val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main,
    @JvmField val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    @JvmField val default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
)
