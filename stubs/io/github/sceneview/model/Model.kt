// Stand-in for SceneView's model names (io.github.sceneview:sceneview, not served).
package io.github.sceneview.model

import com.google.android.filament.gltfio.Animator
import com.google.android.filament.gltfio.FilamentAsset
import com.google.android.filament.gltfio.FilamentInstance

typealias Model = FilamentAsset
typealias ModelInstance = FilamentInstance

/** Index of the animation with this name, null when the model has none. */
fun Animator.getAnimationIndex(name: String): Int? =
    (0 until animationCount).firstOrNull { getAnimationName(it) == name }
