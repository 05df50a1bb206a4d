package annotations

/** Marks a view's setter that screens call to fill it from their UI models. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class ViewSetter
