// Stand-in for kotlin's KMutableIterator marker under the name the iterators implement: it extends the real marker.
package markers

import kotlin.jvm.internal.markers.KMutableIterator

interface IteratorMarker : KMutableIterator
