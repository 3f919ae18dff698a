/*
 * Carries two strings, obriZa and articleImageUrl, across Android component boundaries as a
 * Parcelable, with CREATOR rebuilding the object from a parcel.
 */
package com.dorvoza.readawrite.ui.reader.detail

import android.os.Parcel
import android.os.Parcelable

class ArticleDetailData(val obriZa: String, val articleImageUrl: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: obriZa first, then
     * articleImageUrl.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(obriZa)
        dest.writeString(articleImageUrl)
    }

    class ArticleDetailCreator : Parcelable.Creator<ArticleDetailData> {
        override fun createFromParcel(input: Parcel): ArticleDetailData {
            // readString returns a nullable String, and the !! makes rebuilding throw
            // NullPointerException when either slot holds null.
            return ArticleDetailData(input.readString()!!, input.readString()!!)
        }

        override fun newArray(size: Int): Array<ArticleDetailData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleDetailData> = ArticleDetailCreator()
    }
}
