// Stand-in for Coil's ResourceMetadata: the density of the resource the image came from.
package app.bitmap

class ResourceMetadata(val density: Int) : ImageSource.ImageMetadata()
