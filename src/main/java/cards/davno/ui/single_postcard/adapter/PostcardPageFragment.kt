/*
 * Shows one postcard page. The image comes from a cached full-size file when one exists; otherwise
 * a Glide target downloads it, saves it to that cache and reports the saved path. That path is
 * decoded for its bounds only, which gives the text overlay view its origin canvas size. Overlay
 * text lives in UserTextKeeper: the dialog writes it, and the textLiveData observer redraws the
 * view, showing the underlined hint while the text is empty. On each resume the page registers
 * itself with the parent pager owner, which can then ask it for drawing options.
 */
package cards.davno.ui.single_postcard.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cards.davno.R
import cards.davno.databinding.AdapterSwipeImageBinding
import cards.davno.domain.model.Postcard
import cards.davno.domain.model.TextOverlayProperties
import cards.davno.domain.model.UserTextKeeper
import cards.davno.ui.single_postcard.circular_view_pager.PostcardViewPagerOwner
import cards.davno.ui.single_postcard.component.OverlayTextChangeListener
import cards.davno.ui.single_postcard.component.OverlayTextDialogManager
import cards.davno.ui.text_overlay.DrawingOptions

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class PostcardPageFragment : Fragment(), OverlayTextChangeListener {

    @Inject
    internal lateinit var userTextKeeper: UserTextKeeper

    /**
     * Bound to the looper of the thread that constructs the fragment; GifTarget posts its display
     * load through it.
     */
    private val handler: Handler = Handler()
    /**
     * Null until onCreate reads it from the arguments; if it stays null, onCreateView sets up no
     * image and no overlay.
     */
    private var postcard: Postcard? = null

    private lateinit var glide: RequestManager
    private lateinit var layout: AdapterSwipeImageBinding

    /**
     * Lazy, so requireContext runs only when the dialog is first opened, after the fragment is
     * attached.
     */
    private val overlayTextDialogManager: OverlayTextDialogManager by lazy {
        OverlayTextDialogManager(requireContext())
                .apply { overlayTextChangeListener = this@PostcardPageFragment }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glide = Glide.with(requireContext())
        arguments?.apply {
            postcard = getParcelable(POSTCARD_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must come before setOverlayText, which reads userTextKeeper.
        AndroidSupportInjection.inject(this)
        layout = DataBindingUtil.inflate(inflater, R.layout.adapter_swipe_image, container, false)
        postcard?.apply {
            if (isPremium) {
                layout.ivPremiumIcon.visibility = View.VISIBLE
            }
            if (isGif) {
                loadGif(this)
            } else {
                loadBitmap(this)
            }
            setOverlayText(textOverlay)
        }
        return layout.root
    }

    private fun setOverlayText(textOverlay: TextOverlayProperties?) {
        if (textOverlay == null) {
            layout.textOverlayView.visibility = View.GONE
            return
        }
        layout.textOverlayView.apply {
            visibility = View.VISIBLE
            setTextOverlayProperties(textOverlay)
            onTextChangeClickListener = { openUserOverlayTextDialog() }
        }
        // This initial state matches what updateOverlayTextView sets for empty and non-empty text.
        if (userTextKeeper.isContainsText()) {
            layout.textOverlayView.apply {
                setUnderlineVisibility(false)
                isTextChangeOnClickEnabled = false
                setText(userTextKeeper.requireText())
            }
        } else {
            layout.textOverlayView.apply {
                setUnderlineVisibility(true)
                isTextChangeOnClickEnabled = true
                setText(R.string.overlay_text_hint)
            }
        }

        // Tied to viewLifecycleOwner, so the observer is dropped with this view and each newly
        // created view adds its own.
        userTextKeeper.textLiveData().observe(viewLifecycleOwner, Observer {
            updateOverlayTextView(it)
        })
    }

    private fun loadGif(postcard: Postcard) {
        val cachedCardPath = postcard.getCacheFullCardPath(requireContext())
        if (cachedCardPath != null) {
            detectImageSize(cachedCardPath)
            glide.asGif()
                    .load(cachedCardPath)
                    .into(layout.imageView)
        } else {
            // Used only when no cached file exists; it writes the downloaded bytes to the cache
            // and passes the path to detectImageSize.
            val target = GifTarget(
                    context = requireContext(),
                    postcard = postcard,
                    imageView = layout.imageView,
                    handler = handler,
                    onCardCachedListener = this::detectImageSize
            )
            // GifTarget clears this tag once the bytes arrive.
            layout.imageView.tag = target
            // Loaded as raw bytes rather than a decoded GIF, so the exact file can be saved to the
            // cache before it is shown.
            glide.`as`(ByteArray::class.java)
                    .load(postcard.imageUrl)
                    .into(target)
        }
    }

    private fun loadBitmap(postcard: Postcard) {
        val cachedCardPath = postcard.getCacheFullCardPath(requireContext())
        if (cachedCardPath != null) {
            detectImageSize(cachedCardPath)
            glide.asBitmap()
                    .load(cachedCardPath)
                    .into(layout.imageView)
        } else {
            val target = BitmapTarget(
                    context = requireContext(),
                    postcard = postcard,
                    imageView = layout.imageView,
                    onCardCachedListener = this::detectImageSize
            )
            layout.imageView.tag = target
            // At the card's own size: the cached file's size is the canvas of the text position.
            glide.asBitmap()
                    .load(postcard.imageUrl)
                    .override(Target.SIZE_ORIGINAL)
                    .into(target)
        }
    }

    /**
     * inJustDecodeBounds reads only the image header and allocates no pixels. If the file cannot
     * be decoded, BitmapFactory sets outWidth to -1, and that value is passed on as it is.
     */
    private fun detectImageSize(filePath: String) {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)
        layout.textOverlayView.setOriginCanvasSize(options.outWidth, options.outHeight)
    }

    /**
     * Empty text means the user has entered none: the hint is shown and a click opens the dialog.
     * Any other text turns click-to-edit off.
     */
    private fun updateOverlayTextView(text: String) {
        if (text.isEmpty()) {
            layout.textOverlayView.setText(R.string.overlay_text_hint)
            layout.textOverlayView.isTextChangeOnClickEnabled = true
            layout.textOverlayView.setUnderlineVisibility(true)
        } else {
            layout.textOverlayView.setText(text)
            layout.textOverlayView.isTextChangeOnClickEnabled = false
            layout.textOverlayView.setUnderlineVisibility(false)
        }
    }

    fun openUserOverlayTextDialog() {
        overlayTextDialogManager.showDialog(userTextKeeper.text)
    }

    /**
     * Returns null when the postcard has no text overlay, because setOverlayText hides the view in
     * that case.
     */
    fun getOverlayTextDrawingOptions(): DrawingOptions? {
        return if (layout.textOverlayView.visibility == View.VISIBLE) {
            layout.textOverlayView.getDrawingOptions()
        } else {
            null
        }
    }

    /**
     * Only stores the text in the keeper; the view is redrawn by the textLiveData observer, not
     * here.
     */
    override fun onOverlayTextChanged(text: String?) {
        userTextKeeper.text = text
    }

    /**
     * Registers on every resume. Nothing happens if the parent fragment does not implement
     * PostcardViewPagerOwner.
     */
    override fun onResume() {
        super.onResume()
        (parentFragment as? PostcardViewPagerOwner)?.setCurrentPageFragment(this)
    }

    /**
     * Caches the decoded bitmap, then shows it. When saving returns no path, the overlay's canvas
     * size is never set.
     */
    private class BitmapTarget(
            private val context: Context,
            private val postcard: Postcard,
            private val imageView: ImageView,
            private val onCardCachedListener: (String) -> Unit
    ) : SimpleViewTarget<Bitmap>(imageView) {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val cachedPath = postcard.saveCacheFullCard(context, resource) // cache Bitmap
            imageView.setImageBitmap(resource) // show loaded bitmap
            cachedPath?.let {
                onCardCachedListener.invoke(cachedPath)
            }
        }
    }

    private class GifTarget(
            private val context: Context,
            private val postcard: Postcard,
            private val imageView: ImageView,
            private val handler: Handler,
            private val onCardCachedListener: (String) -> Unit
    ) : SimpleViewTarget<ByteArray>(imageView) {

        /**
         * Shows the GIF from the cached file, or from the bytes in memory if saving failed. The
         * new Glide load is posted to the handler because Glide does not allow starting loads
         * inside a target callback.
         */
        override fun onResourceReady(resource: ByteArray, transition: Transition<in ByteArray>?) {
            val cachedPath = postcard.saveCacheFullCard(context, resource) // cache gif
            imageView.tag = null
            handler.post {
                Glide.with(context)
                        .asGif()
                        .load(cachedPath ?: resource)
                        .into(imageView)
            }
            cachedPath?.let {
                onCardCachedListener.invoke(cachedPath)
            }
        }
    }

    companion object {
        /**
         * The same key is used in onCreate to read the postcard back.
         */
        const val POSTCARD_KEY = "image"

        fun newInstance(postcard: Postcard) = PostcardPageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(POSTCARD_KEY, postcard)
            }
        }
    }
}
