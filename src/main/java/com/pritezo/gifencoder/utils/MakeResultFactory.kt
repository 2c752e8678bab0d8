package com.pritezo.gifencoder.utils

import com.pritezo.gifencoder.model.MakeResult

object MakeResultFactory {
    /**
     * 0 is success, 255 is cancel, any other code is a failure carrying that code.
     */
    fun fromFFmpegReturnCode(returnCode: Int): MakeResult {
        return when (returnCode) {
            MakeResult.RETURN_CODE_SUCCESS -> MakeResult.success()
            MakeResult.RETURN_CODE_CANCEL -> MakeResult.canceled()
            else -> MakeResult.failed(returnCode)
        }
    }
}
