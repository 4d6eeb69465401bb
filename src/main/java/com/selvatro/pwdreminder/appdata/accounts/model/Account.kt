/*
 * Holds one saved account's name, login, password and visibility flag, and carries it through an
 * Android Parcel. writeToParcel and AccountCreator handle the four fields in the same fixed order,
 * so a field added to one must go in the same place in the other.
 */
package com.selvatro.pwdreminder.appdata.accounts.model

import Y4.b_2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Account(
    @field:b_2("accountName")
    var accountName: String? = null,
    @field:b_2("usernameOrEmail")
    var usernameOrEmail: String? = null,
    @field:b_2("password")
    var password: String? = null,
    @JvmField
    @field:b_2("isPasswordVisible")
    var isPasswordVisible: Boolean = false,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountName)
        dest.writeString(usernameOrEmail)
        dest.writeString(password)
        // Written as 1 or 0; createFromParcel reads any nonzero int back as true.
        dest.writeInt(if (isPasswordVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class AccountCreator : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account? {
            return Account(
                accountName = parcel.readString(),
                usernameOrEmail = parcel.readString(),
                password = parcel.readString(),
                isPasswordVisible = (parcel.readInt() != 0)
            )
        }

        override fun newArray(i: Int): Array<Account?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = AccountCreator()
    }
}
