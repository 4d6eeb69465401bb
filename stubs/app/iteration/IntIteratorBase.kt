// Stand-in for kotlin.collections.IntIterator under the name the iterators extend: it is the real class.
package iteration

abstract class IntIteratorBase : IntIterator()
