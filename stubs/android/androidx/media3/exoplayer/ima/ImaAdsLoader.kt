package androidx.media3.exoplayer.ima

// STAND-IN: the media3 IMA extension (androidx.media3:media3-exoplayer-ima) is not served by the
// registry at any version. This class has only the members the app calls, and it PLAYS NO AD:
// every ad tag is answered with an empty ad playback state, so the content plays at once.

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import java.io.IOException

@UnstableApi
class ImaAdsLoader private constructor() : AdsLoader {

    class Builder(context: Context) {
        fun setEnableContinuousPlayback(enableContinuousPlayback: Boolean): Builder = this
        fun setImaSdkSettings(imaSdkSettings: ImaSdkSettings): Builder = this
        fun setAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener): Builder = this
        fun setAdEventListener(adEventListener: AdEvent.AdEventListener): Builder = this
        fun build(): ImaAdsLoader = ImaAdsLoader()
    }

    private var player: Player? = null

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    /** Answers with an ad playback state that has no ad groups: no ad is ever played. */
    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        eventListener.onAdPlaybackState(
            AdPlaybackState(adsId).withContentDurationUs(C.TIME_UNSET)
        )
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}

    override fun handlePrepareComplete(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int
    ) {}

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {}
}
