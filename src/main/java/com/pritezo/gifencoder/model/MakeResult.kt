/*
 * Outcome of one GIF job: a state plus a code that is 0 on success, 255 on cancel, or the ffmpeg
 * return code on failure.
 */
package com.pritezo.gifencoder.model

class MakeResult(val state: State, val resultCode: Int) {
    companion object {
        const val RETURN_CODE_SUCCESS = 0
        const val RETURN_CODE_CANCEL = 255

        fun success(): MakeResult {
            return MakeResult(
                state = State.SUCCESS,
                resultCode = RETURN_CODE_SUCCESS
            )
        }

        /**
         * Keeps the ffmpeg return code unchanged as resultCode.
         */
        fun failed(ffmpegReturnCode: Int): MakeResult {
            return MakeResult(
                state = State.FAILED,
                resultCode = ffmpegReturnCode
            )
        }

        fun canceled(): MakeResult {
            return MakeResult(
                state = State.CANCELED,
                resultCode = RETURN_CODE_CANCEL
            )
        }
    }

    enum class State {
        SUCCESS,
        FAILED,
        CANCELED
    }
}
