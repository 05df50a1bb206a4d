package fr.quanevia.business.root.ui.version

interface AppVersionMvp {
    interface View {
        /** A newer version of the app is published: title and description of the prompt. */
        fun onAppVersion(title: String, description: String)
    }
}
