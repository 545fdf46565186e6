/*
 * Bottom sheet that shows sort options in a two-column grid and writes the user's pick to a
 * FilterViewModel shared with the parent fragment. Tapping an option only updates tempSortType,
 * and the arrow just dismisses, so the sheet applies nothing itself.
 */
package app.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.telsano.tmk.ui.filter.FilterViewModel
import ui.binding.FragmentSortBinding

class FilterSheetFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentSortBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the parent fragment, so tempSortType outlives this sheet and the parent sees the
     * same value.
     */
    private val viewModel: FilterViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSortBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()

        binding.ivArrowDown.setOnClickListener {
            dismiss()
        }
    }

    private fun setupList() {
        val adapter = FilterSortAdapter(
            {
                viewModel.tempSortType = it
            },
            viewModel.tempSortType?.type,
        )
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rcSort.layoutManager = layoutManager
        binding.rcSort.adapter = adapter
        adapter.submitItems(viewModel.createSortFilters(requireContext()))
    }
}
