/*
 * A NoSuchElementException subtype that passes its possibly null message to the parent.
 */
package unnamed

import java.util.NoSuchElementException

class MissingElementException(message: String?) : NoSuchElementException(message)
