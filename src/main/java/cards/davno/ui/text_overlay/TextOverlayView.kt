/*
 * A custom view that draws a text overlay and lets the user tap the text to enter a transform
 * mode, in which the text can be dragged, rotated and scaled by touch, with change-text and close
 * buttons drawn around it. Touches go first to ClickDetector; a completed click runs the click
 * listener, which hands the click data to ClickedViewFinder, and that finder calls back
 * onClickedViewFound with the id of the area hit. In transform mode, touches that are not clicks
 * go to MultiTouchGestureDetector, whose callbacks edit the DrawingOptions that TextDrawer draws
 * from. Sizes, properties and text are fed to DrawingOptionsInitializer, which hands a
 * DrawingOptions back through its callback. Until that happens, gesture callbacks do nothing and
 * setText is forwarded to the initializer.
 */
package cards.davno.ui.text_overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cards.davno.domain.model.TextOverlayProperties
import cards.davno.ui.text_overlay.click.ClickData
import cards.davno.ui.text_overlay.click.ClickDetector
import cards.davno.ui.text_overlay.click.ClickedViewFinder
import cards.davno.ui.text_overlay.model.ViewLocation
import cards.davno.ui.text_overlay.transform.MultiTouchGestureDetector
import cards.davno.ui.text_overlay.transform.OnMultiTouchGestureListener
import cards.davno.ui.text_overlay.utils.TransformationHelper

class TextOverlayView : View, OnMultiTouchGestureListener {
    /**
     * Its textLocation object is shared with buttonsDrawer and with the click finder, so drawing
     * and hit testing use the same position.
     */
    private val textDrawer : TextDrawer
    private val buttonsDrawer : ButtonsDrawer
    private val textInitializer : DrawingOptionsInitializer

    private val clickDetector : ClickDetector
    /**
     * Covers the whole view once detectViewSize fills its bounds. A tap outside the other areas
     * then lands here, which lets the user leave transform mode.
     */
    private val wholeViewLocation : ViewLocation

    private val clickedViewFinder : ClickedViewFinder
    /**
     * Decides which click areas are enabled, whether the buttons are drawn and whether touches
     * reach the multi-touch detector.
     */
    private var gestureMode : GestureMode = GestureMode.NONE
    private val multiTouchGestureDetector : MultiTouchGestureDetector

    private val originClickPaint : Paint
    private val transformedClickPaint : Paint
    private val boundsPaint : Paint
    private val boundsRectF : RectF
    private val locationHelper : TransformationHelper

    /**
     * The data of the most recent click, stored by the click listener.
     */
    private var clickPointData : ClickData? = null
    private var drawingOptions : DrawingOptions? = null

    /**
     * Base values captured in onTransformStarted, so each rotate or scale callback is applied to
     * the state at gesture start rather than compounded per event.
     */
    private var currentScale : Float = 1f
    private var currentRotation : Float = 0f

    /**
     * Invoked by the change-text button, and also by the first tap on the text when
     * isTextChangeOnClickEnabled is true.
     */
    var onTextChangeClickListener : (() -> Unit)? = null
    var isTextChangeOnClickEnabled : Boolean = false

