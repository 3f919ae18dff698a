package app.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.security.MessageDigest

/**
 * State of an article load: a loaded list of articles, or a loading flag screens observe.
 */
interface ArticleLoadState {

    /**
     * The loading flag of a screen; starts false.
     */
    class Loading : ArticleLoadState {
        private val loading = MutableLiveData(false)

        fun getLoadingState(): LiveData<Boolean> = loading

        fun showLoading() {
            loading.postValue(true)
        }

        fun hideLoading() {
            loading.postValue(false)
        }
    }

    companion object {
        /**
         * The app_secure_key request field: the lowercase hex MD5 of the joined request values.
         */
        @JvmStatic
        fun encodeSecureKey(value: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}

/**
 * A new loading flag, not loading.
 */
fun ArticleLoadState(): ArticleLoadState.Loading = ArticleLoadState.Loading()
