/*
 * Shows one animated model and moves a camera around it on a horizontal circle of fixed radius,
 * driven by drags, pinches and timed animations. initialize must run first: it builds the HDR
 * environment and lights, puts cameraNode under cameraPivot and installs the per-frame callback
 * that turns orbitAngle, orbitHeight and zoom into the pivot's transform. reloadModel then
 * installs fresh gesture handling and replaces babyNode with the newly loaded model. Drags feed
 * offsetX and offsetY, which the frame callback adds to the angle and height each frame and eases
 * back toward zero. lookAtTarget, animateOrbitTo and animateToDefault share one transitionAnimator
 * and set transitioning, which pauses the frame callback until their animation ends.
 */
package fr.quanevia.cymedor

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet

import com.google.android.filament.ColorGrading
import com.google.android.filament.Engine
import com.google.android.filament.LightManager
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.ToneMapper
import com.google.android.filament.Viewport
import com.google.android.filament.android.TextureHelper

import gesture.TransformGestureListener

import io.github.sceneview.SceneView
import io.github.sceneview.collision.Vector3
import io.github.sceneview.material.setRoughnessFactor
import io.github.sceneview.math.lookAt
import io.github.sceneview.math.toMatrix
import io.github.sceneview.math.toTransform
import io.github.sceneview.model.getAnimationIndex
import io.github.sceneview.node.LightNode
import io.github.sceneview.node.ModelNode
import io.github.sceneview.node.Node
import io.github.sceneview.utils.intervalSeconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import io.github.sceneview.math.Color
import io.github.sceneview.math.Position

import com.google.android.material.math.MathUtils

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@SuppressLint("ClickableViewAccessibility")
class CymeDorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : SceneView(context, attributeSet, defStyle) {

    enum class Side {
        NONE,
        LEFT,
        RIGHT,
    }

    /**
     * The methods have empty default bodies, so an implementer overrides only the events it needs.
     * onReady fires at the end of initialize, onDragStart on every normalized move and onReset on
     * touch up.
     */
    interface Listener {
        fun onReady() {}
        fun onDragStart() {}
        fun onReset() {}
    }

    /**
     * Rebuilt by each setupGestureDetector call and null until the first reloadModel, so
     * setEnabled and the setScale calls do nothing before then.
     */
    private var motionEventHandler: TransformGestureListener? = null
    /**
     * The single displayed model. playAnimation, applyTextureToModel and findEntityPosition all
     * return without effect while it is null.
     */
    private var babyNode: ModelNode? = null
    private var listener: Listener? = null

    var lightNode1: LightNode? = null
    var lightNode2: LightNode? = null
    var lightNodeAmbien: LightNode? = null

    /**
     * True while one of the three camera animators runs; the frame callback returns early so it
     * does not overwrite the animated camera. Only onAnimationEnd clears it.
     */
    private var transitioning = false
    private var lastFrameTime = 0L
    /**
     * Ease-out progress for the pan offsets. applyPan sets it to 0 and resetState sets it to 1; at
     * 1 or above the frame callback zeroes the offsets.
     */
    private var transitionProgress = 0f
    /**
     * Growth of transitionProgress per second of frame time: at 0.1, ten seconds of frames take
     * the progress from 0 to 1.
     */
    private var transitionSpeed = 0.1f
    private var idleAnim: ValueAnimator? = null
    private var transitionAnimator: ValueAnimator? = null
    private var modelTexture: Texture? = null

    // --- Orbit params ---
    private var zoomVelocity = 0.0f
    private var orbitVelocity = 0.0f
    /**
     * Current projection scaling. The pinch callback writes it, and the frame callback and the
     * animators apply it with setScaling on both axes.
     */
    private var zoom = 1.2f
    private var defaultZoom = 1.2f
    /**
     * Angle on the orbit circle in radians: cos gives the camera's x and sin gives its z.
     */
    private var orbitAngle = 1.569963f
    private var defaultAngle = 1.569963f
    private var orbitHeight = 0.0f
    private var defaultHeight = 0.0f
    /**
     * Per-frame increments: offsetX is added to orbitAngle and offsetY to orbitHeight on every
     * frame, so a held offset keeps the camera turning until the easing brings it to zero.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    /**
     * Distance of the camera from the vertical axis; each orbit position is (cos a · 1.2, h, sin a
     * · 1.2).
     */
    private val orbitRadius = 1.2f
    private val maxHeight = 0.5f
    private val minHeight = -0.5f
    /**
     * applyPan uses panScale twice: once to shrink the ranges and once more to scale dx and dy.
     */
    private val panScale = 0.15f
    private val maxXOffsetRatio = 0.20f
    private val maxYOffsetRatio = 0.10f

