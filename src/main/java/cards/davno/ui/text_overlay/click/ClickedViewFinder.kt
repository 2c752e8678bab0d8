package cards.davno.ui.text_overlay.click

import android.graphics.RectF

import cards.davno.ui.text_overlay.model.ViewLocation
import cards.davno.ui.text_overlay.utils.TransformationHelper

/**
 * Finds which registered area a click went down in and calls back with its id. Areas are tried in
 * the order they were added and the first enabled hit wins; a click that hits none is dropped.
 */
internal class ClickedViewFinder(private val onViewClicked: (Int) -> Unit) {
    private val views = LinkedHashMap<Int, ClickableView>()
    private val transformationHelper = TransformationHelper()
    private val viewRect = RectF()

    /**
     * The area is enabled when added. Its location is read at each click, so later changes to
     * it count.
     */
    fun addView(id: Int, location: ViewLocation) {
        views[id] = ClickableView(location)
    }

    fun setViewClickEnabled(id: Int, isEnabled: Boolean) {
        views[id]?.isEnabled = isEnabled
    }

    fun findClickedView(clickData: ClickData) {
        for ((id, view) in views) {
            if (view.isEnabled && isClicked(view.location, clickData.downX, clickData.downY)) {
                onViewClicked(id)
                return
            }
        }
    }

    private fun isClicked(location: ViewLocation, x: Float, y: Float): Boolean {
        val position = transformationHelper.findTransformedPosition(location, x, y)
        viewRect.set(
            location.xPos,
            location.yPos,
            location.xPos + location.bounds.width(),
            location.yPos + location.bounds.height()
        )
        return viewRect.contains(position.x, position.y)
    }

    private class ClickableView(val location: ViewLocation) {
        var isEnabled = true
    }
}
