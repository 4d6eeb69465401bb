// Stand-in for datatransport's Transport under its shrunk name: it is the real interface.
package U1

typealias h<T> = com.google.android.datatransport.Transport<T>
