// Stand-in for androidx.window's WindowBackend under its shrunk name; androidx.window is not on the build path.
package androidx.window.layout

interface q_2
