/*
 * Shows the user's payment history on a Compose screen. onCreate calls
 * viewModel.getPaymentHistory() before setContent. MainContent observes paymentHistoryList and
 * keeps only entries whose status is 1 or 3. It then hands them to TransactionsHistoryScreen,
 * which lays out one TransactionItem card per entry inside a LazyColumn. Each card is wrapped in
 * RightToLeftLayout, and so is the toolbar.
 */
package ir.telsano.tmk.ui.transactions

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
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
import composables.CustomToolbarScreen
import composables.NormalText
import composables.RightToLeftLayout
import composables.RoundedAsyncImage
import ir.telsano.tmk.R
import ir.telsano.tmk.common.BaseActivity
import ir.telsano.tmk.ui.auth.WhiteTitleText
import app.model.PaymentHistoryResponse
import theme.backgroundColor
import theme.cardColor
import utils.formatThousands
import app.utils.toPersianDigits

class TransactionsHistoryActivity : BaseActivity() {
    private val viewModel by viewModels<TransactionsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including when the activity is recreated, so the load is
        // started again each time.
        viewModel.getPaymentHistory()
        setContent { MainContent() }
    }

    @Composable
    private fun MainContent() {
        // observeAsState gives null until the LiveData holds a value, and every later value
        // triggers a recomposition.
        val paymentHistoryState = viewModel.paymentHistoryList.observeAsState()
        Scaffold(
            topBar = {
                RightToLeftLayout {
                    CustomToolbarScreen(
                        title = stringResource(R.string.payments_title),
                        onBackClick = { finish() },
                    )
                }
            },
            backgroundColor = backgroundColor(),
            content = { paddings ->
                val httpResponse = paymentHistoryState.value?.filter { it.status == 1 || it.status == 3 }
                if (httpResponse != null) {
                    // The filter's outcome picks what is drawn. With statuses [1, 2, 3] two cards
                    // are shown. With [2] the filtered list is empty, so the empty-history message
                    // appears. While the state is still null, the content area stays blank.
                    if (httpResponse.isNotEmpty())
                        TransactionsHistoryScreen(httpResponse)
                    else
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddings)
                                .background(backgroundColor()),
                            contentAlignment = Alignment.Center,
                        ) {
                            NormalText(
                                text = stringResource(R.string.empty_payment_history),
                                modifier = Modifier
                            )
                        }
                }
            }
        )
    }

    @Composable
    @Preview
    private fun Preview() {
        // Builds one entry with status 1 and one with status 3, so both the success and the
        // failure labels can be seen. The list goes straight to TransactionsHistoryScreen, so
        // MainContent's status filter is not applied here.
        val listItems = listOf(
            PaymentHistoryResponse(0, 0, 1, 110000, "کارو", "", ""),
            PaymentHistoryResponse(0, 0, 3, 110000, "کارو", "", "")
        )
        TransactionsHistoryScreen(httpResponse = listItems)
    }

    /**
     * Draws one 150dp-tall card: the poster on the start side, then a column with the title, the
     * price, and a bottom row holding the date and the status text.
     */
    @Composable
    private fun TransactionItem(data: PaymentHistoryResponse) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardColor().copy(alpha = 0.4f), shape = RoundedCornerShape(6.dp))
                .padding(start = 8.dp)
                .height(150.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RoundedAsyncImage(
                imageUrl = data.poster,
                modifier = Modifier
                    .fillMaxHeight(0.9f)
                    .width(90.dp)
            )

            // Padding on an empty Spacer sets its size, so 6dp on every side leaves a 12dp gap
            // between the poster and the text.
            Spacer(modifier = Modifier.padding(6.dp))

            Column(
                modifier = Modifier.fillMaxHeight(0.9f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // A null titleFarsi becomes an empty argument, so the formatted title string is
                // still shown.
                WhiteTitleText(
                    text = stringResource(R.string.payment_title, data.titleFarsi ?: ""),
                    modifier = Modifier
                )
                // finalPrice is grouped by thousands and then converted to Persian digits, so
                // 110000 appears as a grouped Persian-digit number. A null price leaves the format
                // argument empty.
                NormalText(text = stringResource(
                    R.string.final_price,
                    data.finalPrice?.formatThousands()?.toPersianDigits() ?: ""
                ),
                    modifier = Modifier
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    NormalText(
                        text = data.paymentDate?.toPersianDigits() ?: "",
                        modifier = Modifier
                    )
                    // Only status 1 counts as success. Every other status, which after
                    // MainContent's filter can only be 3, shows the failed text.
                    NormalText(
                        text = stringResource(if (data.status == 1) R.string.transaction_success else R.string.transaction_failed),
                        modifier = Modifier
                    )
                }
            }
        }
    }

    @Composable
    private fun TransactionsHistoryScreen(httpResponse: List<PaymentHistoryResponse>) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor())
                .padding(16.dp)
        ) {
            // items is driven by the index count, and each card is read back with
            // httpResponse[item]. A padded Spacer before every card also puts a gap above the
            // first card.
            items(httpResponse.size) { item ->
                Spacer(modifier = Modifier.padding(10.dp))
                RightToLeftLayout {
                    TransactionItem(httpResponse[item])
                }
            }
        }
    }
}