    // --- Camera system ---
    private val cameraPivot = Node(engine)
    /**
     * Set by lookAtTarget and animateOrbitTo and cleared by animateToDefault or resetState; while
     * true the frame callback does nothing.
     */
    private var animating = false
    private var cameraPosition = Position(0f, 0f, 0f)
    private var defaultCameraPosition = Position(0f, 0f, 0f)
    /**
     * Last size seen by onResized. Both start as null, so the first resize always goes through.
     */
    private var lastWidth: Int? = null
    private var lastHeight: Int? = null
    /**
     * Only applyPan reads these two ranges.
     */
    private var horizontalRange = 14f / 2f
    private var verticalRange = 14f / 2f

    /**
     * A repeated call with an unchanged size returns before touching the viewport. Otherwise the
     * viewport covers the whole view and cameraNode recomputes its projection.
     */
    override fun onResized(width: Int, height: Int) {
        if (lastWidth == width && lastHeight == height) return
        lastWidth = width
        lastHeight = height

        view.viewport = Viewport(0, 0, width, height)
        cameraNode.updateProjection()
    }

    /**
     * Only the gesture listener is switched. super is not called, so the View's own enabled flag
     * stays as it was; before reloadModel there is no listener to switch.
     */
    override fun setEnabled(enabled: Boolean) {
        motionEventHandler?.setEnabled(enabled)
    }

    fun setBabyVisibility(isVisible: Boolean) {
        babyNode?.isVisible = isVisible
    }

    /**
     * Must run before reloadModel and the animation methods. It stores the listener, resets the
     * camera state, builds lighting, attaches cameraNode under cameraPivot and installs the frame
     * callback; onReady is called synchronously once all of that is in place.
     */
    fun initialize(
        hdrFilePath: String,
        listener: Listener,
    ) {
        this.listener = listener
        resetState()
        setupLighting(hdrFilePath)

        // Camera hierarchy
        cameraPivot.addChildNode(cameraNode)
        // The pivot carries the camera, so every transform applied to it moves the view.
        cameraPivot.position = Position(0f, 0f, 0f)

        // Frame update: pan easing and orbit camera
        onFrame = onFrame@{ frameTimeNanos ->
            if (transitioning || animating) return@onFrame

            // Ease pan offsets back to zero
            if (transitionProgress < 1.0f) {
                // Lerping toward 0 with the progress as the fraction gives offsetX·(1 − progress).
                // With offsetX 0.1 and progress 0.25 it becomes 0.075, and as the progress grows
                // each frame removes a larger share.
                offsetX = MathUtils.lerp(offsetX, 0f, transitionProgress)
                offsetY = MathUtils.lerp(offsetY, 0f, transitionProgress)
                // The progress grows by transitionSpeed times the seconds between this frame and
                // lastFrameTime.
                transitionProgress += transitionSpeed * intervalSeconds(frameTimeNanos, lastFrameTime).toFloat()
            } else {
                // Past full progress the offsets are forced to exactly zero, so the orbit stops
                // instead of creeping on tiny values.
                offsetX = 0f
                offsetY = 0f
            }

            // Height limit
            orbitHeight = orbitHeight.coerceIn(minHeight, maxHeight)

            // Update camera
            orbitAngle += offsetX
            // The clamp above runs before this addition, so within one frame the height can pass a
            // limit by up to one offsetY. The next frame's clamp pulls it back.
            orbitHeight += offsetY
            // The angle wraps at 2π, so the camera stays in place across a wrap.
            orbitAngle %= (2f * PI.toFloat())

            // At angle 0 and height 0 this gives (1.2, 0, 0). Kotlin's rem keeps the sign, so a
            // negative angle stays in (−2π, 0] and still maps to the same point on the circle.
            cameraPosition = Position(
                x = cos(orbitAngle) * orbitRadius,
                y = orbitHeight,
                z = sin(orbitAngle) * orbitRadius,
            )

            // The target shares the eye's height, so the camera always looks level at the vertical
            // axis. smooth = false applies the transform at once.
            cameraPivot.transform(
                worldTransform = lookAt(eyePosition = cameraPosition, targetPosition = Position(x = 0f, y = cameraPosition.y, z = 0f)),
                smooth = false
            )
            // Kept for the next frame's interval in the easing step.
            lastFrameTime = frameTimeNanos

            cameraNode.camera.setScaling(zoom, zoom)
        }

        listener.onReady()
    }

