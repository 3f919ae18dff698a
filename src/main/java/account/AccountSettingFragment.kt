/*
 * Hosts the profile screen as a child fragment inside a container frame built in code.
 * onCreateView gives an empty FrameLayout with a fixed id, and onViewCreated adds a
 * ProfileFragment to it only when the child manager has none there yet.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.profile.ProfileFragment
import com.dorvoza.readawrite.R

/**
 * Main screen tab for the account: the user's profile and settings, with its own title bar.
 */
class AccountSettingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.accountSettingContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore the child manager already brings back the profile fragment, so replacing
        // it again would throw that restored instance away for a new one.
        if (childFragmentManager.findFragmentById(R.id.accountSettingContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.accountSettingContainer, ProfileFragment.newInstance(true))
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AccountSettingFragment = AccountSettingFragment()
    }
}
