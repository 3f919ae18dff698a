package com.dorvoza.readawrite.ui.profile.preorder.viewmodel

import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import java.util.Date

/**
 * One pre-order slip as the pre-order list shows it.
 */
data class PreOrderItemViewModel(
    val obriZa: String?,
    val articleName: String?,
    val publisherName: String?,
    val articleNumber: String,
    val articleImage: String?,
    val paySlipStatusText: String,
    val paySlipStatus: Int?,
    val payslipId: String?,
    val quantity: Int?,
    val deliveryType: Int?,
    val editDateTime: Date?,
    val paymentLongName: String?,
    val paymentName: String?,
    val paySlipDatetime: Date?,
    val payslipAmount: Double?,
    val paySlipImagePath: String?,
    val address: String?,
    val state: String?,
    val zipcode: String?,
    val country: String?,
    val phoneNoForPickup: String?,
    val troubleNote: String?,
    val trackingNumber: String?,
    val payslipNote: String?,
    val name: String?,
    val nameForPickup: String?,
    val unPromotedCoverType: UnPromotedCoverType
)
