// Stand-in for Gson's JsonIOException: it is the real class.
package serialization

typealias InvalidTypeException = com.google.gson.JsonIOException