    /**
     * Cancels idleAnim, rebuilds gesture handling, then detaches and destroys the current model
     * before loading the new one. The old model is gone while the new one loads.
     */
    suspend fun reloadModel(
        modelPath: String,
        textureFilePath: String?,
        entitiePosition: Position,
        onLoad: () -> Unit,
    ) {
        idleAnim?.cancel()

        // A new TransformGestureListener is made on every reload and measures with the view's
        // width and height at that moment; before layout, both are 0.
        setupGestureDetector()

        babyNode?.let { removeModel(it) }

        loadModel(modelPath, textureFilePath, entitiePosition, onLoad)
    }

    private suspend fun loadModel(
        modelPath: String,
        textureFilePath: String?,
        entitiePosition: Position,
        onLoad: () -> Unit,
    ) {
        // Suspends while loading. A null instance ends the method with no node added and onLoad
        // not called.
        val instance = modelLoader.loadModelInstance(modelPath)

        if (instance != null) {
            val modelNode = ModelNode(modelInstance = instance).apply {
                transform(Position(x = 0f, z = 0f), entitiePosition)
            }
            babyNode = modelNode
            // babyNode must be assigned first, because playAnimation reads it.
            playAnimation("idle", loop = true)

            // Resets orbit, offsets, zoom and pivot, so each new model starts from the defaults.
            resetState()
            cameraPosition = defaultCameraPosition

            addChildNode(modelNode)
            if (textureFilePath != null) {
                applyTextureToModel(textureFilePath)
            }
            // onLoad runs last, after the node is in the scene and any texture is bound.
            onLoad()
        }
    }

    /**
     * Each step has its own try, so a failure while detaching still lets destroy run. Errors from
     * both steps are swallowed.
     */
    private fun removeModel(modelNode: ModelNode) {
        try {
            removeChildNode(modelNode)
        } catch (_: Exception) {
        }

        try {
            modelNode.destroy()
        } catch (_: Exception) {
        }
    }

    /**
     * Puts angle, height and offsets back to their defaults and sets transitionProgress to 1, so
     * the frame callback zeroes the offsets. With keepCameraPosition true, animating, zoom and the
     * pivot position stay as they are. Otherwise it also clears animating, moves the pivot to the
     * origin and pushes the default zoom to the gesture listener and the camera.
     */
    fun resetState(keepCameraPosition: Boolean = false) {
        orbitAngle = defaultAngle
        orbitHeight = defaultHeight
        offsetX = 0f
        offsetY = 0f
        transitionProgress = 1.0f
        if (!keepCameraPosition) {
            animating = false
            cameraPosition = Position(0f, 0f, 0f)
            cameraPivot.position = cameraPosition
            zoom = defaultZoom
            motionEventHandler?.setScale(zoom)
            cameraNode.camera.setScaling(zoom, zoom)
        }
    }

    /**
     * A null argument keeps that default. The new values take effect at once through resetState;
     * for example, setDefaults(null, 0.5f, null) changes only the angle, and the frame callback
     * then places the camera there.
     */
    fun setDefaults(zoom: Float?, angle: Float?, height: Float?) {
        height?.let { defaultHeight = it }
        angle?.let { defaultAngle = it }
        zoom?.let { defaultZoom = it }
        resetState()
    }

    fun playTapAnimation() {
        playAnimation("tap", loop = false)
    }

    /**
     * Starts the clip on babyNode. For a non-looping clip, it schedules a return to the looping
     * idle clip on the main thread after the clip's duration in seconds, so a 1.5 s clip waits
     * 1500 ms. An unknown name schedules no return. Each call schedules its own return, so two
     * quick taps restart idle twice.
     */
    private fun playAnimation(name: String, loop: Boolean) {
        val modelNode = babyNode ?: return
        modelNode.playAnimation(name, 1.0f, loop)
        val animator = modelNode.animator
        val animationIndex = animator.getAnimationIndex(name)
        if (animationIndex != null && !loop) {
            val animationDuration = animator.getAnimationDuration(animationIndex)
            GlobalScope.launch(Dispatchers.Main) {
                delay((animationDuration * 1000f).toLong())
                playAnimation("idle", loop = true)
            }
        }
    }

