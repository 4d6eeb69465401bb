// Stand-in for RxJava's Observable; RxJava is not on the build path.
package values

abstract class LiveValue<T>
