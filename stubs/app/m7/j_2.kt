// Stand-in for Okio's BufferedSource under its shrunk name: it is the real interface.
package m7

typealias j_2 = okio.BufferedSource
