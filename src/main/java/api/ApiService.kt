/*
 * Retrofit API for sign-in, sign-up, the account operations, the account list and password reset.
 * Every call is a suspend POST whose request object becomes the body. Each returns Retrofit's
 * Response, so an HTTP error status comes back as an unsuccessful Response instead of throwing,
 * and the caller has to check it.
 */
package api

import app.reminder.AddAccountRequest
import app.reminder.DeleteAccountRequest
import app.reminder.GetAllAccountRequest
import app.reminder.ResetPasswordRequest
import app.reminder.SignInRequest
import app.reminder.SignUpRequest
import app.reminder.UpdateAccountRequest
import com.selvatro.pwdreminder.data.model.Account
import response.AddAccountResult
import response.BaseResponse
import response.DeleteAccountResult
import response.SignInResult
import response.SignUpResult
import response.UpdateAccountResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The password reminder API. Each call posts its request to the path named by the request's
 * apiName.
 */
interface ApiService {
    @POST("signin")
    suspend fun signIn(@Body request: SignInRequest): Response<SignInResult>

    @POST("signup")
    suspend fun signUp(@Body request: SignUpRequest): Response<SignUpResult>

    @POST("add-account")
    suspend fun addAccount(@Body request: AddAccountRequest): Response<AddAccountResult>

    @POST("update-account")
    suspend fun updateAccount(@Body request: UpdateAccountRequest): Response<UpdateAccountResponse>

    @POST("delete-account")
    suspend fun deleteAccount(@Body request: DeleteAccountRequest): Response<DeleteAccountResult>

    /**
     * Unlike the others, the body here is the bare account list, with no result wrapper around it.
     */
    @POST("get-all-account")
    suspend fun getAllAccount(@Body request: GetAllAccountRequest): Response<List<Account>>

    /**
     * Only a BaseResponse comes back; there is no result data.
     */
    @POST("reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<BaseResponse>
}
