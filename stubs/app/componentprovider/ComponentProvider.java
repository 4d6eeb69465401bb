// Stand-in for Hilt's GeneratedComponentManager interface (no Hilt code generation here).
package componentprovider;

public interface ComponentProvider {
    Object generatedComponent();
}
