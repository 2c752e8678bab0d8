package cards.davno.domain.model

/**
 * Screen look from the config's visual attributes: padding already converted to pixels and the
 * action bar colour as an ARGB int.
 */
class VisualConfig(val paddingInPx: Int, val actionBarColor: Int)
