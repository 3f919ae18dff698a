/*
 * Writes and reads the dialog's start data by hand as a Parcel. writeToParcel lays the fields down
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must change together.
 */
package com.dorvoza.readawrite.ui.authorlistdialog

import android.os.Parcel
import android.os.Parcelable
import com.dorvoza.readawrite.ui.addauthor.AuthorModel

/**
 * What the author list dialog opens with: the pen names to list (null makes the dialog fetch the
 * writer's own) and the one already chosen, which is shown ticked.
 */
data class AuthorListDialogFragmentInitialData(
    val authors: List<AuthorModel>? = null,
    val selectedAuthor: AuthorModel? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = authors
        // A size of -1 marks a null list, so a null list and an empty one stay distinct; two
        // authors write 2, then id, name, id, name.
        parcel.writeInt(list?.size ?: -1)
        list?.forEach {
            parcel.writeString(it.id)
            parcel.writeString(it.name)
        }
        // A 1/0 flag says whether the selected author's two strings follow.
        parcel.writeInt(if (selectedAuthor != null) 1 else 0)
        if (selectedAuthor != null) {
            parcel.writeString(selectedAuthor.id)
            parcel.writeString(selectedAuthor.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AuthorListDialogFragmentInitialData> {
        override fun createFromParcel(parcel: Parcel): AuthorListDialogFragmentInitialData {
            val size = parcel.readInt()
            // List(size) reads the id and then the name for each element, matching the write
            // order.
            val authors = if (size < 0) null else List(size) { AuthorModel(parcel.readString(), parcel.readString()) }
            val selected = if (parcel.readInt() == 1) AuthorModel(parcel.readString(), parcel.readString()) else null
            return AuthorListDialogFragmentInitialData(authors, selected)
        }

        override fun newArray(size: Int): Array<AuthorListDialogFragmentInitialData?> = arrayOfNulls(size)
    }
}
