// Stand-in for androidx.window's FoldingFeature under its shrunk name; androidx.window is not on the build path.
package androidx.window.layout

interface e_2
