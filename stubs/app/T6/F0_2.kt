// Stand-in for kotlinx.coroutines' Job under its shrunk name: it is the real interface.
package T6

typealias F0_2 = kotlinx.coroutines.Job
