/*
 * Shows a scrolling list of transactions held by the view model, under a toolbar with a back
 * callback. Loading is requested when d1 runs. MainContent observes viewModel.transactions as
 * state, so each new value recomposes the screen. Each observed list is filtered by status and
 * then either passed to TransactionsHistoryScreen, which draws every entry through TransactionItem
 * inside a right-to-left layout, or replaced by a centred empty-history message. Until the
 * LiveData holds a value, the content area draws nothing.
 */
package ir.telsano.tmk.ui.transactions

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ch.Transaction
import ir.telsano.tmk.common.ErrorViewModel as BaseViewModel
import id.BackgroundColor
import id.CardColor
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.auth.WhiteTitleText
import lf.BaseFragment
import rf.formatPrice
import rf.toLocalizedDigits
import ud.CustomToolbarScreen
import ud.NormalText
import ud.RightToLeftLayout
import ud.RoundedAsyncImage

class TransactionsHistoryFragment : BaseFragment() {

    /**
     * The viewModels() delegate creates the view model on first access and returns the same
     * instance after that, so every read in this fragment shares one instance.
     */
    private val viewModel: TransactionsViewModel by viewModels()

    /**
     * Hands that same instance to BaseFragment, typed as the shared error view model.
     */
    override val viewModelDelegate: BaseViewModel
        get() = viewModel

    /**
     * The base implementation runs first and then a load is requested. Its result reaches the UI
     * only through the transactions LiveData observed in MainContent.
     */
    override fun d1(bundle: Bundle?) {
        super.d1(bundle)
        viewModel.loadTransactions()
    }

    @Preview
    @Composable
    private fun Preview() {

        // The two sample rows differ only in status, so the preview shows the success label for
        // status 1 and the failed label for status 3.
        val items = listOf(
            Transaction(
                id = 0,
                invoiceId = 0,
                status = 1,
                amount = 110000,
                title = "کارو",
                imageUrl = "",
                date = ""
            ),
            Transaction(
                id = 0,
                invoiceId = 0,
                status = 3,
                amount = 110000,
                title = "کارو",
                imageUrl = "",
                date = ""
            )
        )
        TransactionsHistoryScreen(items)
    }


    @Composable
    private fun TransactionItem(item: Transaction) {
        // The row has a fixed height of 150 dp. The image and the text column each take 90% of
        // that height through fillMaxHeight(0.9f), which leaves a small margin above and below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CardColor.copy(alpha = 0.4f),
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(start = 8.dp)
                .height(150.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            RoundedAsyncImage(
                url = item.imageUrl,
                modifier = Modifier
                    .fillMaxHeight(0.9f)
                    .width(90.dp)
            )

            Spacer(modifier = Modifier.padding(6.dp))

            Column(
                modifier = Modifier.fillMaxHeight(0.9f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null title becomes an empty string, so the format argument is never null.
                WhiteTitleText(
                    text = stringResource(R.string.payment_title, item.title ?: ""),
                    modifier = Modifier
                )
                // A null amount gives an empty string. Otherwise the number is first formatted as
                // a price, and the digits of that formatted text are then localized.
                val amount = item.amount?.let { formatPrice(it) }?.let { toLocalizedDigits(it) } ?: ""
                NormalText(text = stringResource(R.string.final_price, amount), modifier = Modifier)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(end = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    val date = item.date?.let { toLocalizedDigits(it) } ?: ""
                    NormalText(text = date, modifier = Modifier)
                    // Only status 1 counts as success. Every other value is shown as failed,
                    // including 3, which passes the filter in MainContent.
                    val status =
                        stringResource(
                            if (item.status == 1) R.string.transaction_success else R.string.transaction_failed
                        )
                    NormalText(text = status, modifier = Modifier)
                }
            }
        }
    }

    @Composable
    private fun TransactionsHistoryScreen(payments: List<Transaction>) {
        // The two padding calls stack: 16 dp on every side, then 50 dp more at the bottom, which
        // gives 66 dp below the last item.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundColor)
                .padding(16.dp)
                .padding(bottom = 50.dp)
        ) {
            // Rows are addressed by index into payments with no keys. Each row, the first
            // included, is preceded by a 10 dp spacer and wrapped in RightToLeftLayout.
            items(payments.size) { index ->

                Spacer(modifier = Modifier.padding(10.dp))

                RightToLeftLayout {
                    TransactionItem(item = payments[index])
                }
            }
        }
    }


    @Composable
    override fun MainContent() {
        // observeAsState starts as null, so the content lambda draws nothing until the first value
        // arrives.
        val transactions = viewModel.transactions.observeAsState()
        Scaffold(
            topBar = {

                RightToLeftLayout {
                    CustomToolbarScreen(stringResource(R.string.payments_title)) {
                        findNavController().X()
                    }
                }
            },

            backgroundColor = BackgroundColor,

            content = { paddingValues ->

                transactions.value?.let {
                    // Only transactions with status 1 or 3 are listed
                    val filtered = it.filter { it.status == 1 || it.status == 3 }

                    // Two cases both end in the empty-history message: an empty list from the view
                    // model, and a list whose entries all have statuses other than 1 and 3.
                    if (filtered.isNotEmpty()) {
                        TransactionsHistoryScreen(payments = filtered)
                    } else {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .padding(paddingValues)
                                .background(BackgroundColor),
                            contentAlignment = Alignment.Center

                        ) {
                            NormalText(
                                text = stringResource(R.string.empty_payment_history),
                                modifier = Modifier
                            )
                        }
                    }
                }

            }
        )
    }
}
