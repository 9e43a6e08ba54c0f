package unnamed;

/**
 * Value holder serialized under the JSON keys on its fields. It is set only in the constructor.
 */
public class MemberRect {

	@Exposed
	@FieldKey("width")
	private float width;

	@Exposed
	@FieldKey("height")
	private float height;

	@Exposed
	@FieldKey("top")
	private float top;

	@Exposed
	@FieldKey("left")
	private float left;

	@Exposed
	@FieldKey("member_id")
	private long memberId;

	public MemberRect(float width, float height, float top, float left, long memberId) {
		this.width = width;
		this.height = height;
		this.top = top;
		this.left = left;
		this.memberId = memberId;
	}
}
