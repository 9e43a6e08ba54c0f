/*
 * Holds a member's rectangle as float width, height, top and left, plus the member id. Each field
 * has a Gson key set by @SerializedName and is marked @Expose for Gson's exposed-fields-only mode.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberRect {

	@Expose
	@SerializedName("width")
	private float width;

	@Expose
	@SerializedName("height")
	private float height;

	@Expose
	@SerializedName("top")
	private float top;

	@Expose
	@SerializedName("left")
	private float left;

	@Expose
	@SerializedName("member_id")
	private long memberId;

	public MemberRect(float width, float height, float top, float left, long memberId) {
		this.width = width;
		this.height = height;
		this.top = top;
		this.left = left;
		this.memberId = memberId;
	}
}
