// Stand-in for RxJava's Observer; RxJava is not on the build path.
package values

interface ValueObserver<T>
