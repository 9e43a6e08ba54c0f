/*
 * Lets a caller set a playback position, and defines the callbacks a player reports through:
 * start, stop, position updates, seeks, named messages and errors.
 */
package unnamed

interface PlaybackController {
    fun setPosition(position: Long)

    /**
     * Playback callbacks. Position and seek updates carry the session UUID of the player they came
     * from.
     */
    interface PlayerEventListener {
        fun onPlaybackStart()
        fun onPlaybackStop()
        // Position updates and seeks take the same three arguments, so only the method called
        // tells them apart.
        fun onPositionUpdate(
            newPosition: Long,
            playerSessionUUID: String,
            doSync: Boolean
        )
        fun onMessage(
            eventName: String,
            data: String
        )
        fun onError(message: String)
        fun onSeek(
            newPosition: Long,
            playerSessionUUID: String,
            doSync: Boolean
        )
    }
}
