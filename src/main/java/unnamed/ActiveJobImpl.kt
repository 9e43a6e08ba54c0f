/*
 * Job that always reports itself active; with DebugMode enabled it prints as List{Active}[...]
 * with each JobNode from the inherited forEach.
 */
package unnamed

internal class ActiveJobImpl : JobBase(), Job {

  override fun asActiveJob(): ActiveJobImpl = this

  override val isActive: Boolean get() = true

  fun toStringWithTag(tag: String): String = buildString {
    append("List{")
    append(tag)
    append("}[")
    var first = true
    forEach<JobNode> {
      // The flag puts a separator only between entries, giving "a, b" rather than ", a, b".
      if (first) first = false else append(", ")
      append(it)
    }
    append("]")
  }

  override fun toString(): String = if (DebugMode.isEnabled) toStringWithTag("Active") else super.toString()
}
