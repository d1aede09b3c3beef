/* Stand-in for ExoPlayer's Player (ExoPlayer is not served here): only its event listener. */
package e4;

public interface j0_2 {
    /** Player.EventListener; every event has an empty default, as in ExoPlayer. */
    interface a_2 {
        /** onPlayerStateChanged(playWhenReady, state): 2 buffering, 3 ready, 4 ended. */
        default void r(boolean playWhenReady, int playbackState) {
        }

        /** onIsPlayingChanged. */
        default void I(boolean isPlaying) {
        }

        /** onShuffleModeEnabledChanged. */
        default void O(boolean enabled) {
        }

        /** onSeekProcessed. */
        default void c() {
        }

        /** An event without arguments. */
        default void i() {
        }

        /** onPositionDiscontinuity. */
        default void j(int reason) {
        }

        /** onLoadingChanged. */
        default void s(boolean isLoading) {
        }

        /** onRepeatModeChanged. */
        default void t(int repeatMode) {
        }

        /** onTracksChanged. */
        default void u(a5.d0 trackGroups, m5.g_2 trackSelections) {
        }

        /** onPlaybackParametersChanged. */
        default void v(h0_2 parameters) {
        }

        /** onPlaybackSuppressionReasonChanged. */
        default void x(int reason) {
        }

        /** onPlayerError. */
        default void y(k_2 error) {
        }

        /** onTimelineChanged. */
        default void z(p0_2 timeline, int reason) {
        }
    }
}
