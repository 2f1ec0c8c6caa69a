// Stand-in for the desktop framework's component-to-field binding (so.kernel.core.VisualFacet).
package so.kernel.core;

public interface VisualFacet {
	/** Stops listening to the field and the component. */
	void unbind();
}
