// Stand-in for datatransport's Priority under its shrunk name: it is the real enum.
package U1

typealias e_2 = com.google.android.datatransport.Priority
