/*
 * Three singleton reader modes, preview, reader and trial, that can travel through a Parcel. Each
 * object writes one int when parcelled, and its creator reads that int back and returns the same
 * object, so unparcelling never creates a new instance and identity comparisons keep working.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import android.os.Parcel
import android.os.Parcelable

sealed class ReaderModeType : Parcelable {
    /**
     * No file descriptors are carried, so the contents flag is zero for every mode.
     */
    override fun describeContents(): Int {
        return 0
    }

    object PreviewChapter : ReaderModeType() {
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PreviewChapter> = PreviewChapterCreator()

        class PreviewChapterCreator : Parcelable.Creator<PreviewChapter> {
            // The int is read only to keep the parcel position in step with what writeToParcel
            // wrote; its value is never checked.
            override fun createFromParcel(parcel: Parcel): PreviewChapter? {
                parcel.readInt()

                return PreviewChapter
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(i: Int): Array<PreviewChapter?> {
                return arrayOfNulls(i)
            }
        }
    }

    object ReaderChapter : ReaderModeType() {
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReaderChapter> = ReaderChapterCreator()

        class ReaderChapterCreator : Parcelable.Creator<ReaderChapter> {
            // Same read-and-discard as the preview creator, returning the reader singleton.
            override fun createFromParcel(parcel: Parcel): ReaderChapter? {
                parcel.readInt()

                return ReaderChapter
            }

            override fun newArray(i: Int): Array<ReaderChapter?> {
                return arrayOfNulls(i)
            }
        }
    }

    object TrialChapter : ReaderModeType() {
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TrialChapter> = TrialChapterCreator()

        class TrialChapterCreator : Parcelable.Creator<TrialChapter> {
            override fun createFromParcel(parcel: Parcel): TrialChapter? {
                parcel.readInt()

                return TrialChapter
            }

            override fun newArray(i: Int): Array<TrialChapter?> {
                return arrayOfNulls(i)
            }
        }
    }
}
