package app.braberio

import android.webkit.JavascriptInterface
import eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ContentHistoryJsInterface {

	// Called from the web page's script; hands the extracted content to the event bus
	@JavascriptInterface
	fun onExtractContent(content: String, extra: String?) {
		// The script call returns without waiting. Each call starts its own coroutine on a
		// multi-threaded dispatcher, so posts from rapid calls may arrive out of order.
		GlobalScope.launch(Dispatchers.Default) {
			EventBus.post(ExtractedContent(content, extra))
		}
	}
}
