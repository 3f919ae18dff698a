/*
 * Tag types that let a recycled banner view hand back its holder or binding.
 */
package banner

import databinding.BannerItemBinding

internal sealed class BannerViewTag {

    class HolderViewTag(val holder: BannerViewHolder) : BannerViewTag()

    class BindingViewTag(val binding: BannerItemBinding) : BannerViewTag()
}
