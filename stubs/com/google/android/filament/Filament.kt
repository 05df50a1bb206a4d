// Stand-in for Filament (com.google.android.filament:filament-android, not served): plain objects that keep what they are given; nothing is rendered.
package com.google.android.filament

import android.graphics.Bitmap

class Engine {
    val renderableManager = RenderableManager()
    val transformManager = TransformManager()

    /** Frees the texture: the stand-in drops the bitmap it holds. */
    fun destroyTexture(texture: Texture) {
        texture.bitmap = null
    }
}

class RenderableManager {
    /** The stand-in holds no renderables: every entity answers 0, "no component". */
    fun getInstance(entity: Int): Int = 0

    /**
     * Gives a new, empty instance on each call, so parameters set through it are not kept;
     * Filament returns the primitive's own instance.
     */
    fun getMaterialInstanceAt(instance: Int, primitiveIndex: Int): MaterialInstance = MaterialInstance()
}

class TransformManager {
    fun getInstance(entity: Int): Int = entity

    /** Every entity stands at the origin: the identity transform, column-major. */
    fun getWorldTransform(instance: Int, outWorldTransform: FloatArray): FloatArray {
        outWorldTransform.fill(0f)
        for (i in 0 until 4) if (i * 5 < outWorldTransform.size) outWorldTransform[i * 5] = 1f
        return outWorldTransform
    }
}

class MaterialInstance {
    val parameters = HashMap<String, Any>()

    /**
     * The sampler is dropped and only the texture is kept, unlike Filament, which binds both.
     */
    fun setParameter(name: String, texture: Texture, sampler: TextureSampler) {
        parameters[name] = texture
    }

    fun setParameter(name: String, x: Float) {
        parameters[name] = x
    }
}

class Texture private constructor(val width: Int, val height: Int, val levels: Int) {
    var bitmap: Bitmap? = null

    /** Fills the levels below 0 from level 0: the stand-in draws nothing, so there is nothing to fill. */
    fun generateMipmaps(engine: Engine) {}

    enum class Sampler { SAMPLER_2D, SAMPLER_CUBEMAP }
    enum class InternalFormat { RGBA8, SRGB8_A8 }

    class Builder {
        private var width = 1
        private var height = 1
        private var levels = 1
        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun levels(levels: Int) = apply { this.levels = levels }
        /**
         * Sampler and format are ignored here; Filament's builder applies both.
         */
        fun sampler(sampler: Sampler) = this
        fun format(format: InternalFormat) = this
        fun build(engine: Engine) = Texture(width, height, levels)
    }
}

class TextureSampler {
    enum class WrapMode { CLAMP_TO_EDGE, REPEAT, MIRRORED_REPEAT }

    var wrapModeR = WrapMode.CLAMP_TO_EDGE
    var wrapModeS = WrapMode.CLAMP_TO_EDGE
    var wrapModeT = WrapMode.CLAMP_TO_EDGE
}

class Viewport(@JvmField var left: Int, @JvmField var bottom: Int, @JvmField var width: Int, @JvmField var height: Int)

open class ToneMapper {
    class Linear : ToneMapper()
}

class ColorGrading private constructor(val toneMapper: ToneMapper?, val contrast: Float, val vibrance: Float, val exposure: Float, val saturation: Float) {
    class Builder {
        private var toneMapper: ToneMapper? = null
        private var contrast = 1f
        private var vibrance = 1f
        private var exposure = 0f
        private var saturation = 1f
        fun toneMapper(toneMapper: ToneMapper) = apply { this.toneMapper = toneMapper }
        fun contrast(contrast: Float) = apply { this.contrast = contrast }
        fun vibrance(vibrance: Float) = apply { this.vibrance = vibrance }
        fun exposure(exposure: Float) = apply { this.exposure = exposure }
        fun saturation(saturation: Float) = apply { this.saturation = saturation }
        fun build(engine: Engine) = ColorGrading(toneMapper, contrast, vibrance, exposure, saturation)
    }
}

class LightManager {
    enum class Type { SUN, DIRECTIONAL, POINT, FOCUSED_SPOT, SPOT }

    class Builder(val type: Type) {
        var color = floatArrayOf(1f, 1f, 1f)
        var intensity = 100_000f
        var position = floatArrayOf(0f, 0f, 0f)
        var direction = floatArrayOf(0f, -1f, 0f)
        var castShadows = false
        fun color(r: Float, g: Float, b: Float) = apply { color = floatArrayOf(r, g, b) }
        fun intensity(intensity: Float) = apply { this.intensity = intensity }
        fun position(x: Float, y: Float, z: Float) = apply { position = floatArrayOf(x, y, z) }
        fun direction(x: Float, y: Float, z: Float) = apply { direction = floatArrayOf(x, y, z) }
        fun castShadows(enable: Boolean) = apply { castShadows = enable }
    }
}

class Camera {
    var scalingX = 1f
    var scalingY = 1f

    fun setScaling(xscaling: Float, yscaling: Float) {
        scalingX = xscaling
        scalingY = yscaling
    }
}

class View {
    var viewport: Viewport = Viewport(0, 0, 0, 0)
    var colorGrading: ColorGrading? = null
}

class IndirectLight {
    var intensity = 30_000f
}
