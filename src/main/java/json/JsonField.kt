package json

/**
 * Names a field on the wire; the API's Gson reads it (see AppComponent).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class JsonField(val value: String)
