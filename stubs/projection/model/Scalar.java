// Stand-in for the projection library's Scalar: a named value that each instance may carry.
package projection.model;

/**
 * The range starts empty and is widened by every value set on an instance.
 */
public class Scalar {

	private String name;
	private float min = Float.POSITIVE_INFINITY;
	private float max = Float.NEGATIVE_INFINITY;

	public Scalar(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public float getMin() {
		return min;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max;
	}

	@Override
	public String toString() {
		return name;
	}
}
