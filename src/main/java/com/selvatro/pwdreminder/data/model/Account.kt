/*
 * Holds one saved account's name, login, password, owner id and a visibility flag, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order: the accountId flag and value, three strings, the userId flag and value,
 * then the visibility flag. CREATOR rebuilds instances through that constructor.
 */
package com.selvatro.pwdreminder.data.model

import Y4.b_2

import android.os.Parcel
import android.os.Parcelable

data class Account(
    @b_2("accountId")
    val accountId : Int? = null,

    @b_2("accountName")
    var accountName : String? = null,

    @b_2("usernameOrEmail")
    var usernameOrEmail : String? = null,

    @b_2("password")
    var password : String? = null,

    @b_2("userId")
    var userId: Int? = null,

    @b_2("isPasswordVisible")
    var isPasswordVisible : Boolean = false
) : Parcelable {
    // Nullable ints are written as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        isPasswordVisible = parcel.readInt() != 0,
    ) {
    }

    /**
     * A nullable Int is written as 1 followed by its value, or as a single 0 when it is null. For
     * example, userId = 7 writes 1 then 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accountId != null){
            parcel.writeInt(accountId.let { 1 })
            parcel.writeInt(accountId ?: 0)
        } else parcel.writeInt(accountId.let { 0 })

        parcel.writeString(accountName)
        parcel.writeString(usernameOrEmail)
        parcel.writeString(password)

        if (userId != null) {
            parcel.writeInt(userId.let { 1 })
            parcel.writeInt(userId ?: 0)
        } else parcel.writeInt(userId.let { 0 })

        // The Boolean is written as 1 or 0, and the constructor reads it back with a non-zero
        // check.
        parcel.writeInt(if (isPasswordVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            return Account(parcel)
        }

        /**
         * The slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }
}