    /**
     * All four constructors run the same setup. The finder receives the same location objects the
     * drawers use, so hit areas move with what is drawn. The whole-view area starts disabled.
     */
    constructor(context : Context) : super(context) {
        textDrawer = TextDrawer(context)
        buttonsDrawer = ButtonsDrawer(context)
        buttonsDrawer.setTextViewLocation(textDrawer.textLocation)
        textInitializer = DrawingOptionsInitializer(context) { initDrawingOptions(it) }

        clickDetector = ClickDetector()
        wholeViewLocation = ViewLocation()
        clickedViewFinder = ClickedViewFinder({ onClickedViewFound(it) }).apply {
            addView(INPUT_VIEW_ID, buttonsDrawer.changeTextButtonLocation)
            addView(CLOSE_VIEW_ID, buttonsDrawer.closeButtonLocation)
            addView(TEXT_VIEW_ID, textDrawer.textLocation)
            addView(WHOLE_VIEW_ID, wholeViewLocation)
            setViewClickEnabled(WHOLE_VIEW_ID, false)
        }
        multiTouchGestureDetector = MultiTouchGestureDetector(this)

        originClickPaint = Paint().apply {
            color = Color.RED
            strokeWidth = 40f
        }
        transformedClickPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 40f
        }
        boundsPaint = Paint().apply {
            color = Color.GREEN
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        boundsRectF = RectF()
        locationHelper = TransformationHelper()

        init(null)
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        textDrawer = TextDrawer(context)
        buttonsDrawer = ButtonsDrawer(context)
        buttonsDrawer.setTextViewLocation(textDrawer.textLocation)
        textInitializer = DrawingOptionsInitializer(context) { initDrawingOptions(it) }

        clickDetector = ClickDetector()
        wholeViewLocation = ViewLocation()
        clickedViewFinder = ClickedViewFinder({ onClickedViewFound(it) }).apply {
            addView(INPUT_VIEW_ID, buttonsDrawer.changeTextButtonLocation)
            addView(CLOSE_VIEW_ID, buttonsDrawer.closeButtonLocation)
            addView(TEXT_VIEW_ID, textDrawer.textLocation)
            addView(WHOLE_VIEW_ID, wholeViewLocation)
            setViewClickEnabled(WHOLE_VIEW_ID, false)
        }
        multiTouchGestureDetector = MultiTouchGestureDetector(this)

        originClickPaint = Paint().apply {
            color = Color.RED
            strokeWidth = 40f
        }
        transformedClickPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 40f
        }
        boundsPaint = Paint().apply {
            color = Color.GREEN
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        boundsRectF = RectF()
        locationHelper = TransformationHelper()

        init(attrs)
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        textDrawer = TextDrawer(context)
        buttonsDrawer = ButtonsDrawer(context)
        buttonsDrawer.setTextViewLocation(textDrawer.textLocation)
        textInitializer = DrawingOptionsInitializer(context) { initDrawingOptions(it) }

        clickDetector = ClickDetector()
        wholeViewLocation = ViewLocation()
        clickedViewFinder = ClickedViewFinder({ onClickedViewFound(it) }).apply {
            addView(INPUT_VIEW_ID, buttonsDrawer.changeTextButtonLocation)
            addView(CLOSE_VIEW_ID, buttonsDrawer.closeButtonLocation)
            addView(TEXT_VIEW_ID, textDrawer.textLocation)
            addView(WHOLE_VIEW_ID, wholeViewLocation)
            setViewClickEnabled(WHOLE_VIEW_ID, false)
        }
        multiTouchGestureDetector = MultiTouchGestureDetector(this)

        originClickPaint = Paint().apply {
            color = Color.RED
            strokeWidth = 40f
        }
        transformedClickPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 40f
        }
        boundsPaint = Paint().apply {
            color = Color.GREEN
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        boundsRectF = RectF()
        locationHelper = TransformationHelper()

        init(attrs)
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int, defStyleRes : Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        textDrawer = TextDrawer(context)
        buttonsDrawer = ButtonsDrawer(context)
        buttonsDrawer.setTextViewLocation(textDrawer.textLocation)
        textInitializer = DrawingOptionsInitializer(context) { initDrawingOptions(it) }

        clickDetector = ClickDetector()
        wholeViewLocation = ViewLocation()
        clickedViewFinder = ClickedViewFinder({ onClickedViewFound(it) }).apply {
            addView(INPUT_VIEW_ID, buttonsDrawer.changeTextButtonLocation)
            addView(CLOSE_VIEW_ID, buttonsDrawer.closeButtonLocation)
            addView(TEXT_VIEW_ID, textDrawer.textLocation)
            addView(WHOLE_VIEW_ID, wholeViewLocation)
            setViewClickEnabled(WHOLE_VIEW_ID, false)
        }
        multiTouchGestureDetector = MultiTouchGestureDetector(this)

        originClickPaint = Paint().apply {
            color = Color.RED
            strokeWidth = 40f
        }
        transformedClickPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 40f
        }
        boundsPaint = Paint().apply {
            color = Color.GREEN
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        boundsRectF = RectF()
        locationHelper = TransformationHelper()

        init(attrs)
    }

