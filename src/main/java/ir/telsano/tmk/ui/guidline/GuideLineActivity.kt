/*
 * Shows an onboarding screen that cycles through three guide images with matching captions over a
 * vertical gradient, and offers two ways out. start builds the launching Intent and carries along
 * any deep-link Uri. onCreate hands MainScreen to Compose, which places ImageSlideShow at the top
 * and the action column at the bottom. ImageSlideShow keeps one remembered slide index that a
 * coroutine advances, and both crossfading views read that same index. Signing in opens
 * LoginActivity over this screen, while choosing later forwards the received Uri to MainActivity
 * and finishes this one.
 */
package ir.telsano.tmk.ui.guidline

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.guideline.DescriptionText
import app.guideline.GuideLineComposableSingletons
import app.guideline.RedFullButton
import app.guideline.getBgGuideline
import ir.telsano.tmk.R
import ir.telsano.tmk.common.BaseActivity
import ir.telsano.tmk.ui.auth.LoginActivity
import ir.telsano.tmk.ui.main.MainActivity
import kotlinx.coroutines.delay

class GuideLineActivity : BaseActivity() {
    companion object {
        fun start(context: Context?, data: Uri?) {
            // A null context makes this a no-op. The Uri is attached only when present, so
            // MainActivity later reads the same value back through intent.data.
            context?.let { context ->
                Intent(context, GuideLineActivity::class.java).apply {
                    data?.let {
                        setData(it)
                    }
                }.also {
                    context.startActivity(it)
                }
            }
        }
    }

    @Preview
    @Composable
    fun MainScreen() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(getBgGuideline(), Color.Black)
                    )
                )
                .padding(start = 20.dp, end = 20.dp, top = 65.dp, bottom = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ImageSlideShow(
                modifier = Modifier
                    .align(Alignment.TopCenter),
                listOf(
                    R.drawable.guide1,
                    R.drawable.guide2,
                    R.drawable.guide3
                ), listOf(
                    stringResource(id = R.string.guide_line1),
                    stringResource(id = R.string.guide_line2),
                    stringResource(id = R.string.guide_line3)
                )
            )
            Column(
                Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RedFullButton(title = stringResource(id = R.string.auth)) {
                    // This activity is not finished here, so backing out of login returns to the
                    // guide.
                    LoginActivity.start(this@GuideLineActivity, true)
                }
                DescriptionText(
                    modifier = Modifier
                        .padding(top = 22.dp, bottom = 18.dp)
                        .fillMaxWidth(),
                    stringResource(R.string.later_registration)
                ) {
                    // Forwards the Uri that start attached, then finishes so that Back from the
                    // main screen does not reopen the guide.
                    MainActivity.start(this@GuideLineActivity, intent.data)
                    finish()
                }
                // The Box has zero bottom padding, so this spacer, sized to the system bar inset,
                // keeps the button and text above the navigation bar.
                Spacer(
                    modifier = Modifier.windowInsetsBottomHeight(
                        WindowInsets.systemBars
                    )
                )
            }

        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun ImageSlideShow(
        modifier: Modifier = Modifier,
        imageList: List<Int>,
        textList: List<String>
    ) {
        // Plain remember keeps the index across recompositions but not across activity recreation,
        // so a rotation restarts the slideshow at slide 0.
        var slideIndex by remember { mutableStateOf(0) }

        // Keyed on Unit, the loop starts once when the slideshow enters composition and is
        // cancelled when it leaves; it does not restart if the lists change.
        LaunchedEffect(Unit) {
            while (true) {
                delay(4000) // Advance to the next slide every 4 seconds
                // Wraps with modulo: with three images the index runs 0, 1, 2, 0. imageList must
                // be non-empty and textList at least as long, or the indexing below fails.
                slideIndex = (slideIndex + 1) % imageList.size
            }
        }

        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Each new target crossfades over 1200 ms, well inside the 4000 ms interval, so one
            // transition ends before the next begins. The caption view below animates only when
            // its string differs from the previous one.
            AnimatedContent(
                targetState = imageList[slideIndex],
                transitionSpec = { fadeIn(tween(1200)) with fadeOut(tween(1200)) },
                contentAlignment = Alignment.Center,
                content = GuideLineComposableSingletons.imageContent
            )

            AnimatedContent(
                targetState = textList[slideIndex],
                transitionSpec = { fadeIn(tween(1200)) with fadeOut(tween(1200)) },
                contentAlignment = Alignment.Center,
                content = GuideLineComposableSingletons.titleContent
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainScreen()
        }
    }

}
