// Stand-in for kotlin's Function2 under its shrunk name: the real interface.
package I6

typealias p_2 = (Any?, Any?) -> Any?
