// Stand-in for SceneView's nodes (io.github.sceneview:sceneview, not served): a tree of nodes that keeps its transforms; nothing is drawn.
package io.github.sceneview.node

import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.LightManager
import io.github.sceneview.math.Position
import io.github.sceneview.math.Rotation
import io.github.sceneview.math.Transform
import io.github.sceneview.model.Model
import io.github.sceneview.model.ModelInstance

open class Node(val engine: Engine, val entity: Int = 0) {
    var position: Position = Position()
    var rotation: Rotation = Rotation()
    var worldTransform: Transform = Transform()
    var isVisible = true
    var parent: Node? = null
        private set
    val childNodes = mutableListOf<Node>()

    fun addChildNode(node: Node) {
        node.parent?.removeChildNode(node)
        childNodes += node
        node.parent = this
    }

    fun removeChildNode(node: Node) {
        if (childNodes.remove(node)) node.parent = null
    }

    /**
     * smooth is ignored and the values are set at once, where the library's node can move there
     * gradually; worldTransform is left as it was.
     */
    fun transform(position: Position = this.position, rotation: Rotation = this.rotation, smooth: Boolean = false) {
        this.position = position
        this.rotation = rotation
    }

    /**
     * Only the position is taken from the matrix here, and rotation keeps its old value; the
     * library derives position, rotation and scale from one transform.
     */
    fun transform(worldTransform: Transform, smooth: Boolean = false) {
        this.worldTransform = worldTransform
        position = worldTransform.position
    }

    open fun destroy() {
        childNodes.toList().forEach { removeChildNode(it) }
    }
}

class CameraNode(engine: Engine) : Node(engine) {
    val camera = Camera()

    fun updateProjection() {}
}

class LightNode(engine: Engine, val type: LightManager.Type, apply: LightManager.Builder.() -> Unit = {}) : Node(engine) {
    val light = LightManager.Builder(type).apply(apply)
}

class ModelNode(val modelInstance: ModelInstance, val autoAnimate: Boolean = true) : Node(Engine()) {
    val model: Model get() = modelInstance.asset
    val animator get() = modelInstance.animator
    val nodes: List<Node> = modelInstance.asset.entities.map { Node(engine, it) }

    /** Name, speed and looping of the animation playing, null when none is. */
    var playingAnimation: Triple<String, Float, Boolean>? = null
        private set

    fun playAnimation(animationName: String, speed: Float = 1f, loop: Boolean = true) {
        playingAnimation = Triple(animationName, speed, loop)
    }
}
