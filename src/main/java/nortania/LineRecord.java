package nortania;

public final class LineRecord {

  private final long stamp;
  private final byte[] data;

  /**
   * The array is kept without copying, so later changes by the caller show here.
   */
  public LineRecord(long stamp, byte[] data) {
	this.stamp = stamp;
	this.data = data;
  }

  /**
   * Equality and hash use only the bytes, so records with different stamps can be equal.
   */
  public final boolean equals(Object obj) {
	if (obj == null || obj.getClass() != getClass()) return false;
	byte[] objData = ((LineRecord) obj).data;
	if (data.length != objData.length) return false;
	for (int i = 0; i < data.length; i++) {
	  if (data[i] != objData[i]) return false;
	}
	return true;
  }

  public final int hashCode() {
	int result = 0;
	int n = data.length;
	for (int i = 0; i < n; i++) {
	  // Bytes are signed, so negative bytes lower the hash. Example: {1, 2} gives 1*31 + 2 = 33.
	  result = (result * 31) + data[i];
	}
	return result;
  }

  public final String toString() {
	// Bytes are decoded with the platform default charset.
	return new String(data);
  }

  public final long getPosition() {
	return stamp;
  }

  /**
   * Returns the size of line's content in underlying bytes.
   *
   * @return size of line's content in underlying bytes.
   */
  public final int getLength() {
	return data.length;
  }

  /**
   * Returns the bytes, that represent this line. The array is not
   * copied.
   *
   * @return set of bytes representing this line.
   */
  public final byte[] getBytes() {
	return data;
  }
}
