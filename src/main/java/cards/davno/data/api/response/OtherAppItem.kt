/*
 * Another app as the config lists it: name, icon image URI and link.
 */
package cards.davno.data.api.response

import com.google.gson.annotations.SerializedName

class OtherAppItem {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("imgURI")
    var imgURI: String? = null

    @SerializedName("link")
    var link: String? = null
}
