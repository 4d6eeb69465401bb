// Stand-in for kotlinx.coroutines' SemaphoreKt under its shrunk name: the owner of createSegment.
package c7

class j_2 private constructor()
