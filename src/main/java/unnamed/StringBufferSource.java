package unnamed;

/**
 * A StringBufferSource is a thin wrapper around a StringBuffer
 */
public class StringBufferSource implements CharSequenceSource {

	public StringBuffer buffer;

	/**
	 * Copies str into a new buffer. Later edits to buffer show through every method.
	 */
	public StringBufferSource(String str) {
		buffer = new StringBuffer(str);
	}

	@Override
	public char charAt(int index) {
		return this.buffer.charAt(index);
	}

	@Override
	public int length() {
		return this.buffer.length();
	}

	@Override
	public String toString() {
		return this.buffer.toString();
	}

}