    /**
     * Every move calls onDragStart before applyPan. The scale callback only stores zoom, which the
     * frame callback applies; a touch plays the tap clip, and touch-up calls onReset.
     */
    private fun setupGestureDetector() {
        val gestureListener = TransformGestureListener(width.toFloat(), height.toFloat(), context)
        gestureListener.setNormalizedMoveListener { dx, dy ->
            listener?.onDragStart()
            applyPan(dx, dy)
        }
        gestureListener.setScaleListener { newScale ->
            zoom = newScale
        }
        gestureListener.setTouchEventListener {
            playTapAnimation()
        }
        gestureListener.setTouchUpListener {
            listener?.onReset()
        }

        motionEventHandler = gestureListener
        // Replaces any earlier touch listener, so only the newest gesture listener receives
        // events.
        setOnTouchListener(gestureListener)
    }

    /**
     * With both ranges at 7: xRange = yRange = 1.05, maxOffsetX = 0.105 and maxOffsetY = 0.0525,
     * and each unit of dx or dy adds 0.1575. A drag of dx = 0.5 adds about 0.079 radians per
     * frame, and turning is capped at 0.105 radians per frame.
     */
    private fun applyPan(dx: Float, dy: Float) {
        // Restarting the progress at 0 keeps the offsets near their value while the drag
        // continues, and the ease-out begins again.
        transitionProgress = 0f

        val xRange = horizontalRange * panScale
        val yRange = verticalRange * panScale
        val maxOffsetX = xRange / 2f * maxXOffsetRatio
        val maxOffsetY = yRange / 2f * maxYOffsetRatio

        offsetX = (offsetX + dx * xRange * panScale).coerceIn(-maxOffsetX, maxOffsetX)
        offsetY = (offsetY + dy * yRange * panScale).coerceIn(-maxOffsetY, maxOffsetY)
    }

