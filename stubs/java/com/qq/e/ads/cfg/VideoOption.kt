// Stand-in for the GDT ad SDK's VideoOption (com.qq.e.ads.cfg), which no registry serves here:
// written from this app's only caller (ad/ui/feed/FeedAd.kt), which passes it as a mediation extra.
// It only holds the options it is built with.
package com.qq.e.ads.cfg

/** Video playback options; made with [Builder]. */
class VideoOption private constructor(
    val autoPlayMuted: Boolean,
    val autoPlayPolicy: Int,
) {
    class Builder {
        private var autoPlayMuted = true
        private var autoPlayPolicy = 0

        fun setAutoPlayMuted(muted: Boolean): Builder = apply { autoPlayMuted = muted }

        fun setAutoPlayPolicy(policy: Int): Builder = apply { autoPlayPolicy = policy }

        fun build(): VideoOption = VideoOption(autoPlayMuted, autoPlayPolicy)
    }
}
