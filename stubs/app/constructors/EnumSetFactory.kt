// Stand-in for Gson's ObjectConstructor under the name the EnumSet creator implements (its construct is createEmptyEnumSet here).
package constructors

interface EnumSetFactory {
    fun createEmptyEnumSet(): Any
}
