package app.api

import app.remote.ApiResult
import kotlinx.coroutines.CancellationException
import network.ServerError

/**
 * Runs a call and wraps its outcome: a server error keeps its status code, and a call that got no
 * answer becomes [ApiResult.Exception].
 */
suspend fun <T> safeApiCall(block: suspend () -> T): ApiResult<T> =
    try {
        ApiResult.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: ServerError) {
        ApiResult.Error(e, e.code)
    } catch (e: Exception) {
        ApiResult.Exception(e)
    }
