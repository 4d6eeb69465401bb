// Stand-in for androidx.window's WindowMetricsCalculator; androidx.window is not on the build path.
package androidx.window.layout

interface WindowMetricsCalculator
