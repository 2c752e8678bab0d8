/*
 * Glide view target that ignores load failures and clears, so subclasses implement only
 * onResourceReady.
 */
package cards.davno.ui.single_postcard.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomViewTarget

abstract class SimpleViewTarget<T : Any>(imageView: ImageView) : CustomViewTarget<ImageView, T>(imageView) {
    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onResourceCleared(placeholder: Drawable?) {}
}
