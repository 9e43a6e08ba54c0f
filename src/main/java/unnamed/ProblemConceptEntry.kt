/*
 * Wraps a VtopProblemConcept as key-value data, keyed by the concept's key and valued by the
 * concept formatted with an empty argument.
 */
package unnamed

import com.obvono.common.data.KeyValueData
import com.obvono.common.data.VtopProblemConcept

class ProblemConceptEntry(val vtopProblemConcept: VtopProblemConcept) :
    KeyValueData<Long, String, ProblemConceptEntry> {

    override fun getKeyValueDataKey(): Long = vtopProblemConcept.keyValueDataKey

    /**
     * Computed once at construction, while holdsValue formats the concept again on each call.
     */
    private var leafName = vtopProblemConcept.formatConcept("")

    override fun getKeyValueDataValue(): String = leafName

    override fun holdsKey(key: Long?) = vtopProblemConcept.holdsKey(key)

    /**
     * A value matches if the concept accepts it or it equals the formatted concept.
     */
    override fun holdsValue(value: String?) = vtopProblemConcept.holdsValue(value) ||
        (vtopProblemConcept.formatConcept("") == value)

    override fun getKeyValueData(): ProblemConceptEntry = this
}
