package com.dorvoza.readawrite.ui.comment

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.ServiceLocator
import app.event.ResourceUtils
import app.report.ReportField
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.problemreportapi.UserReportArticleRequest
import com.dorvoza.readawrite.dataaccess.webservice.problemreportapi.UserReportCommentRequest
import com.dorvoza.readawrite.dataaccess.webservice.problemreportapi.UserSearchReportTypeRequest
import comment.paragraph.api.ReportReason
import common.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * The report screen: loads the reasons the server offers for the reported thing (a story, a
 * comment or a paragraph comment, from the "reportTypeKey" argument), checks the form and sends
 * the report. The form's texts are bound two-way by the layout.
 */
class ReportViewModel(handle: SavedStateHandle) : ViewModel() {

    private val reportType: ReportPageType? = handle.get<ReportPageType>("reportTypeKey")

    private val userManager by lazy { ServiceLocator.getUserManager() }

    private val reportApi by lazy { ServiceLocator.getWebServiceManager().getProblemReportApi() }

    private val items = MutableLiveData<List<ReportReason>>()
    val spinnerItems: LiveData<List<ReportReason>>
        get() = items

    private val dismiss = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit>
        get() = dismiss

    private val fieldFocus = SingleLiveEvent<ReportField>()
    val fieldFocusEvent: LiveData<ReportField>
        get() = fieldFocus

    private val keyboardHide = SingleLiveEvent<Boolean>()
    val keyboardHideEvent: LiveData<Boolean>
        get() = keyboardHide

    val name = MutableLiveData("")
    val email = MutableLiveData("")
    val description = MutableLiveData("")
    val phoneNo = MutableLiveData("")
    val copyrightLink = MutableLiveData("")

    /** The chosen reason's title, shown on the field that opens the drop-down. */
    val selectedTitle = MutableLiveData("")

    val loading = MutableLiveData(false)

    /** Why the last send did not go through; null while there is nothing to say. */
    val errorText = MutableLiveData<String?>(null)

    private var selectedId: Int? = null

    /** Loads the reasons once; a failure shows its message and leaves the list empty. */
    fun loadData() {
        if (items.value != null) return
        viewModelScope.launch {
            val result = await(
                reportApi.userSearchReportType(
                    UserSearchReportTypeRequest(userManager.getSessionToken(), reportTarget())
                )
            )
            if (result.isError) {
                errorText.value = result.error?.description
                items.value = emptyList()
            } else {
                items.value = result.data?.report_type_list.orEmpty().mapNotNull { type ->
                    type.report_type_id?.let { ReportReason(it, type.report_type_name.orEmpty()) }
                }
            }
        }
    }

    fun selectSpinnerItem(id: Int?) {
        selectedId = id
        selectedTitle.value = items.value?.firstOrNull { it.id == id }?.title.orEmpty()
    }

    /**
     * Checks the form and sends it: a reason and a description are needed, and an e-mail given
     * must look like one. The first field that fails gets the focus.
     */
    fun submit() {
        if (loading.value == true) return
        val reasonId = selectedId
        if (reasonId == null) {
            errorText.value = ResourceUtils.getString(R.string.report_choose_reason)
            return
        }
        if (description.value.isNullOrBlank()) {
            errorText.value = ResourceUtils.getString(R.string.report_need_description)
            fieldFocus.value = ReportField.DESCRIPTION
            return
        }
        val mail = email.value?.trim().orEmpty()
        if (mail.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            errorText.value = ResourceUtils.getString(R.string.report_bad_email)
            fieldFocus.value = ReportField.EMAIL
            return
        }
        errorText.value = null
        keyboardHide.value = true
        loading.value = true
        viewModelScope.launch {
            val result = await(send(reasonId, buildDetail()))
            loading.value = false
            if (result.isError) {
                errorText.value = result.error?.description
            } else {
                dismiss.value = Unit
            }
        }
    }

    private fun send(reasonId: Int, detail: String) = when (val type = reportType) {
        is ReportPageType.Article -> reportApi.userReportArticle(
            UserReportArticleRequest(userManager.getSessionToken(), type.obriZa, null, reasonId, detail)
        )
        is ReportPageType.Comment -> reportApi.userReportComment(
            UserReportCommentRequest(userManager.getSessionToken(), type.commentId, type.replyId, reasonId, detail)
        )
        is ReportPageType.CommentParagraph -> reportApi.userReportComment(
            UserReportCommentRequest(userManager.getSessionToken(), type.commentId, type.replyId, reasonId, detail)
        )
        null -> reportApi.userReportComment(UserReportCommentRequest(userManager.getSessionToken(), null, null, reasonId, detail))
    }

    private fun reportTarget(): String = if (reportType is ReportPageType.Article) "article" else "comment"

    /** The description, followed by the contact lines the user filled in. */
    private fun buildDetail(): String = buildString {
        append(description.value.orEmpty().trim())
        listOf(name.value, email.value, phoneNo.value, copyrightLink.value)
            .map { it?.trim().orEmpty() }
            .filter { it.isNotEmpty() }
            .forEach { append('\n').append(it) }
    }
}
