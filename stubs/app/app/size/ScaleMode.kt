// Stand-in for Coil's Size (ORIGINAL, width, height): it is the real class.
package app.size

typealias ScaleMode = coil.size.Size
