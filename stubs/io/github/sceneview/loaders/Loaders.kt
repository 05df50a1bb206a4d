// Stand-in for SceneView's loaders (io.github.sceneview:sceneview, not served): no file is parsed; a model loads as an empty model.
package io.github.sceneview.loaders

import com.google.android.filament.gltfio.FilamentAsset
import com.google.android.filament.gltfio.FilamentInstance
import io.github.sceneview.environment.Environment
import io.github.sceneview.model.ModelInstance

class EnvironmentLoader {
    fun createHDREnvironment(assetFileLocation: String, createSkybox: Boolean = true): Environment? = Environment()
}

class ModelLoader {
    fun loadModelInstance(fileLocation: String): ModelInstance? = FilamentInstance(FilamentAsset())
}
