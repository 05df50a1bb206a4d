package annotations

/** Marks a model class that is stored whole (Gson in preferences, Parcel, Serializable), so its fields must keep their names. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SerializableModel
