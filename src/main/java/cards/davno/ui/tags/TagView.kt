/*
 * A clickable, underlined text chip that shows a Tag's title and switches between selected and
 * unselected colors and backgrounds. Every constructor ends in init, which stores the tag, loads
 * both style sets from resources and applies the unselected one. setChecked then swaps between the
 * sets, and a click passes the stored tag to onTagClickListener.
 */
package cards.davno.ui.tags

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

import cards.davno.R
import cards.davno.domain.model.Tag

class TagView : AppCompatTextView, View.OnClickListener {

    constructor(tag: Tag, context: Context) : super(context) {
        init(tag, context)
    }

    constructor(tag: Tag, context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(tag, context)
    }

    constructor(tag: Tag, context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(tag, context)
    }

    var onTagClickListener: ((Tag) -> Unit)? = null

    /**
     * Default value only: property initializers run before each constructor body, so the tag set
     * by init is the one kept.
     */
    private var tag = Tag(-1, "")
    private var selectedBg: Drawable? = null
    private var unselectedBg: Drawable? = null
    private var selectedTextColor: ColorStateList? = null
    private var unselectedTextColor: ColorStateList? = null

    private fun init(tag: Tag, context: Context) {
        this.tag = tag
        prepare(context)
        text = tag.title
    }

    /**
     * Both style sets are loaded once here, so setChecked only swaps objects already held.
     */
    private fun prepare(context: Context) {
        selectedBg = AppCompatResources.getDrawable(context, R.drawable.selected_tag_bg)
        unselectedBg = AppCompatResources.getDrawable(context, R.drawable.unselected_tag_bg)
        selectedTextColor = AppCompatResources.getColorStateList(context, R.color.selected_tag_text_color)
        unselectedTextColor = AppCompatResources.getColorStateList(context, R.color.unselected_tag_text_color)
        context.resources.apply {
            val textSize = getDimension(R.dimen.tag_text_size)
            val padding = getDimensionPixelSize(R.dimen.tag_view_padding)
            // getDimension already returns pixels, so PX units keep the size from being scaled
            // again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setPadding(padding, padding, padding, padding)
        }
        setTextColor(unselectedTextColor)
        setBackgroundDrawable(unselectedBg)
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        setOnClickListener(this)
    }

    /**
     * Overrides View.getTag with a Tag return type, returning the bound Tag rather than anything
     * stored through View.setTag.
     */
    override fun getTag(): Tag {
        return tag
    }

    fun setChecked(isChecked: Boolean) {
        if (isChecked) {
            setTextColor(selectedTextColor)
            setBackgroundDrawable(selectedBg)
        } else {
            setTextColor(unselectedTextColor)
            setBackgroundDrawable(unselectedBg)
        }
    }

    override fun onClick(v: View) {
        onTagClickListener?.invoke(tag)
    }
}
