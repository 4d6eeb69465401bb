// Stand-in for Coil's Scale under the names the decoder uses: MIN fills the target (Scale.FILL), MAX fits inside it (Scale.FIT).
package app.size

enum class AlgorithmMode {
    MIN,
    MAX,
}
