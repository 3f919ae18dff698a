/*
 * Looks up the image, title and container views of an inflated tablet banner card once, so reuse
 * can skip the lookup; each is null when the layout lacks that id.
 */
package banner

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvoza.readawrite.R

internal class BannerViewHolder(view: View) {

    val image: ImageView? = view.findViewById(R.id.image)
    val title: TextView? = view.findViewById(R.id.title)
    val container: RelativeLayout? = view.findViewById(R.id.container)

    private val overlay: View? = view.findViewById(R.id.overlay)
    private val subtitle: TextView? = view.findViewById(R.id.subtitle)
}
