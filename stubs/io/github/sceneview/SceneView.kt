// Stand-in for SceneView (io.github.sceneview:sceneview, not served): a SurfaceView that holds the scene's nodes, camera, lights and environment; nothing is rendered and no frame callback runs.
package io.github.sceneview

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import com.google.android.filament.Engine
import com.google.android.filament.View
import io.github.sceneview.environment.Environment
import io.github.sceneview.loaders.EnvironmentLoader
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.node.CameraNode
import io.github.sceneview.node.LightNode
import io.github.sceneview.node.Node

open class SceneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SurfaceView(context, attrs, defStyleAttr) {
    val engine = Engine()
    val view = View()
    val cameraNode = CameraNode(engine)
    var mainLightNode: LightNode? = null
    var environment = Environment()
    val environmentLoader = EnvironmentLoader()
    val modelLoader = ModelLoader()
    var onFrame: ((frameTimeNanos: Long) -> Unit)? = null
    val childNodes = mutableListOf<Node>()
    var isDestroyed = false
        private set

    fun addChildNode(node: Node) {
        childNodes += node
    }

    fun removeChildNode(node: Node) {
        childNodes -= node
    }

    open fun onResized(width: Int, height: Int) {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onResized(w, h)
    }

    /**
     * Only marks the view and forgets its child nodes; the library's destroy also releases the
     * Filament engine and the resources it created.
     */
    open fun destroy() {
        isDestroyed = true
        childNodes.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
    }
}
