/*
 * Holds an article type picker's state as LiveData: category style, then article type, then
 * chapter type, plus a warning flag and a submit flag. Choosing a higher-level option clears the
 * choices beneath it. Helper methods turn the current style and type into display text. onSubmit
 * packs all five values into one SelectArticleType event and then posts a reset event.
 */
package app.melridor

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import common.ResourceHelper
import span.SpanUtils
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ArticleType
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ChapterType

class SelectArticleTypeViewModel : ViewModel() {
    private val _categoryStyle = MutableLiveData<CategoryStyle?>()
    val categoryStyle: LiveData<CategoryStyle?> = _categoryStyle

    private val _articleType = MutableLiveData<ArticleType?>()
    val articleType: LiveData<ArticleType?> = _articleType


    private val _chapterType = MutableLiveData<ChapterType?>()
    val chapterType: LiveData<ChapterType?> = _chapterType


    /**
     * One-shot reset signal, reachable only through getResetSelection; onCloseRequested posts it,
     * and so does every submit.
     */
    private val _resetSelection = MutableLiveData<Event<Unit>>()
    private val resetSelection: LiveData<Event<Unit>> = _resetSelection

    fun getResetSelection(): LiveData<Event<Unit>> = resetSelection

    private val _onSubmit = MutableLiveData<Event<SelectArticleType>>()
    val onSubmit: LiveData<Event<SelectArticleType>> = _onSubmit


    /**
     * Null after a reset, then toggled between true and false by the click handlers; enableSubmit
     * below behaves the same way.
     */
    private val _showWarning = MutableLiveData<Boolean?>()
    val showWarning: LiveData<Boolean?> = _showWarning

    private val _enableSubmit = MutableLiveData<Boolean?>()
    val enableSubmit: LiveData<Boolean?> = _enableSubmit


    /**
     * Checks only the passed arguments, not the LiveData fields.
     */
    fun isSelectionComplete(categoryStyle: CategoryStyle?, articleType: ArticleType?, chapterType: ChapterType?): Boolean =
        categoryStyle != null && articleType != null && chapterType != null