    /**
     * Returns with no change when there is no model or no entity with that name. Otherwise it
     * moves the eye toward the entity's world position over 1.5 s while zoom heads to 3, keeping
     * the level look at the vertical axis.
     */
    fun lookAtTarget(targetName: String) {
        val position = findEntityPosition(targetName) ?: return
        animating = true
        zoomVelocity = 0f
        orbitVelocity = 0f
        offsetX = 0.0f
        offsetY = 0.0f

        val targetPosition = position

        // Only one camera animator runs at a time. Cancelling the old one skips its end listener,
        // and the new animation sets transitioning again below.
        transitionAnimator?.cancel()
        transitionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            addUpdateListener { anim ->
                if (isDestroyed) return@addUpdateListener
                val t = anim.animatedFraction
                // Interpolates from the value written by the previous update, not from a fixed
                // start, so most of the motion happens early. From zoom 1.2, t = 0.5 gives 2.1,
                // and t = 0.6 then gives 2.64; at t = 1 both reach their targets exactly.
                cameraPosition = lerpPosition(cameraPosition, targetPosition, t)
                zoom = MathUtils.lerp(zoom, 3f, t)
                // The pivot looks at the vertical axis at its own height, as in the orbit.
                cameraPivot.transform(worldTransform = lookAt(eyePosition = cameraPosition, targetPosition = Position(x = 0f, y = cameraPosition.y, z = 0f)), smooth = false)
                motionEventHandler?.setScale(zoom)
                cameraNode.camera.setScaling(zoom, zoom)
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!isDestroyed) {
                        lastFrameTime = System.currentTimeMillis()
                        transitioning = false
                    }
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            start()
        }
        transitioning = true
    }

    /**
     * A null target keeps the current value for that parameter, so animateOrbitTo(null, null, 2f)
     * only zooms. Angle, height and zoom interpolate from their latest values on each update, and
     * the camera position is rebuilt from them on the orbit circle.
     */
    fun animateOrbitTo(
        targetAngle: Float?,
        targetHeight: Float?,
        targetZoom: Float?,
    ) {
        animating = true
        zoomVelocity = 0f
        orbitVelocity = 0f
        offsetX = 0.0f
        offsetY = 0.0f

        transitionAnimator?.cancel()
        transitionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            addUpdateListener { anim ->
                if (isDestroyed) return@addUpdateListener
                val t = anim.animatedFraction
                // The angle is interpolated numerically without wrapping. From 6.0 to 0.5 the
                // camera swings back through about 5.5 radians instead of crossing 2π.
                orbitAngle = MathUtils.lerp(orbitAngle, targetAngle ?: orbitAngle, t)
                orbitHeight = MathUtils.lerp(orbitHeight, targetHeight ?: orbitHeight, t)
                zoom = MathUtils.lerp(zoom, targetZoom ?: zoom, t)
                cameraPosition = Position(
                    x = cos(orbitAngle) * orbitRadius,
                    y = orbitHeight,
                    z = sin(orbitAngle) * orbitRadius,
                )
                cameraPivot.transform(worldTransform = lookAt(eyePosition = cameraPosition, targetPosition = Position(x = 0f, y = cameraPosition.y, z = 0f)), smooth = false)
                motionEventHandler?.setScale(zoom)
                cameraNode.camera.setScaling(zoom, zoom)
            }

            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!isDestroyed) {
                        lastFrameTime = System.currentTimeMillis()
                        transitioning = false
                    }
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })

            start()
        }
        transitioning = true
    }

    /**
     * Angle and height interpolate from start values captured here, so they move linearly, while
     * zoom still interpolates from its latest value. animating is cleared at once, but
     * transitioning keeps the frame callback paused until the animation ends.
     */
    fun animateToDefault() {
        zoomVelocity = 0f
        orbitVelocity = 0f
        offsetX = 0.0f
        offsetY = 0.0f

        val targetZoom = defaultZoom
        animating = false
        val targetAngle = defaultAngle
        val targetHeight = defaultHeight
        val startAngle = orbitAngle
        val startHeight = orbitHeight

        transitionAnimator?.cancel()
        transitionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L
            addUpdateListener { anim ->
                if (isDestroyed) return@addUpdateListener
                val t = anim.animatedFraction
                orbitAngle = MathUtils.lerp(startAngle, targetAngle, t)
                orbitHeight = MathUtils.lerp(startHeight, targetHeight, t)
                zoom = MathUtils.lerp(zoom, targetZoom, t)
                val orbitPos = Position(
                    x = cos(orbitAngle) * orbitRadius,
                    y = orbitHeight,
                    z = sin(orbitAngle) * orbitRadius,
                )
                cameraPosition = orbitPos
                cameraPivot.transform(worldTransform = lookAt(eyePosition = orbitPos, targetPosition = Position(x = 0f, y = orbitPos.y, z = 0f)), smooth = false)

                motionEventHandler?.setScale(zoom)
                cameraNode.camera.setScaling(zoom, zoom)
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!isDestroyed) {
                        lastFrameTime = System.currentTimeMillis()
                        transitioning = false
                    }
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            start()
        }
        transitioning = true
    }

    /**
     * Loads the HDR file as image-based lighting and throws a NullPointerException if
     * createHDREnvironment returns null. mainLightNode is cleared, and then three lights are
     * built; each is added to the scene and as a child of cameraNode.
     */
    private fun setupLighting(hdrFilePath: String) {
        environment = environmentLoader.createHDREnvironment(hdrFilePath, false)!!
        environment.indirectLight?.intensity = 60_000.0f
        view.colorGrading = ColorGrading.Builder()
            .toneMapper(ToneMapper.Linear())
            .contrast(0.955f)
            .vibrance(0.952f)
            .exposure(0.0835f)
            .saturation(0.867f)
            .build(engine)

        mainLightNode = null

        // Only red, green and blue are destructured; the alpha of 1 never reaches the light.
        val (ambientRed, ambientGreen, ambientBlue) = Color(0.9098f, 0.5294f, 0.2627f, 1.0f)
        lightNodeAmbien = LightNode(
            engine = engine,
            type = LightManager.Type.DIRECTIONAL,
        ) {
            color(ambientRed, ambientGreen, ambientBlue)
            intensity(180_100.0f)
            position(0f, 0f, 0f)
            direction(0f, 0f, -10f)
            castShadows(false)
        }.also {
            addChildNode(it)
            cameraNode.addChildNode(it)
        }

        val (leftRed, leftGreen, leftBlue) = Color(0.6745f, 0.7059f, 0.9098f, 1.0f)
        lightNode1 = LightNode(
            engine = engine,
            type = LightManager.Type.DIRECTIONAL,
        ) {
            color(leftRed, leftGreen, leftBlue)
            intensity(180_300.0f)
            direction(-0.55f, -0.15f, 0.0f)
            castShadows(false)
        }.also {
            addChildNode(it)
            cameraNode.addChildNode(it)
        }

        val (bottomRed, bottomGreen, bottomBlue) = Color(0.9804f, 0.7333f, 0.7255f, 1.0f)
        lightNode2 = LightNode(
            engine = engine,
            type = LightManager.Type.POINT,
        ) {
            color(bottomRed, bottomGreen, bottomBlue)
            intensity(60_000.0f)
            position(0.05f, -0.055f, 0.03f)
            castShadows(false)
        }.also {
            addChildNode(it)
            cameraNode.addChildNode(it)
        }
    }

    /**
     * Collects the entity of every child node of babyNode. Without a model it does nothing.
     */
    fun applyTextureToModel(textureFilePath: String) {
        babyNode?.let {
            applyTexture(engine, textureFilePath, it.nodes.map { node -> node.entity })
        }
    }

    /**
     * Binds one texture, with REPEAT wrapping on all three axes, to the baseColorMap of each
     * renderable's first material instance and sets roughness 0.7 there. The previous modelTexture
     * is destroyed only after the new one is bound; when loading fails, the old texture stays.
     */
    private fun applyTexture(engine: Engine, textureFilePath: String, entities: List<Int>) {
        val texture = loadTexture(engine, textureFilePath) ?: return
        val renderableManager = engine.renderableManager
        val sampler = TextureSampler()
        val wrapMode = TextureSampler.WrapMode.REPEAT
        sampler.wrapModeR = wrapMode
        sampler.wrapModeS = wrapMode
        sampler.wrapModeT = wrapMode
        for (entity in entities) {
            val instance = renderableManager.getInstance(entity)
            // Entities without a renderable component are skipped
            if (instance == 0) continue
            // Index 0 is the first primitive. A renderable with more primitives keeps its other
            // materials unchanged.
            val materialInstance = renderableManager.getMaterialInstanceAt(instance, 0)
            materialInstance.setParameter("baseColorMap", texture, sampler)
            materialInstance.setRoughnessFactor(0.7f)
        }
        modelTexture?.let { engine.destroyTexture(it) }
        modelTexture = texture
    }

    /**
     * Uploads the decoded bitmap as mip level 0 of an sRGB texture with alpha; generateMipmaps
     * then builds the smaller levels from it.
     */
    private fun loadTexture(engine: Engine, textureFilePath: String): Texture? {
        // decodeFile returns null on an unreadable path; the model then keeps its own material.
        val bitmap = BitmapFactory.decodeFile(textureFilePath, BitmapFactory.Options()) ?: return null
        val texture = Texture.Builder()
            .width(bitmap.width)
            .height(bitmap.height)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.SRGB8_A8)
            .levels(255)
            .build(engine)
        TextureHelper.setBitmap(engine, texture, 0, bitmap)
        texture.generateMipmaps(engine)
        return texture
    }

    /**
     * Looks up the first entity with that name in babyNode's model and returns the translation
     * part of its world transform. Returns null without a model or a match.
     */
    private fun findEntityPosition(entitiePath: String): Position? {
        val modelNode = babyNode ?: return null
        val entity = modelNode.model.getEntitiesByName(entitiePath).firstOrNull() ?: return null
        val transformInstance = engine.transformManager.getInstance(entity)
        // Filament fills the given 16-float array with the 4×4 world matrix in column-major order.
        val transformMatrix = engine.transformManager.getWorldTransform(transformInstance, FloatArray(TRANSFORM_MATRIX_SIZE))
        if (transformMatrix.isEmpty()) return null
        val matrix = transformMatrix.toTransform().toMatrix()
        val translation = Vector3()
        matrix.decomposeTranslation(translation)
        return Position(translation.x, translation.y, translation.z)
    }

    /** The model of the week left is removed while the next week's model loads. */
    fun onWeekChanged() {
        clearModel()
    }

    /**
     * Clearing babyNode makes the model-dependent calls no-ops until a later load sets it again.
     */
    fun clearModel() {
        babyNode?.let {
            removeModel(it)
        }
        babyNode = null
    }

    /**
     * Per-axis linear interpolation, start + (end − start)·t. From (0, 0, 0) to (1, 2, 0) at t =
     * 0.25 it gives (0.25, 0.5, 0); a t outside 0..1 extrapolates past the ends.
     */
    fun lerpPosition(start_value: Position, end_value: Position, t: Float): Position {
        val delta = Position(
            end_value.x - start_value.x,
            end_value.y - start_value.y,
            end_value.z - start_value.z,
        )
        val scaledDelta = Position(
            delta.x * t,
            delta.y * t,
            delta.z * t,
        )
        return Position(
            start_value.x + scaledDelta.x,
            start_value.y + scaledDelta.y,
            start_value.z + scaledDelta.z,
        )
    }

    companion object {
        /**
         * Number of floats in a 4×4 matrix, the size getWorldTransform writes.
         */
        private const val TRANSFORM_MATRIX_SIZE = 16
    }
}