    private fun init(attrs : AttributeSet?) {
        // Width and height are 0 until layout has run, so reading them is deferred with post
        // instead of being done here.
        post { detectViewSize() }
        setClickListeners()
        // The buttons, like the whole-view area, are clickable only in transform mode.
        turnOffTransformMode()
    }

    private fun detectViewSize() {
        // The whole-view hit area spans from the origin to the measured width and height.
        wholeViewLocation.bounds.set(0, 0, width, height)
        textInitializer.setViewSize(width, height)
    }

    private fun setClickListeners() {
        // Runs from performClick in onTouchEvent once ClickDetector reports a click. It resolves
        // which registered area was hit and redraws.
        super.setOnClickListener {
            clickPointData = clickDetector.clickData
            clickedViewFinder.findClickedView(clickDetector.clickData)
            postInvalidate()
        }
    }

    /**
     * Callback
     */
    private fun onClickedViewFound(id : Int) {
        // A tap on the text enters transform mode only from NONE; in TRANSFORM it does nothing.
        // The input, close and whole-view areas are enabled only in transform mode, so those
        // branches run only there.
        when (id) {
            TEXT_VIEW_ID -> {
                if (gestureMode == GestureMode.NONE) {
                    turnOnTransformMode()
                    if (isTextChangeOnClickEnabled)
                        onTextChangeClickListener?.invoke()
                }
            }
            INPUT_VIEW_ID -> {
                onTextChangeClickListener?.invoke()
            }
            CLOSE_VIEW_ID -> {
                turnOffTransformMode()
            }
            WHOLE_VIEW_ID -> {
                if (gestureMode == GestureMode.TRANSFORM) turnOffTransformMode()
            }
        }
    }

    private fun turnOnTransformMode() {
        // The text area is never disabled, so it stays clickable in both modes. The other three
        // areas are switched on here.
        gestureMode = GestureMode.TRANSFORM
        clickedViewFinder.setViewClickEnabled(INPUT_VIEW_ID, true)
        clickedViewFinder.setViewClickEnabled(CLOSE_VIEW_ID, true)
        clickedViewFinder.setViewClickEnabled(WHOLE_VIEW_ID, true)
    }

    private fun turnOffTransformMode() {
        // Reverses turnOnTransformMode, so only the text area remains clickable and the buttons
        // are no longer drawn.
        clickedViewFinder.setViewClickEnabled(WHOLE_VIEW_ID, false)
        clickedViewFinder.setViewClickEnabled(INPUT_VIEW_ID, false)
        clickedViewFinder.setViewClickEnabled(CLOSE_VIEW_ID, false)
        gestureMode = GestureMode.NONE
    }

    /**
     * Public API
     */
    fun setOriginCanvasSize(width : Int, height : Int) {
        // Forwarded to the initializer, which uses it when building DrawingOptions.
        textInitializer.setOriginCanvasSize(width, height)
    }

    fun setTextOverlayProperties(properties : TextOverlayProperties) {
        textInitializer.setTextOverlayProperties(properties)
    }

    fun setText(textResId : Int) {
        setText(resources.getString(textResId))
    }

    fun setText(text : CharSequence) {
        // Once options exist, the text is edited in place and redrawn; before then it goes to the
        // initializer instead.
        if (drawingOptions != null) {
            drawingOptions!!.text = text
            postInvalidate()
        } else {
            textInitializer.setText(text)
        }
    }

    fun setUnderlineVisibility(isVisible : Boolean) {
        textDrawer.isUnderlineEnabled = isVisible
        postInvalidate()
    }

    private fun initDrawingOptions(drawingOptions : DrawingOptions) {
        // The same object is handed to textDrawer, so later edits here to position, rotation,
        // scale or text reach the drawer without calling setDrawingOptions again.
        this.drawingOptions = drawingOptions
        textDrawer.setDrawingOptions(drawingOptions)

        postInvalidate()
    }

    fun getDrawingOptions() : DrawingOptions? {
        return drawingOptions
    }

    /**
     * Deliver drawing
     */
    override fun onDraw(canvas : Canvas) {
        textDrawer.draw(canvas)
        if (gestureMode == GestureMode.TRANSFORM) buttonsDrawer.draw(canvas)
    }

