package response

/**
 * Every answer of the API carries a message for the user.
 */
open class BaseResponse(val message: String? = null)

class SignInResult(val user: User? = null) : BaseResponse()

class User(
    val id: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
)

class SignUpResult : BaseResponse()

class AddAccountResult : BaseResponse()

class UpdateAccountResponse : BaseResponse()

class DeleteAccountResult : BaseResponse()
