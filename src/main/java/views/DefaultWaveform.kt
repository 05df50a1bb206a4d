package views

private const val DEFAULT_WAVEFORM_BARS = 50
private const val DEFAULT_WAVEFORM_LEVEL = 0.3f

/** The waveform drawn for an audio whose samples are not known: even bars at a low level. */
fun defaultWaveform(): List<Float> = List(DEFAULT_WAVEFORM_BARS) { DEFAULT_WAVEFORM_LEVEL }
