// Stand-in for a kotlinx.serialization internal type under its shrunk name; kotlinx.serialization is not on the build path.
package i7

interface e0
