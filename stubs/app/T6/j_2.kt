// Stand-in for a kotlinx.coroutines state marker under its shrunk name (internal there).
package T6

interface j_2
