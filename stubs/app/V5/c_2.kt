// Stand-in name: V5.c_2 is javax.inject's Provider under its shrunk name.
package V5

typealias c_2<T> = javax.inject.Provider<T>
