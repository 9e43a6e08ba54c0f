package unnamed;

public class ZeroValueHelper {

	/**
	 * @return always 0L
	 */
	public static long zeroLong(ZeroValueHelper helper){
		// The helper argument is never read, so null is accepted.
		return 0L;
	}
}
