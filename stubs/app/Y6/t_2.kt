// Stand-in for kotlinx.coroutines' internal Segment under its shrunk name (internal there).
package Y6

abstract class t_2<S : t_2<S>>
