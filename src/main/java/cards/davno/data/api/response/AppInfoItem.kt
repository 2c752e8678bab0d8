package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Texts added when a card is shared: the subject and the signature after the user's message.
 */
class AppInfoItem {
    @SerializedName("celebrationName")
    var celebrationName: String? = null

    @SerializedName("appSignature")
    var appSignature: String? = null
}
