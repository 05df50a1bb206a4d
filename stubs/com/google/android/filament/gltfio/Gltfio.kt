// Stand-in for Filament's gltfio (filament-android, not served): a loaded model without entities or animations.
package com.google.android.filament.gltfio

class FilamentAsset(val entities: IntArray = IntArray(0)) {
    private val names = HashMap<String, IntArray>()

    fun getEntitiesByName(name: String): IntArray = names[name] ?: IntArray(0)
}

class Animator(private val names: List<String> = emptyList(), private val durations: List<Float> = emptyList()) {
    val animationCount: Int get() = names.size

    fun getAnimationName(animationIndex: Int): String = names[animationIndex]

    /** Seconds. */
    fun getAnimationDuration(animationIndex: Int): Float = durations[animationIndex]
}

class FilamentInstance(val asset: FilamentAsset, val animator: Animator = Animator())
