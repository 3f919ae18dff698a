/*
 * Hosts MyHistoryNewFragment in an activity whose toolbar title and two optional text buttons are
 * driven by that fragment through the SectionView callbacks. onCreate binds the layout, adds the
 * fragment under a tag and sets up the toolbar. setTitle, setPrimaryActions and
 * setSecondaryActions then feed the title, setBottomButton and setTopButton. A button shows only
 * when its label is non-empty, and the top button's visibility decides whether the title is
 * centered with no navigation icon or the standard toolbar is restored. Back and up presses are
 * offered to the same fragment, found by that tag, before default handling.
 */
package com.dorvoza.readawrite.ui.myhistorynew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.articlelist.SectionHost
import app.articlelist.SectionView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import app.databinding.ActivityCommentDetailBinding
import app.event.ResourceUtils
import app.myhistory.MyHistoryNewFragment
import common.ResourceHelper

class MyHistoryActivity : BaseActivity(), SectionView {
    /**
     * Set in onCreate by setContentView. Until then, every method that goes through it does
     * nothing, because all accesses are null-safe.
     */
    private var binding: ActivityCommentDetailBinding? = null

    // Centers the title while the top button is shown, otherwise aligns it to both parent edges.
    private fun updateTopButtonLayout() {
        binding?.let { binding ->
            binding.topButton?.let { topButton ->
                if (topButton.visibility == View.VISIBLE) {
                    // With the top button showing, the navigation icon is dropped so only the
                    // button and the centered title remain. The rules that anchor the title to
                    // both edges are cleared with 0 so they don't conflict with CENTER_IN_PARENT.
                    binding.toolbar?.navigationIcon = null

                    (binding.title?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    }.let {
                        binding.title?.layoutParams = it
                    }

                    binding.topButton?.visibility = View.VISIBLE
                } else {
                    // When the top button is hidden, the shared toolbar setup is reapplied and
                    // centering is removed, so the title spans between both parent edges.
                    ResourceUtils.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar))

                    (binding.title?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT, 0)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    }.let {
                        binding.title?.layoutParams = it
                    }

                    binding.topButton?.visibility = View.GONE
                }
            }
        }
    }

    private fun updateBottomButtonVisibility() {
        // Only an INVISIBLE bottom button changes here, becoming GONE; VISIBLE stays VISIBLE.
        binding?.let { binding ->
            binding.bottomButton?.let { bottomButton ->
                if (bottomButton.visibility == View.VISIBLE) {
                    binding.bottomButton?.visibility = View.VISIBLE
                } else {
                    binding.bottomButton?.visibility = View.GONE
                }
            }
        }
    }

    override fun setTitle(title: String?) {
        // A null title falls back to the same fixed default that onCreate sets.
        val newTitle = title ?: "ดูล่าสุด"
        binding?.title?.text = newTitle
    }

    override fun setPrimaryActions(buttons: Pair<String, View.OnClickListener>?) {
        // A null pair becomes an empty label, which hides the bottom button and sets its listener
        // to null.
        val buttonTitle = buttons?.first ?: ""

        setBottomButton(
            buttonName = buttonTitle,
            listener = buttons?.second
        )
    }

    fun setTopButton(buttonName: String, listener: View.OnClickListener?) {
        binding?.let { binding ->
            binding.topButton?.let { topButton ->
                topButton.text = buttonName

                // An empty label is how callers hide the button; the text is still assigned first.
                if (buttonName.isNotEmpty()) {
                    topButton.visibility = View.VISIBLE
                } else {
                    topButton.visibility = View.GONE
                }
            }
        }

        // The listener is applied even when the button is hidden, so each call replaces the
        // previous listener, including with null.
        binding?.topButton?.setOnClickListener(listener)

        // Must run after visibility is decided, because the layout branch reads the top button's
        // visibility.
        updateTopButtonLayout()
    }

    fun setBottomButton(buttonName: String, listener: View.OnClickListener?) {
        binding?.let { binding ->
            binding.bottomButton?.let { bottomButton ->
                bottomButton.text = buttonName

                if (buttonName.isNotEmpty()) {
                    bottomButton.visibility = View.VISIBLE

                    // The colour is picked by comparing the label to the delete_all string. If
                    // that exact text is passed, the key colour is used; any other non-empty label
                    // takes the theme's TextColorPrimary.
                    if (buttonName == ResourceUtils.getString(R.string.delete_all)) {
                        bottomButton.setTextColor(ResourceUtils.getColor(R.color.key))
                    } else {
                        bottomButton.setTextColor(ResourceHelper.getAttrColor(this, R.attr.TextColorPrimary))
                    }
                } else {
                    bottomButton.visibility = View.GONE
                }
            }
        }

        binding?.bottomButton?.setOnClickListener(listener)

        updateBottomButtonVisibility()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("NewStoreHomeSeeAllActivity") as? SectionHost

        // Back is swallowed when the fragment consumes it; otherwise the normal back
        // behaviour runs. The tag must match the one used when the fragment is added in onCreate.
        if (!(fragment?.consumeBackPress() == true)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ResourceHelper.initialize(this)

        if (!ResourceUtils.isReady(this)) {
            ResourceUtils.prepare(this)
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment_detail)

        setTitle("ดูล่าสุด")

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy under the same tag.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.contentFrame, MyHistoryNewFragment(), "NewStoreHomeSeeAllActivity")
                .commit()
        }

        ResourceUtils.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar))
        // Applied after setupToolbar so that the theme's arrow drawable is what the navigation
        // icon shows.
        binding?.toolbar?.setNavigationIcon(ResourceHelper.getAttrDrawable(R.attr.ArrowImageDrawable))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is routed through onBackPressed so the fragment can consume it first. Returning true
        // reports it as handled either way.
        onBackPressed()
        return true
    }

    /**
     * Secondary actions drive the top button and primary ones the bottom; a null pair hides the
     * button.
     */
    override fun setSecondaryActions(buttons: Pair<String, View.OnClickListener>?) {
        val buttonTitle = buttons?.first ?: ""

        setTopButton(
            buttonName = buttonTitle,
            listener = buttons?.second
        )
    }

    companion object Launcher {
        /**
         * No extras are put on the intent, so the screen needs nothing from the caller.
         */
        fun launch(from: Context) {
            from.startActivity(Intent(from, MyHistoryActivity::class.java))
        }
    }
}