    private fun testDrawPoint(canvas : Canvas) {
        clickPointData?.let {
            val transformedPoint = locationHelper.findTransformedPosition(
                    textDrawer.textLocation,
                    it.downX, it.downY
            )
            canvas.drawPoint(it.downX, it.downY, originClickPaint)
            canvas.drawPoint(transformedPoint.x, transformedPoint.y, transformedClickPaint)
        }
    }

    private fun testDrawBounds(canvas : Canvas) {
        boundsRectF.set(
                textDrawer.textLocation.xPos,
                textDrawer.textLocation.yPos,
                textDrawer.textLocation.xPos + textDrawer.textLocation.bounds.width(),
                textDrawer.textLocation.yPos + textDrawer.textLocation.bounds.height()
        )

        canvas.save()
        canvas.rotate(textDrawer.textLocation.rotation, boundsRectF.centerX(), boundsRectF.centerY())
        canvas.scale(textDrawer.textLocation.scale, textDrawer.textLocation.scale, boundsRectF.centerX(), boundsRectF.centerY())
        canvas.drawRect(boundsRectF, boundsPaint)
        canvas.restore()
    }

    /**
     * Delivery touch events
     */
    override fun onTouchEvent(event : MotionEvent) : Boolean {
        // On ACTION_DOWN in NONE mode, returning true keeps this view as the target of the rest of
        // the touch stream, so the matching ACTION_UP still arrives for click detection. In
        // TRANSFORM, the parent is asked not to intercept, so drags are not taken over by a
        // scrolling parent. The event then falls through to the gesture detector.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                clickDetector.onActionDown(event.x, event.y)
                if (gestureMode == GestureMode.NONE) {
                    return true
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                clickDetector.onActionUp(event.x, event.y)
                // A click or long click consumes ACTION_UP and does not reach the gesture
                // detector. Otherwise, in transform mode, the detector gets the ACTION_UP.
                if (clickDetector.isClick) {
                    performClick()
                    return true
                }
                if (clickDetector.isLongClick) {
                    performLongClick()
                    return true
                }
            }
        }
        // In NONE mode, moves and non-click releases return false and change nothing.
        return if (gestureMode == GestureMode.TRANSFORM) multiTouchGestureDetector.onTouchEvent(event) else false
    }

    override fun performClick() : Boolean {
        return super.performClick()
    }

    /**
     * Move drawing
     */
    override fun onMove(deltaX : Float, deltaY : Float) {
        // The deltas are added to the stored position. For example, xPos 100 and deltaX -12 gives
        // 88. Without options the move is dropped.
        drawingOptions?.let {
            it.xPos += deltaX
            it.yPos += deltaY
            postInvalidate()
        }
    }

    /**
     * Transform drawing
     */
    override fun onTransformStarted() {
        // The base falls back to 0 degrees and scale 1 when no options exist yet.
        currentRotation = drawingOptions?.rotation ?: 0f
        currentScale = drawingOptions?.scale ?: 1f
    }

    /**
     * The value is treated as the total angle since onTransformStarted. For example, a base of 30
     * and a rotation of 15 gives 45, whatever earlier onRotate calls set.
     */
    override fun onRotate(rotation : Float) {
        drawingOptions?.let {
            it.rotation = currentRotation + rotation
            postInvalidate()
        }
    }

    /**
     * The factor is applied to the base captured at start. For example, a base of 2 and a factor
     * of 1.5 gives 3, not a value compounded with earlier onScale results.
     */
    override fun onScale(scaleFactor : Float) {
        drawingOptions?.let {
            it.scale = currentScale * scaleFactor
            postInvalidate()
        }
    }

    /**
     * Nothing needs finishing, because each callback already wrote its result into the options.
     */
    override fun onTransformEnded() {}

    companion object {
        // Ids of the clickable areas registered in the click finder
        private const val TEXT_VIEW_ID = 1
        private const val INPUT_VIEW_ID = 2
        private const val CLOSE_VIEW_ID = 3
        private const val WHOLE_VIEW_ID = 4

        /**
         * NONE leaves only the text area clickable. TRANSFORM also enables the buttons and the
         * whole-view area, draws the buttons and routes touches to the gesture detector.
         */
        private enum class GestureMode {
            NONE,
            TRANSFORM
        }
    }
}
