/*
 * Fills the card grid inside a TagsAdapter: setData stores the full list, and each data or tag
 * change filters it into shownPostcards. Only shownPostcards drives the basic item count, the
 * binding and the clicks. A click passes the position within the filtered list, the card and the
 * current tag. Each holder loads the card's preview, animated icon and sticker with Glide.
 */
package cards.davno.ui.postcard_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cards.davno.databinding.AdapterPostcardListBinding
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.Tag
import cards.davno.ui.tags.TagsAdapter

import com.bumptech.glide.Glide

/**
 * The card grid between the tags header and footer. With a tag selected only that tag's cards are
 * listed, and click positions count within that filtered list.
 */
class PostcardAdapter : TagsAdapter<PostcardAdapter.PostcardHolder>() {

    /**
     * The full list as last set; shownPostcards is either this same list or its filter by the
     * selected tag.
     */
    private var postcards: List<Postcard> = emptyList()
    private var shownPostcards: List<Postcard> = emptyList()

    private var onPostcardClickListener: ((Int, Postcard, Tag?) -> Unit)? = null

    fun setData(postcards: List<Postcard>) {
        this.postcards = postcards
        filterPostcards()
    }

    fun setOnPostcardClickListener(listener: (position: Int, postcard: Postcard, selectedTag: Tag?) -> Unit) {
        onPostcardClickListener = listener
    }

    override fun onTagSelected(tag: Tag) {
        filterPostcards()
    }

    override fun onClearSelectedTag() {
        filterPostcards()
    }

    private fun filterPostcards() {
        val tag = selectedTag
        // Example: with five cards, two of which carry the selected tag, shownPostcards has two
        // entries, and positions 0 and 1 map to those two.
        shownPostcards = if (tag == null) postcards else postcards.filter { it.containsTag(tag) }
        // Header and footer change with the selection too, so everything is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateBasicItemViewHolder(parent: ViewGroup, viewType: Int): PostcardHolder {
        val layout = AdapterPostcardListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PostcardHolder(layout)
    }

    override fun onBindBasicItemView(holder: PostcardHolder, position: Int) {
        val postcard = shownPostcards[position]
        holder.bind(postcard)
        holder.itemView.setOnClickListener {
            onPostcardClickListener?.invoke(position, postcard, selectedTag)
        }
    }

    override fun getBasicItemCount() = shownPostcards.size

    override fun getBasicItemType(position: Int) = 0

    class PostcardHolder(private val layout: AdapterPostcardListBinding) : RecyclerView.ViewHolder(layout.root) {

        fun bind(postcard: Postcard) {
            val glide = Glide.with(itemView)
            glide.load(postcard.previewUrl).into(layout.ivPreview)
            layout.ivPremiumIcon.visibility = if (postcard.isPremium) View.VISIBLE else View.GONE

            val animatedIconUrl = postcard.animatedIconUrl
            // The animated icon shows only for an animated card with an icon url; otherwise the
            // pending load is cleared, so a recycled holder does not keep an earlier card's icon.
            if (postcard.isAnimated && animatedIconUrl != null) {
                layout.ivAnimatedIcon.visibility = View.VISIBLE
                glide.load(animatedIconUrl).into(layout.ivAnimatedIcon)
            } else {
                glide.clear(layout.ivAnimatedIcon)
                layout.ivAnimatedIcon.visibility = View.GONE
            }

            val stickerUrl = postcard.stickerUrl
            // The sticker works the same way: with no url, its load is cleared and the view
            // hidden.
            if (stickerUrl != null) {
                layout.ivSticker.visibility = View.VISIBLE
                glide.load(stickerUrl).into(layout.ivSticker)
            } else {
                glide.clear(layout.ivSticker)
                layout.ivSticker.visibility = View.GONE
            }
        }
    }
}
