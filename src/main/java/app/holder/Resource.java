package app.holder;

/**
 * Wraps a value of type Z together with its class, size and a release step.
 */
public interface Resource<Z> {

	Class<Z> getType();

	Z get();

	int getSize();

	void release();

}
