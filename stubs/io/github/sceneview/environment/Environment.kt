// Stand-in for SceneView's environment (io.github.sceneview:sceneview, not served).
package io.github.sceneview.environment

import com.google.android.filament.IndirectLight

class Environment(val indirectLight: IndirectLight? = IndirectLight())
