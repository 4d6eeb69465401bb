// Stand-in for Coil's ExifOrientationPolicy (RESPECT_PERFORMANCE, RESPECT_ALL): it is the real enum.
package app.bitmap

typealias ResizeMode = coil.decode.ExifOrientationPolicy
