package com.dorvoza.readawrite.ui.reader.dradelio

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a chapter purchase is about: the article and chapter bought (or, with no chapter guid,
 * every chapter of the article) and the price in coins.
 */
@Parcelize
data class DradeLioData(
    val obriZa: String,
    val articleName: String?,
    val chapterGuid: String?,
    val chapterTitle: String?,
    val coinPrice: Int
) : Parcelable

/**
 * What a webtoon purchase is about: the article and its chapters offered in one purchase.
 */
@Parcelize
data class DradeLioWebtoonData(
    val obriZa: String,
    val articleName: String?,
    val chapterGuids: List<String>
) : Parcelable

/**
 * What needs a PIN before it goes through.
 */
sealed class NeedPinCodeType : Parcelable {
    /** A chapter purchase (or the purchase of all chapters when isBuyAll). */
    @Parcelize
    data class DradeLio(val initData: DradeLioData, val isBuyAll: Boolean) : NeedPinCodeType()
}

/**
 * The page the purchase dialog opens on.
 */
sealed class DradeLioStateType : Parcelable {
    /** The transaction waits for the user's PIN. */
    @Parcelize
    data class NeedPinCode(val transactionId: String, val type: NeedPinCodeType) : DradeLioStateType()

    /** The balance is too low; url is the top-up page. */
    @Parcelize
    data class NotEnoughCoin(val url: String, val balanceAmount: String) : DradeLioStateType()

    /** Buying chapters of a webtoon. */
    @Parcelize
    data class Webtoon(val data: DradeLioWebtoonData) : DradeLioStateType()
}

/**
 * What the purchase-success dialog tells about.
 */
sealed class BuySuccessDialogType : Parcelable {
    /** A pass was used to open a chapter. */
    @Parcelize
    data class UsePass(val obriZa: String, val chapterGuid: String) : BuySuccessDialogType()

    /** Chapters were bought with coins. */
    @Parcelize
    data class DradeLio(val obriZa: String, val chapterGuids: List<String>) : BuySuccessDialogType()
}
