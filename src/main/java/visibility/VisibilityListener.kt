package visibility

/** A tab page told when its host shows or hides it (its view stays, only what plays or tracks stops). */
interface VisibilityListener {
    fun visibilityChangedTo(visible: Boolean)
}
