/*
 * Turns parsed API response items into domain models: visual settings, postcards with optional
 * text overlays, tags, ad settings, other apps and postcard captions. The convert methods are
 * independent of one another. The Context is used only to turn the dip padding into pixels.
 * Missing optional strings mostly become empty strings, and items lacking required fields are
 * skipped or get a null overlay.
 */
package cards.davno.data.converter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import cards.davno.data.api.response.AdsConfigItem
import cards.davno.data.api.response.AppInfoItem
import cards.davno.data.api.response.GreetingCardItem
import cards.davno.data.api.response.OtherAppItem
import cards.davno.data.api.response.StickersItem
import cards.davno.data.api.response.TextPosition
import cards.davno.data.api.response.VisualAttributesItem
import cards.davno.domain.model.AdsConfig
import cards.davno.domain.model.OtherApp
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.PostcardAttributes
import cards.davno.domain.model.Tag
import cards.davno.domain.model.TextOverlayProperties
import cards.davno.domain.model.VisualConfig

class MainConverter(private val context: Context) {

    fun convertVisualConfig(item: VisualAttributesItem): VisualConfig {
        // Strips every non-digit, so "16dp" becomes 16. A null padding throws, and a string with
        // no digits makes toInt throw.
        val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                item.padding!!.replace("[^\\d]".toRegex(), "").toInt().toFloat(),
                context.resources.displayMetrics
        )
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        val actionBarColor = Color.parseColor(item.actionBarColor)
        // The pixel value is truncated, e.g. 15 dip at density 1.5 gives 22.5, which becomes 22.
        return VisualConfig(padding.toInt(), actionBarColor)
    }

    fun convertPostCards(greetingCards: Array<GreetingCardItem>, stickers: StickersItem?): List<Postcard> {
        return ArrayList<Postcard>(greetingCards.size).apply {
            greetingCards.forEach {
                // Every card gets the same animatedIconUrl from the stickers item. The overlay is
                // null unless all four text fields are present.
                add(Postcard(
                        id = it.id,
                        title = it.name.orEmpty(),
                        previewUrl = it.prevURI.orEmpty(),
                        imageUrl = it.imgURI.orEmpty(),
                        isPremium = it.isPremium,
                        isAnimated = it.isAnimated.let { animated -> animated != null && animated != "0" },
                        tags = it.tags?.toMutableList() ?: mutableListOf(),
                        stickerUrl = it.sticker,
                        animatedIconUrl = stickers?.animatedIcon,
                        textOverlay = convertTextOverlay(it.font, it.size, it.color, it.textPosition)
                ))
            }
        }
    }

    fun convertTags(tagsMap: Map<String, String>): List<Tag> {
        return ArrayList<Tag>(tagsMap.size).apply {
            tagsMap.keys.forEach {
                // Keys must be numeric strings; "abc" makes toInt throw NumberFormatException.
                val id: Int = it.toInt()
                val name: String = tagsMap[it] ?: error("")
                add(Tag(id, name))
            }
        }
    }

    private fun convertTextOverlay(font: String?, size: Int?, color: String?, textPosition: TextPosition?): TextOverlayProperties? {
        // The four fields are required together, so one missing field drops the whole overlay.
        val isEverythingNonNull = font != null && size != null && color != null && textPosition != null
        if (!isEverythingNonNull) return null

        // Any font name other than the two listed ones, including a misspelling, falls back to
        // LIAR_SCRIPT.
        val curFont = when (font) {
            "Lobster" -> TextOverlayProperties.Font.LOBSTER
            "Autumn in November" -> TextOverlayProperties.Font.AUTUMN_IN_NOVEMBER
            else -> TextOverlayProperties.Font.LIAR_SCRIPT
        }

        val curSize: Int = size!!
        // Adds a leading #, so "FF0000" becomes "#FF0000", while "#FF0000" stays as it is.
        val curColor: String = color!!.let { if (!it.startsWith("#")) "#$it" else it }
        val curOffsetX: Int = textPosition!!.x
        val curOffsetY: Int = textPosition.y
        return TextOverlayProperties(
                font = curFont,
                sizeInPx = curSize,
                colorHex = curColor,
                x = curOffsetX,
                y = curOffsetY
        )
    }

    /**
     * Returns the elements as a non-null list when none is null. Otherwise it runs closure, which
     * cannot return normally, so the call ends by throwing or another non-local exit.
     */
    fun <T : Any> guardLet(vararg elements: T?, closure: () -> Nothing): List<T> {
        return if (elements.all { it != null }) {
            elements.filterNotNull()
        } else {
            closure()
        }
    }

    /**
     * Runs closure with the elements only when every one is non-null; otherwise it does nothing.
     */
    fun <T : Any> ifLet(vararg elements: T?, closure: (List<T>) -> Unit) {
        if (elements.all { it != null }) {
            closure(elements.filterNotNull())
        }
    }

    /**
     * appodealId comes from the caller, not from item. The remaining fields are copied over
     * without checks.
     */
    fun convertAdsConfig(appodealId: String?, item: AdsConfigItem): AdsConfig {
        return AdsConfig(
                appodealId,
                item.adAppId,
                item.listBottomBanner,
                item.cardBottomBanner,
                item.afterShowBanner,
                item.afterSendBanner,
                item.listBottomBannerId,
                item.cardBottomBannerId,
                item.afterShowBannerId,
                item.afterSendBannerId
        )
    }

    fun convertOtherApps(otherAppItems: Array<OtherAppItem>): List<OtherApp> {
        val list = ArrayList<OtherApp>(otherAppItems.size)

        otherAppItems.forEach {
            // Apps missing a name, image URI or link are left out, so the result can be shorter
            // than the input.
            if (it.name != null && it.imgURI != null && it.link != null) {
                list.add(OtherApp(
                        name = it.name!!,
                        imgURI = it.imgURI!!,
                        link = it.link!!
                ))
            }
        }

        return list
    }

    fun convertPostcardAttributes(appInfo: AppInfoItem): PostcardAttributes {
        // A null celebration name or signature becomes an empty string.
        return PostcardAttributes(appInfo.celebrationName.orEmpty(), appInfo.appSignature.orEmpty())
    }
}
