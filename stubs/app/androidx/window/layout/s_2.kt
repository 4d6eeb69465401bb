// Stand-in for androidx.window's WindowInfoTracker under its shrunk name; androidx.window is not on the build path.
package androidx.window.layout

interface s_2