    // Highlights the part saying the work can no longer be changed to an original.
    val fictionTypeWarningText: CharSequence
        get() = SpannableString("แฟนฟิคชั่น : งานเขียนหรืองานวาดที่สร้างสรรค์ต่อยอดจากความชอบในเรื่องใดเรื่องหนึ่ง เช่น บุคคลสาธารณะ ภาพยนตร์ ซีรีส์ แอนิเมชัน เกม นิยาย มังงะ ฯลฯ ทั้งนี้ เมื่อเลือกเป็นแฟนฟิคชั่นแล้วจะไม่สามารถเปลี่ยนเป็นนิยายออริจินอลได้").apply {
            // The colour comes from a theme attribute, and the span covers offsets 184 to 218 of
            // the fixed text, so editing the text means moving both offsets.
            setSpan(ForegroundColorSpan(ResourceHelper.getAttrColor(2130968666)), 184, 218, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    // Highlights the trailing fan fiction label.
    val noticeText: CharSequence
        get() = SpannableString("หากเนื้อเรื่องมีการอ้างอิงถึง ศิลปิน ตัวละคร หรือพล็อตของผลงานเรื่องอื่นๆ ให้เลือกเป็น แฟนฟิคชั่น").apply {
            // The span runs from offset 87 to the string's length, so it always ends at the last
            // character.
            setSpan(ForegroundColorSpan(ResourceHelper.getAttrColor(2130968666)), 87, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /**
     * Each label helper returns an empty string while no style is chosen.
     */
    fun getCategoryTitle(categoryStyle: CategoryStyle?): String = when (categoryStyle) {
        CategoryStyle.ORIGINAL -> "การ์ตูน / ภาพประกอบ"
        CategoryStyle.FANFIC -> "โดจินชิ / แฟนอาร์ต"
        null -> ""
    }

    fun getChatTypeLabel(categoryStyle: CategoryStyle?): String = when (categoryStyle) {
        CategoryStyle.ORIGINAL -> "แชท (แชท + บรรยาย)"
        CategoryStyle.FANFIC -> "ฟิคแชท (แชท + บรรยาย)"
        null -> ""
    }

    fun getCategoryShortLabel(categoryStyle: CategoryStyle?): String = when (categoryStyle) {
        CategoryStyle.ORIGINAL -> "บรรยาย"
        CategoryStyle.FANFIC -> "ฟิคบรรยาย"
        null -> ""
    }


    /**
     * Picks a prefix from the style and type; for example, FANFIC with Fiction gives the fan
     * fiction translation prefix, and Cartoon matches any subtype through is. NonFiction, Chat or
     * a null style leave the prefix empty, so the result is empty.
     */
    fun buildArticleTypeDescription(categoryStyle: CategoryStyle?, articleType: ArticleType?): CharSequence {
        val prefix = when (categoryStyle) {
            CategoryStyle.ORIGINAL -> when (articleType) {
                ArticleType.Fiction -> "นิยายแปล "
                is ArticleType.Cartoon -> "การ์ตูนแปล "
                else -> ""
            }
            CategoryStyle.FANFIC -> when (articleType) {
                ArticleType.Fiction -> "แฟนฟิคชั่นแปล "
                is ArticleType.Cartoon -> "โดจินชิแปล "
                else -> ""
            }
            null -> ""
        }
        val alwaysWarningSpan: Spannable = SpannableStringBuilder().apply {
            append("(ไม่จำเป็นต้องระบุ)")
            SpanUtils.setColorSpan(this, ResourceHelper.getAttrColor(2130968684), 0, 19)
        }
        return SpannableStringBuilder().apply {
            append(prefix)
            // The coloured note is appended only after a non-blank prefix.
            if (!prefix.isBlank()) {
                append(alwaysWarningSpan)
            }
        }
    }


    private val _forceReset = MutableLiveData<Event<Unit>>()
    val forceReset: LiveData<Event<Unit>> = _forceReset


    /**
     * While the warning shows, this posts false to hide it; otherwise, including when the flag is
     * null, it posts a forced reset instead.
     */
    fun onShowWarning() {
        if (showWarning.value == true) {
            _showWarning.postValue(showWarning.value != true)
        } else {
            _forceReset.postValue(Event(Unit))
        }
    }

    fun onConfirmClicked() {
        // A null flag counts as not true, so the first click posts true.
        _enableSubmit.postValue(enableSubmit.value != true)
    }

    fun onWarningClicked() {
        _showWarning.postValue(showWarning.value != true)
    }

    fun onArticleTypeSelected(articleType: ArticleType) {
        // Switching to a different type clears the chapter and both flags, while reselecting the
        // same type keeps them; value can lag behind a pending postValue.
        if (this.articleType.value != articleType) {
            _chapterType.postValue(null)
            _showWarning.postValue(null)
            _enableSubmit.postValue(null)
        }
        // Cartoon and Chat force MultiChapter, and because postValue delivers only the last value
        // posted before the main thread runs, it replaces the null posted above.
        when (articleType) {
            is ArticleType.Cartoon -> {
                _chapterType.postValue(ChapterType.MultiChapter)
            }
            ArticleType.Fiction -> {

            }
            ArticleType.NonFiction -> {

            }
            ArticleType.Chat -> {
                _chapterType.postValue(ChapterType.MultiChapter)
            }
        }
        _articleType.postValue(articleType)
    }

    fun onCategoryStyleSelected(categoryStyle: CategoryStyle) {
        if (this.categoryStyle.value != categoryStyle) {
            _articleType.postValue(null)
            _chapterType.postValue(null)
            _showWarning.postValue(null)
            _enableSubmit.postValue(null)
        }

        _categoryStyle.postValue(categoryStyle)
    }

    fun onChapterTypeSelected(chapterType: ChapterType) {
        _chapterType.postValue(chapterType)
        // Any chapter change clears the submit flag, so confirmation must be given again.
        _enableSubmit.postValue(null)
    }

    fun onCloseRequested() {
        _resetSelection.postValue(Event(Unit))
    }

    fun onSubmit() {
        // Takes a snapshot of current values, so posts not yet applied on the main thread are
        // missed.
        _onSubmit.postValue(Event(SelectArticleType(articleType.value, chapterType.value, categoryStyle.value, showWarning.value, enableSubmit.value)))
        onCloseRequested()
    }
}
