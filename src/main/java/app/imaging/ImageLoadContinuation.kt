package app.imaging

import loading.LoadRequest

/** Hands the request to the holder's loader and returns its result. */
class ImageLoadContinuation(
    private val host: LoaderHolder,
    private val request: LoadRequest,
) {
    /**
     * The loader is read from the holder on every call rather than kept from construction.
     */
    suspend fun invokeSuspend(): Any? = host.loader.b(request)
}
