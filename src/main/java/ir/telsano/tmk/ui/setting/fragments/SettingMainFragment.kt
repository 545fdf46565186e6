/*
 * Shows the settings menu and sends taps on its three entries to their screens through the
 * navigation graph, or closes the hosting activity from the toolbar back icon. The view binding
 * exists only between onCreateView and onDestroyView, so it may be read only in that span.
 * onViewCreated stores this view's NavController in the shared BuyPackageFragment.navController
 * before attaching listeners, and onClick navigates through that shared field.
 */
package ir.telsano.tmk.ui.setting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.buyPackage.fragments.BuyPackageFragment
import ui.binding.FragmentSettingMainBinding

class SettingMainFragment : Fragment(), View.OnClickListener {

    companion object

    private var _binding: FragmentSettingMainBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any click is possible, because onClick reads this shared field instead
        // of looking up the controller from the clicked view.
        BuyPackageFragment.navController = Navigation.findNavController(view)
        binding.toolbar.tvTitle.text = getString(R.string.setting)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.tvActiveDevices.setOnClickListener(this)
        binding.tvChangePassword.setOnClickListener(this)
        binding.tvSubtitleSettings.setOnClickListener(this)

        binding.toolbar.imgViewBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // A null view or an id not listed here falls through and does nothing.
        when (v?.id) {
            R.id.tv_subtitle_settings -> {
                BuyPackageFragment.navController.navigate(R.id.action_settingMainFragment2_to_subtitleStyleFragment2)
            }
            R.id.tv_change_password -> {
                BuyPackageFragment.navController.navigate(R.id.action_settingMainFragment2_to_newPasswordFragment)
            }
            R.id.tv_active_devices -> {
                BuyPackageFragment.navController.navigate(R.id.action_settingMainFragment2_to_activeDevicesFragment)
            }
            // Finishes the whole activity rather than popping the navigation back stack.
            R.id.img_view_back -> activity?.finish()
        }
    }
}
