/*
 * Keeps the user's text and posts every assignment to LiveData. Assigning null stores an empty
 * string, so requireText throws only if text was never set.
 */
package cards.davno.domain.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class UserTextKeeper {

    private val textLiveData = MutableLiveData<String>()

    var text: String? = null
        set(value) {
            field = value ?: ""
            textLiveData.postValue(field)
        }

    fun textLiveData(): LiveData<String> = textLiveData

    fun isContainsText(): Boolean = !text.isNullOrBlank()

    fun isNotContainsText(): Boolean = text.isNullOrBlank()

    fun requireText(): String = text!!
}
