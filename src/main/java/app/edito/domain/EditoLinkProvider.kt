package app.edito.domain

/** Gives the web page of a featured edito (ZenroLia), with the signed-in user's credentials in its URL. */
interface EditoLinkProvider {
    fun getEditoUrl(zenroLiaId: String): String
}
