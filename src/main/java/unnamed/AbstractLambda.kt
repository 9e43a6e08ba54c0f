/*
 * Base for lambdas that report their fixed arity as count and delegate toString to Reflection.
 */
package unnamed

import java.io.Serializable

abstract class AbstractLambda<R>(private val arity: Int) : CountedResultSource<R>, Serializable {
    override val count: Int
        get() = arity

    override fun toString(): String {
        val s = Reflection.renderLambdaToString(this)
        return s
    }
}
