/*
 * Maps one PaySlipData record from the pre-order web service into a PreOrderItemViewModel, mostly
 * copying each field straight across under a renamed property.
 */
package app.preorder.mapper

import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.dataaccess.webservice.preorderapi.PaySlipData
import com.dorvoza.readawrite.ui.profile.preorder.viewmodel.PreOrderItemViewModel

fun PaySlipData.toPreOrderItemViewModel(): PreOrderItemViewModel {
    // articleNumber is always set empty and the status text goes through toString(). The cover
    // type is resolved from unpromotedCoverImage by UnPromotedCoverType.fromTypeValue, and every
    // other field is copied as is.
    return PreOrderItemViewModel(
        obriZa = article_guid,
        articleName = article_name,
        publisherName = publisher_name,
        articleNumber = "",
        articleImage = pre_order_thumbnail_path,
        paySlipStatusText = payslip_status_text.toString(),
        paySlipStatus = payslip_status,
        payslipId = payslip_id,
        quantity = quantity,
        deliveryType = delivery_type,
        editDateTime = edit_datetime,
        paymentLongName = payment_channel_long_name_th,
        paymentName = payment_channel_name,
        paySlipDatetime = payslip_datetime,
        payslipAmount = payslip_amount,
        paySlipImagePath = payslip_path,
        address = address,
        state = state,
        zipcode = zipcode,
        country = country,
        phoneNoForPickup = phone_no_for_pick_up,
        troubleNote = trouble_note,
        trackingNumber = tracking_number,
        payslipNote = payslip_note,
        name = name,
        nameForPickup = name_for_pick_up,
        unPromotedCoverType = UnPromotedCoverType.fromTypeValue(unpromotedCoverImage)
    )
}
