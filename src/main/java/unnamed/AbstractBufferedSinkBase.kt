/*
 * Declares an abstract subclass of SinkBase that adds no members.
 */
package unnamed

 abstract class AbstractBufferedSinkBase : SinkBase() {



}
