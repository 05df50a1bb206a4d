// Stand-in for SceneView's material extensions (io.github.sceneview:sceneview, not served).
package io.github.sceneview.material

import com.google.android.filament.MaterialInstance

fun MaterialInstance.setRoughnessFactor(value: Float) = setParameter("roughnessFactor", value)
