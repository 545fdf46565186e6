/*
 * Bottom sheet that shows a title with its price, tax and final price, read from the arguments
 * that newInstance stores. Pressing pay posts a fragment result keyed PAY_REQUEST with the movie
 * id to the parent fragment manager, then closes the sheet.
 */
package ui.cinema.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.prefs.PreferenceStore
import app.utils.AppUtils
import ir.telsano.tmk.R
import javax.inject.Inject

/**
 * The cinema ticket sheet of a title without access: its price, value added tax and final price,
 * and a pay button that hands the title back to the details screen (result [PAY_REQUEST]), whose
 * ticket call opens the bank page.
 */
class CinemaBottomSheet : Hilt_CinemaBottomSheet() {

    /** Set by AppComponent. */
    @Inject lateinit var preferencesHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is in onCreate and not
        // in a later callback.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cinema_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.txt_title)!!.text = args.getString(TITLE)
        // formatPrice groups the digits of a numeric price, for example "1250000" to "1,250,000"
        // under a US locale, and keeps other text as given. The result fills the placeholder of
        // the string resource.
        view.findViewById<TextView>(R.id.txt_price)!!.text = getString(R.string.cinema_price, AppUtils.formatPrice(args.getString(PRICE)))
        view.findViewById<TextView>(R.id.txt_vat)!!.text = getString(R.string.cinema_vat, AppUtils.formatPrice(args.getString(VAT)))
        view.findViewById<TextView>(R.id.txt_final_price)!!.text =
            getString(R.string.cinema_final_price, AppUtils.formatPrice(args.getString(FINAL_PRICE)))
        view.findViewById<View>(R.id.btn_pay)!!.setOnClickListener {
            // The result goes to the manager that holds this sheet, so a listener must be
            // registered there under PAY_REQUEST. The result is set before dismiss runs.
            parentFragmentManager.setFragmentResult(PAY_REQUEST, bundleOf(MOVIE_ID to args.getInt(MOVIE_ID)))
            dismiss()
        }
    }

    companion object {
        const val PAY_REQUEST = "cinema_pay"
        const val MOVIE_ID = "movieId"
        private const val PRICE = "price"
        private const val VAT = "vat"
        private const val FINAL_PRICE = "finalPrice"
        private const val TITLE = "title"

        /**
         * The values travel in the arguments bundle, so they come back when the fragment is
         * recreated. A null title shows as empty text.
         */
        fun newInstance(price: String, vat: String, finalPrice: String, title: String?, movieId: Int) = CinemaBottomSheet().apply {
            arguments = bundleOf(PRICE to price, VAT to vat, FINAL_PRICE to finalPrice, TITLE to title, MOVIE_ID to movieId)
        }
    }
}
